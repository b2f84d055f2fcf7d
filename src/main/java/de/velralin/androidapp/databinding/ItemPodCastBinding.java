/*
 * Declares the typed binding for the item_pod_cast layout, exposing the episode date text, the
 * episode image and a Lottie animation view. It holds the bound PodCastItemPresenter, which a
 * concrete subclass sets through setItemPresenter. The inflate overloads without a component
 * supply the default DataBindingComponent, and all inflate overloads reach inflateInternal with
 * the same layout id. bind wraps a view already inflated from item_pod_cast.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.cyvevia.framework.presenter.models.PodCastItemPresenter;
import de.velralin.androidapp.R;

public abstract class ItemPodCastBinding extends ViewDataBinding {
  @NonNull
  public final TextView episodeDateTextView;

  @NonNull
  public final ImageView episodeImageView;

  @NonNull
  public final LottieAnimationView playingLottiView;

  /**
   * Holds the bound presenter. In this class it is only read through getItemPresenter, and a
   * subclass's setItemPresenter writes it.
   */
  @Bindable
  protected PodCastItemPresenter mItemPresenter;

  /**
   * The subclass passes the count of observable slots it registers and the three views it has
   * mapped from the layout.
   */
  protected ItemPodCastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView episodeDateTextView, ImageView episodeImageView,
      LottieAnimationView playingLottiView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.episodeDateTextView = episodeDateTextView;
    this.episodeImageView = episodeImageView;
    this.playingLottiView = playingLottiView;
  }

  /**
   * Implementations store the presenter and schedule a rebind. A null presenter is allowed.
   */
  public abstract void setItemPresenter(@Nullable PodCastItemPresenter itemPresenter);

  @Nullable
  public PodCastItemPresenter getItemPresenter() {
    return mItemPresenter;
  }

  @NonNull
  public static ItemPodCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the views are added to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPodCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPodCastBinding>inflateInternal(inflater, R.layout.item_pod_cast, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPodCastBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPodCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<ItemPodCastBinding>inflateInternal(inflater, R.layout.item_pod_cast, null, false, component);
  }

  public static ItemPodCastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPodCastBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from item_pod_cast, because that layout id is what bind
    // is given.
    return (ItemPodCastBinding)bind(component, view, R.layout.item_pod_cast);
  }
}
