/*
 * Typed holder for the view_audio_comment_item layout that exposes eleven of its views as public
 * final fields. These are a constraint barrier, four image views, two Lottie animation views,
 * three text views and a ConstraintLayout. The constructor only stores the views it is handed and
 * registers no contained bindings, so this binding nests nothing. Instances come from the inflate
 * overloads, which end in ViewDataBinding.inflateInternal with this layout id, or from bind on an
 * existing view. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.cyvevia.framework.audiocomments.R;

public abstract class ViewAudioCommentItemBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier sits at the outer edge of the views it references, so constraints
   * attached to it follow whichever of those views extends furthest.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final ImageView cancelDeleteImageView;

  /**
   * A LottieAnimationView rather than an ImageView, so it is driven through Lottie's playback
   * calls.
   */
  @NonNull
  public final LottieAnimationView cancelUploadImageView;

  @NonNull
  public final ImageView commentStatusImageView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final TextView durationTextView;

  /**
   * Despite its plural name, this holds a single ImageView.
   */
  @NonNull
  public final ImageView editorialComments;

  @NonNull
  public final ConstraintLayout itemLayout;

  /**
   * The second Lottie view in this layout, typed for animation playback like
   * cancelUploadImageView.
   */
  @NonNull
  public final LottieAnimationView playingLottieView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  protected ViewAudioCommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier buttonsBarrier, ImageView cancelDeleteImageView,
      LottieAnimationView cancelUploadImageView, ImageView commentStatusImageView,
      ImageView deleteImageView, TextView durationTextView, ImageView editorialComments,
      ConstraintLayout itemLayout, LottieAnimationView playingLottieView, TextView subTitleTextView,
      TextView titleTextView) {
    // No setContainedBinding calls follow, since every field is a plain view.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsBarrier = buttonsBarrier;
    this.cancelDeleteImageView = cancelDeleteImageView;
    this.cancelUploadImageView = cancelUploadImageView;
    this.commentStatusImageView = commentStatusImageView;
    this.deleteImageView = deleteImageView;
    this.durationTextView = durationTextView;
    this.editorialComments = editorialComments;
    this.itemLayout = itemLayout;
    this.playingLottieView = playingLottieView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static ViewAudioCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ViewAudioCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters; the caller adds the view
    // later.
    return ViewDataBinding.<ViewAudioCommentItemBinding>inflateInternal(inflater, R.layout.view_audio_comment_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAudioCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ViewAudioCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the item view is returned detached.
    return ViewDataBinding.<ViewAudioCommentItemBinding>inflateInternal(inflater, R.layout.view_audio_comment_item, null, false, component);
  }

  public static ViewAudioCommentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated. Use {@link #bind(View)}.
   */
  @Deprecated
  public static ViewAudioCommentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the layout id picks the binding class, and the result
    // is cast here.
    return (ViewAudioCommentItemBinding)bind(component, view, R.layout.view_audio_comment_item);
  }
}
