/*
 * Binds the web-view action bar layout: it caches the root LinearLayout and two image views, gives
 * each image a click listener, and runs the stored back or close Runnable when tapped. Setters
 * store the value, set a bit in mDirtyFlags and request a rebind. executeBindings then copies and
 * clears the flags and attaches the listeners only on a full invalidation. Click handling reads
 * mOnBack and mOnClose when the click happens, so a Runnable set after binding takes effect
 * without attaching listeners again. setVisibility only stores its value.
 */
package de.velralin.androidapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PartActionBarWebViewBindingImpl extends PartActionBarWebViewBinding implements de.velralin.androidapp.generated.callback.OnClickListener.Listener {

    /**
     * sViewsWithIds maps the title's ID to slot 3 of the bindings array, which is where the
     * constructor's cast reads it; slots 0 to 2 hold the views whose tags the constructor then
     * clears.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.cyvevia.framework.core.R.id.appBarTitle, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback6;

    public PartActionBarWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the bindings array for slots 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PartActionBarWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new de.velralin.androidapp.generated.callback.OnClickListener(this, 2);
        mCallback6 = new de.velralin.androidapp.generated.callback.OnClickListener(this, 1);
        // Marks the whole binding dirty so the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies above the bits set by setOnClose (0x1) and setOnBack (0x4), and it
                // replaces the flags instead of ORing; executeBindings attaches listeners only
                // when this bit is present.
                mDirtyFlags = 0x8L;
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
        // A wrong value type throws ClassCastException in the cast; an unknown ID returns false,
        // so a caller can tell this binding has no such variable.
        if (27 == variableId) {
            setOnClose((java.lang.Runnable) variable);
        }
        else if (48 == variableId) {
            setVisibility((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setOnBack((java.lang.Runnable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClose(@Nullable java.lang.Runnable OnClose) {
        this.mOnClose = OnClose;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified with the same ID 27 that setVariable maps to onClose.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * No dirty bit, notification or rebind happens, so the new value is seen only through
     * getVisibility.
     */
    public void setVisibility(@Nullable java.lang.Boolean Visibility) {
        this.mVisibility = Visibility;
    }
    public void setOnBack(@Nullable java.lang.Runnable OnBack) {
        this.mOnBack = OnBack;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter running at the same time
            // sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Runnable onClose = mOnClose;
        java.lang.Runnable onBack = mOnBack;
        // Only the full-invalidation bit attaches listeners; later setOnBack or setOnClose calls
        // set 0x4 or 0x1, which this check ignores because clicks read the fields directly.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback6);
            this.mboundView2.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // onBack != null
        boolean onBackJavaLangObjectNull = false;
        // onClose != null
        boolean onCloseJavaLangObjectNull = false;
        // onClose
        java.lang.Runnable onClose = mOnClose;
        // onBack
        java.lang.Runnable onBack = mOnBack;



        // Each case checks for null, so a click before a Runnable is set, or after it is set to
        // null, does nothing; any other sourceId also does nothing.
        switch(sourceId) {
            case 1: {
                // onBack != null
                onBackJavaLangObjectNull = (onBack) != (null);
                if (onBackJavaLangObjectNull) {




                    onBack.run();
                }
                break;
            }
            case 2: {
                // onClose != null
                onCloseJavaLangObjectNull = (onClose) != (null);
                if (onCloseJavaLangObjectNull) {




                    onClose.run();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
