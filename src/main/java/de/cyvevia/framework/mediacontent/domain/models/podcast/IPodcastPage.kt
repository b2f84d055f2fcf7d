/*
 * A podcast page: nullable descriptive fields plus a non-null list of entries.
 */
package de.cyvevia.framework.mediacontent.domain.models.podcast

interface IPodcastPage {
    val sophoraId: String?
    val docType: String?
    val type: String?
    val subtype: String?
    val title: String?
    val podcasts: List<IPodcastItem>
}
