/*
 * Holds whether to show a benefit and its resource, defaulting to neither.
 */
package com.bytedance.dreamina.generateimpl.linesact.widget

import com.lemon.lv.clipmonetize.wrapper.BenefitResource

data class EffectShowBenefitResource(val showBenefit: Boolean = false, val benefitResource: BenefitResource? = null)
