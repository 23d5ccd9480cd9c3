package com.bytedance.dreamina.generateimpl.option

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Builds the generation input panel that a detail page opens over itself. The input page shown in
 * the panel's container answers with a fragment result under the caller's name, which goes to the
 * result listener.
 */
object GeneratePanelRouter {

    fun createPanel(caller: String): Builder = Builder(caller)

    class Builder(private val caller: String) {
        private var containerId = View.NO_ID
        private var backStackName: String? = null
        private var arguments: Bundle? = null
        private var resultListener: ((String, Bundle) -> Unit)? = null

        fun setContainerId(id: Int) = apply { containerId = id }

        fun setBackStackName(name: String) = apply { backStackName = name }

        fun setArguments(bundle: Bundle) = apply { arguments = bundle }

        fun setResultListener(listener: (requestKey: String, result: Bundle) -> Unit) = apply { resultListener = listener }

        fun build(context: Context): GeneratePanel = GeneratePanel().also {
            it.arguments = Bundle(arguments ?: Bundle()).apply {
                putString(KEY_CALLER, caller)
                putInt(KEY_CONTAINER_ID, containerId)
                putString(KEY_BACK_STACK, backStackName)
            }
            it.resultListener = resultListener
        }
    }

    /** The panel: a bottom sheet holding the container that the input page goes in. */
    class GeneratePanel : BottomSheetDialogFragment() {
        var resultListener: ((String, Bundle) -> Unit)? = null

        val caller: String get() = requireArguments().getString(KEY_CALLER).orEmpty()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            childFragmentManager.setFragmentResultListener(caller, this) { key, result -> resultListener?.invoke(key, result) }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FragmentContainerView(inflater.context).apply { id = requireArguments().getInt(KEY_CONTAINER_ID) }
    }

    private const val KEY_CALLER = "generate_panel_caller"
    private const val KEY_CONTAINER_ID = "generate_panel_container_id"
    private const val KEY_BACK_STACK = "generate_panel_back_stack"
}
