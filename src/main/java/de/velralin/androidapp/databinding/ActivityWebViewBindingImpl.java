package de.velralin.androidapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for activity_web_view that records changed inputs as bits in mDirtyFlags and
 * applies them to the included action bar on the next rebind. Setting the presenter, or a change
 * reported by an observed object, sets a bit and requests a rebind. executeBindings takes and
 * clears the mask under the lock, rereads presenter.mCanNavigateBack, and pushes the back and
 * close callbacks and the visibility flag into partActionBar. The two Runnable callbacks route
 * their invocations through _internalCallbackRun to the current presenter's onNavigateBack or
 * onClose.
 */
public class ActivityWebViewBindingImpl extends ActivityWebViewBinding implements de.velralin.androidapp.generated.callback.Runnable.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: slot 0, the root, includes part_action_bar_web_view, whose binding
        // goes to index 1, and sViewsWithIds puts web_content at index 2; together these fix the
        // array indices that the constructor casts.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"part_action_bar_web_view"},
            new int[] {1},
            new int[] {de.velralin.androidapp.R.layout.part_action_bar_web_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.velralin.androidapp.R.id.web_content, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final java.lang.Runnable mCallback1;
    private final java.lang.Runnable mCallback2;

    public ActivityWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a three-entry array using sIncludes and
        // sViewsWithIds; the private constructor then casts entries 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (de.velralin.androidapp.databinding.PartActionBarWebViewBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag only served to locate this view during mapping, so it is cleared; setRootTag
        // then attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.velralin.androidapp.generated.callback.Runnable(this, 1);
        mCallback2 = new de.velralin.androidapp.generated.callback.Runnable(this, 2);
        // Ensures that the first executeBindings installs the callbacks and sets visibility even
        // if no presenter is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning flag 3 replaces any pending bits instead of ORing them; flag 3 alone
                // still passes both the 0x8 and the 0xd checks in executeBindings, since 0x8 & 0xd
                // = 0x8, so a full rebind follows.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated as well, because executeBindingsOn at the end of
        // executeBindings only runs work that is pending there.
        partActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included action bar counts as pending for this binding too.
        if (partActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 32 is the presenter variable id, the same value that setPresenter passes to
        // notifyPropertyChanged; any other id returns false.
        if (32 == variableId) {
            setPresenter((de.velralin.androidapp.presenter.WebViewActivityPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable de.velralin.androidapp.presenter.WebViewActivityPresenter Presenter) {
        // Slot 0 observes the new presenter, and its changes reach onFieldChange with localFieldId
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included action bar observes with the same lifecycle owner.
        partActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 presenter, 1 partActionBar, 2
        // presenter.mCanNavigateBack. Each handler sets its bit only for BR._all, and returning
        // true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePresenter((de.velralin.androidapp.presenter.WebViewActivityPresenter) object, fieldId);
            case 1 :
                return onChangePartActionBar((de.velralin.androidapp.databinding.PartActionBarWebViewBinding) object, fieldId);
            case 2 :
                return onChangePresenterMCanNavigateBack((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenter(de.velralin.androidapp.presenter.WebViewActivityPresenter Presenter, int fieldId) {
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePartActionBar(de.velralin.androidapp.databinding.PartActionBarWebViewBinding PartActionBar, int fieldId) {
        if (fieldId == de.velralin.androidapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterMCanNavigateBack(androidx.databinding.ObservableBoolean PresenterMCanNavigateBack, int fieldId) {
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
            // Copying and clearing under the lock means a change that arrives while binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.velralin.androidapp.presenter.WebViewActivityPresenter presenter = mPresenter;
        boolean presenterMCanNavigateBackField = false;
        androidx.databinding.ObservableBoolean presenterMCanNavigateBack = null;

        // 0xd combines flags 0, 2 and 3 (presenter, presenter.mCanNavigateBack, full invalidate).
        // For example, after setPresenter alone, 0x1 & 0xd = 0x1, so the value is reread.
        if ((dirtyFlags & 0xdL) != 0) {


            if (presenter != null) {
                // read presenter.mCanNavigateBack
                presenterMCanNavigateBack = presenter.mCanNavigateBack;
            }
            // Moves slot 2 onto the current ObservableBoolean on each pass, unregistering the
            // previous one; null clears the slot.
            updateRegistration(2, presenterMCanNavigateBack);


            // With no presenter or no mCanNavigateBack, the value stays false.
            if (presenterMCanNavigateBack != null) {
                // read presenter.mCanNavigateBack.get()
                presenterMCanNavigateBackField = presenterMCanNavigateBack.get();
            }
        }
        // The callbacks are fixed objects, so they are set only on a full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {

            this.partActionBar.setOnBack(mCallback1);
            this.partActionBar.setOnClose(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.partActionBar.setVisibility(presenterMCanNavigateBackField);
        }
        // Runs the included binding's pending work in the same pass, so the setters above take
        // effect at once.
        executeBindingsOn(partActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackRun(int sourceId ) {
        switch(sourceId) {
            // mPresenter is read when the callback runs, so a presenter set after binding is used;
            // with no presenter the call does nothing.
            case 1: {
                // presenter
                de.velralin.androidapp.presenter.WebViewActivityPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onNavigateBack();
                }
                break;
            }
            // Same lookup as case 1, for the close action.
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                de.velralin.androidapp.presenter.WebViewActivityPresenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClose();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): partActionBar
        flag 2 (0x4L): presenter.mCanNavigateBack
        flag 3 (0x8L): null
    flag mapping end*/
}
