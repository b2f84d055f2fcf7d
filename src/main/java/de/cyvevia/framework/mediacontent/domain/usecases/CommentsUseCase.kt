/*
 * Passes a series ID straight to the audio comments module; no schedulers are applied, so the
 * caller chooses the threads.
 */
package de.cyvevia.framework.mediacontent.domain.usecases

import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity

import io.reactivex.Observable

class CommentsUseCase(
    private val commentsModule: IAudioCommentsModule
) {
    fun loadSeries(seriesId: String): Observable<PodcastSeriesEntity> =
        commentsModule.getSeriesDetails(seriesId)
}
