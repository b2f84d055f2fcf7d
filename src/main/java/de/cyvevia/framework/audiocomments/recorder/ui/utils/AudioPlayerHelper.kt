/*
 * Coordinates playback of audio comments for a podcast episode, as one process-wide object.
 * startAudioComments pushes an EpisodeInfo into a relay. That relay drives loading the episode
 * details and its comments. The result becomes a playlist of AudioCommentEntity handed to the
 * audio module. initAudioCommentPlayer must run first: it injects the modules, builds the comment
 * list, record button and snackbars whenever a PlayerFragment view appears, and installs a
 * headless fragment that forwards player events into relays. playList and contentModel are shared
 * state read by updateSkipButtons to enable the previous and next buttons.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gojuno.koptional.Optional
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.BehaviorRelay

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.podcast.model.PodcastEpisodeEntity
import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list.AudioCommentItemViewModel
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.AudioCommentDialogFragment
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list.CommentsAdapter
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list.GetAllCommentsForEpisodeUseCase
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list.createTrackingModel
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl
import de.cyvevia.framework.models.media.CommentTrackingModel
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.INavigationModule
import de.cyvevia.framework.parcerableModels.media.image.MediaImageModel
import de.cyvevia.framework.parcerableModels.media.image.VariantsModel
import de.cyvevia.framework.parcerableModels.media.image.XVariantModel
import de.cyvevia.framework.ui.fragments.PlayerFragment

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.PublishSubject

import kotlinx.android.parcel.Parcelize

import java.util.concurrent.TimeUnit

object AudioPlayerHelper {

    /**
     * Lets a repeated initAudioCommentPlayer call find the emitter fragment already added, instead
     * of adding a second one.
     */
    private const val EVENTS_INTERCEPTOR_FRAGMENT_TAG = "eventsInterceptorFragment"
    /**
     * Stays null until the first EpisodeInfo is accepted; the subscription in init mirrors every
     * later value here.
     */
    internal var currentEpisodeId: String? = null

    /**
     * All four modules are filled by MVPInjector.inject in initAudioCommentPlayer; reading them
     * earlier throws, so startAudioComments must not be called before that.
     */
    @MVPInject
    internal lateinit var audioModule: IAudioPlayerModule

    @MVPInject
    internal lateinit var commentsModule: IAudioCommentsModule

    @MVPInject
    internal lateinit var navigationModule: INavigationModule

    @MVPInject
    internal lateinit var authManager: IAuthManager

    /**
     * Holds only the subscriptions made in init, which runs once; after dispose clears them,
     * nothing subscribes them again.
     */
    private val helperDisposable = CompositeDisposable()
    /**
     * Replays the latest playing flag to each new subscriber of isPlaying.
     */
    internal val playingState: BehaviorRelay<Boolean> = BehaviorRelay.create()
    internal val currentEpisodeInfo: BehaviorRelay<EpisodeInfo> = BehaviorRelay.create()
    /**
     * Fed by pull-to-refresh; unlike the relays it keeps no value, so only later emissions reach
     * subscribers.
     */
    private val refreshTrigger: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Receives one Unit per idle event from the player; the init subscription turns these into
     * skips.
     */
    internal var nextRelay: BehaviorRelay<Unit> = BehaviorRelay.create()
    /**
     * Read only by the idle handler in init; while true, idle events neither skip nor clear the
     * player.
     */
    internal var shouldContinue: Boolean = false
    internal val contentModel: BehaviorRelay<MediaScheme> = BehaviorRelay.create()

    /**
     * Replaced as a whole on each playerContentState emission and read by updateSkipButtons and
     * getPlayList.
     */
    internal var playList: List<AudioCommentEntity> = emptyList()
    fun getCurrentEpisodeId(): String? = currentEpisodeId

    fun getPlayList(): List<AudioCommentEntity> = playList

    /**
     * A new episode emits autoStart true; a refresh reuses the latest episode with autoStart
     * false, and refreshes before any episode are dropped by withLatestFrom. switchMap discards a
     * pending request for an older episode, and share lets the comment chain and the not-found
     * snackbar use one request.
     */
    private val episodeDetailsWithRefreshInfo: Observable<Pair<RefreshInfo, Optional<PodcastEpisodeEntity>>> =
        Observable.merge(
            currentEpisodeInfo.map { RefreshInfo(it, true) },
            refreshTrigger.withLatestFrom(currentEpisodeInfo).map { (_, episodeInfo) ->
                RefreshInfo(episodeInfo, false)
            }
        )
            .switchMap { refreshInfo ->
                commentsModule.getEpisodeDetails(refreshInfo.episodeInfo.episodeId)
                    .map { refreshInfo to it }
            }
            .share()

    /**
     * replay(1).autoConnect connects on the first subscriber, the init block. It keeps the last
     * triple, so a comment adapter or record button created later gets the current state at once.
     */
    private val episodeWithComments: Observable<Triple<RefreshInfo, PodcastEpisodeEntity?, List<AudioCommentItemViewModel>>> =
        episodeDetailsWithRefreshInfo
            .switchMap { (refreshInfo, episodeOpt) ->
                GetAllCommentsForEpisodeUseCase(commentsModule, authManager, refreshInfo.episodeInfo.seriesId, refreshInfo.episodeInfo.episodeId).getComments()
                    .map { comments -> refreshInfo to (episodeOpt.toNullable() to comments) }
            }
            .switchMap { (refreshInfo, episodeDetailsWithComments) ->
                val (episodeOrNull, comments) = episodeDetailsWithComments
                Observable.just(
                    Triple(
                        refreshInfo,
                        episodeOrNull,
                        comments
                    )
                )
            }
            .share()
            .replay(1)
            .autoConnect()

    /**
     * An episode whose details were not found yields an empty playlist, which init answers by
     * clearing the player. Every comment of an episode gets the same image built from that
     * episode.
     */
    private val playerContentState: Observable<Pair<RefreshInfo, List<AudioCommentEntity>>> =
        episodeWithComments.map { (refreshInfo, episodeDetails, commentList) ->
            if (episodeDetails == null) {
                refreshInfo to emptyList()
            } else {
                refreshInfo to (
                        commentList.map { comment ->
                            AudioCommentEntity(
                                id = comment.commentId,
                                uri = comment.uri,
                                durationSeconds = comment.duration,
                                image = buildImageModel(episodeDetails),
                                title = comment.title,
                                trackingModel = comment.createTrackingModel()
                            )
                        }
                        )
            }
        }.share()

    // Snackbars are shown one after another on the main thread
    private val snackbarQueue: PublishSubject<Completable> = PublishSubject.create()

    /**
     * Runs once, when the object is first touched, wiring the shared streams to the audio module
     * for the whole process.
     */
    init {
        currentEpisodeInfo.subscribe {
            currentEpisodeId = it.episodeId
        }.addTo(helperDisposable)

        playerContentState.subscribe({ (refreshInfo, playList) ->
            this.playList = playList

            // Clears the player for a missing episode or an episode without comments, even on a
            // refresh.
            if (playList.isEmpty()) {
                audioModule.cleanPlayerContent()
            } else if (refreshInfo.autoStart) {
                // For comments [c1, c2, c3] and commentId "c2", playback starts at c2; a null or
                // unknown commentId starts at c1. On refresh (autoStart false) the playlist is
                // updated but playback is left alone.
                val item = playList.firstOrNull { it.id == refreshInfo.episodeInfo.commentId } ?: playList.first()
                // Hands over the whole list, each tagged with the episode id as container, so the
                // player can skip between comments.
                audioModule.stopIfInProgressAndComplexPlay(
                    playList.map { it.toMediaScheme(refreshInfo.episodeInfo.episodeId) },
                    item.toMediaScheme(refreshInfo.episodeInfo.episodeId)
                )
                if (!audioModule.isExpanded()) audioModule.togglePlayerExpandState()
            }
        }, {
            it.printStackTrace()
        }).addTo(helperDisposable)

        // Each idle event is delayed 100 ms, then later ones within 100 ms are dropped: idle at 0
        // and 50 ms reach the handler once, at 100 ms.
        nextRelay.delay(100, TimeUnit.MILLISECONDS).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe {
            if (!shouldContinue) {
                // When skip reports false, the player content is cleared instead.
                if (!audioModule.skip(true)) {
                    audioModule.cleanPlayerContent()
                }
            }
        }.addTo(helperDisposable)

        // concatMapCompletable subscribes the next snackbar only after the previous Completable
        // completes, so one that never completes would hold back all later snackbars.
        snackbarQueue
            .observeOn(AndroidSchedulers.mainThread())
            .concatMapCompletable { it }
            .subscribe()
            .addTo(helperDisposable)
    }

    /**
     * Call once per activity that hosts the player; each call registers new fragment callbacks and
     * points the emitter fragment at a listener bound to this activity.
     */
    fun initAudioCommentPlayer(
        activity: AppCompatActivity,
        rootViewId: Int,
        onConfigLinkClicked: (AuthPhoneInputControl.ConfigLinkModel) -> Unit
    ) {
        // Injection happens only for the first activity; later activities reuse the modules
        // injected then.
        if (!::audioModule.isInitialized) {
            MVPInjector.inject(activity, this)
        }
        // Shared by both setup methods and cleared when the player view is destroyed, so their
        // subscriptions live as long as one player view.
        val playerDisposable = CompositeDisposable()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    v: View,
                    savedInstanceState: Bundle?
                ) {
                    if (f is PlayerFragment) {
                        initWhenAudioPlayerAvailable(f, playerDisposable, rootViewId, onConfigLinkClicked)
                        setupCommentStatusUpdatesHandler(f, playerDisposable, rootViewId, onConfigLinkClicked)
                        // Runs after the two setup calls, so its posted button updates follow the
                        // ones queued in initWhenAudioPlayerAvailable.
                        updateSkipButtons(activity)
                    }
                }

                override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                    if (f is PlayerFragment) {
                        playerDisposable.clear()
                    }
                }
            },
            false
        )
        // Forwards player events into the shared relays; content changes also refresh the skip
        // buttons of this activity.
        val eventsListener = object : CommentsPlayerEventsEmitterFragment.EventsListener {
            override fun onPlayingStateChanged(isPlaying: Boolean) {
                playingState.accept(isPlaying)
            }

            override fun onContentModelChanged(mediaScheme: MediaScheme) {
                contentModel.accept(mediaScheme)
                updateSkipButtons(activity)
            }

            override fun onPlayerIdle() {
                nextRelay.accept(Unit)
            }

            override fun onMiniPlayerStateChanged(isMiniPlayer: Boolean) {}
            override fun onPlayerReady() {}
            override fun onPlayerFinished() {}
        }
        val eventsInterceptorFragment =
            activity.supportFragmentManager.findFragmentByTag(EVENTS_INTERCEPTOR_FRAGMENT_TAG) as? CommentsPlayerEventsEmitterFragment
        // After activity recreation the fragment may already exist, so only its listener is
        // replaced; commitNow makes a new fragment findable by tag right away.
        if (eventsInterceptorFragment == null) {
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            val fragment = CommentsPlayerEventsEmitterFragment()
            fragment.eventsListener = eventsListener
            fragmentTransaction.add(fragment, EVENTS_INTERCEPTOR_FRAGMENT_TAG)
            fragmentTransaction.commitNow()
        } else {
            eventsInterceptorFragment.eventsListener = eventsListener
        }
    }

    /**
     * Stops the init subscriptions for the rest of the process; the relays keep their values but
     * no longer drive the player.
     */
    fun dispose() {
        helperDisposable.clear()
    }

    fun isPlaying(): Observable<Boolean> = playingState

    fun getContentModel(): Observable<MediaScheme> = contentModel

    /**
     * Builds the comment UI inside a freshly created player view and binds it to the shared
     * streams through playerDisposable.
     */
    internal fun initWhenAudioPlayerAvailable(
        playerFragment: PlayerFragment,
        playerDisposable: CompositeDisposable,
        rootViewId: Int,
        onConfigLinkClicked: (AuthPhoneInputControl.ConfigLinkModel) -> Unit
    ) {
        val context = playerFragment.requireContext()
        val playerView = playerFragment.requireView()
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // Inflated without a parent; if the player layout has no commentListLayout container, the
        // list is built and bound but never shown.
        val commentListLayout = layoutInflater.inflate(R.layout.view_comment_list, null)
        playerView.findViewById<ViewGroup>(R.id.commentListLayout)?.let { parent ->
            parent.addView(commentListLayout)
        }

        val refreshLayout = commentListLayout.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.apply {
            setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                refreshTrigger.onNext(Unit)
            })
        }
        // Any playlist emission ends the refresh spinner, including one from a new episode.
        playerContentState
            .subscribe(
                { refreshLayout?.isRefreshing = false },
                { it.printStackTrace() }
            )
            .addTo(playerDisposable)

        val commentList = commentListLayout.findViewById<RecyclerView>(R.id.commentList)
        // The adapter gets the comment stream; thanks to replay(1) it receives the current list
        // immediately.
        commentList?.let { rv ->
            val adapter = CommentsAdapter(
                commentsModule,
                audioModule,
                episodeWithComments.map { (_, _, comments) -> comments },
                onConfigLinkClicked
            )
            rv.layoutManager = LinearLayoutManager(playerView.context)
            rv.adapter = adapter
            rv.addItemDecoration(
                object : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // No divider below the last comment
                        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                            // With 3 items, position 2 gets no offset while positions 0 and 1 get
                            // the divider offset.
                            outRect.setEmpty()
                        } else {
                            super.getItemOffsets(outRect, view, parent, state)
                        }
                    }
                }.apply {
                    // Throws if the divider drawable cannot be loaded.
                    setDrawable(ContextCompat.getDrawable(context, R.drawable.comments_divider)!!)
                }
            )
        }

        playerView.findViewById<ViewGroup>(R.id.commentButtonLayout)?.also { buttonLayout ->
            val recordingButtonView =
                layoutInflater.inflate(R.layout.view_recording_button, buttonLayout, true).apply {
                    contentDescription =
                        this.context.getString(R.string.content_description_start_recording_btn)
                }

            // One click per second at most opens the dialog; clicks before any episode is started
            // are dropped by withLatestFrom.
            recordingButtonView
                .clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .withLatestFrom(currentEpisodeInfo)
                .subscribe { (_, episodeInfo) ->
                    commentList?.scrollToPosition(0)
                    AudioCommentDialogFragment.createInstance(episodeInfo.seriesId, episodeInfo.episodeId)
                        .show(playerFragment.childFragmentManager, "recordingDialogTag")
                }
                .addTo(playerDisposable)

            // Recording is allowed only while the current episode's details were found.
            episodeWithComments
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (_, episode, _) ->
                    recordingButtonView.isEnabled = episode != null
                }
                .addTo(playerDisposable)
        }

        // Both skip buttons start disabled; updateSkipButtons, whose posts run after these,
        // enables them from the playlist position.
        playerView.findViewById<View>(R.id.nextButton)?.let { button ->
            button.post { button.isEnabled = false }
        }
        playerView.findViewById<View>(R.id.previousButton)?.let { button ->
            button.post { button.isEnabled = false }
        }

        // Clears the content and every subscription of this player view, so the list and buttons
        // stop updating until the view is created again.
        playerView.findViewById<View>(R.id.closeIcon)?.setOnClickListener {
            audioModule.cleanPlayerContent()
            playerDisposable.clear()
        }
        // Also fires after each refresh, so a missing episode queues the snackbar again every
        // time.
        episodeDetailsWithRefreshInfo
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (_, episodeOpt) ->
                    if (episodeOpt.toNullable() == null) {
                        playerFragment.activity?.findViewById<View>(rootViewId)?.let { root ->
                            AudioCommentNotificationSnackbar.make(root, R.string.audio_comment_episode_not_found).queue()
                        }
                    }
                },
                { it.printStackTrace() }
            )
            .addTo(playerDisposable)
    }

    /**
     * autoStart tells init whether to start playback or only update the playlist.
     */
    data class RefreshInfo(val episodeInfo: EpisodeInfo, val autoStart: Boolean)

    /**
     * Parcelable so it can be passed through bundles.
     */
    @Parcelize
    data class EpisodeInfo(val episodeId: String, val seriesId: String, val commentId: String?) : Parcelable

    /**
     * Adds this snackbar to the queue; it is shown when all earlier snackbars have completed.
     */
    internal fun AudioCommentNotificationSnackbar.queue() {
        snackbarQueue.onNext(toCompletable())
    }

    /**
     * Turns status and account events into snackbars and the phone-auth dialog, all tied to
     * playerDisposable; it does nothing if the fragment is not attached to an AppCompatActivity.
     */
    internal fun setupCommentStatusUpdatesHandler(
        playerFragment: PlayerFragment,
        playerDisposable: CompositeDisposable,
        rootViewId: Int,
        onConfigLinkClicked: (AuthPhoneInputControl.ConfigLinkModel) -> Unit
        ) {
        val activity = playerFragment.activity as? AppCompatActivity
        activity?.let { act ->
            val statusUpdates = commentsModule.getLocalAudioCommentsStatus(false)
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.status }
                .share()
            // An unauthorized failure opens the phone auth dialog and also reaches the general
            // failure snackbar below, since both filter the same Failed events.
            statusUpdates
                .ofType(Status.Failed::class.java)
                .filter(UnauthorizedFailurePredicate)
                .subscribe(PhoneAuthDialogConsumer(act, onConfigLinkClicked))
                .addTo(playerDisposable)

            authManager.userDeletedEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    act.findViewById<View>(rootViewId)?.let { root ->
                        AudioCommentNotificationSnackbar.make(root, R.string.audio_comment_user_deleted).queue()
                    }
                }
                .addTo(playerDisposable)

            // A burst of failures shows one snackbar per 2 seconds; Saved and Uploaded are
            // throttled the same way, each separately.
            statusUpdates.ofType(Status.Failed::class.java)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    act.findViewById<View>(rootViewId)?.let { root ->
                        AudioCommentNotificationSnackbar.make(root, R.string.audio_comment_status_failed).queue()
                    }
                }
                .addTo(playerDisposable)

            statusUpdates.ofType(Status.Saved::class.java)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    act.findViewById<View>(rootViewId)?.let { root ->
                        AudioCommentNotificationSnackbar.make(root, R.string.audio_comment_status_saved).queue()
                    }
                }
                .addTo(playerDisposable)

            statusUpdates.ofType(Status.Uploaded::class.java)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    act.findViewById<View>(rootViewId)?.let { root ->
                        AudioCommentNotificationSnackbar.make(root, R.string.audio_comment_status_uploaded).queue()
                    }
                }
                .addTo(playerDisposable)

            // This notification is not throttled, so each emission queues a snackbar.
            commentsModule.getAudioCommentPublishStatusTracker()
                .commentsProcessedNotification
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    act.findViewById<View>(rootViewId)?.let { root ->
                        AudioCommentNotificationSnackbar.make(root, R.string.audio_comment_status_processed).queue()
                    }
                }
                .addTo(playerDisposable)
        }
    }

    /**
     * For playlist [a, b, c]: current b gives index 1 and enables both buttons; a disables
     * previous; a content id not in the list gives -1 and disables both.
     */
    internal fun updateSkipButtons(activity: AppCompatActivity) {
        val current = contentModel.value
        val index = playList.indexOfFirst { it.id == current?.getContentId() }
        activity.findViewById<View>(R.id.previousButton)?.let { button ->
            button.post { button.isEnabled = index > 0 }
        }
        activity.findViewById<View>(R.id.nextButton)?.let { button ->
            button.post { button.isEnabled = index != -1 && index < playList.size - 1 }
        }
    }

    /**
     * Entry point for playback; BehaviorRelay does not drop repeats, so the same arguments reload
     * and restart playback.
     */
    fun startAudioComments(seriesId: String, episodeId: String, commentId: String? = null) {
        AudioPlayerHelper.currentEpisodeInfo.accept(
            AudioPlayerHelper.EpisodeInfo(
                episodeId,
                seriesId,
                commentId
            )
        )
    }

    /**
     * The comment id becomes the content id that updateSkipButtons later matches against the
     * playlist.
     */
    internal fun AudioCommentEntity.toMediaScheme(containerId: String): MediaScheme =
        MediaScheme(
            MediaScheme.CONTENT_MODE_AUDIO_COMMENT,
            this.id,
            containerId,
            this.trackingModel
        )

    /**
     * Puts one variant, with the episode's large and small image, into all six variant slots.
     */
    internal fun buildImageModel(episodeDetails: PodcastEpisodeEntity): MediaImageModel {
        val defaultVariant = XVariantModel(
            episodeDetails.imageLarge,
            episodeDetails.imageSmall,
            null
        )
        return MediaImageModel(
            "",
            "",
            "",
            "",
            "",
            VariantsModel(
                defaultVariant,
                defaultVariant,
                defaultVariant,
                defaultVariant,
                defaultVariant,
                defaultVariant
            ),
            episodeDetails.fallbackImagePath
        )
    }

    /**
     * Playlist item; id is matched against the requested commentId and the player's content id.
     */
    class AudioCommentEntity(
        val id: String,
        val uri: String,
        val durationSeconds: Long,
        val image: MediaImageModel,
        val title: String,
        val trackingModel: CommentTrackingModel
    )
}
