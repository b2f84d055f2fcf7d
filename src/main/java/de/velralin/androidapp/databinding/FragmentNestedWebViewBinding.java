/*
 * Declares the typed handle for fragment_nested_web_view: a swipe-to-refresh container around a
 * nested scroll view and a WebView, a loading indicator, and two included error layouts, each
 * exposed as its own binding. The bindable presenter is a WebViewPresenter; the subclass turns its
 * loading and error flags into view visibility and refresh state. The inflate overloads go through
 * inflateInternal with the default component unless one is passed, and bind maps an existing view.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.cyvevia.framework.presenter.WebViewPresenter;
import de.cyvevia.framework.util.LoadingView;
import de.velralin.androidapp.R;

public abstract class FragmentNestedWebViewBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final NestedScrollView nestedScrollViewContainer;

  /**
   * This is the binding of the included no-internet layout rather than a View, and its state is
   * driven through this parent binding.
   */
  @NonNull
  public final LayoutNoInternetBinding noInternet;

  @NonNull
  public final LayoutServerErrorBinding serverError;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final WebView webview;

  @Bindable
  protected WebViewPresenter mPresenter;

  protected FragmentNestedWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingView loadingView, NestedScrollView nestedScrollViewContainer,
      LayoutNoInternetBinding noInternet, LayoutServerErrorBinding serverError,
      SwipeRefreshLayout swipeContainer, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.nestedScrollViewContainer = nestedScrollViewContainer;
    this.noInternet = noInternet;
    // Registers the included binding as contained in this one, so that its pending work runs as
    // part of this binding's rebind.
    setContainedBinding(this.noInternet);
    this.serverError = serverError;
    setContainedBinding(this.serverError);
    this.swipeContainer = swipeContainer;
    this.webview = webview;
  }

  /**
   * Abstract so that the subclass can start observing the presenter and set its dirty bit before
   * scheduling a rebind.
   */
  public abstract void setPresenter(@Nullable WebViewPresenter presenter);

  @Nullable
  public WebViewPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentNestedWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNestedWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNestedWebViewBinding>inflateInternal(inflater, R.layout.fragment_nested_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNestedWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNestedWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the root.
    return ViewDataBinding.<FragmentNestedWebViewBinding>inflateInternal(inflater, R.layout.fragment_nested_web_view, null, false, component);
  }

  public static FragmentNestedWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNestedWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_nested_web_view layout for the cast to hold.
    return (FragmentNestedWebViewBinding)bind(component, view, R.layout.fragment_nested_web_view);
  }
}
