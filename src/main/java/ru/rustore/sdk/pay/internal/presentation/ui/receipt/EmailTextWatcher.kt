package ru.rustore.sdk.pay.internal.presentation.ui.receipt

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/** Typing in the e-mail field clears a refusal message and gives the box its accent colour back. */
internal class EmailTextWatcher(
    private val field: TextInputLayout?,
    private val accentColor: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        field?.helperText = null
        field?.boxStrokeColor = accentColor
    }
}
