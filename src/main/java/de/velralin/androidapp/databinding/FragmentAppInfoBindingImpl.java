package de.velralin.androidapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for fragment_app_info that fills four TextViews from the presenter's observable
 * strings mAppVersion, mOsVersion, mDevice and mPushId. Setting the presenter, or a change in an
 * observed value, sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits, rereads only the strings whose own bit, the presenter bit or the
 * full-invalidate bit is set, re-registers observers on them and writes the text. Rebinding with
 * no presenter writes null text to every view that is reread.
 */
public class FragmentAppInfoBindingImpl extends FragmentAppInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts and no id-only views, so both lookup tables are null.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentAppInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns five entries, index 0 the root ScrollView and 1 to 4 the TextViews,
        // which the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAppInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass reads all four strings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, and it lies inside every mask in executeBindings (0x3f, 0x23,
                // 0x25, 0x29, 0x31), so all four strings are reread and set. It overwrites any
                // pending bits rather than ORing them.
                mDirtyFlags = 0x20L;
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
        // 32 is the presenter variable id; any other id returns false.
        if (32 == variableId) {
            setPresenter((de.cyvevia.framework.presenter.AppInfoPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable de.cyvevia.framework.presenter.AppInfoPresenter Presenter) {
        // Slot 0 observes the presenter itself; its changes reach onFieldChange with localFieldId
        // 0.
        updateRegistration(0, Presenter);
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateRegistration calls: 0 presenter, 1 mAppVersion, 2 mDevice, 3
        // mOsVersion, 4 mPushId. Each handler sets the flag with the same number only for BR._all,
        // and returns true so that a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangePresenter((de.cyvevia.framework.presenter.AppInfoPresenter) object, fieldId);
            case 1 :
                return onChangePresenterMAppVersion((de.renvivex.mvplib.util.ObservableString) object, fieldId);
            case 2 :
                return onChangePresenterMDevice((de.renvivex.mvplib.util.ObservableString) object, fieldId);
            case 3 :
                return onChangePresenterMOsVersion((de.renvivex.mvplib.util.ObservableString) object, fieldId);
            case 4 :
                return onChangePresenterMPushId((de.renvivex.mvplib.util.ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenter(de.cyvevia.framework.presenter.AppInfoPresenter Presenter, int fieldId) {
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterMAppVersion(de.renvivex.mvplib.util.ObservableString PresenterMAppVersion, int fieldId) {
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterMDevice(de.renvivex.mvplib.util.ObservableString PresenterMDevice, int fieldId) {
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterMOsVersion(de.renvivex.mvplib.util.ObservableString PresenterMOsVersion, int fieldId) {
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterMPushId(de.renvivex.mvplib.util.ObservableString PresenterMPushId, int fieldId) {
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock; bits set by changes that arrive during the pass
            // remain for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.cyvevia.framework.presenter.AppInfoPresenter presenter = mPresenter;
        java.lang.String presenterMAppVersionGet = null;
        de.renvivex.mvplib.util.ObservableString presenterMPushId = null;
        java.lang.String presenterMPushIdGet = null;
        java.lang.String presenterMOsVersionGet = null;
        de.renvivex.mvplib.util.ObservableString presenterMDevice = null;
        java.lang.String presenterMDeviceGet = null;
        de.renvivex.mvplib.util.ObservableString presenterMOsVersion = null;
        de.renvivex.mvplib.util.ObservableString presenterMAppVersion = null;

        // 0x3f covers flags 0 to 5, so any dirty bit enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each per-string mask is the presenter bit 0x1 plus the full-invalidate bit 0x20 plus
            // the string's own bit: 0x23 for mAppVersion, 0x25 mDevice, 0x29 mOsVersion, 0x31
            // mPushId. For example, a change to mDevice alone gives 0x4, which passes only 0x25,
            // so only mDevice is reread and only mboundView3 is updated.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (presenter != null) {
                        // read presenter.mAppVersion
                        presenterMAppVersion = presenter.mAppVersion;
                    }
                    // Moves slot 1 onto the current mAppVersion object, unregistering the previous
                    // one; null clears the slot.
                    updateRegistration(1, presenterMAppVersion);


                    // A null presenter or a null field leaves the text null.
                    if (presenterMAppVersion != null) {
                        // read presenter.mAppVersion.get()
                        presenterMAppVersionGet = presenterMAppVersion.get();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (presenter != null) {
                        // read presenter.mDevice
                        presenterMDevice = presenter.mDevice;
                    }
                    updateRegistration(2, presenterMDevice);


                    if (presenterMDevice != null) {
                        // read presenter.mDevice.get()
                        presenterMDeviceGet = presenterMDevice.get();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (presenter != null) {
                        // read presenter.mOsVersion
                        presenterMOsVersion = presenter.mOsVersion;
                    }
                    updateRegistration(3, presenterMOsVersion);


                    if (presenterMOsVersion != null) {
                        // read presenter.mOsVersion.get()
                        presenterMOsVersionGet = presenterMOsVersion.get();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (presenter != null) {
                        // read presenter.mPushId
                        presenterMPushId = presenter.mPushId;
                    }
                    updateRegistration(4, presenterMPushId);


                    if (presenterMPushId != null) {
                        // read presenter.mPushId.get()
                        presenterMPushIdGet = presenterMPushId.get();
                    }
            }
        }
        // These checks reuse the masks above, so each TextView is written only when its string was
        // reread: mboundView1 gets the app version, 2 the OS version, 3 the device and 4 the push
        // id.
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterMAppVersionGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterMOsVersionGet);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterMDeviceGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterMPushIdGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): presenter.mAppVersion
        flag 2 (0x4L): presenter.mDevice
        flag 3 (0x8L): presenter.mOsVersion
        flag 4 (0x10L): presenter.mPushId
        flag 5 (0x20L): null
    flag mapping end*/
}
