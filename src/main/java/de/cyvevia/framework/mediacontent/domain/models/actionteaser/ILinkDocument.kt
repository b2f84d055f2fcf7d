/*
 * Describes one document in an action teaser's linked list; every property is nullable, so a null
 * highlighted flag stays distinct from false.
 */
package de.cyvevia.framework.mediacontent.domain.models.actionteaser

import de.cyvevia.framework.models.article.ILink
import de.cyvevia.framework.models.media.IMediaImageModel
import java.util.Date

interface ILinkDocument {
    val uuid: String?
    val docFormat: String?
    val image: IMediaImageModel?
    val link: ILink?
    val sophoraId: String?
    val teaserTitle: String?
    val teaserText: String?
    val timeStamp: Date?
    val themeType: String?
    val highlighted: Boolean?
}
