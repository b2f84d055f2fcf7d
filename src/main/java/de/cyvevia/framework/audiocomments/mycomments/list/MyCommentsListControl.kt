/*
 * Loads the current user's comments and keeps a count per review status. Each present token from
 * userTokens runs GetAllCommentsForCurrentUserUseCase for seriesId. Every resulting list becomes
 * item controls that share one audio player and an inner disposable. The counts are recomputed
 * after each new list and whenever the module reports a change in local audio-comment status.
 */
package de.cyvevia.framework.audiocomments.mycomments.list

import com.gojuno.koptional.rxjava2.filterSome
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.mycomments.GetAllCommentsForCurrentUserUseCase
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.common.internal.bindings.Command
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.modules.ITrackingModule
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

internal class MyCommentsListControl(
    audioCommentsModule: IAudioCommentsModule,
    trackingModule: ITrackingModule,
    authManager: IAuthManager,
    private val seriesId: String,
    private val compositeDisposable: CompositeDisposable
) {
    val items = State<List<MyCommentsListItemControl>>()
    val approvedCommentsCount = State(0)
    val uploadedCommentsCount = State(0)
    val rejectedCommentsCount = State(0)
    val audioPlayerControl = MyCommentAudioPlayerControl(compositeDisposable)
    val errorCommand = Command<CharSequence>()
    /**
     * Added to the outer compositeDisposable, so clearing the outer one also clears item
     * subscriptions. Calling clear() on this one alone leaves the outer subscriptions running.
     */
    private val itemsDisposable = CompositeDisposable().also { compositeDisposable.add(it) }

    init {
        // With flatMap, the streams started for earlier tokens stay subscribed, and a list from
        // any of them reaches the subscriber below.
        authManager.userTokens().filterSome()
            .flatMap { GetAllCommentsForCurrentUserUseCase(audioCommentsModule, seriesId).comments }
            .subscribe {
                // Each emission builds new item controls; those of the previous list are stopped
                // first, and the new ones live until the next list or until compositeDisposable is
                // cleared.
                itemsDisposable.clear()
                items.set(
                    it.map { comment ->
                        MyCommentsListItemControl(
                            seriesId,
                            comment,
                            audioCommentsModule,
                            trackingModule,
                            audioPlayerControl,
                            itemsDisposable
                        )
                    }
                )

                // Counts come from the list that was just set.
                updateStatistics()
            }
            .addTo(compositeDisposable)

        // Only the fact that a value was emitted matters here. The emitted value is ignored and
        // the counts are rebuilt from the current items.
        audioCommentsModule.getLocalAudioCommentsStatus(false)
            .subscribe { updateStatistics() }
            .addTo(compositeDisposable)
    }

    /**
     * Groups items by the runtime class of each one's current status. Statuses Published,
     * Published and Rejected give approved 2, uploaded 0 and rejected 1, and a status of any other
     * class is counted nowhere. Before items has a value, all three counts stay as they were.
     */
    private fun updateStatistics() {
        items.valueOrNull
            ?.groupBy { it.entity.status.value::class }
            ?.let { statusEntitiesByStatus ->
                approvedCommentsCount.set(statusEntitiesByStatus[GetAllCommentsForCurrentUserUseCase.CommentStatus.Published::class]?.size ?: 0)
                uploadedCommentsCount.set(statusEntitiesByStatus[GetAllCommentsForCurrentUserUseCase.CommentStatus.WaitingForApproval::class]?.size ?: 0)
                rejectedCommentsCount.set(statusEntitiesByStatus[GetAllCommentsForCurrentUserUseCase.CommentStatus.Rejected::class]?.size ?: 0)
            }
    }
}
