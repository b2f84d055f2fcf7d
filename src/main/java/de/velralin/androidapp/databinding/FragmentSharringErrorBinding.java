package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.velralin.androidapp.R;

/**
 * Binding for a LinearLayout root whose only required child is errorTextView.
 */
public final class FragmentSharringErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorTextView;

  private FragmentSharringErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorTextView) {
    this.rootView = rootView;
    this.errorTextView = errorTextView;
  }

  /**
   * Returns the root view for this binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code R.layout.fragment_sharring_error} with the specified {@link LayoutInflater}, without a parent.
   */
  @NonNull
  public static FragmentSharringErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code R.layout.fragment_sharring_error} with the specified {@link LayoutInflater}
   * and adds the root to {@code parent} when {@code attachToParent} is set.
   */
  @NonNull
  public static FragmentSharringErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_sharring_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code view} to a new instance of {@link FragmentSharringErrorBinding}.
   */
  @NonNull
  public static FragmentSharringErrorBinding bind(@NonNull View view) {
    int id;
    // A missing child breaks out with id set to that child, which the message below reports. A
    // found child goes on to the return.
    missingId: {
      id = R.id.errorTextView;
      TextView errorTextView = (TextView) view.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new FragmentSharringErrorBinding((LinearLayout) view, errorTextView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
