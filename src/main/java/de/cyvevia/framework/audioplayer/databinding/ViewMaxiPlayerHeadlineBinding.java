/*
 * Base binding of the view_maxi_player_headline layout, holding its container and progress text
 * views and the bindable PlayerPresenter whose setter each concrete binding supplies. Each inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with this layout id, and the
 * shorter overloads pass DataBindingUtil's default component to the deprecated ones that take a
 * component.
 */
package de.cyvevia.framework.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audioplayer.R;
import de.cyvevia.framework.presenter.PlayerPresenter;

public abstract class ViewMaxiPlayerHeadlineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout maxiPlayerHeadlineContainer;

  @NonNull
  public final TextView progressTextView;

  /**
   * Written by setPresenter implementations; getPresenter returns null until one is set.
   */
  @Bindable
  protected PlayerPresenter mPresenter;

  protected ViewMaxiPlayerHeadlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout maxiPlayerHeadlineContainer, TextView progressTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The views arrive already found in the root and never change afterwards.
    this.maxiPlayerHeadlineContainer = maxiPlayerHeadlineContainer;
    this.progressTextView = progressTextView;
  }

  public abstract void setPresenter(@Nullable PlayerPresenter presenter);

  @Nullable
  public PlayerPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ViewMaxiPlayerHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout params; the view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewMaxiPlayerHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMaxiPlayerHeadlineBinding>inflateInternal(inflater, R.layout.view_maxi_player_headline, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMaxiPlayerHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewMaxiPlayerHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from one.
    return ViewDataBinding.<ViewMaxiPlayerHeadlineBinding>inflateInternal(inflater, R.layout.view_maxi_player_headline, null, false, component);
  }

  public static ViewMaxiPlayerHeadlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewMaxiPlayerHeadlineBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id goes through the data-binding mappers, such as the module mapper that returns
    // the Impl for a matching tag and throws for any other, and the result is cast to this type.
    return (ViewMaxiPlayerHeadlineBinding)bind(component, view, R.layout.view_maxi_player_headline);
  }
}
