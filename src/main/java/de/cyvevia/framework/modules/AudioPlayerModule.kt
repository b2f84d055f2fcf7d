/*
 * Drives one ExoPlayer, created on first use, and publishes the loaded model and the playing state
 * through behaviour subjects. play resolves a scheme's model on an io thread, then returns to the
 * main thread, picks a stream url and starts playback. For an on-demand episode it also loads the
 * podcast's episodes as the playlist that skip moves through. Player callbacks are turned into a
 * PlayingStates value by updatePlayingState and into events for presenters, which are found by
 * walking the activity's fragments. cleanPlayerContent resets the loaded item, the playlist, the
 * service binding and the visibility.
 */
package de.cyvevia.framework.modules

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import de.cyvevia.framework.logic.DefaultPlayerTitleSetter
import de.cyvevia.framework.logic.IMediaLogic
import de.cyvevia.framework.logic.PlayerProperties
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.models.PlayingStates
import de.cyvevia.framework.presenter.events.IPlayerEvents
import de.cyvevia.framework.presenter.events.IPlayerOpenCloseEvents
import de.cyvevia.framework.services.PlayerBackgroundServiceHelper
import de.cyvevia.framework.ui.fragments.PlayerFragment
import de.renvivex.mvplib.view.MVPFragment
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference

/**
 * The audio player on ExoPlayer. [mediaLogic] resolves what a [MediaScheme] names: a stream or an
 * episode by its id, an audio comment (content mode 5) by "audioComment/<id>". Playing an episode
 * of a podcast makes the podcast's episodes the playlist. Events go to the presenters (implementing
 * [IPlayerEvents] / [IPlayerOpenCloseEvents]) of the fragments of the player's activity.
 */
class AudioPlayerModule @JvmOverloads constructor(
    context: Context,
    private val mediaLogic: IMediaLogic,
    val titleSetter: DefaultPlayerTitleSetter = DefaultPlayerTitleSetter()
) : IAudioPlayerModule {

    /**
     * The application context is kept, so the player, the wifi lock and the service binding do not
     * depend on one activity.
     */
    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * No initial value: subscribers get nothing until the first model has been resolved and has a
     * stream url.
     */
    private val mediaModelSubject = BehaviorSubject.create<IMediaModel>()
    /**
     * Starts as STOPED and is changed by play, startPlayback, cleanPlayerContent and
     * updatePlayingState.
     */
    private val playingSubject = BehaviorSubject.createDefault(PlayingStates.STOPED)
    private val visibleSubject = BehaviorSubject.createDefault(false)

    override val mediaModel: Observable<IMediaModel> = mediaModelSubject
    override val playing: Observable<PlayingStates> = playingSubject

    /**
     * Kept weakly; once the activity is gone, fragment and presenter lookups find nothing and
     * events are dropped.
     */
    private var activity = WeakReference<FragmentActivity>(null)
    private var player: SimpleExoPlayer? = null
    private var loading: Disposable? = null
    /**
     * True from the start of play until the model is resolved or fails; updatePlayingState reports
     * BUFFERING for an idle player while it is set.
     */
    private var resolving = false
    private var serviceConnection: ServiceConnection? = null

    /**
     * Items are matched with isSame, which compares mode and id only.
     */
    private var playList: List<MediaScheme> = emptyList()
    /**
     * The scheme being played or resolved; null means nothing is loaded, and updatePlayingState
     * then always reports STOPED.
     */
    private var current: MediaScheme? = null
    private var currentModel: IMediaModel? = null

    /**
     * Sends position and duration to presenters, and posts itself again every second while the
     * state is PLAYING. A negative duration, which ExoPlayer gives while it is unknown, is sent as
     * 0.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            player?.let { dispatch { events -> events.setProgress(it.currentPosition, it.duration.coerceAtLeast(0)) } }
            if (playingSubject.value == PlayingStates.PLAYING) {
                mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    /**
     * Every callback ends in updatePlayingState, so the playing subject follows the player
     * whatever changed.
     */
    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_BUFFERING -> dispatch { it.onPlayerBuffering() }
                Player.STATE_READY -> dispatch { it.onPlayerReady() }
                // An ended item is reported to presenters as idle.
                Player.STATE_ENDED -> dispatch { it.onPlayerIdle() }
            }
            updatePlayingState()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            updatePlayingState()
            // Presenters get the pause event with the current position only when playback is
            // turned off, not when it is turned on.
            if (!playWhenReady) {
                dispatch { it.setPause(playerProperties()) }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            dispatch { it.setPlayState(isPlaying) }
            updatePlayingState()
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            error.printStackTrace()
            val mediaLocation = currentModel?.mediaContent?.mediaLocation
            // The helper is given the model's media location, "geo" for region-bound media, so it
            // can tell a geo block from other failures.
            if (PlayerBackgroundServiceHelper.isGeoBlockedError(error, mediaLocation)) {
                dispatch { it.onGeoBlockedMediaError() }
            } else {
                dispatch { it.onError() }
            }
            updatePlayingState()
        }
    }

    override fun init(activity: FragmentActivity, anchorLayout: ViewGroup) {
        attach(activity, anchorLayout)
    }

    /**
     * With restoreState and an already loaded model, presenters of the new fragment get the
     * player's position and the loaded item once it is attached.
     */
    override fun reuseInit(activity: FragmentActivity, anchorLayout: ViewGroup, restoreState: Boolean) {
        attach(activity, anchorLayout)
        val model = currentModel
        if (restoreState && model != null) {
            dispatch { it.restorePlayerState(playerProperties(), model, current) }
        }
    }

    /**
     * Puts a new PlayerFragment into the anchor layout (an old one, of an old anchor, is removed
     * first, so its view is gone before the new one is created); it shows itself while
     * [isPlayerVisible] says so.
     */
    private fun attach(activity: FragmentActivity, anchorLayout: ViewGroup) {
        this.activity = WeakReference(activity)
        // Both transactions are committed, not run at once, and they are applied in the order they
        // were committed.
        playerFragment()?.let { activity.supportFragmentManager.beginTransaction().remove(it).commit() }
        activity.supportFragmentManager.beginTransaction()
            .replace(anchorLayout.id, PlayerFragment(), PlayerFragment.TAG)
            .commit()
    }

    override fun play(mediaScheme: MediaScheme, startedByUser: Boolean, extraParams: Map<String, String>?) = onMainThread {
        // Creates the player on the first call.
        val exoPlayer = player()
        // The loaded item again resumes it.
        if (isCurrent(mediaScheme) && exoPlayer.playbackState != Player.STATE_IDLE && exoPlayer.playbackState != Player.STATE_ENDED) {
            // An item that is loaded and neither idle nor ended only resumes, without resolving it
            // again.
            exoPlayer.playWhenReady = true
            return@onMainThread
        }
        // An item outside the playlist starts a playlist of its own; an item within it keeps the
        // list, so skip can go on from it.
        if (playList.none { isSame(it, mediaScheme) }) {
            playList = listOf(mediaScheme)
        }
        current = mediaScheme
        // Set before stop below, so the idle state that stop causes is reported as BUFFERING and
        // not as STOPED.
        resolving = true
        // A resolve still running for an earlier item is dropped, so only the latest play starts
        // playback.
        loading?.dispose()
        // observeOn posts the result to the main thread, so startPlayback always runs after the
        // rest of this block, whatever thread the callable ran on.
        loading = Single.fromCallable { mediaLogic.getAudioModel(resolvableId(mediaScheme)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model -> startPlayback(mediaScheme, model) }, {
                // On a failed resolve the player stays stopped and presenters get an error.
                it.printStackTrace()
                resolving = false
                dispatch { events -> events.onError() }
                playingSubject.onNext(PlayingStates.STOPED)
            })
        exoPlayer.stop()
        playingSubject.onNext(PlayingStates.BUFFERING)
        showPlayer()
        // Presenters learn the requested item before its model is loaded.
        dispatch { it.setContentModel(mediaScheme) }
    }

    private fun startPlayback(mediaScheme: MediaScheme, model: IMediaModel) {
        val streams = model.mediaContent?.mediaStreams
        // Adaptive is tried first, then high quality, then low; with none of the three, the item
        // is reported as an error.
        val url = streams?.adaptiveStreamingUrl ?: streams?.highQualityUrl ?: streams?.lowQualityUrl
        if (url == null) {
            resolving = false
            dispatch { it.onError() }
            playingSubject.onNext(PlayingStates.STOPED)
            return
        }
        // The model is stored and published only once a stream url exists.
        currentModel = model
        mediaModelSubject.onNext(model)
        dispatch { it.populatePlayerView(model) }
        val exoPlayer = player()
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.playWhenReady = true
        // playWhenReady is set before prepare, so playback starts as soon as the player is ready.
        exoPlayer.prepare()
        resolving = false
        // Binds the background service once, the first time playback starts after
        // cleanPlayerContent or creation.
        bindService()
        // Runs after playback has started; the episode list loads in the background.
        loadContainerPlayList(mediaScheme)
    }

    /**
     * An episode named with its podcast (container) gets the podcast's episodes as playlist.
     */
    private fun loadContainerPlayList(mediaScheme: MediaScheme) {
        val containerId = mediaScheme.containerId
        // Only on-demand items with a container, and only while the playlist has at most one
        // entry; a list set by stopIfInProgressAndComplexPlay or an earlier load is kept.
        if (mediaScheme.contentMode != MediaScheme.CONTENT_MODE_ON_DEMAND || containerId == null || playList.size > 1) {
            return
        }
        // Episodes without a sophora id are left out of the list.
        Single.fromCallable { mediaLogic.getAudioModels(containerId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ episodes ->
                val schemes = episodes.mapNotNull { episode ->
                    episode.sophoraId?.let { MediaScheme(MediaScheme.CONTENT_MODE_ON_DEMAND, it, containerId, null) }
                }
                // The list is taken only if the item is still the current one and is among the
                // episodes, so a late answer for an item already left changes nothing.
                if (isCurrent(mediaScheme) && schemes.any { isSame(it, mediaScheme) }) {
                    playList = schemes
                }
            }, { it.printStackTrace() })
    }

    /**
     * Only turns off playWhenReady; the item stays loaded, so play with the same scheme resumes
     * it.
     */
    override fun pause() = onMainThread {
        player?.playWhenReady = false
    }

    /**
     * Play/pause from the notification or a media key.
     */
    internal fun togglePlayPause() {
        // Nothing happens before the player exists.
        val exoPlayer = player ?: return
        if (exoPlayer.playWhenReady) {
            pause()
        } else {
            // For a loaded item this resumes it; for an item that has ended, play resolves and
            // starts it again.
            current?.let { play(it, true, null) }
        }
    }

    /**
     * Does nothing before the player exists.
     */
    internal fun seekTo(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    override fun skip(forward: Boolean): Boolean {
        // Example: with the playlist [A, B, C] and B current, forward plays C; with C current,
        // forward finds no index 3 and returns false.
        val index = playList.indexOfFirst { isCurrent(it) }
        if (index < 0) {
            return false
        }
        // The target comes from the playlist, so play keeps the list.
        val target = playList.getOrNull(if (forward) index + 1 else index - 1) ?: return false
        play(target, false, null)
        return true
    }

    /**
     * Drops any resolve still running and unloads the item, so later player callbacks see a null
     * current and report STOPED.
     */
    override fun cleanPlayerContent() = onMainThread {
        loading?.dispose()
        resolving = false
        player?.stop()
        player?.clearMediaItems()
        current = null
        currentModel = null
        playList = emptyList()
        playingSubject.onNext(PlayingStates.STOPED)
        // The next startPlayback binds the service again.
        unbindService()
        // Hides the player and tells presenters it closed.
        visibleSubject.onNext(false)
        dispatchOpenClose { it.onPlayerClose() }
    }

    /**
     * The given list becomes the playlist before play runs. Clearing current makes isCurrent
     * false, so the item is always resolved again even when it is the one already loaded.
     */
    override fun stopIfInProgressAndComplexPlay(playList: List<MediaScheme>, item: MediaScheme) = onMainThread {
        player?.stop()
        // If the item is not in this list by mode and id, play replaces the list with the item
        // alone.
        this.playList = playList
        current = null
        play(item, true, null)
    }

    /**
     * Repeated values are dropped, so subscribers only see changes.
     */
    override fun isPlayerVisible(): Observable<Boolean> = visibleSubject.distinctUntilChanged()

    /**
     * False while there is no player fragment.
     */
    override fun isExpanded(): Boolean = playerFragment()?.isExpanded() ?: false

    override fun togglePlayerExpandState() = onMainThread {
        playerFragment()?.toggleExpandState()
    }

    /**
     * Called by the player view when the bottom sheet turns into the mini or the maxi player.
     */
    internal fun onExpandStateChanged(expanded: Boolean) {
        // Presenters get true when the sheet becomes the mini player.
        dispatchOpenClose { it.setInMiniPlayer(!expanded) }
    }

    /**
     * Callers may be on any thread; the player is used on its own (main) thread.
     */
    private fun onMainThread(call: () -> Unit) {
        // On the main thread the call runs at once; from another thread it is posted and this
        // method returns first.
        if (Looper.myLooper() == Looper.getMainLooper()) call() else mainHandler.post(call)
    }

    private fun showPlayer() {
        // Presenters hear onPlayerOpen only when the player goes from hidden to shown, not on
        // every play.
        if (visibleSubject.value != true) {
            visibleSubject.onNext(true)
            dispatchOpenClose { it.onPlayerOpen() }
        }
    }

    private fun updatePlayingState() {
        val exoPlayer = player ?: return
        // Cases are checked in order, and the first match wins. Example: an idle player with
        // resolving true and a current item gives BUFFERING; the same player with resolving false
        // gives STOPED.
        val state = when {
            current == null -> PlayingStates.STOPED
            exoPlayer.isPlaying -> PlayingStates.PLAYING
            // Buffering while playback is wanted counts as BUFFERING; buffering while paused falls
            // to PAUSED below.
            exoPlayer.playbackState == Player.STATE_BUFFERING && exoPlayer.playWhenReady -> PlayingStates.BUFFERING
            exoPlayer.playbackState == Player.STATE_READY || exoPlayer.playbackState == Player.STATE_BUFFERING -> PlayingStates.PAUSED
            resolving -> PlayingStates.BUFFERING
            else -> PlayingStates.STOPED
        }
        // Only a change is published, so the wifi lock and the ticker are handled once per change.
        if (state != playingSubject.value) {
            playingSubject.onNext(state)
            if (state == PlayingStates.PLAYING) {
                PlayerBackgroundServiceHelper.acquireWifiLock(appContext)
                // Removing before posting keeps one ticker running when the state returns to
                // PLAYING.
                mainHandler.removeCallbacks(progressTicker)
                mainHandler.post(progressTicker)
            } else {
                // Every state but PLAYING releases the wifi lock.
                PlayerBackgroundServiceHelper.releaseWifiLock()
            }
        }
    }

    /**
     * Created once and reused; the listener is added just on creation, so callbacks are not
     * doubled.
     */
    private fun player(): SimpleExoPlayer = player ?: SimpleExoPlayer.Builder(appContext).build().also {
        it.addListener(listener)
        player = it
    }

    /**
     * Example: mode 5 with id "42" is resolved as "audioComment/42"; any other mode passes the id
     * unchanged.
     */
    private fun resolvableId(mediaScheme: MediaScheme): String =
        if (mediaScheme.contentMode == MediaScheme.CONTENT_MODE_AUDIO_COMMENT) {
            COMMENT_PREFIX + mediaScheme.contentId
        } else {
            mediaScheme.contentId
        }

    private fun isCurrent(mediaScheme: MediaScheme) = current?.let { isSame(it, mediaScheme) } ?: false

    /**
     * The container id and the tracking model are not compared, so the same episode under two
     * containers counts as the same item.
     */
    private fun isSame(a: MediaScheme, b: MediaScheme) = a.contentMode == b.contentMode && a.contentId == b.contentId

    /**
     * Position 0, duration 0 and not playing while no player exists; a negative duration is sent
     * as 0.
     */
    private fun playerProperties() = PlayerProperties(
        current, player?.currentPosition ?: 0, player?.duration?.coerceAtLeast(0) ?: 0, player?.isPlaying ?: false
    )

    private fun bindService() {
        // Its callbacks do nothing; the binding lasts from the first started playback until
        // cleanPlayerContent unbinds.
        if (serviceConnection == null) {
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
                override fun onServiceDisconnected(name: ComponentName?) {}
            }
            serviceConnection = connection
            PlayerBackgroundServiceHelper.bindAudioPlayerService(appContext, connection)
        }
    }

    private fun unbindService() {
        serviceConnection?.let { PlayerBackgroundServiceHelper.unbindAudioPlayerService(appContext, it) }
        serviceConnection = null
    }

    private fun playerFragment(): PlayerFragment? =
        activity.get()?.supportFragmentManager?.findFragmentByTag(PlayerFragment.TAG) as? PlayerFragment

    /**
     * Each event goes to every presenter of the activity that implements the interface, in
     * fragment order.
     */
    private fun dispatch(event: (IPlayerEvents) -> Unit) {
        presenters().filterIsInstance<IPlayerEvents>().forEach(event)
    }

    private fun dispatchOpenClose(event: (IPlayerOpenCloseEvents) -> Unit) {
        presenters().filterIsInstance<IPlayerOpenCloseEvents>().forEach(event)
    }

    /**
     * The presenters of all MVP fragments of the player's activity, nested ones included.
     */
    private fun presenters(): List<Any> {
        val found = mutableListOf<Any>()
        fun collect(fragmentManager: FragmentManager) {
            fragmentManager.fragments.forEach { fragment: Fragment ->
                if (fragment is MVPFragment<*>) {
                    // Null presenters are skipped.
                    PRESENTER_FIELD.get(fragment)?.let { found.add(it) }
                }
                // Only added fragments are searched for nested fragments.
                if (fragment.isAdded) {
                    collect(fragment.childFragmentManager)
                }
            }
        }
        // No activity, or one already collected, gives an empty list, so dispatches then do
        // nothing.
        activity.get()?.let { collect(it.supportFragmentManager) }
        return found
    }

    companion object {
        /**
         * The progress ticker's interval.
         */
        private const val PROGRESS_INTERVAL_MS = 1000L

        /**
         * How CommentMediaLogic.getAudioModel recognises an audio comment's id.
         */
        private const val COMMENT_PREFIX = "audioComment/"

        /**
         * MVPFragment keeps its presenter in a protected field.
         */
        private val PRESENTER_FIELD = MVPFragment::class.java.getDeclaredField("mPresenter").apply { isAccessible = true }
    }
}
