/*
 * Extension helpers for EditText: one swaps the transformation method and keeps the selection
 * where it was; the other wraps a TextWatcher so callers pass one no-argument callback that runs
 * on each text change.
 */
package org.selvelor.kmforchange.utils

import android.text.Editable
import android.text.TextWatcher
import android.text.method.TransformationMethod
import android.widget.EditText

/**
 * Changes the transformation method of [EditText]
 */
fun EditText.changeTransformationMethod(newTransformationMethod: TransformationMethod?) {
    // A null method returns early and leaves the field unchanged.
    newTransformationMethod ?: return
    // The selection is saved before the assignment and reapplied after it.
    val start = selectionStart
    val end = selectionEnd
    transformationMethod = newTransformationMethod
    setSelection(start, end)
}

/**
 * Adds a [TextWatcher] to a [EditText]
 * and listens when the text changes
 */
fun EditText.addOnTextChangedListener(onTextChanged: () -> Unit) {
    this.addTextChangedListener(
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The callback gets no text or range, so it must read the field itself.
                onTextChanged.invoke()
            }
        }
    )
}
