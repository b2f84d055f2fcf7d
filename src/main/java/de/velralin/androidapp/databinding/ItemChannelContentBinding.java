/*
 * Declares the view holder for the item_channel_content layout: its title, interpret, track time
 * and playing animation views plus a ChannelContentPresenter variable. The static inflate and bind
 * overloads hand the layout id to the data binding runtime, which creates the concrete binding for
 * that layout. The short overloads first supply the default binding component. Storing a presenter
 * and refreshing the views is left to setItemPresenter in a subclass, while getItemPresenter only
 * reads the stored field.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.cyvevia.framework.presenter.models.ChannelContentPresenter;
import de.velralin.androidapp.R;

public abstract class ItemChannelContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelContentTrackTime;

  @NonNull
  public final TextView interpretTextView;

  @NonNull
  public final LottieAnimationView playingLottiView;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected ChannelContentPresenter mItemPresenter;

  /**
   * _localFieldCount is the number of observable slots the subclass uses to watch the presenter
   * and its fields.
   */
  protected ItemChannelContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView channelContentTrackTime, TextView interpretTextView,
      LottieAnimationView playingLottiView, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelContentTrackTime = channelContentTrackTime;
    this.interpretTextView = interpretTextView;
    this.playingLottiView = playingLottiView;
    this.titleTextView = titleTextView;
  }

  public abstract void setItemPresenter(@Nullable ChannelContentPresenter itemPresenter);

  @Nullable
  public ChannelContentPresenter getItemPresenter() {
    return mItemPresenter;
  }

  @NonNull
  public static ItemChannelContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the bindingComponent overload with no parent, so the inflated view is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChannelContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemChannelContentBinding>inflateInternal(inflater, R.layout.item_channel_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ItemChannelContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemChannelContentBinding>inflateInternal(inflater, R.layout.item_channel_content, null, false, bindingComponent);
  }

  @NonNull
  public static ItemChannelContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up the binding by the layout id item_channel_content, so the view passed in should
    // come from that layout.
    return (ItemChannelContentBinding)bind(bindingComponent, view, R.layout.item_channel_content);
  }
}
