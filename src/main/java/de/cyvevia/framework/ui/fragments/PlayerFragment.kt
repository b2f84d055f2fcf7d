/*
 * The fragment's own root view is the bottom sheet, so it must sit in a CoordinatorLayout. Rx
 * subscriptions to the injected player module drive the sheet's visibility, the play/pause icons
 * and the mini title. Progress arrives from the presenter's AudioPresenterModel through a property
 * callback that copies it into the seek bar. Buttons and the seek bar call the module back.
 * Everything tied to the view is registered in onViewCreated and released in onDestroyView, so the
 * fragment can get a new view without doubling subscriptions.
 */
package de.cyvevia.framework.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.Observable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.cyvevia.framework.audioplayer.R
import de.cyvevia.framework.audioplayer.databinding.ViewMaxiPlayerHeadlineBinding
import de.cyvevia.framework.logic.DefaultPlayerTitleSetter
import de.cyvevia.framework.modules.AudioPlayerModule
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.models.PlayingStates
import de.cyvevia.framework.presenter.PlayerPresenter
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.renvivex.mvplib.view.MVPFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The audio player in a bottom sheet of the anchor layout: the mini player is the peek, the maxi
 * player (headline, seek bar, controls, room for the comment list) the expanded sheet. Hidden
 * while nothing plays.
 */
class PlayerFragment : MVPFragment<PlayerPresenter>() {

    @MVPInject
    private lateinit var audioPlayer: IAudioPlayerModule

    private val viewDisposable = CompositeDisposable()
    private var bottomSheet: BottomSheetBehavior<View>? = null
    private var seekBar: SeekBar? = null

    /**
     * Shared by progress and max progress, and reads both on each change. Values are in seconds,
     * matching the seek conversion below.
     */
    private val progressCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val model = mPresenter.mAudioPresenterModel.get() ?: return
            seekBar?.max = model.mMaxProgress.get()
            seekBar?.progress = model.mProgress.get()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // createPresenter reads audioPlayer, so it depends on this injection having run.
        MVPInjector.inject(context, this)
    }

    override fun createPresenter(): PlayerPresenter =
        PlayerPresenter((audioPlayer as? AudioPlayerModule)?.titleSetter ?: DefaultPlayerTitleSetter())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_player, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached to its container at inflation (true), so the binding needs no further view
        // handling.
        ViewMaxiPlayerHeadlineBinding.inflate(layoutInflater, view.findViewById(R.id.maxiPlayerHeadlineLayout), true)
            .setPresenter(mPresenter)

        // from() throws unless the view's parent is a CoordinatorLayout with a bottom sheet
        // behavior.
        val sheet = BottomSheetBehavior.from(view)
        sheet.state = BottomSheetBehavior.STATE_HIDDEN
        sheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only settled states are reported; dragging, settling and hiding are ignored.
                if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    (audioPlayer as? AudioPlayerModule)?.onExpandStateChanged(newState == BottomSheetBehavior.STATE_EXPANDED)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        bottomSheet = sheet

        // The mini and maxi play/pause buttons share one click handler and one icon update.
        val playPauseButtons = listOf<ImageView>(view.findViewById(R.id.miniPlayPauseButton), view.findViewById(R.id.playPauseButton))
        playPauseButtons.forEach { button ->
            button.setOnClickListener { (audioPlayer as? AudioPlayerModule)?.togglePlayPause() }
        }
        view.findViewById<View>(R.id.miniPlayer).setOnClickListener { toggleExpandState() }
        view.findViewById<View>(R.id.nextButton).setOnClickListener { audioPlayer.skip(true) }
        view.findViewById<View>(R.id.previousButton).setOnClickListener { audioPlayer.skip(false) }
        view.findViewById<View>(R.id.closeIcon).setOnClickListener { audioPlayer.cleanPlayerContent() }

        seekBar = view.findViewById<SeekBar>(R.id.playerSeekBar).apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                // Seeking only when the finger lifts avoids a seek per drag step. Progress is in
                // seconds: 90 becomes 90000 ms.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    (audioPlayer as? AudioPlayerModule)?.seekTo(seekBar.progress * 1000L)
                }
            })
        }
        // Registered on both observables so a change of either one refreshes the seek bar.
        mPresenter.mAudioPresenterModel.get()?.let {
            it.mProgress.addOnPropertyChangedCallback(progressCallback)
            it.mMaxProgress.addOnPropertyChangedCallback(progressCallback)
        }

        val miniTitle = view.findViewById<TextView>(R.id.miniPlayerTitle)
        // Each stream switches to the main thread before touching views; clear() in onDestroyView
        // keeps the composite usable for the next view.
        viewDisposable.addAll(
            audioPlayer.isPlayerVisible().observeOn(AndroidSchedulers.mainThread()).subscribe { setPlayerVisible(it) },
            audioPlayer.playing.observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
                val icon = if (state == PlayingStates.PLAYING || state == PlayingStates.BUFFERING) {
                    android.R.drawable.ic_media_pause
                } else {
                    android.R.drawable.ic_media_play
                }
                playPauseButtons.forEach { it.setImageResource(icon) }
            },
            audioPlayer.mediaModel.observeOn(AndroidSchedulers.mainThread()).subscribe { model ->
                miniTitle.text = model.mediaContent?.title
            }
        )
    }

    override fun onDestroyView() {
        // Callbacks are removed because the presenter's model outlives this view and would
        // otherwise keep writing to it.
        viewDisposable.clear()
        mPresenter.mAudioPresenterModel.get()?.let {
            it.mProgress.removeOnPropertyChangedCallback(progressCallback)
            it.mMaxProgress.removeOnPropertyChangedCallback(progressCallback)
        }
        bottomSheet = null
        seekBar = null
        super.onDestroyView()
    }

    /**
     * Showing moves only from hidden to collapsed, so an expanded sheet stays expanded; hiding
     * works from any state.
     */
    private fun setPlayerVisible(visible: Boolean) {
        val sheet = bottomSheet ?: return
        if (!visible) {
            sheet.state = BottomSheetBehavior.STATE_HIDDEN
        } else if (sheet.state == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * False once the view is gone.
     */
    fun isExpanded(): Boolean = bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED

    /**
     * Every state but expanded goes to expanded, hidden included; expanded goes to collapsed.
     */
    fun toggleExpandState() {
        val sheet = bottomSheet ?: return
        sheet.state = if (isExpanded()) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        const val TAG = "audioPlayerFragment"
    }
}
