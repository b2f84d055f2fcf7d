/*
 * Typed holder for the view_audio_comment layout, which nests two included layouts, a recorder and
 * a preview, each exposed as its own binding. The audio comment dialog binding includes this
 * layout in turn. Instances come from the inflate overloads, which end in
 * ViewDataBinding.inflateInternal with this layout id, or from bind on an inflated view. Overloads
 * without a component supply DataBindingUtil.getDefaultComponent().
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

public abstract class ViewAudioCommentBinding extends ViewDataBinding {
  @NonNull
  public final ViewAudioCommentPreviewBinding previewView;

  @NonNull
  public final ViewAudioCommentRecorderBinding recorderView;

  protected ViewAudioCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewAudioCommentPreviewBinding previewView, ViewAudioCommentRecorderBinding recorderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewView = previewView;
    // Each include becomes a contained binding, so it rebinds under this parent, which in turn is
    // contained by the dialog binding.
    setContainedBinding(this.previewView);
    this.recorderView = recorderView;
    setContainedBinding(this.recorderView);
  }

  @NonNull
  public static ViewAudioCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and calls the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewAudioCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root receives the view now or only lends it layout parameters.
    return ViewDataBinding.<ViewAudioCommentBinding>inflateInternal(inflater, R.layout.view_audio_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAudioCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewAudioCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller adds the returned view where needed.
    return ViewDataBinding.<ViewAudioCommentBinding>inflateInternal(inflater, R.layout.view_audio_comment, null, false, component);
  }

  public static ViewAudioCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewAudioCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated elsewhere; the layout id selects the binding class, and the result is
    // cast to this type.
    return (ViewAudioCommentBinding)bind(component, view, R.layout.view_audio_comment);
  }
}
