/*
 * Gives typed, final references to the five views of the phone sign-in layout: a number field, two
 * checkboxes and two buttons. Callers reach them without findViewById lookups. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.view_auth_phone_input, and bind
 * wraps a view already inflated from that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it, and
 * ViewAuthPhoneInputBindingImpl fills the fields through the protected constructor.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

/**
 * Binding for view_auth_phone_input: the number, the age and terms boxes, send and close.
 */
public abstract class ViewAuthPhoneInputBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox ageConfirmationCheck;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final CheckBox termsAndConditionsCheck;

  /**
   * _localFieldCount is how many observable fields the binding tracks, and
   * ViewAuthPhoneInputBindingImpl passes 0. The views arrive in alphabetical field order, which
   * differs from their slot numbers in that class's table.
   */
  protected ViewAuthPhoneInputBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox ageConfirmationCheck, Button closeBtn, EditText phoneInput, Button sendBtn, CheckBox termsAndConditionsCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageConfirmationCheck = ageConfirmationCheck;
    this.closeBtn = closeBtn;
    this.phoneInput = phoneInput;
    this.sendBtn = sendBtn;
    this.termsAndConditionsCheck = termsAndConditionsCheck;
  }

  @NonNull
  public static ViewAuthPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Giving the parent lets the root's layout_ attributes become layout params even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewAuthPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAuthPhoneInputBinding>inflateInternal(inflater, R.layout.view_auth_phone_input, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAuthPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no layout params from its XML, so whoever adds it to a
    // container supplies them.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewAuthPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAuthPhoneInputBinding>inflateInternal(inflater, R.layout.view_auth_phone_input, null, false, component);
  }

  public static ViewAuthPhoneInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewAuthPhoneInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from view_auth_phone_input, since the result is cast to this type.
    return (ViewAuthPhoneInputBinding)bind(component, view, R.layout.view_auth_phone_input);
  }
}
