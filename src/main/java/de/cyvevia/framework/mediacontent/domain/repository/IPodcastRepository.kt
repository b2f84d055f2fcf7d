/*
 * Data source for podcasts: one call loads the whole podcast page, the other loads one podcast's
 * media by its ID.
 */
package de.cyvevia.framework.mediacontent.domain.repository

import de.cyvevia.framework.mediacontent.domain.models.podcast.IPodcastPage
import de.cyvevia.framework.models.media.IMediaModel

import io.reactivex.Single

interface IPodcastRepository {
    fun getPodcastPage(): Single<out IPodcastPage>

    fun getPodcast(sophoraId: String): Single<out IMediaModel>
}
