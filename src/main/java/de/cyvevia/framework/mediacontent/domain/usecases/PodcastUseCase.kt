/*
 * Podcast loading for the view layer: both methods call the repository, move its work to the IO
 * scheduler and deliver results on the Android main thread.
 */
package de.cyvevia.framework.mediacontent.domain.usecases

import de.cyvevia.framework.mediacontent.domain.models.podcast.IPodcastPage
import de.cyvevia.framework.mediacontent.domain.repository.IPodcastRepository
import de.cyvevia.framework.models.media.IMediaModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PodcastUseCase(
    private val podcastRepository: IPodcastRepository
) {

    fun getPodcastPage(): Single<out IPodcastPage> {
        return podcastRepository.getPodcastPage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPodcast(sophoraId: String): Single<out IMediaModel> {
        return podcastRepository.getPodcast(sophoraId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
