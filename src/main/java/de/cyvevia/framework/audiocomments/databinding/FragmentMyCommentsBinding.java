/*
 * Typed holder for the fragment_my_comments layout. It exposes a LoadingView, the top FrameLayout
 * and two included layouts, a login view and a comments list, as nested bindings. Instances come
 * from the inflate overloads, which end in ViewDataBinding.inflateInternal with this layout id, or
 * from bind on a view that already exists. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;
import de.cyvevia.framework.util.LoadingView;

public abstract class FragmentMyCommentsBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ViewMyCommentsListBinding myCommentsList;

  @NonNull
  public final ViewMyLoginBinding myLogin;

  /**
   * The layout's top FrameLayout, exposed publicly here rather than held privately as in the other
   * bindings.
   */
  @NonNull
  public final FrameLayout root;

  protected FragmentMyCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView loadingView, ViewMyCommentsListBinding myCommentsList, ViewMyLoginBinding myLogin,
      FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.myCommentsList = myCommentsList;
    // Each include is registered as contained, so its rebind requests flow through this binding.
    setContainedBinding(this.myCommentsList);
    this.myLogin = myLogin;
    setContainedBinding(this.myLogin);
    // Only the two includes are contained bindings; loadingView and root are plain views.
    this.root = root;
  }

  @NonNull
  public static FragmentMyCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static FragmentMyCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the view stays detached.
    return ViewDataBinding.<FragmentMyCommentsBinding>inflateInternal(inflater, R.layout.fragment_my_comments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static FragmentMyCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent, and attachToRoot is false.
    return ViewDataBinding.<FragmentMyCommentsBinding>inflateInternal(inflater, R.layout.fragment_my_comments, null, false, component);
  }

  public static FragmentMyCommentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static FragmentMyCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the layout id chooses the binding class, and the result is cast to
    // this type.
    return (FragmentMyCommentsBinding)bind(component, view, R.layout.fragment_my_comments);
  }
}
