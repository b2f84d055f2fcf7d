/*
 * Binds radio feed rows (a featured stream, a label and plain streams) to their layouts and marks
 * which stream is playing. getItemViewType returns a layout id, and onCreateViewHolder uses it to
 * inflate the matching binding. onBindViewHolder then fills in titles, accessibility descriptions
 * and click callbacks. The featured row's image is fetched off the main thread through the data
 * module's media logic. Setting playingSophoraId reaches already-bound rows through the attached
 * RecyclerView, so playing indicators only update while the adapter is attached.
 */
package de.cyvevia.framework.mediacontent.ui.radio

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.cyvevia.framework.mediacontent.R
import de.cyvevia.framework.mediacontent.databinding.RadioFeaturedItemBinding
import de.cyvevia.framework.mediacontent.databinding.RadioStreamItemBinding
import de.cyvevia.framework.mediacontent.databinding.RadioStreamsItemLabelBinding
import de.cyvevia.framework.mediacontent.ui.util.BaseListAdapter
import de.cyvevia.framework.mediacontent.ui.util.BaseListAdapterViewHolder
import de.cyvevia.framework.mediacontent.ui.util.Variant
import de.cyvevia.framework.mediacontent.ui.util.image
import de.cyvevia.framework.mediacontent.ui.util.setVisible
import de.cyvevia.framework.mediacontent.util.SophIdStatePlayerModel
import de.cyvevia.framework.models.IStream
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.modules.IDataModule
import de.cyvevia.framework.modules.models.PlayingStates

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RadioFeedAdapter(
    private val onRadioStreamClicked: (stream: IStream) -> Unit,
    private val dataModule: IDataModule
) : BaseListAdapter<RadioFeedItemModel>() {


    /**
     * Set only while attached; changeLottieVisibility posts through it and looks up view holders
     * with it.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Tracks the single featured image load in flight; a newer load or detaching disposes it.
     */
    private var mediaModelDisposable: Disposable? = null


    /**
     * When the value changes, this hides the indicator on the previous stream and then shows the
     * new one. Assigning the same value again just refreshes that row's indicator with its current
     * state, and assigning null only hides the old row.
     */
    var playingSophoraId: SophIdStatePlayerModel? = null
        set(value) {
            val oldValue = field
            field = value
            if (oldValue != value && oldValue != null) // stop old
                changeLottieVisibility(oldValue, false)
            if (value != null)
                changeLottieVisibility(value, true)
        }

    private fun changeLottieVisibility(
        playerModel: SophIdStatePlayerModel,
        change: Boolean
    ) {
        // Posted to the RecyclerView so it runs after pending layout. Nothing happens when no
        // RecyclerView is attached or the matching row has no laid-out view holder, for example
        // when it is scrolled off screen. The row is the first item whose stream id equals
        // sophoraId, and only stream and featured stream rows are changed.
        recyclerView?.post {
            val model = items.firstOrNull { it.stream?.id == playerModel.sophoraId }
            val view: View? = if (model != null) recyclerView?.findViewHolderForAdapterPosition(items.indexOf(model))?.itemView else null

            view?.let {

                val playingState = playerModel.state
                // Example: BUFFERING with change true hides the animation, shows the buffer
                // indicator and pauses; PLAYING shows and plays the animation; with change false
                // both indicators are hidden whatever the state.
                val visible =  (playingState !in listOf(PlayingStates.STOPED, PlayingStates.BUFFERING)) && change


                if (model is RadioStreamItemModel) {
                    with(RadioStreamItemBinding.bind(it)) {
                        playingLottiView.setVisible(visible)
                        if (change) {
                            bufferIndicator.setVisible(playingState == PlayingStates.BUFFERING)
                            if (playingState == PlayingStates.PLAYING){
                                playingLottiView.playAnimation()
                            } else {
                                playingLottiView.pauseAnimation()
                            }
                        } else {
                            bufferIndicator.setVisible(false)
                        }
                    }
                } else if (model is RadioFeaturedStreamItemModel) {
                    with(RadioFeaturedItemBinding.bind(it)) {
                        playingLottiView.setVisible(visible)
                        if (change) {
                            bufferIndicator.setVisible(playingState == PlayingStates.BUFFERING)
                            if (playingState == PlayingStates.PLAYING){
                                playingLottiView.playAnimation()
                            } else {
                                playingLottiView.pauseAnimation()
                            }
                        } else {
                            bufferIndicator.setVisible(false)
                        }
                    }
                }
            }
        }
    }


    /**
     * viewType is the layout id from getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapterViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = when (viewType) {
            R.layout.radio_featured_item -> RadioFeaturedItemBinding.inflate(inflater, parent, false)
            R.layout.radio_streams_item_label -> RadioStreamsItemLabelBinding.inflate(
                inflater,
                parent,
                false
            )
            R.layout.radio_stream_item -> RadioStreamItemBinding.inflate(inflater, parent, false)
            else -> throw IllegalArgumentException("unknown item type")
        }

        return BaseListAdapterViewHolder(binding)
    }

    /**
     * Descriptions read as the accessibility_stream string, 1-based position, the
     * accessibility_von string, item count and title. So position 0 of 5 items gives 1 and 5, and
     * the count includes any label row.
     */
    override fun onBindViewHolder(holder: BaseListAdapterViewHolder, position: Int) {
        val listPosition = position + 1
        val listSize = items.size

        val model = items[position]

        when (model) {
            is RadioFeaturedStreamItemModel -> {
                val binding = holder.binding as RadioFeaturedItemBinding
                // A row without a stream is left unbound.
                val stream = model.stream ?: return

                val featuredStreamTitle = binding.featuredStreamTitle
                featuredStreamTitle.text = stream.title
                setFeaturedStreamImage(binding, stream.id)
                val resources: Resources = binding.root.context.resources
                binding.root.contentDescription =
                    resources.getString(R.string.accessibility_stream) + (listPosition).toString() + resources.getString(
                        R.string.accessibility_von
                    ) + listSize +  binding.root.findViewById<TextView>(R.id.featuredStreamTitle).text
                // This placeholder shows until setFeaturedStreamImage finishes. Its callback runs
                // later on the main thread and replaces it.
                binding.featuredStreamImage.setImageResource(R.drawable.placeholder_live_stream_audio)
                binding.root.setOnClickListener {
                    onRadioStreamClicked(stream)
                }
            }

            is RadioStreamItemModel -> {
                val binding = holder.binding as RadioStreamItemBinding
                val stream = model.stream ?: return

                val radioStreamTitle = binding.radioStreamTitle
                radioStreamTitle.text = stream.title
                val resources: Resources = binding.root.context.resources
                binding.root.contentDescription =
                    resources.getString(R.string.accessibility_stream) + (listPosition).toString() + resources.getString(
                        R.string.accessibility_von
                    ) + listSize + binding.root.findViewById<TextView>(R.id.radioStreamTitle).text

                binding.root.setOnClickListener {
                    onRadioStreamClicked(stream)
                }
            }
            // Label rows get no binding here.
            RadioStreamLabelItemModel -> {}
        }
    }

    /**
     * Keeps the RecyclerView for posting and view holder lookup in changeLottieVisibility.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Drops the reference and cancels any pending featured image load, so its callback no longer
     * touches this view.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        mediaModelDisposable?.dispose()
    }

    /**
     * This when has no else branch, so every item subtype needs a case here.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is RadioFeaturedStreamItemModel -> R.layout.radio_featured_item
        is RadioStreamItemModel -> R.layout.radio_stream_item
        is RadioStreamLabelItemModel -> R.layout.radio_streams_item_label
    }


    private fun setFeaturedStreamImage(binding: RadioFeaturedItemBinding, id: String) {

        // Disposing first means only the latest request can set an image. Because one disposable
        // is shared, this also cancels a load started for another featured row. The audio model is
        // fetched on the io scheduler and delivered on the main thread.
        mediaModelDisposable?.dispose()
        mediaModelDisposable = Single.create<IMediaModel> {
            it.onSuccess(dataModule.getMediaLogic().getAudioModel(id))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mediaModel ->
                val mediaImage = mediaModel?.mediaContent?.getMediaImage()

                // Without an image, or on error, the live stream placeholder is shown.
                if (mediaImage != null) {
                    binding.featuredStreamImage.image(
                        mediaImage,
                        Variant.v16x9,
                        R.drawable.placeholder_live_stream_audio
                    )
                } else binding.featuredStreamImage.setImageResource(R.drawable.placeholder_live_stream_audio)
            },
                { binding.featuredStreamImage.setImageResource(R.drawable.placeholder_live_stream_audio) })
    }
}
