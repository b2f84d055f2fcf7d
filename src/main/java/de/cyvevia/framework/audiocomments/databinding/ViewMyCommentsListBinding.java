/*
 * Gives typed, final references to the user's comment summary layout: three count TextViews and
 * the RecyclerView that lists the comments. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.view_my_comments_list, and bind wraps a view
 * already inflated from that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and ViewMyCommentsListBindingImpl supplies the views
 * through the protected constructor.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

/**
 * Binding for view_my_comments_list: the three counts and the list of the user's comments.
 */
public abstract class ViewMyCommentsListBinding extends ViewDataBinding {
  @NonNull
  public final TextView approvedCommentsCountTxt;

  /**
   * The binding sets no adapter on this list, so items appear only once a caller gives it one.
   */
  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final TextView rejectedCommentsCountTxt;

  @NonNull
  public final TextView uploadedCommentsCountTxt;

  /**
   * Argument order is alphabetical, so rejectedCommentsCountTxt comes before
   * uploadedCommentsCountTxt, although ViewMyCommentsListBindingImpl's table gives it slot 3 and
   * the other slot 2.
   */
  protected ViewMyCommentsListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView approvedCommentsCountTxt, RecyclerView commentsList, TextView rejectedCommentsCountTxt, TextView uploadedCommentsCountTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approvedCommentsCountTxt = approvedCommentsCountTxt;
    this.commentsList = commentsList;
    this.rejectedCommentsCountTxt = rejectedCommentsCountTxt;
    this.uploadedCommentsCountTxt = uploadedCommentsCountTxt;
  }

  @NonNull
  public static ViewMyCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent lets the root's layout_ attributes take effect even when attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewMyCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMyCommentsListBinding>inflateInternal(inflater, R.layout.view_my_comments_list, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMyCommentsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no layout params from its XML.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewMyCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMyCommentsListBinding>inflateInternal(inflater, R.layout.view_my_comments_list, null, false, component);
  }

  public static ViewMyCommentsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewMyCommentsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from view_my_comments_list to fit this cast.
    return (ViewMyCommentsListBinding)bind(component, view, R.layout.view_my_comments_list);
  }
}
