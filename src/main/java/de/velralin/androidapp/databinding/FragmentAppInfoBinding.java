/*
 * Declares the typed data binding for fragment_app_info, which holds only an AppInfoPresenter slot
 * whose setter subclasses implement. Each inflate and bind overload passes the fragment_app_info
 * layout id to ViewDataBinding's inflateInternal or bind and casts the result to this type. The
 * shorter overloads supply DataBindingUtil's default component.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.presenter.AppInfoPresenter;

public abstract class FragmentAppInfoBinding extends ViewDataBinding {
  @Nullable
  public AppInfoPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setPresenter(@Nullable AppInfoPresenter presenter);

  /**
   * Bindable marks mPresenter as an observable property; getPresenter reads it and the subclass
   * setter writes it.
   */
  @Bindable
  protected AppInfoPresenter mPresenter;

  /**
   * _localFieldCount is the number of observed slots the subclass uses; FragmentAppInfoBindingImpl
   * passes 5.
   */
  protected FragmentAppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppInfoBinding>inflateInternal(inflater, de.velralin.androidapp.R.layout.fragment_app_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and without attaching, so the caller must add getRoot() to the
    // hierarchy.
    return ViewDataBinding.<FragmentAppInfoBinding>inflateInternal(inflater, de.velralin.androidapp.R.layout.fragment_app_info, null, false, component);
  }

  @NonNull
  public static FragmentAppInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAppInfoBinding)bind(component, view, de.velralin.androidapp.R.layout.fragment_app_info);
  }
}
