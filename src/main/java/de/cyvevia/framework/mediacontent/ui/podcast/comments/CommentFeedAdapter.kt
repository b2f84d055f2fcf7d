/*
 * Feeds a RecyclerView with podcast episode rows in a default and a featured style plus plain text
 * labels, using each row's layout resource id as its view type. A full bind fills in texts, the
 * header image, the tap listener and an accessibility description. A bind that carries a
 * PlaybackStateChangedPayload only refreshes the playing and buffering animations.
 * setPlayingEpisode stores the current episode id and player state that every episode bind reads,
 * then notifies the old and new episode rows with that payload, so only their animations change.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.comments

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity
import de.cyvevia.framework.mediacontent.R
import de.cyvevia.framework.mediacontent.databinding.CommentFeedItemDefaultBinding
import de.cyvevia.framework.mediacontent.databinding.CommentFeedItemFeaturedBinding
import de.cyvevia.framework.mediacontent.databinding.PodcastDetailItemLabelBinding
import de.cyvevia.framework.mediacontent.ui.util.BaseListAdapter
import de.cyvevia.framework.mediacontent.ui.util.BaseListAdapterViewHolder
import de.cyvevia.framework.mediacontent.ui.util.setVisible
import de.cyvevia.framework.mediacontent.util.SophIdStatePlayerModel
import de.cyvevia.framework.modules.models.PlayingStates
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * onEpisodeClickListener receives the bound item when a default or featured row is tapped; label
 * rows get no listener.
 */
class CommentFeedAdapter(private val onEpisodeClickListener: (CommentFeedItemModel) -> Unit) :
    BaseListAdapter<CommentFeedItemModel>() {

    /**
     * Set while the adapter is attached to a RecyclerView and reset to null on detach.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Id of the episode that should show playback state; setPlayingEpisode keeps this in step with
     * playingSophoraId.
     */
    private var currentEpisodeId: String? = null
    /**
     * Player state applied only to the row whose episode id equals currentEpisodeId; every other
     * row is bound with null.
     */
    private var playingSophoraId: SophIdStatePlayerModel? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapterViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The view type is the layout id returned by getItemViewType, so this maps it back to the
        // matching binding class; any other value throws.
        val bindingView = when (viewType) {
            R.layout.comment_feed_item_default -> {
                CommentFeedItemDefaultBinding.inflate(layoutInflater, parent, false)
            }
            R.layout.comment_feed_item_featured -> {
                CommentFeedItemFeaturedBinding.inflate(layoutInflater, parent, false)
            }
            R.layout.podcast_detail_item_label -> {
                PodcastDetailItemLabelBinding.inflate(layoutInflater, parent, false)
            }
            else -> throw IllegalArgumentException("unknown item type")
        }

        return BaseListAdapterViewHolder(bindingView)
    }

    override fun onBindViewHolder(
        holder: BaseListAdapterViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        val context = holder.itemView.context
        val item = items[position]
        // a playback payload only refreshes the playing state, not the rest of the item
        val hasPlaybackStateChanged = payloads.any { it is PlaybackStateChangedPayload }

        when (item) {
            is CommentFeedCommentItemModel -> {
                val binding = holder.binding as CommentFeedItemDefaultBinding
                val episode = item.episode
                // On a payload-only bind, the texts, image and listener from the earlier full bind
                // stay in place and only the playback views below are updated.
                if (!hasPlaybackStateChanged) {
                    binding.dateTextView.text = formatDate(episode.publishDateTimestamp)
                    binding.titleTextView.text = episode.title
                    binding.introTextView.text = episode.description
                    binding.commentCountTextView.text = "${episode.currentCommentsCount}"
                    binding.microphoneImageView.setVisible(episode.allowComments)
                    binding.root.setOnClickListener {
                        onEpisodeClickListener(item)
                    }

                    binding.root.contentDescription = buildContentDescription(item, context)

                    Glide.with(binding.headerImageView)
                        .load(episode.imageUrl)
                        .placeholder(R.drawable.placeholder_audio_comment)
                        .into(binding.headerImageView)
                }

                // takeIf hands the state only to the current episode's row; the other rows get
                // null, which hides both animations.
                updateEpisodePlayingState(
                    binding.lottieView,
                    binding.bufferIndicator,
                    playingSophoraId.takeIf { episode.id == currentEpisodeId }
                )
            }
            is CommentFeedFeaturedItemModel -> {
                // Mirrors the default branch but with the featured layout's binding.
                val binding = holder.binding as CommentFeedItemFeaturedBinding
                val episode = item.episode
                if (!hasPlaybackStateChanged) {
                    binding.dateTextView.text = formatDate(episode.publishDateTimestamp)
                    binding.titleTextView.text = episode.title
                    binding.introTextView.text = episode.description
                    binding.commentCountTextView.text = "${episode.currentCommentsCount}"
                    binding.microphoneImageView.setVisible(episode.allowComments)
                    binding.root.setOnClickListener {
                        onEpisodeClickListener(item)
                    }

                    binding.root.contentDescription = buildContentDescription(item, context)

                    Glide.with(binding.headerImageView)
                        .load(episode.imageUrl)
                        .placeholder(R.drawable.placeholder_audio_comment)
                        .into(binding.headerImageView)
                }

                updateEpisodePlayingState(
                    binding.lottieView,
                    binding.bufferIndicator,
                    playingSophoraId.takeIf { episode.id == currentEpisodeId }
                )
            }
            is CommentFeedLabelItemModel -> {
                val binding = holder.binding as PodcastDetailItemLabelBinding
                // Label rows have no playback views, so payloads make no difference to them.
                binding.labelTextView.text = item.label
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseListAdapterViewHolder,
        position: Int,
    ) {
        // An empty payload list always leads to a full bind.
        onBindViewHolder(holder, position, Collections.emptyList())
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it compiles only if these three types cover every
        // CommentFeedItemModel subtype.
        return when (items[position]) {
            is CommentFeedCommentItemModel -> R.layout.comment_feed_item_default
            is CommentFeedFeaturedItemModel -> R.layout.comment_feed_item_featured
            is CommentFeedLabelItemModel -> R.layout.podcast_detail_item_label
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun setPlayingEpisode(episodeId: String?, playingState: SophIdStatePlayerModel?) {
        // The old id is captured before being overwritten so the row that was playing can be
        // cleared.
        val oldEpisodeId = currentEpisodeId
        currentEpisodeId = episodeId
        playingSophoraId = playingState

        // find currentEpisode & old currentEpisode
        var oldEpisodePosition = -1
        var currentEpisodePosition = -1

        // Label rows yield a null id. If several rows share an id, the last index wins.
        items.forEachIndexed { index, item ->
            val itemEpisodeId = when (item) {
                is CommentFeedCommentItemModel -> item.episode.id
                is CommentFeedFeaturedItemModel -> item.episode.id
                else -> null
            }
            if (itemEpisodeId == oldEpisodeId) oldEpisodePosition = index
            if (itemEpisodeId == currentEpisodeId) currentEpisodePosition = index
        }

        // -1 means no row matched. If the old and new episode are the same row, it is notified
        // twice.
        if (oldEpisodePosition > -1) {
            notifyItemChanged(oldEpisodePosition, PlaybackStateChangedPayload())
        }
        if (currentEpisodePosition > -1) {
            notifyItemChanged(currentEpisodePosition, PlaybackStateChangedPayload())
        }
    }

    private fun updateEpisodePlayingState(
        playbackAnimationView: LottieAnimationView,
        bufferingAnimationView: LottieAnimationView,
        playingState: SophIdStatePlayerModel?,
    ) {
        // The playback animation stays visible while paused, frozen on its current frame; for a
        // null state it is hidden.
        playbackAnimationView.setVisible(
            arrayOf(PlayingStates.PLAYING, PlayingStates.PAUSED).contains(
                playingState?.state
            )
        )
        bufferingAnimationView.setVisible(playingState?.state == PlayingStates.BUFFERING)

        // The start or pause call is posted to the view's message queue, so it runs after the
        // current bind and the visibility changes above.
        playbackAnimationView.post {
            when (playingState?.state) {
                PlayingStates.PLAYING -> playbackAnimationView.playAnimation()
                PlayingStates.PAUSED -> playbackAnimationView.pauseAnimation()
                PlayingStates.BUFFERING -> bufferingAnimationView.playAnimation()
                else -> playbackAnimationView.pauseAnimation()
            }
        }
    }

    /**
     * The timestamp is read as seconds and scaled to milliseconds. A null timestamp becomes 0,
     * which is the epoch. For example, 86400 formats as 02.01.1970 in a UTC zone.
     */
    private fun formatDate(date: Long?): String {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        return dateFormat.format(Date((date ?: 0) * 1000))
    }

    /**
     * Overloads for the two episode models, since both carry episode, position and total without a
     * shared typed accessor here.
     */
    private fun buildContentDescription(
        item: CommentFeedFeaturedItemModel,
        context: Context,
    ): String {
        return buildContentDescription(item.episode, item.position, item.total, context)
    }

    private fun buildContentDescription(
        item: CommentFeedCommentItemModel,
        context: Context,
    ): String {
        return buildContentDescription(item.episode, item.position, item.total, context)
    }

    /**
     * Joins the parts into ". "-separated sentences. Position is zero-based, so position 0 with
     * total 5 starts as "1. " followed by the accessibility_von string and "5. ".
     */
    private fun buildContentDescription(
        episode: PodcastSeriesEntity.Episode,
        position: Int,
        total: Int,
        context: Context,
    ): String {
        return buildString {
            appendText(
                "${position + 1}. ${context.getString(R.string.accessibility_von)} $total"
            )
            appendText(episode.title)
            appendText(formatDate(episode.publishDateTimestamp))
            appendText(
                if (episode.allowComments == true) {
                    context.getString(R.string.commentable)
                } else {
                    context.getString(R.string.not_Commentable)
                }
            )
            appendText("${episode.currentCommentsCount} ${context.getString(R.string.comments)}")
            // Only the description is optional; every other part is always appended.
            appendTextIfNotBlank(episode.description)
        }
    }

    /**
     * Every part ends with ". ", including the last one, so the built string always ends with a
     * trailing separator.
     */
    private fun StringBuilder.appendText(text: String?) {
        append(text)
        append(". ")
    }

    private fun StringBuilder.appendTextIfNotBlank(text: String?) {
        if (!text.isNullOrBlank()) appendText(text)
    }

    /**
     * A stateless marker that onBindViewHolder recognises only by its type.
     */
    private class PlaybackStateChangedPayload
}
