/*
 * Declares the view holder for the item_menu_child layout, exposing its icon view and a
 * ChildMenuItem variable. The inflate and bind overloads without a component fetch the default
 * binding component and delegate to the deprecated overloads. Those pass the layout id to the data
 * binding runtime, which builds the concrete binding. Setting the item is abstract, so filling the
 * icon from it happens in a subclass.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.model.ChildMenuItem;
import de.velralin.androidapp.R;

public abstract class ItemMenuChildBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @Bindable
  protected ChildMenuItem mItem;

  protected ItemMenuChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setItem(@Nullable ChildMenuItem item);

  @Nullable
  public ChildMenuItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMenuChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMenuChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root; with false root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemMenuChildBinding>inflateInternal(inflater, R.layout.item_menu_child, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ItemMenuChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemMenuChildBinding>inflateInternal(inflater, R.layout.item_menu_child, null, false, bindingComponent);
  }

  @NonNull
  public static ItemMenuChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuChildBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id item_menu_child selects the binding, so the view passed in should come from
    // that layout.
    return (ItemMenuChildBinding)bind(bindingComponent, view, R.layout.item_menu_child);
  }
}
