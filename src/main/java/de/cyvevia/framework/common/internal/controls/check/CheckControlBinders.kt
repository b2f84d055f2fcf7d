/*
 * Binds a CheckControl to a CompoundButton in both directions inside setBindings. State values are
 * written onto the button on the main thread. User toggles are sent to the control's
 * checkedChanges action. A shared flag stops the button's own change event, caused by a state
 * write, from echoing back into the action.
 */
package de.cyvevia.framework.common.internal.controls.check

import android.widget.CompoundButton

import com.jakewharton.rxbinding3.widget.checkedChanges

import de.cyvevia.framework.common.internal.bindings.binders.UiBinder
import de.cyvevia.framework.common.internal.bindings.binders.setBindings

import io.reactivex.android.schedulers.AndroidSchedulers

fun UiBinder.bind(checkControl: CheckControl, compoundButton: CompoundButton){

    // True only while a state value is being written to the button; the action stream drops events
    // seen during that window.
    var isInLoop = false

    compoundButton.setBindings {

        //Bind state
        checkControl.checked.relay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                isInLoop = true
                compoundButton.isChecked = it
                isInLoop = false
            }.untilUnbind()

        //Bind action
        compoundButton.checkedChanges()
            .skipInitialValue()
            .filter { isInLoop.not() }
            .subscribe(checkControl.checkedChanges.relay)
            .untilUnbind()

    }

}
