/*
 * Declares the typed binding for the item_menu_grouped layout, exposing the arrow and icon images,
 * the clickable relative layout and the title text. It keeps the bound GroupedMenuItem in mItem
 * and leaves setItem to a concrete subclass. The inflate overloads without a component pass the
 * default DataBindingComponent along, and every inflate path ends in inflateInternal with the same
 * layout id. bind attaches to a view that was already inflated from that layout.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.model.GroupedMenuItem;
import de.velralin.androidapp.R;

public abstract class ItemMenuGroupedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout itemMenuGrouped;

  @NonNull
  public final TextView textViewMenuItem;

  /**
   * Holds the bound item. In this class it is only read through getItem, and a subclass's setItem
   * writes it.
   */
  @Bindable
  protected GroupedMenuItem mItem;

  /**
   * The subclass passes the count of observable slots it registers and the views it has already
   * mapped and cast.
   */
  protected ItemMenuGroupedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ImageView icon, RelativeLayout itemMenuGrouped, TextView textViewMenuItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.icon = icon;
    this.itemMenuGrouped = itemMenuGrouped;
    this.textViewMenuItem = textViewMenuItem;
  }

  /**
   * Implementations store the item, watch it for changes and schedule a rebind. A null item is
   * allowed.
   */
  public abstract void setItem(@Nullable GroupedMenuItem item);

  @Nullable
  public GroupedMenuItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMenuGroupedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the views are attached to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMenuGroupedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMenuGroupedBinding>inflateInternal(inflater, R.layout.item_menu_grouped, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMenuGroupedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMenuGroupedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<ItemMenuGroupedBinding>inflateInternal(inflater, R.layout.item_menu_grouped, null, false, component);
  }

  public static ItemMenuGroupedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuGroupedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_menu_grouped, since that same
    // layout id is passed to bind.
    return (ItemMenuGroupedBinding)bind(component, view, R.layout.item_menu_grouped);
  }
}
