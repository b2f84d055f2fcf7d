/*
 * Holds a typed reference to the Lottie animation view inside view_recording_button, whose root
 * must be a FrameLayout. inflate creates the layout, optionally adds it to the parent, and passes
 * the root to bind. bind looks up the single child and throws a NullPointerException naming its ID
 * if it is absent.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.velralin.androidapp.R;

public final class ViewRecordingButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView recordingImageButton;

  private ViewRecordingButtonBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView recordingImageButton) {
    this.rootView = rootView;
    this.recordingImageButton = recordingImageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root itself is returned and bound; if
    // attachToParent is true while parent is null, addView throws.
    View root = inflater.inflate(R.layout.view_recording_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordingButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recordingImageButton;
      LottieAnimationView recordingImageButton = rootView.findViewById(id);
      if (recordingImageButton == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even though the child was
      // found.
      return new ViewRecordingButtonBinding((FrameLayout) rootView, recordingImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
