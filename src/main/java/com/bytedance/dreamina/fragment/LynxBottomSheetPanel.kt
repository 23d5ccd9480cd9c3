/*
 * Shows a Lynx page in a bottom sheet dialog fragment, created through newInstance, which stores
 * the schema and JSON data in its arguments. onCreateView builds the Lynx view from those
 * arguments, with a bridge and owner methods that call back into this panel, and lays a hidden
 * loading cover over it. The page drives the panel through close, toggleLoading and setDraggable.
 * The Lynx view is released along with the fragment's view, and actions queued with addOnDismiss
 * run once when the dialog is dismissed.
 */
package com.bytedance.dreamina.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.bytedance.dreamina.ui.utils.FragmentUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mimenix.lynx.kit.LynxViewRequest
import com.mimenix.lynx.kit.bridge.handler.BridgeHandler
import com.mimenix.lynx.kit.bridge.handler.LynxOwnerBridge
import com.mimenix.lynx.kit.bridge.method.impl.LynxOwnerMethods
import com.mimenix.lynx.kit.widget.ILynxKitHolder
import com.mimenix.lynx.kit.widget.ILynxViewOwner
import org.json.JSONObject

/**
 * A Lynx page in a draggable bottom sheet. The page is built from the schema given to
 * [newInstance], with the JSON data as its initial data. The page may close the panel and show or
 * hide its loading cover (view.close, view.closeAndOpen, view.toggleLoading).
 */
class LynxBottomSheetPanel : BottomSheetDialogFragment(), FragmentUtils.Panel, ILynxViewOwner {

    /**
     * The list is cleared before its actions run, so each action runs once, and any added during a
     * run wait for the next dismiss.
     */
    private val dismissActions = mutableListOf<() -> Unit>()
    /**
     * The flag is kept so that onStart can apply it when setDraggable was called before the dialog
     * existed.
     */
    private var draggable = true

    var kitHolder: ILynxKitHolder? = null
        private set

    private var loadingCover: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        // A missing schema becomes an empty string.
        val schema = arguments?.getString(KEY_SCHEMA).orEmpty()
        val ownerMethods = LynxOwnerMethods(this)
        // The Lynx view fills root and is attached first, so the loading cover added later lies
        // above it.
        kitHolder = LynxViewRequest.Lynx.createRequest(inflater.context)
            .withSchemaString(schema)
            .withExtraData(jsonToMap(arguments?.getString(KEY_DATA)))
            .withHandlers(BridgeHandler.wrap(LynxOwnerBridge(this)))
            .withMethods(LynxOwnerMethods.methodNames().associateWith { ownerMethods })
            .attachWithSize(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        loadingCover = FrameLayout(inflater.context).apply {
            visibility = View.GONE
            addView(ProgressBar(inflater.context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            root.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return root
    }

    override fun close(animated: Boolean) {
        // animated is ignored, and allowing state loss lets the page close even after the
        // fragment's state is saved.
        dismissAllowingStateLoss()
    }

    /** The cover takes the page's touches unless [interactive]; an unparsable background is left as it was. */
    override fun toggleLoading(hidden: Boolean, background: String?, interactive: Boolean) {
        val cover = loadingCover ?: return
        cover.visibility = if (hidden) View.GONE else View.VISIBLE
        // A parsable value such as "#80000000" is applied, while a value like "dim" leaves the old
        // background.
        background?.let { runCatching { Color.parseColor(it) }.getOrNull() }?.let { cover.setBackgroundColor(it) }
        cover.isClickable = !interactive
    }

    override fun onStart() {
        super.onStart()
        behavior()?.let {
            // The sheet opens fully expanded each time the fragment starts.
            it.state = BottomSheetBehavior.STATE_EXPANDED
            it.isDraggable = draggable
        }
    }

    override fun onDestroyView() {
        kitHolder?.release()
        // Clearing these fields makes later toggleLoading calls return without effect.
        kitHolder = null
        loadingCover = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val actions = dismissActions.toList()
        dismissActions.clear()
        actions.forEach { it() }
    }

    override fun addOnDismiss(action: () -> Unit) {
        dismissActions.add(action)
    }

    override fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
        // Before the dialog exists behavior() is null, and onStart applies the stored value later.
        behavior()?.isDraggable = draggable
    }

    /**
     * The result is null until the dialog is created, or when the dialog is not a
     * BottomSheetDialog.
     */
    private fun behavior(): BottomSheetBehavior<*>? = (dialog as? BottomSheetDialog)?.behavior

    companion object {
        private const val KEY_SCHEMA = "schema"
        private const val KEY_DATA = "data"

        /**
         * Schema and data travel in the arguments, so a recreated fragment can rebuild the same
         * page.
         */
        fun newInstance(schema: String, data: String): LynxBottomSheetPanel = LynxBottomSheetPanel().apply {
            arguments = Bundle().apply {
                putString(KEY_SCHEMA, schema)
                putString(KEY_DATA, data)
            }
        }

        /** Empty or unparsable data gives no initial data. */
        private fun jsonToMap(data: String?): Map<String, Any> {
            // Data such as "{}" or "not json" gives an empty map.
            val json = runCatching { JSONObject(data.orEmpty()) }.getOrNull() ?: return emptyMap()
            // Values are kept as JSONObject.get returns them, so nested objects stay JSONObject or
            // JSONArray instead of being turned into maps.
            return json.keys().asSequence().associateWith { json.get(it) }
        }
    }
}
