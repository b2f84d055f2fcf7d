/*
 * Abstract binding for the activity_core_example layout. It exposes the layout's two FrameLayout
 * containers and a nullable ANavigationPresenter variable whose setter the subclass supplies.
 * Every inflate overload ends in inflateInternal with R.layout.activity_core_example. bind passes
 * the view to ViewDataBinding.bind with that same id and casts the result.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velralin.androidapp.R;
import de.cyvevia.framework.presenter.ANavigationPresenter;

public abstract class ActivityCoreExampleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout specialBarLayoutContainer;

  /**
   * Held here so that getPresenter works; only the subclass's setPresenter writes it.
   */
  @Bindable
  protected ANavigationPresenter mPresenter;

  protected ActivityCoreExampleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentContainer, FrameLayout specialBarLayoutContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.specialBarLayoutContainer = specialBarLayoutContainer;
  }

  public abstract void setPresenter(@Nullable ANavigationPresenter presenter);

  @Nullable
  public ANavigationPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityCoreExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ActivityCoreExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCoreExampleBinding>inflateInternal(inflater, R.layout.activity_core_example, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCoreExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ActivityCoreExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.<ActivityCoreExampleBinding>inflateInternal(inflater, R.layout.activity_core_example, null, false, component);
  }

  public static ActivityCoreExampleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ActivityCoreExampleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the layout's root tag, because the mapper checks it before building
    // ActivityCoreExampleBindingImpl.
    return (ActivityCoreExampleBinding)bind(component, view, R.layout.activity_core_example);
  }
}
