/*
 * Declares the binding for layout_no_internet. Callers get one through inflate or bind. A subclass
 * such as LayoutNoInternetBindingImpl supplies setVisibility, which fills mVisibility for
 * getVisibility and for the next binding pass.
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

import de.velralin.androidapp.R;

/**
 * Binding for layout_no_internet. Its one variable, visibility, is the visibility of the root.
 */
public abstract class LayoutNoInternetBinding extends ViewDataBinding {
  /**
   * Set only through the subclass setter. Until then it holds an int's default of 0, which is
   * View.VISIBLE.
   */
  @Bindable
  protected int mVisibility;

  protected LayoutNoInternetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVisibility(int visibility);

  public int getVisibility() {
    return mVisibility;
  }

  @NonNull
  public static LayoutNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutNoInternetBinding>inflateInternal(inflater, R.layout.layout_no_internet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNoInternetBinding bind(@NonNull View view) {
    return (LayoutNoInternetBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_no_internet);
  }
}
