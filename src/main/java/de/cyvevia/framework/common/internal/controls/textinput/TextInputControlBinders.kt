package de.cyvevia.framework.common.internal.controls.textinput

import android.widget.EditText

import com.jakewharton.rxbinding3.widget.textChanges

import de.cyvevia.framework.common.internal.bindings.binders.UiBinder

import io.reactivex.android.schedulers.AndroidSchedulers

fun UiBinder.bind(textInputControl: TextInputControl, editText: EditText) {

    // Marks programmatic updates so the change event they cause is not sent back to the state.
    var isInLoop = false

    textInputControl.text.relay
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            // Equal text is not set again, so the cursor stays where the user left it.
            if (editText.text.toString() != it.toString()) {
                isInLoop = true
                editText.setText(it)
                isInLoop = false
            }
        }.untilUnbind()

    // The Editable is copied to a String, since it keeps changing after the event.
    editText.textChanges()
        .skipInitialValue()
        .filter { isInLoop.not() }
        .map<CharSequence> { it.toString() }
        .subscribe(textInputControl.text.relay)
        .untilUnbind()
}
