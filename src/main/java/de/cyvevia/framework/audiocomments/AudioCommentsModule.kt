/*
 * Wires local recording storage, an upload status journal, a background uploader, podcast and
 * comment-status web services and a deletion service behind one facade. The companion factory
 * builds these in order and hands one refresh relay to both the journal and the module; every
 * query built on that relay re-runs when it fires. Construction immediately starts background
 * subscriptions that purge day-old unsaved recordings, wipe local data on sign-out, schedule
 * uploads when a token appears and cancel them after an Unauthorized failure. Remote episode and
 * user comment lists are merged with local ones and filtered against the deletion service.
 */
package de.cyvevia.framework.audiocomments

import android.app.Application
import android.content.Context
import android.media.MediaRecorder
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional
import com.jakewharton.rxrelay2.PublishRelay
import de.cyvevia.framework.audiocomments.deletion.IUserDataDeletionService
import de.cyvevia.framework.audiocomments.deletion.UserDataDeletionService
import de.cyvevia.framework.audiocomments.podcast.IPodcastService
import de.cyvevia.framework.audiocomments.podcast.PodcastService
import de.cyvevia.framework.audiocomments.podcast.model.PodcastAudioCommentEntity
import de.cyvevia.framework.audiocomments.podcast.model.PodcastEpisodeEntity
import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity
import de.cyvevia.framework.audiocomments.publishing.AudioCommentPublishStatusTracker
import de.cyvevia.framework.audiocomments.publishing.AudioCommentStatusService
import de.cyvevia.framework.audiocomments.publishing.IAudioCommentStatusService
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment
import de.cyvevia.framework.audiocomments.recorder.data.AudioCommentsBlobStorageUploader
import de.cyvevia.framework.audiocomments.recorder.data.LocalAudioCommentsAndroidStorage
import de.cyvevia.framework.audiocomments.recorder.data.LocalAudioCommentsUploaderSharedPrefsJournal
import de.cyvevia.framework.audiocomments.recorder.data.WorkManagerUploader
import de.cyvevia.framework.audiocomments.recorder.logic.ILocalAudioCommentsStorage
import de.cyvevia.framework.audiocomments.recorder.logic.ILocalAudioCommentsUploaderJournal
import de.cyvevia.framework.audiocomments.recorder.model.AudioUploadFailure
import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.audiocomments.recorder.model.StatusEntity
import de.cyvevia.framework.auth.logic.IAuthManager
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The constructor is internal, so callers go through create(); the two lambdas schedule or cancel
 * background upload work and are invoked from init and from several methods below.
 */
class AudioCommentsModule internal constructor(
    internal val localStorage: ILocalAudioCommentsStorage,
    internal val uploaderJournal: ILocalAudioCommentsUploaderJournal,
    private val uploader: AudioCommentsBlobStorageUploader,
    private val authManager: IAuthManager,
    private val uploadJobTrigger: () -> Unit,
    private val cancelUploadJobTrigger: () -> Unit,
    private val podcastService: IPodcastService,
    private val commentStatusService: IAudioCommentStatusService,
    private val audioCommentPublishStatusTracker: AudioCommentPublishStatusTracker,
    internal val userDataDeletionService: IUserDataDeletionService,
    internal val refreshTrigger: PublishRelay<Unit>
) : IAudioCommentsModule {

    /**
     * Each subscription here starts during construction, before create() returns the instance.
     */
    init {
        // The same purge runs again before every upload pass in uploadPendingComments.
        purgeStaleComments().subscribe()
        // On each sign-out event, local recordings are cleared first and the journal only after
        // that succeeds.
        authManager.userSignOutEvents
            .flatMapCompletable {
                localStorage
                    .clearAll()
                    .andThen(uploaderJournal.clearAll())
            }
            .subscribe()
        // filterSome drops the None emitted while signed out, so upload work is scheduled each
        // time the stream emits a token.
        authManager.userTokens()
            .filterSome()
            .subscribe {
                startUploadJob()
            }
        uploaderJournal.statusUpdates
            .filter {
                // The type check smart-casts status so error can be read; failures other than
                // Unauthorized leave the upload work scheduled.
                it.status is Status.Failed && it.status.error == AudioUploadFailure.Unauthorized
            }
            .subscribe {
                // Work stays cancelled until a new token emission or a call to startUploadJob
                // schedules it again.
                cancelUploadJobTrigger()
            }
    }

    companion object {

        @JvmStatic
        fun create(
            application: Application,
            authManager: IAuthManager,
            nikzApiBaseUrl: String,
            userDataDeletionServiceConfig: UserDataDeletionService.Config
        ): AudioCommentsModule {

            // One relay is shared by the journal and the module, so both see the same refresh
            // signals.
            val refreshTrigger = PublishRelay.create<Unit>()

            val localStorage = LocalAudioCommentsAndroidStorage(application)
            // The read of all stored comments is handed to the journal as an unsubscribed Single;
            // the journal decides when it runs.
            val localComments = localStorage.getAll()
            val uploaderJournal = LocalAudioCommentsUploaderSharedPrefsJournal(
                localComments,
                application.getSharedPreferences("uploaderJournal", Context.MODE_PRIVATE),
                refreshTrigger
            )
            val commentStatusService = AudioCommentStatusService(application, nikzApiBaseUrl)
            // Keeps the work-manager initialization ahead of constructing the uploader.
            val uploader = run {
                WorkManagerUploader.initialize(application)
                AudioCommentsBlobStorageUploader(uploaderJournal, authManager)
            }
            // These lambdas capture the application, so the module can schedule or cancel work
            // without taking a Context itself.
            val uploadJobTrigger = {
                WorkManagerUploader.initializeUploadWork(application)
            }
            val cancelUploadJobTrigger = {
                WorkManagerUploader.cancelUploadWork(application)
            }
            val podcastService = PodcastService(application, nikzApiBaseUrl)

            // The tracker keeps its state in its own private preferences file, apart from the
            // journal's.
            val audioCommentPublishStatusTracker =
                AudioCommentPublishStatusTracker(
                    application.getSharedPreferences(
                        "statusTracker",
                        Context.MODE_PRIVATE
                    ),
                    authManager,
                    commentStatusService
                )
            val userDeletionService = UserDataDeletionService(
                application,
                userDataDeletionServiceConfig,
                authManager
            )
            return AudioCommentsModule(
                localStorage,
                uploaderJournal,
                uploader,
                authManager,
                uploadJobTrigger,
                cancelUploadJobTrigger,
                podcastService,
                commentStatusService,
                audioCommentPublishStatusTracker,
                userDeletionService,
                refreshTrigger
            )
        }
    }

    override fun getAudioCommentPublishStatusTracker(): AudioCommentPublishStatusTracker = audioCommentPublishStatusTracker

    /**
     * The entity is stored, then marked Created in the journal, and toSingle re-emits that same
     * entity once the status is published. Entries left at Created for over a day are removed by
     * purgeStaleComments.
     */
    override fun createNewAudioComment(seriesId: String, episodeId: String): Single<LocalAudioCommentEntity> {
        return localStorage
            .create(seriesId, episodeId)
            .flatMap { uploaderJournal.publishStatus(it, Status.Created).toSingle { it } }
    }

    override fun getAudioCommentById(id: String): Maybe<LocalAudioCommentEntity> {
        return localStorage.getById(id)
    }

    /**
     * Recording starts on subscribe and the Completable never completes on its own; it ends only
     * when the subscriber disposes, which runs the cancellable below.
     */
    override fun recordAudioComment(audioCommentEntity: LocalAudioCommentEntity): Completable {
        return Completable.create { completableEmitter ->
            val mediaRecorder = MediaRecorder()
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            // 705600 equals 44100 × 16, the sample rate times 16 bits.
            mediaRecorder.setAudioSamplingRate(44100)
            mediaRecorder.setAudioEncodingBitRate(705600)
            // MediaRecorder requires this order: audio source, then output format, then encoder,
            // then output file, all before prepare().
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(audioCommentEntity.uri)
            try {
                mediaRecorder.prepare()
                mediaRecorder.start()
            } catch (ex: Exception) {
                // Releasing here frees the recorder if prepare or start fails; rethrowing inside
                // create makes the Completable emit that error.
                mediaRecorder.release()
                throw ex
            }
            // The subscriber is already gone when this runs, so a failing stop can only be logged;
            // the recorder is released either way.
            completableEmitter.setCancellable {
                try {
                    mediaRecorder.stop()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    mediaRecorder.release()
                }
            }
        }
    }

    /**
     * The steps run strictly in order: store, mark Saved, mark Pending. Upload work is scheduled
     * only if all three succeed, so a failure leaves no job triggered.
     */
    override fun saveAudioComment(audioCommentEntity: LocalAudioCommentEntity): Completable {
        return localStorage.update(audioCommentEntity)
            .andThen(uploaderJournal.publishStatus(audioCommentEntity, Status.Saved))
            .andThen(uploaderJournal.publishStatus(audioCommentEntity, Status.Pending))
            .doOnComplete { uploadJobTrigger() }
    }

    override fun deleteAudioCommentById(id: String, remote: Boolean): Completable {
        // If no local copy exists, getById is empty, the Completable completes, and the
        // server-side deletion still runs. The refresh fires only after the remote deletion
        // completes.
        return if (remote) {
            localStorage.getById(id)
            .flatMapCompletable {
                localStorage
                    .delete(it)
                    .andThen(uploaderJournal.publishStatus(it, Status.Deleted))
            }
            .andThen(authManager.currentUserToken())
            .flatMapCompletable {
                userDataDeletionService
                    .deleteUserComment(id, it)
                    .doOnComplete {
                        refreshTrigger.accept(Unit)
                    }
            }
        }
        else {
            // Local-only deletion: an unknown id completes without deleting anything and without
            // firing a refresh.
            localStorage.getById(id)
            .flatMapCompletable {
                localStorage
                    .delete(it)
                    .andThen(uploaderJournal.publishStatus(it, Status.Deleted))
                    .doOnComplete {
                        refreshTrigger.accept(Unit)
                    }
            }
        }
    }

    /**
     * Used by the purge; unlike deleteAudioCommentById it never fires the refresh relay.
     */
    private fun deleteAudioCommentAndPublishState(audioCommentEntity: LocalAudioCommentEntity): Completable {
        return localStorage
            .delete(audioCommentEntity)
            .andThen(uploaderJournal.publishStatus(audioCommentEntity, Status.Deleted))
    }

    /**
     * startWith gives an initial load, and every relay emission re-reads all stored comments.
     */
    override val localAudioComments: Observable<List<LocalAudioCommentEntity>> get() {
        return refreshTrigger
            .startWith(Unit)
            .flatMapSingle { localStorage.getAll() }
    }

    override val localAudioCommentsStatusSnapshots: Observable<List<StatusEntity>> get() {
        return uploaderJournal.statusSnapshot
    }

    /**
     * With initial set, each entity of every snapshot emission is emitted individually, merged
     * with the live updates; without it, only changes after subscribing arrive.
     */
    override fun getLocalAudioCommentsStatus(initial: Boolean): Observable<StatusEntity> {
        return if (initial) {
            Observable.merge(uploaderJournal.statusSnapshot.flatMapIterable { it }, uploaderJournal.statusUpdates)
        } else {
            uploaderJournal.statusUpdates
        }
    }

    override fun startUploadJob() {
        uploadJobTrigger()
    }

    /**
     * Stale Created entries are removed before the upload pass so they are not picked up; attempt
     * is passed through unchanged.
     */
    override fun uploadPendingComments(attempt: Int): Completable {
        return purgeStaleComments().andThen(uploader.uploadPendingComments(attempt))
    }

    /**
     * An unknown id leaves the Maybe empty; the Completable still completes, so the job is
     * cancelled and rescheduled anyway. The restart lets the worker see the new status. The work
     * is subscribed on the io scheduler and the caller gets no result.
     */
    override fun cancelCommentUpload(commentId: String) {
        getAudioCommentById(commentId)
            .flatMapCompletable { uploaderJournal.publishStatus(it, Status.UploadCanceled) }
            .doOnComplete {
                cancelUploadJobTrigger()
                uploadJobTrigger()
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Same flow as cancelCommentUpload, but puts the comment back to Pending so the restarted job
     * uploads it again.
     */
    override fun restartCommentUpload(commentId: String) {
        getAudioCommentById(commentId)
            .flatMapCompletable { uploaderJournal.publishStatus(it, Status.Pending) }
            .doOnComplete {
                cancelUploadJobTrigger()
                uploadJobTrigger()
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Only the first snapshot is read; if the journal completes without one, the default empty
     * list deletes nothing. Every matching deletion runs in parallel on io, and mergeDelayError
     * reports errors only after all of them finish.
     */
    private fun purgeStaleComments(): Completable {
        return uploaderJournal.statusSnapshot
            .first(emptyList())
            .flatMapCompletable {
                it
                    .filter {
                        // timestamp is in seconds, hence × 1000. Example: a comment created 2
                        // hours ago has age 7,200,000 ms, below the 86,400,000 ms of one day, so
                        // it is kept even when still Created.
                        val age = System.currentTimeMillis() - (it.commentEntity.timestamp * 1000)
                        it.status == Status.Created && age > TimeUnit.DAYS.toMillis(1)
                    }
                    .map { deleteAudioCommentAndPublishState(it.commentEntity).subscribeOn(Schedulers.io()) }
                    .let {
                        Completable.mergeDelayError(it)
                    }

            }
    }

    override fun getEpisodeDetails(
        episodeId: String
    ): Observable<Optional<PodcastEpisodeEntity>> {
        val details = podcastService.getEpisodeDetails(episodeId)
        val allComments = getMoreCommentsForEpisode(episodeId).toObservable()
        // The extra comments come from a Single, so zip emits at most once, pairing the first
        // details emission with the comment list.
        return Observables.zip(
            details,
            allComments
        )
            .flatMap { (optionalDetails, allComments) ->
                if (optionalDetails is Some) {
                    val episodeDetail = optionalDetails.value

                    // Episode items come first, followed by the additional comments; both then
                    // pass through the deletion filter.
                    val episodeCommentsObservable = Observable.just(listOf(episodeDetail.audioItems, allComments).flatten())
                        .filterOutDeletedPodcastComments()

                    return@flatMap episodeCommentsObservable.map {
                        episodeDetail.copy(audioItems = it).toOptional()
                    }
                } else {
                    // A missing episode is passed on as None rather than an error.
                    return@flatMap Observable.just<Optional<PodcastEpisodeEntity>>(None)
                }
            }
    }

    override fun getSeriesDetails(seriesId: String): Observable<PodcastSeriesEntity> {
        return podcastService.getSeriesDetails(seriesId)
    }

    override fun getMoreCommentsForEpisode(
        episodeId: String
    ): Single<List<PodcastAudioCommentEntity>> {
        return podcastService.getMoreCommentsForEpisode(episodeId)
    }

    override fun <T> getEpisodeComments(
        episodeId: String,
        localCommentMapper: (LocalAudioCommentEntity, UserAudioComment?) -> T?,
        remoteCommentMapper: (PodcastAudioCommentEntity, UserAudioComment?) -> T
    ): Observable<List<T>> {
        val episodeCommentsForInitialLoad = getEpisodeDetails(episodeId)
        // Keeps only this episode's local comments that have moved past Created and are not
        // Deleted, that is saved or uploading ones.
        val localUploadedComments = uploaderJournal.statusSnapshot
            .map {
                it.filter { it.status != Status.Created && it.status != Status.Deleted }
                    .map { it.commentEntity }
                    .filter { it.episodeId == episodeId }
            }
        // Each refresh re-subscribes to the episode details stream, re-running the remote lookups
        // it wraps.
        val episodeComments = refreshTrigger.startWith(Unit).flatMap { episodeCommentsForInitialLoad }

        // filterSome drops missing episodes, so nothing is emitted for them; combineLatest waits
        // until both sides have emitted. switchMap drops the previous status subscription whenever
        // either side changes.
        return Observables.combineLatest(localUploadedComments, episodeComments.filterSome())
            .switchMap { (localComments, episodeComments) ->
                uploadedCommentsStatusesForCurrentUser
                    .map { userComments ->

                        val userCommentsMap = userComments.associateBy { it.id }

                        val localCommentItems = localComments
                            .mapNotNull {
                                // The local mapper may return null to skip a comment; the status
                                // entry is null when the server list has no comment with that id.
                                localCommentMapper(it, userCommentsMap[it.id])
                            }
                        val podcastCommentItems = episodeComments.audioItems
                            .map {
                                remoteCommentMapper(it, userCommentsMap[it.id])
                            }

                        localCommentItems to podcastCommentItems
                    }
            }
            .map { (localCommentItems, podcastCommentItems) ->
                val items = localCommentItems
                    .toMutableList<T>()

                // The first remote item goes in front of the local ones and the rest follow them.
                // Example: locals [L1, L2] and remote [R1, R2, R3] give [R1, L1, L2, R2, R3].
                if (podcastCommentItems.isNotEmpty()) {
                    items.add(0, podcastCommentItems[0])
                }

                if (podcastCommentItems.size > 1) {
                    // subList(1, lastIndex + 1) is every remote item after the first.
                    items.addAll(podcastCommentItems.subList(1, podcastCommentItems.lastIndex + 1))
                }
                items
            }
    }

    /**
     * Each refresh switches to a fresh token stream. A signed-in user's statuses are fetched with
     * the tenant and user id, and fetch errors become an empty list; signed-out emissions also
     * give an empty list.
     */
    override val uploadedCommentsStatusesForCurrentUser: Observable<List<UserAudioComment>> get() {
        return refreshTrigger
            .startWith(Unit)
            .switchMap {
                authManager.userTokens()
            }
            .flatMap {
                if (it is Some) {
                    commentStatusService
                        .getCommentsForUser(authManager.tenantUuid, it.value.accessToken.payload.userId)
                        .onErrorReturnItem(emptyList())
                        .toObservable()
                } else {
                    Observable.just(emptyList())
                }
            }
            .filterOutDeletedUserComments()
            .deleteLocalCommentsIfNeeded()
    }

    /**
     * The server-side user deletion must complete before the token is cleared; a failure there
     * leaves the token in place.
     */
    override fun deleteCurrentUser(): Completable {
        return authManager.currentUserToken()
            .flatMapCompletable {
                userDataDeletionService.deleteUser(it)
            }
            .andThen(authManager.clearUserToken(true))
    }

    /**
     * Comments without a local copy give an empty Maybe and are skipped. Deletion errors are
     * swallowed by onErrorReturnItem, and the incoming list is always passed on unchanged.
     */
    private fun Observable<List<UserAudioComment>>.deleteLocalCommentsIfNeeded(): Observable<List<UserAudioComment>> {
        return this
            .flatMap {
                // Local copies are no longer needed once a comment is approved or deleted remotely
                val comments = it
                    .filter {
                        it.status == UserAudioComment.UserAudioCommentPublishStatus.Approved ||
                            it.status == UserAudioComment.UserAudioCommentPublishStatus.Deleted
                    }

                val cleanupCompletables = comments
                    .map { audioComment ->
                        getAudioCommentById(audioComment.id)
                            .flatMapCompletable {
                                // remote is false, so the server is not asked again. Its
                                // completion fires the refresh relay, which re-runs this stream
                                // once; on that pass the local copy is gone and nothing more is
                                // deleted or refreshed.
                                deleteAudioCommentById(audioComment.id, false)
                            }
                    }
                Completable
                    .mergeDelayError(cleanupCompletables)
                    .andThen(Observable.just(it))
                    .onErrorReturnItem(it)
            }
    }

    /**
     * Each comment is checked with the deletion service and kept only when the check yields false.
     * toList emits once all checks finish; the kept order follows completion order, which matches
     * input order only when the checks finish in that order.
     */
    private fun Observable<List<UserAudioComment>>.filterOutDeletedUserComments(): Observable<List<UserAudioComment>> {
        return this
            .flatMap {
                Observable.fromIterable(it)
                    .flatMapMaybe { comment ->
                        userDataDeletionService
                            .isDeleted(comment.id)
                            .filter { !it }
                            .map {
                                comment
                            }
                    }
                    .toList()
                    .toObservable()
            }
    }

    /**
     * Applies the same deletion check to podcast comments, with the same effect on order.
     */
    private fun Observable<List<PodcastAudioCommentEntity>>.filterOutDeletedPodcastComments(): Observable<List<PodcastAudioCommentEntity>> {
        return this
            .flatMap {
                Observable.fromIterable(it)
                    .flatMapMaybe { comment ->
                        userDataDeletionService
                            .isDeleted(comment.id)
                            .filter { !it }
                            .map {
                                comment
                            }
                    }
                    .toList()
                    .toObservable()
            }
    }
}
