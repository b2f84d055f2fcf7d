/*
 * Gives typed, final references to the two views of an episode list row, an ImageView and a
 * TextView, for the code that fills the row. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.view_episode_list_item, and the shorter ones add
 * DataBindingUtil.getDefaultComponent(). bind wraps a view already inflated from that layout.
 * ViewEpisodeListItemBindingImpl supplies the views through the protected constructor.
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
 * Binding for view_episode_list_item: the episode image and title.
 */
public abstract class ViewEpisodeListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * ViewEpisodeListItemBindingImpl passes 0 as _localFieldCount, so nothing in the row is
   * observed.
   */
  protected ViewEpisodeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static ViewEpisodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with attachToRoot false lets the row's layout_ attributes apply and
    // leaves attachment to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewEpisodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEpisodeListItemBinding>inflateInternal(inflater, R.layout.view_episode_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEpisodeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's root gets no layout params from its XML.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewEpisodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEpisodeListItemBinding>inflateInternal(inflater, R.layout.view_episode_list_item, null, false, component);
  }

  public static ViewEpisodeListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewEpisodeListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from view_episode_list_item fits the cast to this type.
    return (ViewEpisodeListItemBinding)bind(component, view, R.layout.view_episode_list_item);
  }
}
