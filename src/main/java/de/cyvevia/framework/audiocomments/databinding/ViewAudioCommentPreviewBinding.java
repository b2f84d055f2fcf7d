/*
 * Gives code typed access to the ten views of the audio comment preview layout: the close and send
 * buttons, the title input, an error line, the two time labels, the seek bar, and the rewind,
 * play/pause and fast-forward buttons. Static inflate and bind factories return a ready binding.
 * The concrete subclass is picked by layout id through the merged mapper and fills these final
 * fields once in the constructor, so they do not change afterwards.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

/**
 * Binding for view_audio_comment_preview: playback of the recorded comment, its title, send and close.
 */
public abstract class ViewAudioCommentPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final ImageView fastForwardBtn;

  @NonNull
  public final ImageView playPauseBtn;

  @NonNull
  public final SeekBar playbackSeekBar;

  @NonNull
  public final TextView playbackTimeTxt;

  @NonNull
  public final TextView recordingTimeTxt;

  @NonNull
  public final ImageView rewindBtn;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final EditText titleTxt;

  /**
   * Each field is assigned once here. The subclass must pass the views in this exact parameter
   * order, which is sorted by name rather than by slot.
   */
  protected ViewAudioCommentPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeBtn, TextView errorTxt, ImageView fastForwardBtn, ImageView playPauseBtn, SeekBar playbackSeekBar, TextView playbackTimeTxt, TextView recordingTimeTxt, ImageView rewindBtn, Button sendBtn, EditText titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.errorTxt = errorTxt;
    this.fastForwardBtn = fastForwardBtn;
    this.playPauseBtn = playPauseBtn;
    this.playbackSeekBar = playbackSeekBar;
    this.playbackTimeTxt = playbackTimeTxt;
    this.recordingTimeTxt = recordingTimeTxt;
    this.rewindBtn = rewindBtn;
    this.sendBtn = sendBtn;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public static ViewAudioCommentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Whether the view is attached depends on attachToRoot; with attachToRoot false, root only
    // supplies layout params for the new views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewAudioCommentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the typed binding directly; the type argument avoids a cast at the call site.
    return ViewDataBinding.<ViewAudioCommentPreviewBinding>inflateInternal(inflater, R.layout.view_audio_comment_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAudioCommentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewAudioCommentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAudioCommentPreviewBinding>inflateInternal(inflater, R.layout.view_audio_comment_preview, null, false, component);
  }

  public static ViewAudioCommentPreviewBinding bind(@NonNull View view) {
    // Use this when the view tree was inflated elsewhere; it finds the views without inflating
    // again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewAudioCommentPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the mapper resolves this layout id to a subclass of this type.
    return (ViewAudioCommentPreviewBinding)bind(component, view, R.layout.view_audio_comment_preview);
  }
}
