/*
 * Concrete binding for the my-comments layout. The root FrameLayout in slot 0 includes
 * view_my_login in slot 1 and view_my_comments_list in slot 2. The LoadingView, found by id, goes
 * into slot 3. mDirtyFlags uses bit 0x1 for the comments list, 0x2 for the login include and 0x4
 * for invalidate-all. Invalidation, pending checks, the lifecycle owner and binding passes each go
 * to both includes, login first.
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

public class FragmentMyCommentsBindingImpl extends FragmentMyCommentsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Four slots in total: the root, two includes and the LoadingView, matching the count 4 given
    // to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include names, slots and layout ids are parallel arrays, so position i of each describes
    // the same include.
    sIncludes.setIncludes(0, 
        new String[] {"view_my_login", "view_my_comments_list"},
        new int[] {1, 2},
        new int[] {R.layout.view_my_login, R.layout.view_my_comments_list});
    sViewsWithIds = new SparseIntArray();
    // The LoadingView is located by its id rather than as an include, so its slot, 3, comes from
    // this map.
    sViewsWithIds.put(R.id.loadingView, 3);
  }

  public FragmentMyCommentsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentMyCommentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2: field 0 is the comments list and field 1 is login, the order
    // onFieldChange switches on. In the arguments, bindings[3] is the LoadingView, [2] the list,
    // [1] login and [0] the FrameLayout, in superclass parameter order.
    super(bindingComponent, root, 2
      , (de.cyvevia.framework.util.LoadingView) bindings[3]
      , (de.cyvevia.framework.audiocomments.databinding.ViewMyCommentsListBinding) bindings[2]
      , (de.cyvevia.framework.audiocomments.databinding.ViewMyLoginBinding) bindings[1]
      , (android.widget.FrameLayout) bindings[0]
      );
    // this.root is the inherited field holding bindings[0]; on the next line, root is the View
    // parameter, which shadows that field.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only 0x4, then invalidates both includes, so a full rebind covers the parent and
        // its children.
        mDirtyFlags = 0x4L;
    }
    myLogin.invalidateAll();
    myCommentsList.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Stops at the first pending source: its own flags, then login, then the comments list.
    if (myLogin.hasPendingBindings()) {
        return true;
    }
    if (myCommentsList.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Accepts any id and reports success, although this binding holds no variables.
      return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    myLogin.setLifecycleOwner(lifecycleOwner);
    // Passing the owner down lets both includes observe against the same lifecycle as this
    // binding.
    myCommentsList.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0 maps to the comments list and 1 to the login include; any other id is
    // ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeMyCommentsList((de.cyvevia.framework.audiocomments.databinding.ViewMyCommentsListBinding) object, fieldId);
      case 1 :
        return onChangeMyLogin((de.cyvevia.framework.audiocomments.databinding.ViewMyLoginBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMyCommentsList(de.cyvevia.framework.audiocomments.databinding.ViewMyCommentsListBinding MyCommentsList, int fieldId) {
    // Only BR._all sets bit 0x1; other field ids leave the flags untouched and return false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMyLogin(de.cyvevia.framework.audiocomments.databinding.ViewMyLoginBinding MyLogin, int fieldId) {
    // Same rule for login with bit 0x2; for example, BR._all from both includes leaves the flags
    // at 0x3.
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
        // Clearing happens before the children are bound, so a change raised during their pass is
        // not lost.
        mDirtyFlags = 0;
    }
    // Login is bound before the comments list, the same order used in invalidateAll.
    executeBindingsOn(myLogin);
    executeBindingsOn(myCommentsList);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): myCommentsList
      flag 1 (0x2L): myLogin
      flag 2 (0x4L): null
    flag mapping end*/
}
