/*
 * Tracks whether a dialog is shown and with what data; show and dismiss replace the displayed
 * state, which starts as NotDisplayed and replays its latest value to new observers.
 */
package de.cyvevia.framework.common.internal.controls.dialog

import de.cyvevia.framework.common.internal.bindings.State

class DialogControl<Data, Result> {

    val displayed = State<DisplayState<Data>>(DisplayState.NotDisplayed)

    fun show(data: Data) {
        displayed.set(DisplayState.Displayed(data))
    }

    fun dismiss() {
        displayed.set(DisplayState.NotDisplayed)
    }

    sealed class DisplayState<out Data> {
        class Displayed<Data>(val data: Data) : DisplayState<Data>()
        object NotDisplayed : DisplayState<Nothing>()
    }
}
