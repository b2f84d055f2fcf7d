/*
 * Declares the typed data binding for activity_web_view: the included action bar binding, the web
 * content FrameLayout, and a presenter slot whose setter subclasses must implement. Every inflate
 * and bind overload ends in ViewDataBinding's inflateInternal or bind with the activity_web_view
 * layout id and casts the result to this type. The shorter overloads fill in DataBindingUtil's
 * default component.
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

import de.velralin.androidapp.presenter.WebViewActivityPresenter;

public abstract class ActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final PartActionBarWebViewBinding partActionBar;

  @NonNull
  public final FrameLayout webContent;

  @Nullable
  public WebViewActivityPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setPresenter(@Nullable WebViewActivityPresenter presenter);

  /**
   * Bindable marks the presenter as an observable property; getPresenter reads this field and the
   * subclass setter writes it.
   */
  @Bindable
  protected WebViewActivityPresenter mPresenter;

  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull PartActionBarWebViewBinding partActionBar, @NonNull FrameLayout webContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.partActionBar = partActionBar;
    // Links the included binding to this one, so that its rebind requests go through this binding
    // rather than running on their own.
    setContainedBinding(this.partActionBar);
    this.webContent = webContent;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, de.velralin.androidapp.R.layout.activity_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, de.velralin.androidapp.R.layout.activity_web_view, null, false, component);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWebViewBinding)bind(component, view, de.velralin.androidapp.R.layout.activity_web_view);
  }
}
