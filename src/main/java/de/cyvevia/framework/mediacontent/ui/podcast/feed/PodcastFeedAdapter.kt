/*
 * Binds a podcast feed made of three item kinds (default tiles, featured tiles and section labels)
 * to their view bindings. getItemViewType maps each model class to a layout id. onCreateViewHolder
 * inflates the binding for that id, and onBindViewHolder casts the holder's binding back by the
 * item's class, so all three mappings must stay in step. Tiles get text, an image, an
 * accessibility description and a click handler; labels only get text.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.feed

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import de.cyvevia.framework.audiocomments.recorder.ui.utils.CustomTypefaceSpan
import de.cyvevia.framework.mediacontent.R
import de.cyvevia.framework.mediacontent.databinding.PodcastFeedItemDefaultBinding
import de.cyvevia.framework.mediacontent.databinding.PodcastFeedItemFeaturedBinding
import de.cyvevia.framework.mediacontent.databinding.PodcastFeedItemLabelBinding
import de.cyvevia.framework.mediacontent.ui.util.BaseListAdapter
import de.cyvevia.framework.mediacontent.ui.util.BaseListAdapterViewHolder
import de.cyvevia.framework.mediacontent.ui.util.Variant
import de.cyvevia.framework.mediacontent.ui.util.image
import de.cyvevia.framework.mediacontent.ui.util.isEven
import de.cyvevia.framework.mediacontent.ui.util.setVisible
import de.cyvevia.framework.mediacontent.ui.util.updateMargin

/**
 * Both listener arguments receive the same value here: the clicked item's sophoraId.
 */
class PodcastFeedAdapter(private val onPodcastClickListener: (sophoraId: String?, containerSophoraId: String?) -> Unit) : BaseListAdapter<PodcastFeedItemModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the layout resource id returned by getItemViewType; any other value throws.
        val binding: ViewBinding = when (viewType) {
            R.layout.podcast_feed_item_default -> PodcastFeedItemDefaultBinding.inflate(inflater, parent, false)
            R.layout.podcast_feed_item_featured -> PodcastFeedItemFeaturedBinding.inflate(inflater, parent, false)
            R.layout.podcast_feed_item_label -> PodcastFeedItemLabelBinding.inflate(inflater, parent, false)
            else -> throw IllegalArgumentException("unknown item type")
        }
        return BaseListAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseListAdapterViewHolder, position: Int) {
        // One-based position for the spoken "x of y" description, and labels count toward both
        // numbers: the third entry of a five-item list reads 3 and 5.
        val current = position + 1
        val all = items.size

        when (val item = items[position]) {
            is PodcastFeedItemDefaultModel -> {
                val binding = holder.binding as PodcastFeedItemDefaultBinding
                val itemModel = item.item
                val context = binding.root.context

                // A null title becomes an empty first line; the builder is only displayed when
                // topline is non-null (see below).
                val headline = SpannableStringBuilder("${itemModel.title.orEmpty()}\n${itemModel.topline}")
                val title = itemModel.title
                val topline = itemModel.topline
                // The span starts at the newline and ends after the topline: for title "Abc" and
                // topline "Xy" the text "Abc\nXy" gets the span 3..6. With a null title no span is
                // set.
                if (title != null && topline != null) {
                    // topline (after the line break) is shown in italics
                    headline.setSpan(
                        CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.file_open_sans_italic)),
                        title.length, title.length + topline.length + 1,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // Without a topline the plain title is shown and the spannable is ignored.
                binding.podcastItemHeadline.text = if (itemModel.topline != null) headline else itemModel.title
                // Hidden only when both title and topline are null or blank.
                binding.podcastItemHeadline.setVisible(itemModel.title?.isNotBlank() == true || itemModel.topline?.isNotBlank() == true)
                binding.podcastTeaserImageView.image(itemModel.image, Variant.v1x1, R.drawable.placeholder_audio_podcast)
                // A placeholder is passed to image, but the view is hidden anyway when there is no
                // image.
                binding.podcastTeaserImageView.setVisible(itemModel.image != null)

                val resources = binding.root.context.resources
                // The parts are joined with no separators added here, so any spacing comes from
                // the string resources. This reads the headline text set above, so it must run
                // after that assignment.
                binding.root.contentDescription = resources.getString(R.string.accessibility_podcast) + current + resources.getString(R.string.accessibility_von) + all + binding.podcastItemHeadline.text + resources.getString(R.string.accessibility_episode_overview)
                // The margin side alternates by adapter position, labels included: positions 0, 2,
                // … get the left margin and 1, 3, … get the right.
                if (position.isEven()) {
                    binding.root.updateMargin(left = resources.getDimension(R.dimen.media_content_default_headline_margin).toInt())
                } else {
                    binding.root.updateMargin(right = resources.getDimension(R.dimen.media_content_default_headline_margin).toInt())
                }

                binding.root.setOnClickListener { onPodcastClickListener.invoke(itemModel.sophoraId, itemModel.sophoraId) }
            }
            is PodcastFeedItemFeaturedModel -> {
                with(holder.binding as PodcastFeedItemFeaturedBinding) {
                    val itemModel = item.item
                    featuredHealine.text = itemModel.title
                    featuredHealine.setVisible(itemModel.title?.isNotBlank())

                    featuredSubline.text = itemModel.topline
                    featuredSubline.setVisible(itemModel.topline?.isNotBlank())

                    featuredImageView.image(itemModel.image, Variant.v16x9, R.drawable.placeholder_audio_podcast)
                    featuredImageView.setVisible(itemModel.image != null)

                    val resources = root.context.resources
                    // Unlike the default tile, only the title is spoken; the subline is left out.
                    root.contentDescription = resources.getString(R.string.accessibility_podcast) + current + resources.getString(R.string.accessibility_von) + all + featuredHealine.text + resources.getString(R.string.accessibility_episode_overview)
                    root.setOnClickListener { onPodcastClickListener.invoke(itemModel.sophoraId, itemModel.sophoraId) }
                }
            }
            is PodcastFeedItemLabelModel -> {
                with(holder.binding as PodcastFeedItemLabelBinding) {
                    // Labels get no click listener or accessibility description.
                    labelTextView.text = item.label
                }
            }
        }
    }

    /**
     * This when is used as an expression without else, so a new item model subtype must be added
     * here and to both methods above.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is PodcastFeedItemDefaultModel -> R.layout.podcast_feed_item_default
        is PodcastFeedItemFeaturedModel -> R.layout.podcast_feed_item_featured
        is PodcastFeedItemLabelModel -> R.layout.podcast_feed_item_label
    }
}
