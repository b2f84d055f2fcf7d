/*
 * Exposes the back button, the SMS code input and the validate button of the code validation
 * layout as final fields, and provides the static inflate and bind factories for it.
 * ViewAuthMainBinding holds an instance of this type for its included validation layout, so these
 * same fields are also reached through that parent.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

/**
 * Binding for view_auth_otp_validation: the code from the SMS, validate and back.
 */
public abstract class ViewAuthOtpValidationBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  @NonNull
  public final EditText smsCodeInput;

  @NonNull
  public final Button validateBtn;

  /**
   * Assigned once. The order backBtn, smsCodeInput, validateBtn is name order, which the subclass
   * must follow.
   */
  protected ViewAuthOtpValidationBinding(Object _bindingComponent, View _root, int _localFieldCount, Button backBtn, EditText smsCodeInput, Button validateBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.smsCodeInput = smsCodeInput;
    this.validateBtn = validateBtn;
  }

  @NonNull
  public static ViewAuthOtpValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewAuthOtpValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating this layout on its own yields a standalone binding, not one contained in the auth
    // main binding.
    return ViewDataBinding.<ViewAuthOtpValidationBinding>inflateInternal(inflater, R.layout.view_auth_otp_validation, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAuthOtpValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewAuthOtpValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAuthOtpValidationBinding>inflateInternal(inflater, R.layout.view_auth_otp_validation, null, false, component);
  }

  public static ViewAuthOtpValidationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewAuthOtpValidationBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding from the layout id; the cast is valid only for a view inflated from
    // this layout.
    return (ViewAuthOtpValidationBinding)bind(component, view, R.layout.view_auth_otp_validation);
  }
}
