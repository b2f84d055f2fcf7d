/*
 * Declares the data-binding contract for part_action_bar_web_view: a title TextView plus three
 * bindable variables, a Boolean visibility and back and close Runnables. Subclasses implement the
 * setters. Each getter returns whatever the subclass setter last stored. The static inflate and
 * bind methods all end in ViewDataBinding.inflateInternal or bind with this layout's ID. Overloads
 * without a component argument pass DataBindingUtil's default component.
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

import de.velralin.androidapp.R;

public abstract class PartActionBarWebViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView appBarTitle;

  /**
   * Null means no value was set, and because the type is a boxed Boolean, callers that unbox it
   * must handle null.
   */
  @Bindable
  protected Boolean mVisibility;

  @Bindable
  protected Runnable mOnBack;

  @Bindable
  protected Runnable mOnClose;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it must watch for changes;
   * the implementing subclass passes zero.
   */
  protected PartActionBarWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarTitle = appBarTitle;
  }

  public abstract void setVisibility(@Nullable Boolean visibility);

  @Nullable
  public Boolean getVisibility() {
    return mVisibility;
  }

  public abstract void setOnBack(@Nullable Runnable onBack);

  @Nullable
  public Runnable getOnBack() {
    return mOnBack;
  }

  public abstract void setOnClose(@Nullable Runnable onClose);

  @Nullable
  public Runnable getOnClose() {
    return mOnClose;
  }

  @NonNull
  public static PartActionBarWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartActionBarWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID is passed explicitly, and the result is cast to this abstract type, so the
    // concrete binding returned is chosen by the data-binding library, not by this method.
    return ViewDataBinding.<PartActionBarWebViewBinding>inflateInternal(inflater, R.layout.part_action_bar_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static PartActionBarWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartActionBarWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PartActionBarWebViewBinding>inflateInternal(inflater, R.layout.part_action_bar_web_view, null, false, component);
  }

  @NonNull
  public static PartActionBarWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartActionBarWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a part_action_bar_web_view layout; binding any
    // other view fails here.
    return (PartActionBarWebViewBinding)bind(component, view, R.layout.part_action_bar_web_view);
  }
}
