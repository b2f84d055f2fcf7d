/*
 * Abstract binding for the video player activity layout: it holds that layout's VideoContainerView
 * and the presenter property, and the concrete subclass supplies setPresenter. The inflate
 * overloads load the layout through ViewDataBinding.inflateInternal, while bind attaches to a view
 * that is already inflated. Each overload with no component argument passes DataBindingUtil's
 * default component on to its deprecated counterpart.
 */
package de.cyvevia.framework.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.videoplayer.R;
import de.cyvevia.framework.presenter.VideoPlayerPresenter;
import de.cyvevia.framework.ui.views.VideoContainerView;

public abstract class ActivityVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final VideoContainerView videoContainer;

  @Bindable
  protected VideoPlayerPresenter mPresenter;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; videoContainer is fixed here, since the
   * field is final.
   */
  protected ActivityVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoContainerView videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoContainer = videoContainer;
  }

  /**
   * getPresenter returns mPresenter as it is stored; this class never writes it.
   */
  public abstract void setPresenter(@Nullable VideoPlayerPresenter presenter);

  @Nullable
  public VideoPlayerPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; the returned binding
    // belongs to the layout's own root either way.
    return ViewDataBinding.<ActivityVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_video_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // parent itself.
    return ViewDataBinding.<ActivityVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_video_player, null, false, component);
  }

  public static ActivityVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ActivityVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_video_player layout with its tag still
    // set; this module's mapper throws for a missing or different tag.
    return (ActivityVideoPlayerBinding)bind(component, view, R.layout.activity_video_player);
  }
}
