/*
 * Shows the radio streams in a RecyclerView and marks which stream the audio player is on. The
 * Koin view model loads the rows once in onCreate, and its LiveData fills the adapter while the
 * view lives. Between onStart and onStop, the player's media model and playing flag are combined
 * and passed to the adapter as the current playing state.
 */
package de.cyvevia.framework.mediacontent.ui.radio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.mediacontent.databinding.RadioFeedFragmentBinding
import de.cyvevia.framework.mediacontent.ui.util.trackScreenCall
import de.cyvevia.framework.mediacontent.util.SophIdStatePlayerModel
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.util.IScrollToTheTopHandler
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import org.koin.androidx.viewmodel.ext.android.viewModel

class RadioFeedFragment : Fragment(), IScrollToTheTopHandler {

    private val viewModel: RadioFeedViewModel by viewModel()
    private val adapter: RadioFeedAdapter by lazy { RadioFeedAdapter(viewModel::onStreamClicked, viewModel.dataModule) }
    private lateinit var binding: RadioFeedFragmentBinding
    private var disposable: Disposable? = null

    @MVPInject
    private lateinit var trackingModule: ITrackingModule

    @MVPInject
    lateinit var audioPlayer: IAudioPlayerModule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, since trackingModule and audioPlayer are read by later
        // lifecycle callbacks.
        MVPInjector.inject(context, this)
        viewModel.loadRadioStreams()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RadioFeedFragmentBinding.inflate(inflater)
        binding.radioRecycler.layoutManager = LinearLayoutManager(context)
        binding.radioRecycler.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every list delivered, including the last one delivered again when the view is recreated,
        // records a screen call before it replaces the adapter's items.
        viewModel.radioStreams.observe(viewLifecycleOwner, Observer { t ->
            trackingModule.trackScreenCall("Radio")
            adapter.items = t
        })
    }

    override fun onStart() {
        super.onStart()
        // combineLatest emits only after both sources have emitted once, then again on each change
        // of either; the subscription lasts until onStop disposes it.
        disposable = Observables.combineLatest(audioPlayer.mediaModel, audioPlayer.playing).subscribe(
            { (model, playing) ->
                adapter.playingSophoraId = SophIdStatePlayerModel(model.sophoraId, playing)
            },
            {
                // An error ends the stream, so the highlight is cleared rather than left stale.
                adapter.playingSophoraId = null
                it.printStackTrace()
            }
        )
    }

    override fun onStop() {
        super.onStop()
        disposable?.dispose()
    }

    /**
     * Uses binding, so this is valid only after onCreateView has run.
     */
    override fun scrollToTheTop() {
        binding.radioRecycler.smoothScrollToPosition(0)
    }
}
