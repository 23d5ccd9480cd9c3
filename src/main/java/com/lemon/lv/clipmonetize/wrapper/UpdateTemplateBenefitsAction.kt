/*
 * Holds a template id and, when run, passes it to the manager's template benefits change
 * notification.
 */
package com.lemon.lv.clipmonetize.wrapper

class UpdateTemplateBenefitsAction(
    private val manager: BusinessManager,
    private val templateId: String,
) {
    fun run() {
        manager.onTemplateBenefitsChanged(templateId)
    }
}
