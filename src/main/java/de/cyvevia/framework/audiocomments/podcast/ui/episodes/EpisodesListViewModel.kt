/*
 * Fetches the details of one series once, when the view model is built, and publishes its episodes
 * through episodes. The request runs on the io scheduler. On failure the error is only printed and
 * episodes stays unset.
 */
package de.cyvevia.framework.audiocomments.podcast.ui.episodes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.compositeDisposable
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity
import de.cyvevia.framework.common.internal.bindings.State
import io.reactivex.schedulers.Schedulers

class EpisodesListViewModel(
    seriesId: String,
    audioCommentsModule: IAudioCommentsModule
) : ViewModel() {

    val episodes = State<List<PodcastSeriesEntity.Episode>>()

    init {
       val disposable = audioCommentsModule.getSeriesDetails(seriesId)
           .subscribeOn(Schedulers.io())
           .subscribe({
               episodes.set(it.episodes)
           }, {
               it.printStackTrace()
           })

        compositeDisposable.add(disposable)
    }
}
