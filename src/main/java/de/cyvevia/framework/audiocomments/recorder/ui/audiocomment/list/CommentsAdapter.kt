/*
 * Turns a stream of comment view model lists into lists of AudioCommentItemControl shown in a
 * RecyclerView. On each emission the shared controlsDisposable is cleared first. Then every view
 * model is wrapped in a new control that receives the audio module, the comments module and that
 * disposable, and the resulting list goes to submitList for diffing. The subscription starts in
 * the constructor, and both disposables are cleared when the adapter is detached from its
 * RecyclerView.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentItemBinding
import de.cyvevia.framework.audiocomments.recorder.ui.utils.defaultSchedulers
import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl
import de.cyvevia.framework.common.internal.bindings.binders.setBindings
import de.cyvevia.framework.modules.IAudioPlayerModule
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

internal class CommentsAdapter(
        private val commentsModule: IAudioCommentsModule,
        private val audioModule: IAudioPlayerModule,
        private val comments: Observable<List<AudioCommentItemViewModel>>,
        private val onConfigLinkClicked: (AuthPhoneInputControl.ConfigLinkModel) -> Unit
) : ListAdapter<AudioCommentItemControl, CommentsAdapter.AudioCommentItemViewHolder>(ItemCallback()) {

    /**
     * Set in onAttachedToRecyclerView and reset to null in onViewDetachedFromWindow.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Holds the subscription to comments; it is cleared on detach from the RecyclerView.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Handed to every control built from the current list. It is cleared before the controls for a
     * new list are created and again on detach, so whatever the previous list's controls hold in
     * it is disposed.
     */
    private var controlsDisposable = CompositeDisposable()

    /**
     * Subscribes during construction, before any RecyclerView is attached, so lists emitted early
     * are already submitted.
     */
    init {
        subscribeEpisode()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    override fun onViewDetachedFromWindow(holder: AudioCommentItemViewHolder) {
        super.onViewDetachedFromWindow(holder)

        recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioCommentItemViewHolder {
        val binding = ViewAudioCommentItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AudioCommentItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AudioCommentItemViewHolder, position: Int) {
        // Binds the control at this position to the inflated item views, passing along the
        // callback for config link clicks.
        holder.binding.root.setBindings {
            bind(getItem(position), holder.binding, onConfigLinkClicked)
        }
    }

    /**
     * Builds a fresh control for each view model in every emitted list, so controls are never
     * reused across emissions. An error is only printed; after onError the Rx stream has ended, so
     * no later list reaches submitList.
     */
    private fun subscribeEpisode() {
        comments.doOnNext {
                // controls of the previous list are no longer needed
                controlsDisposable.clear()
            }
            .map { list ->
                list.map { viewModel ->
                    AudioCommentItemControl(viewModel, audioModule, commentsModule, controlsDisposable)
                }
            }
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    submitList(it)
                }
            )
            .addTo(compositeDisposable)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stops the comments subscription, so later emissions no longer reach submitList, and
        // the item controls of the current list.
        compositeDisposable.clear()
        controlsDisposable.clear()
    }

    inner class AudioCommentItemViewHolder(val binding: ViewAudioCommentItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Items count as the same only when they are the same control object, and contents match when
     * both wrap the same commentId. For example, if a list containing comment 7 is emitted again,
     * a new control is built for 7, and it is not the same item as the old control.
     */
    class ItemCallback : DiffUtil.ItemCallback<AudioCommentItemControl>() {
        override fun areItemsTheSame(oldItem: AudioCommentItemControl, newItem: AudioCommentItemControl): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: AudioCommentItemControl, newItem: AudioCommentItemControl): Boolean {
            return oldItem.comment.commentId == newItem.comment.commentId
        }

    }

}
