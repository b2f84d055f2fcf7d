/*
 * Holds a checked flag as State and feeds checkedChanges values into it, dropping any value equal
 * to the current one.
 */
package de.cyvevia.framework.common.internal.controls.check

import de.cyvevia.framework.common.internal.bindings.Action
import de.cyvevia.framework.common.internal.bindings.State

class CheckControl(initialChecked: Boolean) {

    val checked = State(initialChecked)
    val checkedChanges: Action<Boolean> = Action()

    init {
        // Equal values are filtered out, so checked never re-emits a value it already holds.
        checkedChanges.relay.filter { it != checked.value }.subscribe(checked.relay)
    }
}
