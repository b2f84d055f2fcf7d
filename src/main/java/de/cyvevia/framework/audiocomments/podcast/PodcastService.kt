/*
 * Fetches podcast data through a REST client, running each blocking execute() inside an RxJava
 * fromCallable and mapping response bodies to app entities. subscribeOn moves that work to the
 * injected scheduler, which is Schedulers.io() by default. A null body becomes None, which yields
 * an empty series, an empty comment list or a None episode instead of an error. Nested comment
 * trees are flattened by the two mutually recursive flatMap overloads.
 */
package de.cyvevia.framework.audiocomments.podcast

import android.content.Context

import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional

import de.cyvevia.framework.audiocomments.podcast.api.PodcastApi
import de.cyvevia.framework.audiocomments.podcast.api.model.AudioItem
import de.cyvevia.framework.audiocomments.podcast.model.PodcastAudioCommentEntity
import de.cyvevia.framework.audiocomments.podcast.model.PodcastEpisodeEntity
import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity
import de.cyvevia.framework.networking.ApiRepository

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PodcastService(
    context: Context,
    apiBaseUrl: String,
    private val scheduler: Scheduler = Schedulers.io()
) : IPodcastService {

    /**
     * Created once per service; every request below reuses it.
     */
    private val api: PodcastApi = ApiRepository.createRestClient(context, PodcastApi::class.java, apiBaseUrl)

    override fun getSeriesDetails(seriesId: String) = Observable.fromCallable {
        api.getSeriesDetails(seriesId).execute().body().toOptional()
    }
        .map {
            // Episodes are copied field by field in the order the API returns them.
            when (it) {
                is Some -> it.value.map { PodcastSeriesEntity.Episode(it.id, it.title, it.description, it.publishDateTimestamp, it.allowComments, it.currentCommentsCount, it.imageUrls) }
                else -> emptyList()
            }
        }
        .map { PodcastSeriesEntity(it) }
        .subscribeOn(scheduler)

    override fun getEpisodeDetails(episodeId: String) = Observable.fromCallable {
        api.getEpisodeDetails(episodeId).execute().body().toOptional()
    }
        .map {
            when (it) {
                is Some -> {
                    // image paths ordered ascending by their numeric key
                    val sortedImagePaths = it.value.scaledImagePaths.entries
                        .associate { it.key.toInt() to it.value }
                        .toSortedMap(Comparator { k1, k2 -> k1.compareTo(k2) })
                        .values
                    // Sorting by ascending numeric key puts the smallest image first: keys "200",
                    // "50", "800" give the path under 50 as imageSmall and the path under 800 as
                    // imageLarge. An empty map leaves both null, and a non-numeric key makes
                    // toInt() throw, which fails the stream.
                    PodcastEpisodeEntity(it.value.id,
                        it.value.title,
                        it.value.description,
                        it.value.fallbackImagePath,
                        imageSmall = sortedImagePaths.firstOrNull(),
                        imageLarge = sortedImagePaths.lastOrNull(),
                        allowComments = it.value.allowComments,
                        hasMore = it.value.hasMore,
                        audioItems = flatMap(it.value.audioItems)
                    ).toOptional()
                }
                else -> None
            }
        }
        .subscribeOn(scheduler)

    /**
     * Emits one list or an error; a missing body gives an empty list.
     */
    override fun getMoreCommentsForEpisode(episodeId: String) = Single.fromCallable {
        api.getMoreCommentsForEpisode(episodeId).execute().body().toOptional()
    }
        .map {
            when (it) {
                is Some -> flatMap(it.value.audioItems)
                else -> emptyList()
            }
        }
        .subscribeOn(scheduler)

    /**
     * Keeps the order of the top-level items.
     */
    private fun flatMap(audioItems: List<AudioItem>) = audioItems.flatMap { flatMap(it) }

    /**
     * Pre-order, depth first: an item, then its whole subtree, then the next sibling, so A with
     * children B (child C) and D yields A, B, C, D.
     */
    private fun flatMap(audioItem: AudioItem): List<PodcastAudioCommentEntity> {
        return if (audioItem.children.isNotEmpty()) {
            listOf(mapEntity(audioItem)) + flatMap(audioItem.children)
        } else {
            listOf(mapEntity(audioItem))
        }
    }

    private fun mapEntity(audioItem: AudioItem) = PodcastAudioCommentEntity(audioItem.id, audioItem.audioPath, audioItem.title, audioItem.description, audioItem.durationInSeconds, map(audioItem.type))

    /**
     * A when expression has to be exhaustive, so a new AudioItem.Type value will not compile until
     * it is mapped here.
     */
    private fun map(type: AudioItem.Type) = when (type) {
        AudioItem.Type.UserComment -> PodcastAudioCommentEntity.Type.UserComment
        AudioItem.Type.UserCommentReply -> PodcastAudioCommentEntity.Type.UserCommentReply
        AudioItem.Type.EditorialComment -> PodcastAudioCommentEntity.Type.EditorialComment
        AudioItem.Type.EditorialUserComment -> PodcastAudioCommentEntity.Type.EditorialUserComment
        AudioItem.Type.ContentIntro -> PodcastAudioCommentEntity.Type.ContentIntro
        AudioItem.Type.ContentOutro -> PodcastAudioCommentEntity.Type.ContentOutro
        AudioItem.Type.ContentOther -> PodcastAudioCommentEntity.Type.ContentOther
    }
}
