/*
 * Ties the auth main layout to two nested bindings, one for the phone input and one for the code
 * validation, so callers reach their views through phoneInputView and otpValidationView. The
 * static factories behave like those of the other layouts. The short overloads add
 * DataBindingUtil's default component, and the deprecated ones call ViewDataBinding to inflate or
 * bind the layout.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

/**
 * Binding for view_auth_main, which holds the phone input and the code validation layouts.
 */
public abstract class ViewAuthMainBinding extends ViewDataBinding {
  @NonNull
  public final ViewAuthOtpValidationBinding otpValidationView;

  @NonNull
  public final ViewAuthPhoneInputBinding phoneInputView;

  protected ViewAuthMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewAuthOtpValidationBinding otpValidationView, ViewAuthPhoneInputBinding phoneInputView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otpValidationView = otpValidationView;
    // Registers the nested binding as contained, so its rebind requests go through this parent,
    // which then runs it from its own executeBindings.
    setContainedBinding(this.otpValidationView);
    this.phoneInputView = phoneInputView;
    setContainedBinding(this.phoneInputView);
  }

  @NonNull
  public static ViewAuthMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewAuthMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAuthMainBinding>inflateInternal(inflater, R.layout.view_auth_main, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAuthMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewAuthMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent; the included layouts are inflated together with this one.
    return ViewDataBinding.<ViewAuthMainBinding>inflateInternal(inflater, R.layout.view_auth_main, null, false, component);
  }

  public static ViewAuthMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewAuthMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding an existing tree also maps the included layouts to their own bindings.
    return (ViewAuthMainBinding)bind(component, view, R.layout.view_auth_main);
  }
}
