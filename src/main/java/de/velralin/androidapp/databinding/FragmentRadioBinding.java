package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.velralin.androidapp.R;

/**
 * Holds the FrameLayout root plus the button and text view, which bind() requires to be present.
 */
public final class FragmentRadioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button clickButton;

  @NonNull
  public final TextView radioTextView;

  private FragmentRadioBinding(@NonNull FrameLayout rootView, @NonNull Button clickButton,
      @NonNull TextView radioTextView) {
    this.rootView = rootView;
    this.clickButton = clickButton;
    this.radioTextView = radioTextView;
  }

  /**
   * Returns the root view for this binding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code R.layout.fragment_radio} with the specified {@link LayoutInflater}, without a parent.
   */
  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@code R.layout.fragment_radio} with the specified {@link LayoutInflater} and adds
   * the root to {@code parent} when {@code attachToParent} is set.
   */
  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code view} to a new instance of {@link FragmentRadioBinding}.
   */
  @NonNull
  public static FragmentRadioBinding bind(@NonNull View view) {
    int id;
    // id always holds the id last looked up, so after a break it names the first missing view. The
    // lookup order decides which missing view is reported.
    missingId: {
      id = R.id.clickButton;
      Button clickButton = (Button) view.findViewById(id);
      if (clickButton == null) {
        break missingId;
      }

      id = R.id.radioTextView;
      TextView radioTextView = (TextView) view.findViewById(id);
      if (radioTextView == null) {
        break missingId;
      }

      return new FragmentRadioBinding((FrameLayout) view, clickButton, radioTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
