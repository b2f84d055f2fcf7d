/*
 * Declares the typed handle for the fragment_contact layout: three TextViews that a concrete
 * subclass hands in through the constructor, plus the bindable presenter whose click handlers the
 * layout uses. Every inflate overload goes into ViewDataBinding.inflateInternal, using the default
 * binding component from DataBindingUtil unless one is passed, and bind maps a view that is
 * already inflated. setPresenter is abstract so that the subclass can record its dirty state and
 * schedule a rebind.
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
import de.velralin.androidapp.presenter.contact.ContactPresenter;

public abstract class FragmentContactBinding extends ViewDataBinding {
  @NonNull
  public final TextView appSupportEmail;

  @NonNull
  public final TextView appSupportHeader;

  @NonNull
  public final TextView appSupportText;

  /**
   * Read through getPresenter; in the code shown, only the subclass's setPresenter writes it,
   * together with its change bookkeeping.
   */
  @Bindable
  protected ContactPresenter mPresenter;

  protected FragmentContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appSupportEmail, TextView appSupportHeader, TextView appSupportText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSupportEmail = appSupportEmail;
    this.appSupportHeader = appSupportHeader;
    this.appSupportText = appSupportText;
  }

  public abstract void setPresenter(@Nullable ContactPresenter presenter);

  @Nullable
  public ContactPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, root, attachToRoot, component);
  }

  /**
   * With no parent the layout is inflated without parent layout params, and the caller must add
   * the root itself.
   */
  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, null, false, component);
  }

  public static FragmentContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_contact layout, because the mapping is keyed on that
    // layout id and the result is cast to this type.
    return (FragmentContactBinding)bind(component, view, R.layout.fragment_contact);
  }
}
