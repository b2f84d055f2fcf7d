/*
 * Read-only shape of an action teaser; every property is nullable, so callers must handle missing
 * values.
 */
package de.cyvevia.framework.mediacontent.domain.models.actionteaser

interface IActionTeaser {
    val type: String?
    val subtype: String?
    val nextLink: String?
    val documentsInListCount: Int?
    val linkDocumentsList: List<ILinkDocument>?
}
