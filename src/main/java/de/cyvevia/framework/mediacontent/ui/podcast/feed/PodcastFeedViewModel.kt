/*
 * Loads the podcast page through the use case and turns it into the row list that the feed
 * observes through podcasts, while driving the inherited loading, error and empty flags.
 * onAvailable schedules load on the main looper. load subscribes and hands a successful page to
 * onPodcastPageLoaded, which builds the rows and posts them. Every subscription is kept in
 * disposeBag, which onCleared disposes.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.feed

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import de.cyvevia.framework.mediacontent.domain.models.podcast.IPodcastPage
import de.cyvevia.framework.mediacontent.domain.usecases.PodcastUseCase
import de.cyvevia.framework.mediacontent.ui.util.ErrorViewModel
import de.cyvevia.framework.mediacontent.ui.util.isAccessibilityOn

import io.reactivex.disposables.CompositeDisposable

class PodcastFeedViewModel(
    private var podcastUseCase: PodcastUseCase,
    private val context: Context
) : ErrorViewModel() {

    val podcasts = MutableLiveData<List<PodcastFeedItemModel>>()
    private val disposeBag = CompositeDisposable()

    /**
     * Sets loading before subscribing; a failure clears loading and raises the error flag, and no
     * row list is posted.
     */
    fun load() {
        isLoading.value = true
        disposeBag.add(
            podcastUseCase.getPodcastPage().subscribe({ page ->
                onPodcastPageLoaded(page)
            }, { e ->
                e.printStackTrace()
                println(e)
                isLoading.value = false
                isError.value = true
            })
        )

    }


    override fun onAvailable() {
        // Posting to the main looper makes load run on the main thread, where LiveData.value may
        // be assigned.
        Handler(Looper.getMainLooper()).post {
            load()
        }
    }

    private fun onPodcastPageLoaded(page: IPodcastPage) {
        val items: MutableList<PodcastFeedItemModel> = mutableListOf()
        isLoading.value = false
        isError.value = false

        // On an empty page isEmpty is raised and an empty list is still posted.
        if (page.podcasts.isEmpty()) {
            isEmpty.value = true
        } else {
            isEmpty.value = false

            if (page.podcasts.isNotEmpty())
                items.add(
                    PodcastFeedItemFeaturedModel(
                        page.podcasts.first()
                    )
                )

            // With three podcasts and accessibility off the rows are featured(p0), label(title),
            // default(p1), default(p2); with accessibility on the label is dropped.
            if (page.podcasts.size > 1) {
                if (!context.isAccessibilityOn())
                    items.add(PodcastFeedItemLabelModel(page.title.orEmpty()))

                // all podcasts after the featured one
                items.addAll(
                    page.podcasts.subList(1, page.podcasts.size).map {
                        PodcastFeedItemDefaultModel(
                            it
                        )
                    }
                )
            }
        }

        podcasts.postValue(items)
    }

    override fun onCleared() {
        super.onCleared()
        disposeBag.dispose()
    }
}
