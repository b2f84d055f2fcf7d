package de.cyvevia.framework.models

/**
 * A radio livestream.
 */
interface IStream {
    val id: String
    val title: String?
    val isDefault: Boolean
}
