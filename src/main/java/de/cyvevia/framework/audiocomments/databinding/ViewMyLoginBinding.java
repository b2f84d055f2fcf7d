/*
 * Gives typed, final references to the three views of the login layout: a hint TextView, the login
 * Button and a footer TextView. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.view_my_login, and bind wraps a view already inflated from that layout. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(), and ViewMyLoginBindingImpl
 * supplies the views through the protected constructor.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

/**
 * Binding for view_my_login: the hint, the login button and the footer with the terms link.
 */
public abstract class ViewMyLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountHintTV;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final TextView loginFooterTxt;

  /**
   * ViewMyLoginBindingImpl passes 0 for _localFieldCount. Here the alphabetical argument order
   * matches the slot order 1 to 3.
   */
  protected ViewMyLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView accountHintTV, Button loginBtn, TextView loginFooterTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountHintTV = accountHintTV;
    this.loginBtn = loginBtn;
    this.loginFooterTxt = loginFooterTxt;
  }

  @NonNull
  public static ViewMyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent lets the root's layout_ attributes become layout params even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewMyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMyLoginBinding>inflateInternal(inflater, R.layout.view_my_login, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from its XML, so the caller supplies them
    // when adding it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewMyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMyLoginBinding>inflateInternal(inflater, R.layout.view_my_login, null, false, component);
  }

  public static ViewMyLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewMyLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be inflated from view_my_login to fit this cast.
    return (ViewMyLoginBinding)bind(component, view, R.layout.view_my_login);
  }
}
