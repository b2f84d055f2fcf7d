/*
 * Shows and hides a Dialog according to a DialogControl's displayed state. Displayed builds a
 * dialog from its data and shows it. NotDisplayed closes it. A user dismissal is reported back
 * through dialogControl.dismiss(). Unbinding closes any open dialog.
 */
package de.cyvevia.framework.common.internal.controls.dialog

import android.app.Dialog

import de.cyvevia.framework.common.internal.bindings.binders.UiBinder

import io.reactivex.android.schedulers.AndroidSchedulers

fun <Data, Result> UiBinder.bindDialog(dialogControl: DialogControl<Data, Result>, dialogCreator: (Data, DialogControl<Data, Result>) -> Dialog){

    var dialog: Dialog? = null

    // The dismiss listener is cleared first so a close driven by the control does not call
    // dialogControl.dismiss() a second time.
    val closeDialog = {
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        dialog = null
    }

    dialogControl.displayed.relay
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally {
            //Close dialog when binding is unbound
            closeDialog()
        }
        .subscribe {

            when(it){

                is DialogControl.DisplayState.Displayed -> {//Open dialog

                    dialog = dialogCreator(it.data, dialogControl)
                    // Dismissal by the user (back press, outside tap) feeds back into the control
                    // so its state becomes NotDisplayed.
                    dialog?.setOnDismissListener {
                        dialogControl.dismiss()
                    }
                    dialog?.show()
                }
                DialogControl.DisplayState.NotDisplayed -> {//Close dialog

                    closeDialog()
                }
            }
        }.untilUnbind()
}
