/*
 * Holds the recorder layout's error text, running duration text and stop button as final fields,
 * set once by the concrete subclass. The static factories inflate that layout or bind an existing
 * view of it. Each non-deprecated factory fills in DataBindingUtil's default component and
 * forwards to its deprecated overload, which does the work in ViewDataBinding.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

/**
 * Binding for view_audio_comment_recorder: the running duration and the stop button.
 */
public abstract class ViewAudioCommentRecorderBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final TextView recordDurationTxt;

  @NonNull
  public final ImageView stopRecordingBtn;

  /**
   * Parameters are in name order; the subclass supplies views already cast from the mapped array.
   */
  protected ViewAudioCommentRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView errorTxt, TextView recordDurationTxt, ImageView stopRecordingBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorTxt = errorTxt;
    this.recordDurationTxt = recordDurationTxt;
    this.stopRecordingBtn = stopRecordingBtn;
  }

  @NonNull
  public static ViewAudioCommentRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewAudioCommentRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what selects the concrete binding in the merged mapper.
    return ViewDataBinding.<ViewAudioCommentRecorderBinding>inflateInternal(inflater, R.layout.view_audio_comment_recorder, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAudioCommentRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewAudioCommentRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate: the caller must add the returned root view to a parent.
    return ViewDataBinding.<ViewAudioCommentRecorderBinding>inflateInternal(inflater, R.layout.view_audio_comment_recorder, null, false, component);
  }

  public static ViewAudioCommentRecorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewAudioCommentRecorderBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from this layout, since the layout id and the view's tag together
    // choose the binding.
    return (ViewAudioCommentRecorderBinding)bind(component, view, R.layout.view_audio_comment_recorder);
  }
}
