/*
 * Binds the fragment_audio_comment_dialog layout to a typed holder that exposes its one included
 * comment view as a nested binding. Callers get an instance in one of two ways. The inflate
 * overloads all end in ViewDataBinding.inflateInternal with this layout id. The bind overloads
 * attach to a view that is already inflated. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and pass it on.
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

public abstract class FragmentAudioCommentDialogBinding extends ViewDataBinding {
  @NonNull
  public final ViewAudioCommentBinding commentView;

  protected FragmentAudioCommentDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewAudioCommentBinding commentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentView = commentView;
    // Marks the included binding as contained in this one, so its rebind requests go through this
    // parent instead of being scheduled on their own.
    setContainedBinding(this.commentView);
  }

  @NonNull
  public static FragmentAudioCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the deprecated four-argument form, which does
    // the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static FragmentAudioCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root at once; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentAudioCommentDialogBinding>inflateInternal(inflater, R.layout.fragment_audio_comment_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static FragmentAudioCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentAudioCommentDialogBinding>inflateInternal(inflater, R.layout.fragment_audio_comment_dialog, null, false, component);
  }

  public static FragmentAudioCommentDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static FragmentAudioCommentDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already exists instead of inflating one, using this layout id to pick the
    // binding class, and casts the result to this type.
    return (FragmentAudioCommentDialogBinding)bind(component, view, R.layout.fragment_audio_comment_dialog);
  }
}
