package de.cyvevia.framework.models.article

/**
 * A link of an article or teaser; [type] is "internal", "external" or null.
 */
interface ILink {
    val url: String?
    val frameworkUrl: String?
    val type: String?
}
