/*
 * Holds editable text as state, starting from initialText and replaying its latest value.
 */
package de.cyvevia.framework.common.internal.controls.textinput

import de.cyvevia.framework.common.internal.bindings.State

class TextInputControl(initialText: String) {

    val text = State<CharSequence>(initialText)
}
