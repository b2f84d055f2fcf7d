/*
 * Renders a podcast detail list of header, episode and label rows, mapping each model type to a
 * layout id in getItemViewType and back to a binding in onCreateViewHolder. Episode rows show a
 * "date | duration" top line, an image, and a spoken content description built from the same date
 * and duration helpers. Setting playingSophoraId updates the playing animation and buffer
 * indicator directly on the rows on screen, and onBindViewHolder applies the same rules when rows
 * are bound later. Those direct updates need the RecyclerView reference, which exists only between
 * attach and detach.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.detail

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import de.cyvevia.framework.mediacontent.R
import de.cyvevia.framework.mediacontent.databinding.PodcastDetailItemEpisodeBinding
import de.cyvevia.framework.mediacontent.databinding.PodcastDetailItemHeaderBinding
import de.cyvevia.framework.mediacontent.databinding.PodcastDetailItemLabelBinding
import de.cyvevia.framework.mediacontent.ui.util.BaseListAdapter
import de.cyvevia.framework.mediacontent.ui.util.BaseListAdapterViewHolder
import de.cyvevia.framework.mediacontent.ui.util.Variant
import de.cyvevia.framework.mediacontent.ui.util.image
import de.cyvevia.framework.mediacontent.ui.util.setVisible
import de.cyvevia.framework.mediacontent.util.SophIdStatePlayerModel
import de.cyvevia.framework.models.media.IMediaContent
import de.cyvevia.framework.modules.models.PlayingStates
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class PodcastDetailAdapter() : BaseListAdapter<PodcastDetailItemModel>() {
    var episodeClickListener: ((PodcastDetailEpisodeItemModel)->Unit)? = null
    /**
     * The setter passes both the old and the new value to updatePlayingAnimation, so the previous
     * row is cleared and the new one is marked without notifying the adapter of any change.
     */
    var playingSophoraId: SophIdStatePlayerModel? = null
        set(value) {
            val oldValue = field
            field = value
            updatePlayingAnimation(oldValue, value)
        }

    /**
     * While this is null, updatePlayingAnimation changes no views, and the new state only appears
     * when rows are next bound.
     */
    private var recyclerView: RecyclerView? = null

    companion object{
        /**
         * The broadcast time is parsed with API_DATE_FORMAT and shown with LABEL_DATE_FORMAT, and
         * DURATION_FORMAT gives zero-padded minutes:seconds.
         */
        private const val LABEL_DATE_FORMAT = "dd.MM.yyyy"
        private const val API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        private const val DURATION_FORMAT = "%02d:%02d"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapterViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // The view type is the layout resource id returned by getItemViewType, so each id selects
        // its binding class, and any other value throws.
        val binding = when (viewType) {
            R.layout.podcast_detail_item_header -> PodcastDetailItemHeaderBinding.inflate(layoutInflater, parent, false)
            R.layout.podcast_detail_item_episode -> PodcastDetailItemEpisodeBinding.inflate(layoutInflater, parent, false)
            R.layout.podcast_detail_item_label -> PodcastDetailItemLabelBinding.inflate(layoutInflater, parent, false)
            else -> throw IllegalArgumentException("unknown item type")
        }

        return BaseListAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseListAdapterViewHolder, position: Int) {
        val model = items[position]
        when (model) {
            is PodcastDetailHeaderItemModel -> {
                // This cast holds because getItemViewType picked the header layout for this model
                // type.
                val binding = holder.binding as PodcastDetailItemHeaderBinding
                val mediaContent = model.mediaModel.mediaContent
                binding.headerHeadline.textOrGone(mediaContent.title)
                binding.headerSubline.textOrGone(mediaContent.topLine)
                binding.headerText.textOrGone(mediaContent.text)
                binding.headerImageView.image(mediaContent.mediaImage, Variant.v16x9, R.drawable.placeholder_audio_podcast)
            }
            is PodcastDetailEpisodeItemModel -> {
                val binding = holder.binding as PodcastDetailItemEpisodeBinding
                val context = binding.root.context
                val mediaContent = model.mediaModel.mediaContent
                binding.episodeDateTextView.textOrGone(buildTopLineString(context, mediaContent))
                binding.episodeTitle.textOrGone(mediaContent.title)

                binding.episodeImageView.image(mediaContent.mediaImage, Variant.v1x1, R.drawable.placeholder_audio_podcast)

                val isPlaying = model.mediaModel.sophoraId == playingSophoraId?.sophoraId
                // A stopped or buffering player never shows the animation, even on the matching
                // episode; buffering shows the indicator instead.
                if(playingSophoraId?.state !in listOf(PlayingStates.STOPED, PlayingStates.BUFFERING)){
                    binding.playingLottiView.setVisible(isPlaying)
                }else{
                    binding.playingLottiView.setVisible(false)
                }
                // The buffer indicator shows only on the matching row, and only while the player
                // state is BUFFERING.
                binding.bufferIndicator.setVisible(isPlaying && playingSophoraId?.state == PlayingStates.BUFFERING)

                // For example, position 3 in a 12-item list reads as "folge" 2 and "von" 10; the
                // description joins the resource strings, title, date and spoken duration with no
                // separators.
                val folge = position-1
                val von = items.count()-2
				val resources = context.resources
                binding.root.contentDescription= resources.getString(R.string.accessibility_folge)+folge+ resources.getString(R.string.accessibility_von)+von+binding.episodeTitle.text+getDateString(context, mediaContent)+getDurationStreamAccessibility(mediaContent,resources)
                // The listener is set again on every bind, so a recycled row reports the model
                // that is bound to it now.
                binding.root.setOnClickListener {
                    episodeClickListener?.invoke(model)

                }
            }
            is PodcastDetailLabelItemModel -> {
                val binding = holder.binding as PodcastDetailItemLabelBinding
                binding.labelTextView.text = model.label
            }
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

    /**
     * The when has no else branch, so these three types cover every PodcastDetailItemModel; the
     * returned ids feed onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PodcastDetailHeaderItemModel -> R.layout.podcast_detail_item_header
            is PodcastDetailEpisodeItemModel -> R.layout.podcast_detail_item_episode
            is PodcastDetailLabelItemModel -> R.layout.podcast_detail_item_label
        }
    }

    private fun updatePlayingAnimation(oldSophoraId: SophIdStatePlayerModel?, newSophoraId: SophIdStatePlayerModel?) {
        // The lambda finds the first episode row with this id and asks the RecyclerView for its
        // holder. Rows that are off screen have no holder and are skipped here, and they pick up
        // the state when onBindViewHolder runs.
        val changeVisibility: (SophIdStatePlayerModel, Boolean) -> Unit = { sopModel, visible ->
            val rootView = items.firstOrNull { it is PodcastDetailEpisodeItemModel && it.mediaModel.sophoraId == sopModel.sophoraId }?.let {
                recyclerView?.findViewHolderForAdapterPosition(items.indexOf(it))?.itemView
            }
            if (rootView != null) {
                // Binds to the existing item view so that its child views can be changed in place.
                val binding = PodcastDetailItemEpisodeBinding.bind(rootView)
                // For example, a PAUSED new model shows a paused animation, while BUFFERING hides
                // the animation and shows the indicator; for the old model, visible is false,
                // which hides both.
                val shouldShowAnimation = visible && sopModel.state !in listOf(PlayingStates.STOPED,PlayingStates.BUFFERING)
                binding.playingLottiView.setVisible(shouldShowAnimation)
                if(shouldShowAnimation) {
                    if(sopModel.state == PlayingStates.PLAYING) {
                        binding.playingLottiView.playAnimation()
                    } else {
                        binding.playingLottiView.pauseAnimation()
                    }
                    binding.bufferIndicator.setVisible(false)
                } else {
                    val showIndicator = visible && sopModel.state == PlayingStates.BUFFERING
                    binding.bufferIndicator.setVisible(showIndicator)
                }
            }
        }

        // The old row is cleared first, so if both values share an id, the new state is the one
        // left on screen.
        oldSophoraId?.let { changeVisibility(it, false) }
        newSophoraId?.let { changeVisibility(it, true) }
    }

    private fun buildTopLineString(context: Context, episode: IMediaContent): String {
        val dateString = getDateString(context, episode)
        val durationString = getDurationString(episode)

        //prepare topline string.
        var topLineContent = ""
        // A date that failed to parse is empty, so the top line is just the duration, such as
        // "03:05"; otherwise it reads like "12.03.2020 | 03:05" or the localized "today" text.
        if(dateString.isNotEmpty()) topLineContent += "$dateString | "
        topLineContent += durationString

        return topLineContent
    }

    private fun getDurationString(episode: IMediaContent): String{
        // For example, 185 gives 3 and 5, which formats as "03:05"; 3725 gives "62:05", because
        // minutes are never folded into hours.
        val minutes = episode.duration / 60
        val seconds = episode.duration % 60
        return String.format(DURATION_FORMAT, minutes, seconds)
    }

    private fun getDateString(context: Context, episode: IMediaContent): String {
        var dateString = ""
        try {
            val apiDateFormat = SimpleDateFormat(API_DATE_FORMAT, Locale.getDefault())
            val date = apiDateFormat.parse(episode.mediaBroadcast.getAVBroadcastingTime())

            // A broadcast time falling on the device's current day is shown as the localized
            // "today" string instead of a date.
            dateString = if (DateUtils.isToday(date.time)) {
                context.getString(R.string.podcast_detail_date_today)
            } else {
                SimpleDateFormat(LABEL_DATE_FORMAT, Locale.getDefault()).format(date)
            }
        } catch (e: ParseException) {
            // On a parse failure the empty string is returned, which buildTopLineString treats as
            // "no date".
            e.printStackTrace()
        }
        return dateString
    }

    private fun getDurationStreamAccessibility(episode: IMediaContent, resources: Resources): String {
        val durationString = getDurationString(episode)
        // "03:05" splits into "03" and "05", which become "03", the minutes word, "05" and the
        // seconds word; any other shape keeps the raw string.
        val timeParts = durationString.split(":")
        var timeRead = durationString
        if(timeParts.count()==2) {
            timeRead = timeParts[0]+resources.getString(R.string.accessibility_minuten)+timeParts[1]+resources.getString(R.string.accessibility_sekunden)
        }
        return timeRead
    }

}

/**
 * Sets the text and hides the view when the text is null or blank, so empty fields take up no
 * space in the row.
 */
fun TextView.textOrGone(text: String?) {
    this.text = text
    this.isVisible = text?.isNotBlank() == true
}
