package com.mimenix.lynx.kit.ability

import com.bytedance.ies.xelement.pickview.LynxPickerViewColumn
import com.bytedance.ies.xelement.text.inlineimage.LynxInlineImageShadowNode
import com.bytedance.kit.nglynx.init.ILynxImageConfig
import com.mimenix.lynx.kit.YxLynxContext
import com.mimenix.lynx.kit.view.LynxViewElement
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.shadow.ShadowNode
import com.lynx.tasm.behavior.shadow.text.TextShadowNode
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.behavior.ui.image.UIImage
import com.lynx.tasm.behavior.ui.text.UIText
import com.lynx.tasm.behavior.ui.view.UIView
import com.lynx.tasm.event.LynxDetailEvent

/** The base tags of every page, view and text, that XElementBehaviors' overrides come after. */
internal fun defaultBehaviorsProvider(): MutableList<Behavior> = mutableListOf(
    object : Behavior("view") {
        override fun createUI(context: LynxContext): LynxUI<*> = UIView(context)
    },
    object : Behavior("text") {
        override fun createShadowNode(): ShadowNode = TextShadowNode()

        override fun createUI(context: LynxContext): LynxUI<*> = UIText(context)
    }
)

/** A host element from the kit's LynxViewProvider, registered under name. */
internal fun elementBehavior(element: LynxViewElement<*>, name: String): Behavior = object : Behavior(name) {
    override fun createUI(context: LynxContext): LynxUI<*> = element.lynxUiProvider(context)

    override fun createShadowNode(): ShadowNode? = element.shadowNodeFactory?.invoke()
}

/** Images loaded by the host's loader; the image tags keep the engine's own elements. */
internal fun imageConfigFromLoader(loader: YxLynxContext.Loader): ILynxImageConfig = object : ILynxImageConfig {
    override val loader: YxLynxContext.Loader = loader
    override val behaviors: List<Behavior> = emptyList()
}

/** Images loaded by the image elements that these behaviours register. */
internal fun imageConfigFromList(behaviors: List<Behavior>): ILynxImageConfig = object : ILynxImageConfig {
    override val loader: YxLynxContext.Loader? = null
    override val behaviors: List<Behavior> = behaviors
}

private fun imageBehavior(tag: String): Behavior = object : Behavior(tag) {
    override fun createUI(context: LynxContext): LynxUI<*> = UIImage(context)
}

internal fun imageBehaviors1(): Behavior = imageBehavior("image")

internal fun imageBehaviors2(): Behavior = imageBehavior("filter-image")

internal fun imageBehaviors3(): Behavior = imageBehavior("x-image")

internal fun imageBehaviors4(): Behavior = object : Behavior("inline-image") {
    override fun createShadowNode(): ShadowNode = LynxInlineImageShadowNode()
}

/** Tells the page a column's newly picked index as a "change" event, once per new index. */
internal fun pickerColumnListener(): LynxPickerViewColumn.ColumnListener {
    var last = -1
    return LynxPickerViewColumn.ColumnListener { column, index ->
        if (index != last) {
            last = index
            val event = LynxDetailEvent(column.sign, "change")
            event.addDetail("value", index)
            column.lynxContext.eventEmitter.sendCustomEvent(event)
        }
    }
}
