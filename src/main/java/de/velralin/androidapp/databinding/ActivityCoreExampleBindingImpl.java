/*
 * Concrete binding for activity_core_example. Its constructor maps the inflated tree into three
 * slots, hands two FrameLayouts to the superclass and marks itself dirty. It stores a presenter
 * but binds nothing to views: setPresenter only writes the field, and executeBindings only clears
 * the dirty flags.
 */
package de.velralin.androidapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCoreExampleBindingImpl extends ActivityCoreExampleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the bindings array from mapBindings. Slot 0 is the root LinearLayout,
        // hence the slot count of 3 passed below.
        sViewsWithIds.put(de.velralin.androidapp.R.id.specialBarLayoutContainer, 1);
        sViewsWithIds.put(de.velralin.androidapp.R.id.content_container, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCoreExampleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityCoreExampleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, so onFieldChange has no cases.
        // Slot 2 goes to contentContainer and slot 1 to specialBarLayoutContainer, matching the
        // superclass's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag then ties the root view to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 32 is the value of BR.presenter. Any other id leaves state unchanged and returns false.
        if (32 == variableId) {
            setPresenter((de.cyvevia.framework.presenter.ANavigationPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable de.cyvevia.framework.presenter.ANavigationPresenter Presenter) {
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces them with 0x2, so
     * hasPendingBindings stays true until executeBindings resets the flags to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
