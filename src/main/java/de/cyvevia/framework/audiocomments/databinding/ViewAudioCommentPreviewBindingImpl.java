/*
 * Connects the preview layout's LinearLayout root and ten id-tagged views to the typed fields,
 * with no bound expressions. mapBindings fills an eleven-slot array. The private constructor
 * reorders the slots into the base constructor's argument order, then tags the root and calls
 * invalidateAll. executeBindings only clears the dirty flag that call set.
 */
package de.cyvevia.framework.audiocomments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.R;

public class ViewAudioCommentPreviewBindingImpl extends ViewAudioCommentPreviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 10 follow the order of these puts, for example closeBtn 1 and sendBtn 10; slot 0
    // is the root.
    sViewsWithIds.put(R.id.closeBtn, 1);
    sViewsWithIds.put(R.id.errorTxt, 2);
    sViewsWithIds.put(R.id.titleTxt, 3);
    sViewsWithIds.put(R.id.recordingTimeTxt, 4);
    sViewsWithIds.put(R.id.playbackTimeTxt, 5);
    sViewsWithIds.put(R.id.playbackSeekBar, 6);
    sViewsWithIds.put(R.id.rewindBtn, 7);
    sViewsWithIds.put(R.id.playPauseBtn, 8);
    sViewsWithIds.put(R.id.fastForwardBtn, 9);
    sViewsWithIds.put(R.id.sendBtn, 10);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewAudioCommentPreviewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ViewAudioCommentPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order and argument order differ: fastForwardBtn is slot 9 but the third argument, and
    // titleTxt is slot 3 but the last argument.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.ImageView) bindings[9]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.SeekBar) bindings[6]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[4]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.Button) bindings[10]
      , (android.widget.EditText) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag that mapBindings read on the root, so the view's tag no longer holds
    // binding data.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first pass; hasPendingBindings reports true until that pass runs.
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
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false, since no observable is registered when the local field count is zero.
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
