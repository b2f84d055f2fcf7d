/*
 * Gives typed, final references to the seventeen views of one row in the user's comment list.
 * These are the root ConstraintLayout, a guideline, a play/pause ImageView, five TextViews for
 * title, duration, recording time, status and deletion, an upload ProgressBar and seven further
 * ImageViews. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.view_my_comments_list_item, and bind wraps a view already inflated from that layout.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * ViewMyCommentsListItemBindingImpl fills every field through the protected constructor, and the
 * binding itself sets no text, visibility or listener.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

/**
 * Binding for view_my_comments_list_item: one of the user's comments with its status and buttons.
 */
public abstract class ViewMyCommentsListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView archivedBtn;

  @NonNull
  public final ImageView cancelDeletionBtn;

  @NonNull
  public final ImageView cancelUploadImageView;

  @NonNull
  public final ImageView declinedBtn;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final TextView deleteConfTxt;

  @NonNull
  public final TextView durationTxt;

  /**
   * A Guideline is an invisible ConstraintLayout helper that serves only as an anchor for
   * constraints.
   */
  @NonNull
  public final Guideline leftGuideline;

  /**
   * This is the row's root view itself, slot 0 in ViewMyCommentsListItemBindingImpl, so it is the
   * same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout myCommentItemLayout;

  @NonNull
  public final ImageView playPauseBtn;

  @NonNull
  public final TextView recordedAtTxt;

  @NonNull
  public final TextView statusTxt;

  @NonNull
  public final TextView titleDeleteTxt;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final ImageView uploadBtn;

  @NonNull
  public final ProgressBar uploadProgressBar;

  @NonNull
  public final ImageView waitingBtn;

  /**
   * _localFieldCount is 0 from the subclass. Arguments follow alphabetical field order while slots
   * follow the subclass's table, so a view added here needs its matching cast there.
   */
  protected ViewMyCommentsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView archivedBtn, ImageView cancelDeletionBtn, ImageView cancelUploadImageView, ImageView declinedBtn, ImageView deleteBtn, TextView deleteConfTxt, TextView durationTxt, Guideline leftGuideline, ConstraintLayout myCommentItemLayout, ImageView playPauseBtn, TextView recordedAtTxt, TextView statusTxt, TextView titleDeleteTxt, TextView titleTxt, ImageView uploadBtn, ProgressBar uploadProgressBar, ImageView waitingBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.archivedBtn = archivedBtn;
    this.cancelDeletionBtn = cancelDeletionBtn;
    this.cancelUploadImageView = cancelUploadImageView;
    this.declinedBtn = declinedBtn;
    this.deleteBtn = deleteBtn;
    this.deleteConfTxt = deleteConfTxt;
    this.durationTxt = durationTxt;
    this.leftGuideline = leftGuideline;
    this.myCommentItemLayout = myCommentItemLayout;
    this.playPauseBtn = playPauseBtn;
    this.recordedAtTxt = recordedAtTxt;
    this.statusTxt = statusTxt;
    this.titleDeleteTxt = titleDeleteTxt;
    this.titleTxt = titleTxt;
    this.uploadBtn = uploadBtn;
    this.uploadProgressBar = uploadProgressBar;
    this.waitingBtn = waitingBtn;
  }

  @NonNull
  public static ViewMyCommentsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent lets the row's layout_ attributes become layout params without attaching
    // the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewMyCommentsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMyCommentsListItemBinding>inflateInternal(inflater, R.layout.view_my_comments_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMyCommentsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root ConstraintLayout gets no layout params from its XML.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewMyCommentsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMyCommentsListItemBinding>inflateInternal(inflater, R.layout.view_my_comments_list_item, null, false, component);
  }

  public static ViewMyCommentsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewMyCommentsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view from view_my_comments_list_item fits the cast to this type.
    return (ViewMyCommentsListItemBinding)bind(component, view, R.layout.view_my_comments_list_item);
  }
}
