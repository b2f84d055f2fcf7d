/*
 * Binds a ChildMenuItem to a linear layout that holds an icon image and a title text. setItem or
 * setVariable stores the item and marks it dirty, and change callbacks from the item and from its
 * observable icon and selection fields set further bits in mDirtyFlags. executeBindings later
 * reads those bits and writes only the affected values into the views. Bit 0x1 stands for the
 * item, 0x2 for its icon, 0x4 for its selection flag and 0x8 for a full invalidation. Clicks on
 * the inner layout reach a callback object, which calls back into this class, and the class
 * forwards them to the item.
 */
package de.velralin.androidapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Implements the callback listener so that the OnClickListener built in the constructor can call
 * _internalCallbackOnClick with its source id.
 */
public class ItemMenuChildBindingImpl extends ItemMenuChildBinding implements de.velralin.androidapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings has nothing beyond the tagged
        // views to resolve.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x8. Every
     * read and write holds the lock on this, because executeBindings clears it while listeners may
     * be setting bits.
     */
    private long mDirtyFlags = -1L;

    // OnClickListener
    private final android.view.View.OnClickListener mCallback3;


    public ItemMenuChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of mapped views, so bindings holds indexes 0 to 3 and the icon sits
        // at index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMenuChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots: 0 for the item, 1 for its icon and 2 for its
        // mSelected flag, each filled through updateRegistration.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            );
        // Clears each tag once its view has been mapped, so the views carry no binding tags after
        // setup.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new de.velralin.androidapp.generated.callback.OnClickListener(this, 1);
        // Makes the first executeBindings write every view, including attaching the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone falls inside every mask used in
                // executeBindings (0x9, 0xb, 0xd and 0xf), so all older bits would be redundant
                // anyway.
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
        // Only id 21 is accepted. Any other id leaves the binding untouched and returns false so
        // the caller can tell it was not handled.
        if (21 == variableId) {
            setItem((de.cyvevia.framework.model.ChildMenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable de.cyvevia.framework.model.ChildMenuItem Item) {
        // Moves slot 0 to the new item, so changes on a previously bound item no longer mark this
        // binding dirty.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 21 that setVariable accepts, so observers of this binding learn the
        // item changed.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. An unknown slot returns
        // false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((de.cyvevia.framework.model.ChildMenuItem) object, fieldId);
            case 1 :
                return onChangeItemIcon((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeItemMSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(de.cyvevia.framework.model.ChildMenuItem object, int fieldId) {
        // Only a whole-object notification counts. Any other field id returns false and sets no
        // bit, so it causes no rebind.
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIcon(androidx.databinding.ObservableInt object, int fieldId) {
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemMSelected(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock, so changes that arrive
        // while the views are being written set fresh bits for the next pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemMSelected = false;
        int itemIcon = 0;
        de.cyvevia.framework.model.ChildMenuItem item = mItem;
        java.lang.String textColorString = null;
        java.lang.String itemTitle = null;
        androidx.databinding.ObservableInt itemIcon_ = null;
        androidx.databinding.ObservableBoolean itemMSelected_ = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0x9 means the item was replaced or everything was invalidated. With a null item, the
            // title and the colour string stay null and are written as null.
            if (((dirtyFlags & 0x9L) != 0)) {
                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                        // read item.textColorString
                        textColorString = item.getTextColorString();
                    }
            }
            // 0xb covers the item, its icon and a full invalidation. Re-registering slot 1 each
            // time makes the current item's icon observable the one being watched, and a null item
            // or icon gives resource 0.
            if (((dirtyFlags & 0xbL) != 0)) {

                    if (item != null) {
                        // read item.icon
                        itemIcon_ = item.icon;
                    }
                    updateRegistration(1, itemIcon_);


                    if (itemIcon_ != null) {
                        // read item.icon.get()
                        itemIcon = itemIcon_.get();
                    }
            }
            // 0xd covers the item, its selection flag and a full invalidation. A null item or a
            // null flag leaves the selection false.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (item != null) {
                        // read item.mSelected
                        itemMSelected_ = item.mSelected;
                    }
                    updateRegistration(2, itemMSelected_);


                    if (itemMSelected_ != null) {
                        // read item.mSelected.get()
                        itemMSelected = itemMSelected_.get();
                    }
            }
        }
        // Example: if only the icon fires, dirtyFlags is 0x2. Then 0x2 & 0xb is nonzero, so the
        // image is set, while 0x9 and 0xd give zero and the title and selection are left alone.
        if ((dirtyFlags & 0xbL) != 0) {
            de.cyvevia.framework.bindings.GeneralImageViewBindings.setImageViewResource(this.icon, itemIcon);
        }
        // The listener object never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView1.setSelected(itemMSelected);
            // The selection state goes to both the layout and the title text, so the two stay in
            // step.
            de.cyvevia.framework.bindings.GeneralTextViewBindings.setSelected(this.mboundView3, itemMSelected);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemTitle);
            de.cyvevia.framework.bindings.GeneralTextViewBindings.setTextColorString(this.mboundView3, textColorString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        de.cyvevia.framework.model.ChildMenuItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // A click that arrives while no item is bound does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            item.onItemClicked();
        }
    }
}
