/*
 * Concrete binding for the audio comment dialog layout, where the root FrameLayout in slot 0
 * includes view_audio_comment in slot 1. Its state is mDirtyFlags, a bit set guarded by
 * synchronized(this). Bit 0x1 marks a change in the included binding and bit 0x2 marks an
 * invalidate-all. executeBindings clears the flags and then forwards the pass to the included
 * binding. No variables are declared, so setVariable accepts any id and stores nothing.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.cyvevia.framework.audiocomments.BR;
import de.cyvevia.framework.audiocomments.R;

public class FragmentAudioCommentDialogBindingImpl extends FragmentAudioCommentDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Two slots: index 0 for the root and index 1 for the included comment view, matching the
    // count 2 passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    // Declares that the view in slot 0 includes view_audio_comment and that its binding lands in
    // slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"view_audio_comment"},
        new int[] {1},
        new int[] {R.layout.view_audio_comment});
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentAudioCommentDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentAudioCommentDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1: the included binding is observed as local field 0, which onFieldChange
    // routes to onChangeCommentView.
    super(bindingComponent, root, 1
      , (de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentBinding) bindings[1]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag left on the root view so that setRootTag can mark it as belonging to this
    // binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass; without it the included view would not bind until
    // something changed.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x2 outright rather than OR-ing it in, then invalidates the child so both levels
        // rebind.
        mDirtyFlags = 0x2L;
    }
    commentView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding counts as pending here too, because executeBindings
    // forwards to it.
    if (commentView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for every id, even though there is no variable to set.
      return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    commentView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeCommentView((de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCommentView(de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentBinding CommentView, int fieldId) {
    // Only a whole-binding change (BR._all) sets bit 0x1; any other field id returns false and
    // leaves the flags unchanged.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The flags are cleared under the lock before the child is bound, so changes that arrive
        // during executeBindingsOn set fresh bits for the next pass.
        mDirtyFlags = 0;
    }
    executeBindingsOn(commentView);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): commentView
      flag 1 (0x2L): null
    flag mapping end*/
}
