/*
 * Exposes the three views of the notification snackbar layout as public final fields and offers
 * static factories that inflate or bind that layout. Every path ends in ViewDataBinding, which
 * builds the concrete binding through the app-wide mapper, so callers get a binding whose fields
 * already point at the inflated views. The non-deprecated factories only add DataBindingUtil's
 * default component before delegating to their deprecated twins.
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
 * Binding for view_audio_comment_notification_snackbar: a status icon, the message and an action icon.
 */
public abstract class ViewAudioCommentNotificationSnackbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView messageTxt;

  @NonNull
  public final ImageView statusIcon;

  /**
   * The views arrive already cast by the subclass; _localFieldCount sizes the base class's table
   * of observed fields.
   */
  protected ViewAudioCommentNotificationSnackbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView actionIcon, TextView messageTxt, ImageView statusIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionIcon = actionIcon;
    this.messageTxt = messageTxt;
    this.statusIcon = statusIcon;
  }

  @NonNull
  public static ViewAudioCommentNotificationSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewAudioCommentNotificationSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by resource id, optionally into root, and returns the binding tied to
    // the new views; the type argument fixes the return type.
    return ViewDataBinding.<ViewAudioCommentNotificationSnackbarBinding>inflateInternal(inflater, R.layout.view_audio_comment_notification_snackbar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAudioCommentNotificationSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewAudioCommentNotificationSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view gets no parent layout params and
    // the caller must add it to a parent.
    return ViewDataBinding.<ViewAudioCommentNotificationSnackbarBinding>inflateInternal(inflater, R.layout.view_audio_comment_notification_snackbar, null, false, component);
  }

  public static ViewAudioCommentNotificationSnackbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewAudioCommentNotificationSnackbarBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from this layout; the layout id selects the concrete binding
    // through the mapper.
    return (ViewAudioCommentNotificationSnackbarBinding)bind(component, view, R.layout.view_audio_comment_notification_snackbar);
  }
}
