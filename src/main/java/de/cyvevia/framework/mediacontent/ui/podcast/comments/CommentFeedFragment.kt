/*
 * Fragment that lists podcast comment feed items for a series and starts audio comments when a
 * featured or comment item is tapped. onCreate injects the tracking module, reads the series id
 * from arguments and asks the view model to load it. onViewCreated pushes loaded items into the
 * adapter and ends the swipe refresh. onStart subscribes to the audio player so the adapter can
 * mark the playing episode, and onStop disposes that subscription, so it is rebuilt on every
 * start.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.comments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.recorder.ui.utils.AudioPlayerHelper
import de.cyvevia.framework.logic.model.CommentMediaModel
import de.cyvevia.framework.mediacontent.databinding.CommentFeedFragmentBinding
import de.cyvevia.framework.mediacontent.ui.util.trackScreenCall
import de.cyvevia.framework.mediacontent.util.SophIdStatePlayerModel
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.util.IScrollToTheTopHandler
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import org.koin.core.inject

class CommentFeedFragment : Fragment(), KoinComponent, IScrollToTheTopHandler {

    private val viewModel: CommentFeedViewModel by viewModel()

    // initialized in onCreate
    @MVPInject
    lateinit var trackingModule: ITrackingModule

    lateinit var binding: CommentFeedFragmentBinding

    /**
     * Featured and comment items both record the tapped episode id and start audio comments for
     * the current seriesId; a null episode id is passed as an empty string. Taps on any other item
     * type do nothing.
     */
    val adapter = CommentFeedAdapter { item ->
        (item as? CommentFeedFeaturedItemModel)?.let {
            episodeId = it.episode.id
            AudioPlayerHelper.startAudioComments(seriesId, it.episode.id.orEmpty())
        }
        (item as? CommentFeedCommentItemModel)?.let {
            episodeId = it.episode.id
            AudioPlayerHelper.startAudioComments(seriesId, it.episode.id.orEmpty())
        }
    }
    /**
     * Stays empty if the fragment has no arguments, and swipe reloads then use the empty string.
     */
    private var seriesId = ""
    /**
     * Set by the adapter's tap handler to the last tapped episode.
     */
    private var episodeId: String? = ""

    private val audioPlayer: IAudioPlayerModule by inject()
    private val commentsModule: IAudioCommentsModule by inject()

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before trackingModule is read in onViewCreated or onStart; otherwise the
        // lateinit access throws.
        MVPInjector.inject(context, this)

        arguments?.let {
            // Podcast-Serie with comments
            seriesId = CommentFeedFragmentArgs.fromBundle(it).seriesId
            // The same id is reused by the swipe-to-refresh listener below.
            viewModel.load(seriesId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CommentFeedFragmentBinding.inflate(inflater)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(inflater.context)

        // Keeps the default recycler accessibility behaviour but clears the collection info, so
        // the list node exposes no row or column counts.
        ViewCompat.setAccessibilityDelegate(
            binding.recycler, object : RecyclerViewAccessibilityDelegate(binding.recycler) {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // remove the collection info
                    info.setCollectionInfo(null)
                }
            }
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emission tracks a screen call and stops the spinner at once, while the items are
        // applied on a later pass.
        viewModel.comments.observe(this.viewLifecycleOwner, Observer {
            trackingModule.trackScreenCall("Talktalk")
            // defer setting the items to the next main-loop pass
            Handler().post { adapter.items = it }
            binding.swipeToRefresh.isRefreshing = false
        })
        // Only a true value stops the spinner; false leaves it running.
        viewModel.isError.observe(viewLifecycleOwner) { if (it) binding.swipeToRefresh.isRefreshing = false }

        binding.swipeToRefresh.setOnRefreshListener { viewModel.load(seriesId) }
    }

    override fun onStart() {
        super.onStart()
        // combineLatest emits only after both mediaModel and playing have emitted once, then on
        // each change of either, as a (media, playing) pair.
        disposable = Observables.combineLatest(audioPlayer.mediaModel, audioPlayer.playing).subscribe(
            {
                // Media that is not a CommentMediaModel, or has no episode id, yields an empty
                // string instead of null.
                val episodeId = (it.first as? CommentMediaModel)?.episodeId ?: ""
                adapter.setPlayingEpisode(episodeId, SophIdStatePlayerModel(it.first.sophoraId, it.second))
            },
            {
                // After an error the stream ends, so the playing mark stays cleared until the next
                // onStart subscribes again.
                adapter.setPlayingEpisode(null, null)
                it.printStackTrace()
            }
        )

        // Observe tracking and error state of viewModel
        context?.let { context ->
            val loadingView = binding.loadingView
            val emptyListView = binding.emptyListView.root
            val serverErrorView = binding.serverError
            val noInternetView = binding.noInternetError
            viewModel.observeErrorStates(viewLifecycleOwner, context, trackingModule, loadingView, emptyListView, serverErrorView, noInternetView)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the subscription in onStart, so player updates stop reaching the adapter
        // while the fragment is stopped.
        disposable?.dispose()
    }

    override fun scrollToTheTop() {
        // Jumps to the first item without a smooth scroll.
        binding.recycler.scrollToPosition(0)
    }
}
