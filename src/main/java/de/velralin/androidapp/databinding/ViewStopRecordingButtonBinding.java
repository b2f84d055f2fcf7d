/*
 * Wraps view_stop_recording_button, whose root is itself the LottieAnimationView, so getRoot and
 * stopRecordingBtn return the same object. bind does no child lookup; it only checks for null and
 * casts.
 */
package de.velralin.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.velralin.androidapp.R;

public final class ViewStopRecordingButtonBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView stopRecordingBtn;

  private ViewStopRecordingButtonBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView stopRecordingBtn) {
    this.rootView = rootView;
    this.stopRecordingBtn = stopRecordingBtn;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStopRecordingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStopRecordingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_stop_recording_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStopRecordingButtonBinding bind(@NonNull View rootView) {
    // The check is explicit because the NonNull annotation does not stop a null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is needed because this view is the layout's root; passing a view of another
    // type throws ClassCastException.
    LottieAnimationView stopRecordingBtn = (LottieAnimationView) rootView;

    return new ViewStopRecordingButtonBinding((LottieAnimationView) rootView, stopRecordingBtn);
  }
}
