/*
 * Fills the comment-row binding from the inflated tree: sixteen ids map to slots 1 to 16, the root
 * ConstraintLayout is slot 0, and each slot is cast into its public field. Unlike the other
 * bindings in this package, the root has a public field, myCommentItemLayout, so no private copy
 * is kept. No variables, expressions or observed fields exist. The single dirty flag is set on
 * invalidation and cleared by executeBindings, which changes no view.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

public class ViewMyCommentsListItemBindingImpl extends ViewMyCommentsListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These are the slot numbers for views with ids. A new id here also needs its cast in the
    // constructor and a larger count for mapBindings.
    sViewsWithIds.put(R.id.leftGuideline, 1);
    sViewsWithIds.put(R.id.playPauseBtn, 2);
    sViewsWithIds.put(R.id.titleTxt, 3);
    sViewsWithIds.put(R.id.durationTxt, 4);
    sViewsWithIds.put(R.id.recordedAtTxt, 5);
    sViewsWithIds.put(R.id.statusTxt, 6);
    sViewsWithIds.put(R.id.titleDeleteTxt, 7);
    sViewsWithIds.put(R.id.deleteConfTxt, 8);
    sViewsWithIds.put(R.id.uploadProgressBar, 9);
    sViewsWithIds.put(R.id.cancelUploadImageView, 10);
    sViewsWithIds.put(R.id.uploadBtn, 11);
    sViewsWithIds.put(R.id.waitingBtn, 12);
    sViewsWithIds.put(R.id.declinedBtn, 13);
    sViewsWithIds.put(R.id.archivedBtn, 14);
    sViewsWithIds.put(R.id.deleteBtn, 15);
    sViewsWithIds.put(R.id.cancelDeletionBtn, 16);
  }

  public ViewMyCommentsListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 slots: sixteen ids plus the root at 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ViewMyCommentsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts pick by slot, not by position: the first view argument, archivedBtn, is bindings[14],
    // and myCommentItemLayout is bindings[0], the root.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[14]
      , (android.widget.ImageView) bindings[16]
      , (android.widget.ImageView) bindings[10]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[15]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[4]
      , (androidx.constraintlayout.widget.Guideline) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[3]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.ProgressBar) bindings[9]
      , (android.widget.ImageView) bindings[12]
      );
    // The root's tag is cleared before setRootTag links the view back to this binding.
    this.myCommentItemLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // No variables are declared, so the id and value are ignored and true is returned.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole rebind, since no expression updates any view.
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
