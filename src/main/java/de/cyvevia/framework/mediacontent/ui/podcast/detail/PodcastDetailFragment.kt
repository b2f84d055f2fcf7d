/*
 * Shows a podcast's detail list and marks the episode the audio player currently holds. onCreate
 * reads the navigation arguments, starts the first load and sends episode clicks to the player.
 * onCreateView inflates the binding and attaches the adapter to the recycler. onStart observes the
 * view model's contents and error state and subscribes to the player's media and playing streams,
 * feeding both into the adapter. onStop undoes what onStart set up, so the pairing repeats on each
 * start.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.mediacontent.databinding.PodcastDetailFragmentBinding
import de.cyvevia.framework.mediacontent.ui.util.trackScreenCall
import de.cyvevia.framework.mediacontent.util.SophIdStatePlayerModel
import de.cyvevia.framework.mediacontent.util.play
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.ITrackingModule
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import org.koin.androidx.viewmodel.ext.android.viewModel

class PodcastDetailFragment : Fragment() {

    private val adapter = PodcastDetailAdapter()
    private val viewModel: PodcastDetailViewModel by viewModel()

    private val args: PodcastDetailFragmentArgs by navArgs()

    @MVPInject
    lateinit var audioPlayer: IAudioPlayerModule

    @MVPInject
    lateinit var trackingModule: ITrackingModule

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The @MVPInject fields audioPlayer and trackingModule are read only after this call, in
        // the click listener and in onStart.
        MVPInjector.inject(context, this)

        // With no podcast id, onCreate returns here, so nothing loads and the click listener stays
        // unset. The container id falls back to the podcast id: for podcastSophoraId "p1" and no
        // containerSophId, episodes play under container "p1".
        val podcastSophoraId = args.podcastSophoraId ?: return
        val containerId = args.containerSophId ?: podcastSophoraId

        viewModel.load(podcastSophoraId)

        adapter.episodeClickListener = {
            audioPlayer.play(containerId, it.mediaModel.sophoraId, true)
        }
    }

    /**
     * Assigned in onCreateView and read in onStart and the observers, which run after the view
     * exists.
     */
    lateinit var binding: PodcastDetailFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = PodcastDetailFragmentBinding.inflate(inflater)
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@PodcastDetailFragment.adapter
        }
        this.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // A pull reloads the same podcast id as onCreate. The contents and isError observers below
        // switch the indicator off again.
        binding.swipeToRefresh.setOnRefreshListener {
            val podcastSophoraId = args.podcastSophoraId ?: return@setOnRefreshListener
            viewModel.load(podcastSophoraId)
        }

        // The fragment is the owner here, not viewLifecycleOwner, so onStop removes these
        // observers by hand. Each delivered list sends one screen tracking call with the id of the
        // last load.
        viewModel.contents.observe(this, Observer {
            trackingModule.trackScreenCall("Podcast", "Detail", viewModel.lastLoadedSophoraId)
            adapter.items = it
            binding.swipeToRefresh.isRefreshing = false
        })
        // Only the refresh indicator reacts to errors here; the error and empty views are driven
        // through observeErrorStates.
        viewModel.isError.observe(this) { if (it) binding.swipeToRefresh.isRefreshing = false }

        // Without a context nothing is subscribed and disposable stays null, which the null-safe
        // dispose in onStop allows.
        context?.let { ctx ->
            viewModel.observeErrorStates(
                viewLifecycleOwner,
                ctx,
                trackingModule,
                binding.loadingView,
                binding.emptyListView.root,
                binding.serverError,
                binding.noInternetError
            )

            // combineLatest emits nothing until both the media model stream and the playing stream
            // have emitted once. After that it pairs their latest values on every change, so the
            // adapter always gets the current id with its playing flag.
            disposable =
                Observables.combineLatest(audioPlayer.mediaModel, audioPlayer.playing).subscribe(
                    {
                        val mediaModel = it.first
                        val isPlaying = it.second
                        adapter.playingSophoraId = SophIdStatePlayerModel(mediaModel.sophoraId, isPlaying)
                    },
                    {
                        // After a stream error no episode is marked as playing, and the
                        // subscription ends until the next onStart.
                        adapter.playingSophoraId = null
                        it.printStackTrace()
                    }
                )
        }
    }

    override fun onStop() {
        super.onStop()
        // onStart subscribes and observes again each time, so the previous subscription and
        // observers are dropped here.
        disposable?.dispose()
        viewModel.contents.removeObservers(this)
        viewModel.isError.removeObservers(this)
    }
}
