package de.cyvevia.framework.models

/**
 * Contact data for the contact screen.
 */
interface IContact {
    val emailEditors: String?
    val emailSupport: String?
    val numberWhatsApp: String?
}
