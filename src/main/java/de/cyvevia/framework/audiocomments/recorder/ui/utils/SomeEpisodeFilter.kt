/*
 * Unwraps the episode details in a pair and passes the pair on only when details are present.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some

import de.cyvevia.framework.audiocomments.podcast.model.PodcastEpisodeEntity

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SomeEpisodeFilter : Function<Pair<AudioPlayerHelper.RefreshInfo, Optional<PodcastEpisodeEntity>?>,
        Observable<Pair<AudioPlayerHelper.RefreshInfo, PodcastEpisodeEntity>>> {
    override fun apply(pair: Pair<AudioPlayerHelper.RefreshInfo, Optional<PodcastEpisodeEntity>?>): Observable<Pair<AudioPlayerHelper.RefreshInfo, PodcastEpisodeEntity>> =
            when (val optional = pair.second) {
                is Some -> Observable.just(pair.first to optional.value)
                else -> Observable.empty()
            }
}
