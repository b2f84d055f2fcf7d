/*
 * Declares the reactive calls for loading a podcast series, a single episode and more comments for
 * an episode. Episode details arrive wrapped in an Optional, so a missing episode can be emitted
 * as a value.
 */
package de.cyvevia.framework.audiocomments.podcast

import com.gojuno.koptional.Optional

import de.cyvevia.framework.audiocomments.podcast.model.PodcastAudioCommentEntity
import de.cyvevia.framework.audiocomments.podcast.model.PodcastEpisodeEntity
import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity

import io.reactivex.Observable
import io.reactivex.Single

interface IPodcastService {

    fun getSeriesDetails(seriesId: String): Observable<PodcastSeriesEntity>

    fun getEpisodeDetails(episodeId: String): Observable<Optional<PodcastEpisodeEntity>>

    fun getMoreCommentsForEpisode(episodeId: String): Single<List<PodcastAudioCommentEntity>>
}
