/*
 * Typed holder for the fragment_episodes_list layout that exposes its RecyclerView as a public
 * final field. Instances come from the inflate overloads or from bind. The inflate overloads all
 * end in ViewDataBinding.inflateInternal with this layout id. bind attaches to a view that already
 * exists. Overloads without a component argument substitute DataBindingUtil.getDefaultComponent().
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvevia.framework.audiocomments.R;

public abstract class FragmentEpisodesListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentEpisodesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // This is a plain view reference, not a nested binding, so no setContainedBinding call
    // follows.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentEpisodesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static FragmentEpisodesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view joins root at once; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentEpisodesListBinding>inflateInternal(inflater, R.layout.fragment_episodes_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEpisodesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static FragmentEpisodesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attachment: the caller must place the returned root view itself.
    return ViewDataBinding.<FragmentEpisodesListBinding>inflateInternal(inflater, R.layout.fragment_episodes_list, null, false, component);
  }

  public static FragmentEpisodesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static FragmentEpisodesListBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view inflated elsewhere instead of creating one; the layout id selects the
    // binding class, and the result is cast here.
    return (FragmentEpisodesListBinding)bind(component, view, R.layout.fragment_episodes_list);
  }
}
