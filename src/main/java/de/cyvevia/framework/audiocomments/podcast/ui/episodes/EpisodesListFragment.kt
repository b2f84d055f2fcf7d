/*
 * Shows the episodes of one podcast series as a vertical list and reports a tap on an episode to
 * whoever has set episodeSelectedListener. The series id travels from createInstance through the
 * fragment arguments into the view model factory, which also hands over the injected
 * audioCommentsModule. onCreate must inject before vm is first read, and onViewCreated is where
 * that first read happens. Each list that vm.episodes publishes goes to the adapter, which diffs
 * it against the shown list by episode id.
 */
package de.cyvevia.framework.audiocomments.podcast.ui.episodes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.databinding.FragmentEpisodesListBinding
import de.cyvevia.framework.audiocomments.databinding.ViewEpisodeListItemBinding
import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity.Episode
import de.cyvevia.framework.common.internal.bindings.binders.setBindings
import de.cyvevia.framework.common.internal.bindings.extensions.bind

class EpisodesListFragment : Fragment() {

    @MVPInject
    lateinit var audioCommentsModule: IAudioCommentsModule

    private lateinit var binding: FragmentEpisodesListBinding

    /**
     * Created lazily on the first read of vm, which uses audioCommentsModule; reading vm before
     * onCreate has injected it fails on the uninitialized lateinit. A missing argument yields an
     * empty series id.
     */
    private val vm: EpisodesListViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return EpisodesListViewModel(
                    arguments?.getString(ARG_SERIES_ID, "") ?: "",
                    audioCommentsModule
                ) as T
            }
        }
    }

    interface OnEpisodeSelectedListener {
        fun onEpisodeSelected(episode: Episode)
    }

    /**
     * When null, taps are dropped. It is not kept in the arguments, so a fragment recreated from
     * saved state starts with null and must be given a listener again.
     */
    var episodeSelectedListener: OnEpisodeSelectedListener? = null

    companion object {
        private const val ARG_SERIES_ID = "seriesId"

        @JvmStatic
        fun createInstance(seriesId: String): EpisodesListFragment {
            return EpisodesListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SERIES_ID, seriesId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills audioCommentsModule, which the view model factory needs.
        MVPInjector.inject(requireContext(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEpisodesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.setHasFixedSize(true)

        val adapter = EpisodesListAdapter(requireContext()) {
            episodeSelectedListener?.onEpisodeSelected(it)
        }
        binding.recyclerView.adapter = adapter

        binding.recyclerView.setBindings {
            // Every new list is handed to the ListAdapter, which computes the changes against the
            // current list instead of redrawing all rows.
            bind(vm.episodes) { adapter.submitList(it) }
        }
    }

    internal class EpisodesListAdapter(
        context: Context,
        private val episodeSelectedListener: (Episode) -> Unit
    ) :
        ListAdapter<Episode, EpisodeItemViewHolder>(object :
            DiffUtil.ItemCallback<Episode>() {
            /**
             * Same id with changed fields, such as a new title, counts as the same row with new
             * contents, so the row is rebound in place rather than removed and inserted.
             */
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Episode, newItem: Episode) =
                oldItem == newItem
        }) {
        private val inflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeItemViewHolder {
            val itemBinding = ViewEpisodeListItemBinding.inflate(inflater, parent, false)
            return EpisodeItemViewHolder(itemBinding).apply {
                // One listener per holder. It reads the position at click time, so a recycled
                // holder reports the item it currently shows; a holder without a position (its
                // item is being removed or the list updated) ignores the tap.
                itemView.setOnClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION) episodeSelectedListener(getItem(adapterPosition))
                }
            }
        }

        override fun onBindViewHolder(holder: EpisodeItemViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    internal class EpisodeItemViewHolder(private val binding: ViewEpisodeListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: Episode) {
            binding.title.text = data.title

            // Image URLs are keyed by numeric strings; the one with the highest key is shown
            val imageUrls = data.imageUrls?.mapKeys { it.key.toInt() }?.toSortedMap()
            Glide.with(binding.image)
                .load(imageUrls?.values?.lastOrNull() ?: "")
                .into(binding.image)
        }
    }
}
