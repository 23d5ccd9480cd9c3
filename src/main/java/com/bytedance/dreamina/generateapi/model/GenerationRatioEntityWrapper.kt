/*
 * Pairs a ratio with a flag marking it disabled, which defaults to false.
 */
package com.bytedance.dreamina.generateapi.model

import java.io.Serializable

data class GenerationRatioEntityWrapper(
  val entity: GenerationRatioEntity,
  val disable: Boolean = false
) : Serializable
