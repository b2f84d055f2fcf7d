/*
 * Binds the radio feed layout, whose root is a RecyclerView. With only one required view, bind
 * skips the labeled block. It checks radioRecycler directly and throws a NullPointerException with
 * that name when it is absent.
 */
package de.cyvevia.framework.mediacontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.cyvevia.framework.mediacontent.R;

public final class RadioFeedFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * findViewById checks the view itself first, so if the root has the radioRecycler ID, this field
   * and getRoot() return the same object.
   */
  @NonNull
  public final RecyclerView radioRecycler;

  private RadioFeedFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView radioRecycler) {
    this.rootView = rootView;
    this.radioRecycler = radioRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attach is false. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.radio_feed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioFeedFragmentBinding bind(@NonNull View rootView) {
    // The search covers the root and its descendants, so the match can be the root itself.
    RecyclerView radioRecycler = rootView.findViewById(R.id.radioRecycler);
    if (radioRecycler == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("radioRecycler"));
    }

    // ClassCastException if the root is not a RecyclerView, even when radioRecycler was found.
    return new RadioFeedFragmentBinding((RecyclerView) rootView, radioRecycler);
  }
}
