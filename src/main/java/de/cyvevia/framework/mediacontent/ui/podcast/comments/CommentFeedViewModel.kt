/*
 * Loads a podcast series on an IO thread and turns its episodes into feed rows, newest first,
 * published through the comments LiveData. load stores the id, raises isLoading and subscribes.
 * Success goes to onSeriesLoaded, and failure clears isLoading and sets isError. onAvailable
 * reloads the last stored id, and onCleared disposes the subscriptions held in
 * compositeDisposable.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.comments

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity
import de.cyvevia.framework.mediacontent.R
import de.cyvevia.framework.mediacontent.domain.usecases.CommentsUseCase
import de.cyvevia.framework.mediacontent.ui.util.ErrorViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CommentFeedViewModel(
  private val context: Context,
  private val commentsUseCase: CommentsUseCase
) : ErrorViewModel() {

  private val compositeDisposable: CompositeDisposable = CompositeDisposable()
  private val _comments: MutableLiveData<List<CommentFeedItemModel>> = MutableLiveData()
  val comments: LiveData<List<CommentFeedItemModel>> = _comments

  // Remembered by load() so onAvailable() can reload the same series
  private var seriesId: String = ""

  fun load(seriesId: String) {
    // A blank id skips the request. This includes the empty initial value when onAvailable runs
    // before any load.
    if (seriesId.isNotBlank()) {
      isLoading.value = true
      this.seriesId = seriesId
      compositeDisposable.add(
        commentsUseCase.loadSeries(seriesId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { onSeriesLoaded(it) },
            {
              it.printStackTrace()
              isLoading.value = false
              isError.value = true
            }
          )
      )
    }
  }

  private fun onSeriesLoaded(series: PodcastSeriesEntity) {
    isLoading.value = false
    isError.value = false
    val items: MutableList<CommentFeedItemModel> = mutableListOf()
    // Sorting by timestamp, newest first, makes the first element the featured episode; the total
    // passed to each row is the count of the unsorted list, which has the same size.
    val episodes: List<PodcastSeriesEntity.Episode> = series.episodes
      .sortedByDescending { it.publishDateTimestamp }
    val episodesSize: Int = series.episodes.size
    if (episodesSize > 0) {
      isEmpty.value = false
      items.add(CommentFeedFeaturedItemModel(episodes.first(), 0, episodesSize))
    } else {
      isEmpty.value = true
    }
    // With three episodes, the list holds a featured row (position 0, size 3), then a label, then
    // rows for the other two at positions 1 and 2. With one episode, only the featured row
    // appears.
    if (episodes.size > 1) {
      items.add(
        CommentFeedLabelItemModel(
          context.getString(R.string.podcast_detail_all_episodes)
        )
      )
      items.addAll(
        episodes.drop(1).mapIndexed { index, episode ->
          CommentFeedCommentItemModel(episode, index + 1, episodesSize)
        }
      )
    }
    _comments.postValue(items)
  }

  override fun onAvailable() {
    load(seriesId)
  }

  override fun onCleared() {
    super.onCleared()
    compositeDisposable.dispose()
  }
}
