/*
 * Binds the auth main layout, whose only bound content is two included layouts, and keeps them in
 * step with this parent. The static setup tells mapBindings to build a nested binding for each
 * include. The constructor hands these to the base class as local fields 0 and 1. The overridden
 * methods forward invalidation, pending checks, the lifecycle owner and execution to both
 * children. mDirtyFlags uses bit 0x1 for the code validation child, 0x2 for the phone input child
 * and 0x4 for a full rebind.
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

public class ViewAuthMainBindingImpl extends ViewAuthMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Room for three slots: the root at 0 and the two included bindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // Both includes sit under slot 0, the root; the phone input binding fills slot 1 and the
    // validation binding slot 2.
    sIncludes.setIncludes(0, 
        new String[] {"view_auth_phone_input", "view_auth_otp_validation"},
        new int[] {1, 2},
        new int[] {R.layout.view_auth_phone_input, R.layout.view_auth_otp_validation});
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewAuthMainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ViewAuthMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the local field count, one per included binding. Slot 2 goes in first, matching the
    // base constructor's name order.
    super(bindingComponent, root, 2
      , (de.cyvevia.framework.audiocomments.databinding.ViewAuthOtpValidationBinding) bindings[2]
      , (de.cyvevia.framework.audiocomments.databinding.ViewAuthPhoneInputBinding) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the full-rebind bit is set here; each child tracks its own dirtiness through its
        // own invalidateAll.
        mDirtyFlags = 0x4L;
    }
    phoneInputView.invalidateAll();
    otpValidationView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The parent counts as pending while either child still has work.
    if (phoneInputView.hasPendingBindings()) {
        return true;
    }
    if (otpValidationView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The children get the same owner, so they observe under the same lifecycle as this binding.
    phoneInputView.setLifecycleOwner(lifecycleOwner);
    otpValidationView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0 is the validation child and 1 is the phone input child, the same order the
    // dirty bits use.
    switch (localFieldId) {
      case 0 :
        return onChangeOtpValidationView((de.cyvevia.framework.audiocomments.databinding.ViewAuthOtpValidationBinding) object, fieldId);
      case 1 :
        return onChangePhoneInputView((de.cyvevia.framework.audiocomments.databinding.ViewAuthPhoneInputBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeOtpValidationView(de.cyvevia.framework.audiocomments.databinding.ViewAuthOtpValidationBinding OtpValidationView, int fieldId) {
    // BR._all means the child reported a change as a whole. Any other field id is ignored and
    // returns false, so no rebind is queued.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePhoneInputView(de.cyvevia.framework.audiocomments.databinding.ViewAuthPhoneInputBinding PhoneInputView, int fieldId) {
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
        // Flags are cleared before the children run, so a change reported during their execution
        // sets a new bit instead of being lost.
        mDirtyFlags = 0;
    }
    // Runs each child's pending bindings in place, phone input first, since the children defer to
    // this parent.
    executeBindingsOn(phoneInputView);
    executeBindingsOn(otpValidationView);
  }
  // Listener Stub Implementations
  // callback impls
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): otpValidationView
      flag 1 (0x2L): phoneInputView
      flag 2 (0x4L): null
  flag mapping end*/
  //end
}
