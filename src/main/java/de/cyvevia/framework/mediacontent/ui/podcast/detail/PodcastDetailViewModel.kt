/*
 * Loads a podcast by id through the use case and turns it into detail-screen rows: a header, then,
 * if the podcast has episodes, a label row and one row per episode. The loading, error and empty
 * flags inherited from ErrorViewModel are updated around each request. The last requested id is
 * kept so that onAvailable can repeat it. Subscriptions are collected and disposed when the view
 * model is cleared.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.detail

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import de.cyvevia.framework.mediacontent.R
import de.cyvevia.framework.mediacontent.domain.usecases.PodcastUseCase
import de.cyvevia.framework.mediacontent.ui.util.ErrorViewModel
import de.cyvevia.framework.models.media.IMediaModel
import io.reactivex.disposables.CompositeDisposable

class PodcastDetailViewModel(
    private val context: Context,
    private val podcastUseCase: PodcastUseCase) : ErrorViewModel() {

    /**
     * Id of the most recent load request, recorded before its result arrives; it stays null until
     * the first load, so onAvailable does nothing before then.
     */
    var lastLoadedSophoraId: String? = null
        private set

    val contents = MutableLiveData<List<PodcastDetailItemModel>>()

    private val disposeBag = CompositeDisposable()

    fun load(sophoraId: String) {
        isLoading.value = true
        // Stored before subscribing, so a later onAvailable retries even a request that failed.
        lastLoadedSophoraId = sophoraId
        disposeBag.add(podcastUseCase.getPodcast(sophoraId)
            .subscribe({
                onPodcastLoaded(it)
            }, {
                isError.value = true
                isLoading.value = false
            })
        )
    }

    override fun onAvailable() {
        // Posted to the main looper because load sets LiveData values with setValue, which
        // requires the main thread.
        Handler(Looper.getMainLooper()).post {
            lastLoadedSophoraId?.let { load(it) }
        }
    }

    private fun onPodcastLoaded(media: IMediaModel) {
        val newContent = mutableListOf<PodcastDetailItemModel>()
        // The header always comes first, so the list holds at least one row even when there are no
        // episodes.
        newContent.add(PodcastDetailHeaderItemModel(media))

        isLoading.value = false
        isError.value = false

        if (media.mediaContent.avDocuments.isNotEmpty()) {
            isEmpty.value = false

            newContent.add(PodcastDetailLabelItemModel(context.getString(R.string.podcast_detail_all_episodes)))

            media.mediaContent.avDocuments.forEach {
                newContent.add(PodcastDetailEpisodeItemModel(it))
            }
        } else {
            isEmpty.value = true
        }

        // postValue hands the list to the main thread asynchronously, so it may arrive after the
        // flags above change.
        contents.postValue(newContent)
    }

    override fun onCleared() {
        super.onCleared()
        disposeBag.dispose()
    }
}
