package de.cyvevia.framework.mediacontent.domain.models.actionteaser

interface IActionTeaser {
    val type: String
    val subtype: String
    val nextLink: String
    /**
     * The only nullable field here, so callers need a fallback when the count is absent.
     */
    val documentsInListCount: Int?
    val linkDocumentsList: List<ILinkDocument>
}
