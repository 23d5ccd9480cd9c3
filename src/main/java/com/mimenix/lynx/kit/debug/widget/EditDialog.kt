/*
 * Builds a text-input alert dialog for the debug tools. create() picks a plain EditText, or an
 * AutoCompleteTextView fed by CandidateAdapter when candidates exist, fills it with the preset
 * content and cursor position, and queues a focus-and-keyboard request. Once the dialog is shown,
 * its show listener rebinds the positive and negative buttons, so confirming runs onConfirm and
 * the negative button empties the field, and neither closes the dialog by default.
 */
package com.mimenix.lynx.kit.debug.widget

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

class EditDialog protected constructor(context: Context) : AlertDialog(context, 0) {
  class Builder(context: Context) : AlertDialog.Builder(context) {
    private var content: String = ""
    private var selection: Int = 0
    private var candidates = emptyList<String>()
    /**
     * Returning true lets the positive button dismiss the dialog; returning false keeps it open
     * with the typed text intact.
     */
    private var onConfirm: (content: String) -> Boolean = { true }

    companion object {
      private fun clearText(text: EditText, view: View) {
        text.setText("")
      }

      private fun onConfirmClick(builder: Builder, text: EditText, dialog: DialogInterface, view: View) {
        // A null Editable is passed on as an empty string.
        if (builder.onConfirm(text.text?.toString() ?: "")) dialog.dismiss()
      }

      // The buttons get their own listeners, so a click only dismisses the dialog when the confirm action allows it.
      private fun onDialogShow(alert: AlertDialog, builder: Builder, text: EditText, dialog: DialogInterface) {
        // The button listeners are set here, from the show listener rather than in create(), and
        // the safe calls skip any button lookup that returns null.
        alert.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { view ->
          onConfirmClick(builder, text, dialog, view)
        }
        alert.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener { view ->
          clearText(text, view)
        }
      }

      private fun showKeyboard(text: EditText, builder: Builder) {
        text.requestFocus()
        ContextCompat.getSystemService(builder.context, InputMethodManager::class.java)
          ?.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
      }
    }

    override fun setTitle(text: CharSequence?): Builder {
      super.setTitle(text)
      return this
    }

    fun setOnConfirm(action: (content: String) -> Boolean): Builder {
      this.onConfirm = action
      // The label is what makes the button appear; the null listener is replaced in onDialogShow.
      setPositiveButton("确定", null)
      return this
    }

    /**
     * selection defaults to the end of content, so "abc" puts the cursor at 3; create() applies it
     * only when content is non-empty.
     */
    fun setContent(content: String, selection: Int = content.length) = apply {
      this.content = content
      this.selection = selection
    }

    override fun create(): AlertDialog {
      setNegativeButton("清空", null)
      val text = when {
        candidates.isNotEmpty() -> AutoCompleteTextView(context).apply {
          setAdapter(CandidateAdapter(context, candidates))
          // Suggestions start after a single typed character.
          threshold = 1
        }
        else -> EditText(context)
      }
      if (content.isNotEmpty()) text.run {
        setText(content)
        setSelection(selection)
      }
      // The view is not attached yet, so the runnable waits on the view's queue and fires about
      // 200 ms after it runs.
      text.postDelayed({ showKeyboard(text, this) }, 200)
      setView(text)
      return super.create().apply {
        setOnShowListener { dialog -> onDialogShow(this, this@Builder, text, dialog) }
      }
    }
  }
}
