/*
 * Shows podcasts in a two-column grid and opens a podcast's detail screen when an entry is tapped.
 * The view model's load starts on creation and again on swipe-to-refresh. Its podcasts LiveData
 * fills the adapter and stops the refresh spinner; an error also stops the spinner.
 * observeErrorStates switches the loading, empty and error views. The injected tracking module
 * must be set before the observers run, because they use it.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.mediacontent.R
import de.cyvevia.framework.mediacontent.databinding.PodcastFeedFragmentBinding
import de.cyvevia.framework.mediacontent.ui.util.isAccessibilityOn
import de.cyvevia.framework.mediacontent.ui.util.trackScreenCall
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.util.IScrollToTheTopHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

class PodcastFeedFragment : Fragment(), IScrollToTheTopHandler {

    lateinit var binding: PodcastFeedFragmentBinding

    @MVPInject
    private lateinit var trackingModule: ITrackingModule

    private val viewModel: PodcastFeedViewModel by viewModel()

    /**
     * Lazy and held by the fragment, so a rebuilt view reuses the same adapter; taps on entries
     * call navigateToPodcast.
     */
    private val adapter by lazy {
        PodcastFeedAdapter(::navigateToPodcast)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection fills trackingModule and must run before onViewCreated, whose observers and
        // error handling use it.
        MVPInjector.inject(context, this)

        // Loading here rather than in onCreateView starts it once per fragment instance, not each
        // time the view is rebuilt.
        viewModel.load()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PodcastFeedFragmentBinding.inflate(inflater)

        val layoutManager = GridLayoutManager(
            inflater.context,
            COLUMN_COUNT
        )
        val context = context
        // Without a context the default lookup applies and every item takes one column.
        if (context != null) {
            val accessibilityOn = context.isAccessibilityOn()
            // items before this position span the full row
            val spanStartPosition = if (accessibilityOn) 1 else COLUMN_COUNT
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Without accessibility, items 0 and 1 each fill a row and items 2 and 3 share
                    // the next row; with it, only item 0 is full width.
                    return if (position < spanStartPosition) COLUMN_COUNT else 1
                }
            }
        }
        binding.podcastRecycler.layoutManager = layoutManager
        binding.podcastRecycler.adapter = adapter

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.podcasts.observe(viewLifecycleOwner, Observer {
            // Tracked on every delivery, including after a refresh or when a recreated view gets
            // the last list replayed by LiveData.
            trackingModule.trackScreenCall("Podcast")
            adapter.items = it
            // The refresh indicator stops when new items arrive, or when the load fails.
            binding.swipeToRefresh.isRefreshing = false
        })
        // A false error value leaves the spinner as it is.
        viewModel.isError.observe(viewLifecycleOwner) { if (it) binding.swipeToRefresh.isRefreshing = false }

        binding.swipeToRefresh.setOnRefreshListener {
            viewModel.load()
        }

        context?.let { context ->
            viewModel.observeErrorStates(
                viewLifecycleOwner,
                context,
                trackingModule,
                binding.loadingView,
                binding.emptyListView.root,
                binding.serverError,
                binding.noInternetError
            )
        }
    }

    companion object {
        private const val COLUMN_COUNT = 2
    }

    /**
     * Uses binding, so it may only be called after onCreateView has set it.
     */
    override fun scrollToTheTop() {
        binding.podcastRecycler.smoothScrollToPosition(0)
        // When accessibility is on, a short toast shows the accessibility_loading text on a
        // transparent background.
        context?.let { context ->
            if (context.isAccessibilityOn())
                Toast.makeText(
                        context,
                        context.resources.getString(R.string.accessibility_loading),
                        Toast.LENGTH_SHORT
                ).apply {
                    val transparentColor =  ContextCompat.getColor(context, R.color.transparent)
                    view.setBackgroundColor(
                        transparentColor
                    )
                }.show()
        }
    }

    /**
     * Both ids may be null; they are passed unchanged as the detail screen's arguments.
     */
    fun navigateToPodcast(podcastSophoraId: String?, containerSophoraId: String?) {
        findNavController().navigate(
            PodcastFeedFragmentDirections.actionPodcastFeedFragmentToPodcastDetailFragment(
                podcastSophoraId,
                containerSophoraId
            )
        )
    }
}
