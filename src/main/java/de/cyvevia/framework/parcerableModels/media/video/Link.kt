package de.cyvevia.framework.parcerableModels.media.video

import android.os.Parcelable
import de.cyvevia.framework.models.article.ILink
import kotlinx.parcelize.Parcelize

/**
 * A link that can travel in a Bundle, e.g. with an action teaser.
 */
@Parcelize
class Link(
    override val url: String?,
    override val frameworkUrl: String?,
    override val type: String?
) : ILink, Parcelable {

    constructor(link: ILink?) : this(link?.url, link?.frameworkUrl, link?.type)
}
