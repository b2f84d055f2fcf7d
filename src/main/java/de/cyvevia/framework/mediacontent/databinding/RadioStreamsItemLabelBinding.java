/*
 * Wraps only the root LinearLayout of the radio streams label layout, as there are no child views
 * to look up. inflate builds the tree, attaches it on request and passes it to bind.
 */
package de.cyvevia.framework.mediacontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyvevia.framework.mediacontent.R;

/**
 * Container Class for views contained in the radio_streams_item_label.xml.
 */
public final class RadioStreamsItemLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RadioStreamsItemLabelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioStreamsItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioStreamsItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a true attachToParent needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.radio_streams_item_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioStreamsItemLabelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only null is checked, so a root that is not a LinearLayout fails with ClassCastException on
    // this cast.
    return new RadioStreamsItemLabelBinding((LinearLayout) rootView);
  }
}
