/*
 * Concrete binding for the audio comment view: the root FrameLayout is in slot 0, the recorder
 * include in slot 1 and the preview include in slot 2. mDirtyFlags, guarded by synchronized(this),
 * uses 0x1 for the preview, 0x2 for the recorder and 0x4 for invalidate-all. Invalidation, pending
 * checks, the lifecycle owner and binding passes go to the recorder first and then the preview.
 * Local field ids list the preview first, so slot order and field order differ.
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

public class ViewAudioCommentBindingImpl extends ViewAudioCommentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three slots: the root plus the two includes.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The recorder takes slot 1 and the preview takes slot 2; the three arrays line up by
    // position.
    sIncludes.setIncludes(0, 
        new String[] {"view_audio_comment_recorder", "view_audio_comment_preview"},
        new int[] {1, 2},
        new int[] {R.layout.view_audio_comment_recorder, R.layout.view_audio_comment_preview});
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ViewAudioCommentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ViewAudioCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2. The superclass takes the preview before the recorder, so bindings[2] is
    // passed ahead of bindings[1]. The preview becomes field 0 and the recorder field 1.
    super(bindingComponent, root, 2
      , (de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentPreviewBinding) bindings[2]
      , (de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentRecorderBinding) bindings[1]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's leftover tag so that setRootTag can claim the view for this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts the first pass; through invalidateAll this also marks both includes dirty.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x4 outright, replacing any child bits, because a full rebind covers them
        // anyway.
        mDirtyFlags = 0x4L;
    }
    recorderView.invalidateAll();
    previewView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Checks the recorder before the preview and returns at the first one with work pending.
    if (recorderView.hasPendingBindings()) {
        return true;
    }
    if (previewView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for any id without storing anything, since no variables are declared.
      return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The owner reaches both includes, recorder first, matching the order used elsewhere in this
    // class.
    recorderView.setLifecycleOwner(lifecycleOwner);
    previewView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the preview and field 1 the recorder, the reverse of their slot numbers.
    switch (localFieldId) {
      case 0 :
        return onChangePreviewView((de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentPreviewBinding) object, fieldId);
      case 1 :
        return onChangeRecorderView((de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentRecorderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePreviewView(de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentPreviewBinding PreviewView, int fieldId) {
    // Only BR._all sets bit 0x1; any other field id returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRecorderView(de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentRecorderBinding RecorderView, int fieldId) {
    // Same rule for the recorder with bit 0x2; for example, changes from both leave the flags at
    // 0x3.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The flags are cleared before the children are bound, so changes raised during their
        // passes set new bits.
        mDirtyFlags = 0;
    }
    // The recorder is bound before the preview, as in invalidateAll.
    executeBindingsOn(recorderView);
    executeBindingsOn(previewView);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): previewView
      flag 1 (0x2L): recorderView
      flag 2 (0x4L): null
    flag mapping end*/
}
