/*
 * Connects the inflated audio comment item layout to its binding fields, with no data expressions
 * to evaluate. The public constructor asks mapBindings to collect the root and ten id-tagged views
 * into an eleven-slot array. The private constructor casts each slot into the base class fields,
 * tags the root and marks everything dirty. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under the instance lock: a rebind request sets bit 0x1, and the batch run
 * clears it without touching any view.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

public class ViewAudioCommentItemBindingImpl extends ViewAudioCommentItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
    // take slots 1 through 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.buttonsBarrier, 1);
    sViewsWithIds.put(R.id.cancelDeleteImageView, 2);
    sViewsWithIds.put(R.id.cancelUploadImageView, 3);
    sViewsWithIds.put(R.id.commentStatusImageView, 4);
    sViewsWithIds.put(R.id.deleteImageView, 5);
    sViewsWithIds.put(R.id.durationTextView, 6);
    sViewsWithIds.put(R.id.editorialComments, 7);
    sViewsWithIds.put(R.id.playingLottieView, 8);
    sViewsWithIds.put(R.id.subTitleTextView, 9);
    sViewsWithIds.put(R.id.titleTextView, 10);
  }

  public ViewAudioCommentItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array size: the root in slot 0 plus the ten ids from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ViewAudioCommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows the base constructor, not the slot numbers: slot 3
    // (cancelUploadImageView) is cast to a Lottie view, and slot 0, the root, goes in as the
    // ConstraintLayout. The 0 means no observable local fields.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.Barrier) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (com.airbnb.lottie.LottieAnimationView) bindings[3]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.ImageView) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.airbnb.lottie.LottieAnimationView) bindings[8]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[10]
      );
    this.itemLayout.setTag(null);
    // Tags the root with this binding, so a later lookup on that view returns this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this layout has; any non-zero value keeps hasPendingBindings true
        // until executeBindings runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Accepts any id and stores nothing, since this class keeps no variable fields.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // batch finished
  }
  // Listener Stub Implementations
  // callback impls
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
  //end
}
