/*
 * Shows or hides the soft keyboard for an EditText through the input method service.
 */
package com.pelnevo.common.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyBoardUtil {

    fun openKeyBoard(editText: EditText, context: Context) {
        // The field takes focus first, since the keyboard is shown for the focused view.
        editText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The field's window token is used, so the field must be attached to a window.
     */
    fun closeKeyBoard(editText: EditText, context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
