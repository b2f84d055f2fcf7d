/*
 * Contract for fetching the podcast overview page and a single podcast by its sophoraId, each as a
 * Single.
 */
package de.cyvevia.framework.mediacontent.data.sources

import de.cyvevia.framework.mediacontent.domain.models.podcast.IPodcastPage
import de.cyvevia.framework.models.media.IMediaModel

import io.reactivex.Single

interface IPodcastDataSource {

    fun getPodcastPage(): Single<out IPodcastPage>

    fun getPodcast(sophoraId: String): Single<out IMediaModel>
}
