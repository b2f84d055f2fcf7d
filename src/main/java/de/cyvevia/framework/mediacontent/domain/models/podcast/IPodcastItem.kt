/*
 * Read-only podcast entry for a list; every field is nullable, so callers must handle missing
 * values.
 */
package de.cyvevia.framework.mediacontent.domain.models.podcast

import de.cyvevia.framework.models.media.IMediaImageModel

interface IPodcastItem {
    val sophoraId: String?
    val title: String?
    val shortTitle: String?
    val topline: String?
    val text: String?
    val image : IMediaImageModel?
    val apiLink: String?
    val audioCount: Int?
}
