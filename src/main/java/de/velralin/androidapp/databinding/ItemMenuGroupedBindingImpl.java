/*
 * Binds a GroupedMenuItem to a row with an icon, a title, a rotatable arrow and a clickable
 * relative layout. It works like the child row: setters and change callbacks set bits in
 * mDirtyFlags, and executeBindings reads and clears them to rewrite only what is affected. Bit 0x1
 * stands for the item, 0x2 for its mSelected flag, 0x4 for its mIcon, 0x8 for an item notification
 * with field id 12, and 0x10 for a full invalidation. The arrow's rotation depends on the item's
 * extended flag, and its visibility on the item's arrow-indicator check against the root view's
 * context. A click on the relative layout is forwarded to the item.
 */
package de.velralin.androidapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.velralin.androidapp.R;

public class ItemMenuGroupedBindingImpl extends ItemMenuGroupedBinding implements de.velralin.androidapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x10. The
     * lock on this guards it in each access.
     */
    private long mDirtyFlags = -1L;

    // OnClickListener
    private final android.view.View.OnClickListener mCallback4;


    public ItemMenuGroupedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 5 views: index 0 is the root layout, 1 the relative layout, 2 the icon, 3 the title
        // and 4 the arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMenuGroupedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot 1 is mSelected and slot 2 is mIcon, the reverse of the order in the child row
        // binding.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.arrow.setTag(null);
        this.icon.setTag(null);
        this.itemMenuGrouped.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewMenuItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new de.velralin.androidapp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside every mask used in executeBindings (0x19, 0x11, 0x13, 0x15 and
                // 0x1f), so plain assignment is enough.
                mDirtyFlags = 0x10L;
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
        // Only id 21 is accepted. Any other id returns false.
        if (21 == variableId) {
            setItem((de.cyvevia.framework.model.GroupedMenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable de.cyvevia.framework.model.GroupedMenuItem Item) {
        // Moves slot 0 to the new item so that its notifications reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((de.cyvevia.framework.model.GroupedMenuItem) object, fieldId);
            case 1 :
                return onChangeItemMSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItemMIcon((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(de.cyvevia.framework.model.GroupedMenuItem object, int fieldId) {
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemMSelected(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemMIcon(androidx.databinding.ObservableInt object, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set while the views are being written
            // wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float arrowRotationItemExtendedBooleanArrowRotationMenuItem = 0;
        boolean itemExtended = false;
        boolean itemMSelected = false;
        de.cyvevia.framework.model.GroupedMenuItem item = mItem;
        int itemMIcon = 0;
        java.lang.String itemTitle = null;
        java.lang.String textColorString = null;
        androidx.databinding.ObservableBoolean itemMSelected_ = null;
        androidx.databinding.ObservableInt itemMIcon_ = null;
        boolean itemArrowIndicatorVisibleRootContext = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers the item, field id 12 and a full invalidation. A null item leaves
            // extended false, so the rotation comes from the arrow_rotation_menu_item_arrow_start
            // integer resource, read through the arrow's resources.
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (item != null) {
                        // read item.extended
                        itemExtended = item.isExtended();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(itemExtended) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read item.extended ? @integer/arrow_rotation_menu_item_arrow_end : @integer/arrow_rotation_menu_item_arrow_start
                    arrowRotationItemExtendedBooleanArrowRotationMenuItem = ((itemExtended) ? (arrow.getResources().getInteger(R.integer.arrow_rotation_menu_item_arrow_end)) : (arrow.getResources().getInteger(R.integer.arrow_rotation_menu_item_arrow_start)));
            }
            // 0x11 covers only the item and a full invalidation. With a null item, the title and
            // colour stay null and the arrow-indicator flag stays false.
            if (((dirtyFlags & 0x11L) != 0)) {
                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                        // read item.textColorString
                        textColorString = item.getTextColorString();
                        // read item.isArrowIndicatorVisible(root context)
                        itemArrowIndicatorVisibleRootContext = item.isArrowIndicatorVisible(getRoot().getContext());
                    }
            }
            if (((dirtyFlags & 0x13L) != 0)) {

                    if (item != null) {
                        // read item.mSelected
                        itemMSelected_ = item.mSelected;
                    }
                    // Re-registering slot 1 makes the current item's mSelected the observable
                    // being watched. A null item clears the watch and leaves the selection false.
                    updateRegistration(1, itemMSelected_);


                    if (itemMSelected_ != null) {
                        // read item.mSelected.get()
                        itemMSelected = itemMSelected_.get();
                    }
            }
            if (((dirtyFlags & 0x15L) != 0)) {

                    if (item != null) {
                        // read item.mIcon
                        itemMIcon_ = item.mIcon;
                    }
                    // Same for slot 2 and mIcon. A null item or icon yields resource 0.
                    updateRegistration(2, itemMIcon_);


                    if (itemMIcon_ != null) {
                        // read item.mIcon.get()
                        itemMIcon = itemMIcon_.get();
                    }
            }
        }
        // The rotation is written only when a matching bit is set and the build SDK level is at
        // least 11. Example: when the item notifies field 12, dirtyFlags is 0x8, which matches
        // 0x19 but not 0x11, so only this branch runs.
        if (((dirtyFlags & 0x19L) != 0) && (getBuildSdkInt() >= 11)) {

            this.arrow.setRotation(arrowRotationItemExtendedBooleanArrowRotationMenuItem);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The arrow's visibility comes from the boolean that isArrowIndicatorVisible returned.
            this.arrow.setVisibility(de.renvivex.mvplib.bindings.BindingConversions.convertBooleanToVisibility(itemArrowIndicatorVisibleRootContext));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMenuItem, itemTitle);
            de.cyvevia.framework.bindings.GeneralTextViewBindings.setTextColorString(this.textViewMenuItem, textColorString);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            de.cyvevia.framework.bindings.GeneralImageViewBindings.setImageViewResource(this.icon, itemMIcon);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener object never changes, so it is attached only on a full invalidation.
            this.itemMenuGrouped.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.itemMenuGrouped.setSelected(itemMSelected);
            // The selection state goes to both the relative layout and the title, so the two stay
            // in step.
            de.cyvevia.framework.bindings.GeneralTextViewBindings.setSelected(this.textViewMenuItem, itemMSelected);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        de.cyvevia.framework.model.GroupedMenuItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // A click that arrives while no item is bound does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            item.onItemClicked();
        }
    }
}
