/*
 * Keeps the web view screen in step with a WebViewPresenter: its observable loading, no-connection
 * and server-error flags drive the loading indicator, the refresh spinner and the visibility of
 * the two included error layouts. Six local observation slots track the presenter, its three
 * ObservableBoolean fields and the two included bindings; each raises one dirty bit through
 * onFieldChange, while invalidateAll sets bit 0x40. executeBindings takes the bits and rereads
 * only the flags whose mask is hit. It then applies the visibilities and always runs the pending
 * work of the included bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each
 * forward to both included bindings.
 */
package de.velralin.androidapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.velralin.androidapp.R;

public class FragmentNestedWebViewBindingImpl extends FragmentNestedWebViewBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven binding slots in all; slot 0, the root, holds the no-internet and server-error
    // includes, which mapBindings places as bindings in slots 3 and 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
            new String[] {"layout_no_internet", "layout_server_error"},
            new int[] {3, 4},
            new int[] {de.velralin.androidapp.R.layout.layout_no_internet,
                de.velralin.androidapp.R.layout.layout_server_error});
    sViewsWithIds = new SparseIntArray();
    // The scroll container and the WebView are found by resource id and go to slots 5 and 6; slots
    // 1 and 2 hold the swipe container and the loading view.
    sViewsWithIds.put(R.id.nestedScrollViewContainer, 5);
    sViewsWithIds.put(R.id.webview, 6);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentNestedWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentNestedWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 6 matches the observation slots 0 to 5 handled in onFieldChange.
    super(bindingComponent, root, 6
        , (de.cyvevia.framework.util.LoadingView) bindings[2]
        , (androidx.core.widget.NestedScrollView) bindings[5]
        , (de.velralin.androidapp.databinding.LayoutNoInternetBinding) bindings[3]
        , (de.velralin.androidapp.databinding.LayoutServerErrorBinding) bindings[4]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        , (android.webkit.WebView) bindings[6]
        );
    // The root, loading view and swipe container were found by tag, and each tag is cleared once
    // the view is mapped.
    this.loadingView.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.swipeContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Only the full-invalidate bit 0x40 is set; it is part of every mask in
            // executeBindings, so all three flags are read again.
            mDirtyFlags = 0x40L;
    }
    // The included bindings keep their own dirty state and have to be invalidated separately.
    noInternet.invalidateAll();
    serverError.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either include counts, because executeBindings also runs the includes.
    if (noInternet.hasPendingBindings()) {
      return true;
    }
    if (serverError.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 32 is the binding id of the "presenter" variable
    if (32 == variableId) {
      setPresenter((de.cyvevia.framework.presenter.WebViewPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable de.cyvevia.framework.presenter.WebViewPresenter Presenter) {
    // Slot 3 observes the presenter object itself; its ObservableBoolean fields get their own
    // slots, which are registered during binding.
    updateRegistration(3, Presenter);
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The includes get the same owner, so any lifecycle-aware observation inside them follows that
    // owner.
    noInternet.setLifecycleOwner(lifecycleOwner);
    serverError.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slots map to bits as follows: 0 no-connection 0x1, 1 server error 0x2, 2 noInternet 0x4, 3
      // presenter 0x8, 4 loading 0x10, 5 serverError 0x20.
      case 0 :
        return onChangePresenterMHasNoConnectionError((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangePresenterMIsServerError((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeNoInternet((de.velralin.androidapp.databinding.LayoutNoInternetBinding) object, fieldId);
      case 3 :
        return onChangePresenter((de.cyvevia.framework.presenter.WebViewPresenter) object, fieldId);
      case 4 :
        return onChangePresenterMLoading((androidx.databinding.ObservableBoolean) object, fieldId);
      case 5 :
        return onChangeServerError((de.velralin.androidapp.databinding.LayoutServerErrorBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePresenterMHasNoConnectionError(androidx.databinding.ObservableBoolean PresenterMHasNoConnectionError, int fieldId) {
    // As in the other handlers below, only an all-properties change dirties the bit;
    // ObservableBoolean reports a value change through notifyChange, which uses that id.
    if (fieldId == de.velralin.androidapp.BR._all) {
      synchronized(this) {
                mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterMIsServerError(androidx.databinding.ObservableBoolean PresenterMIsServerError, int fieldId) {
    if (fieldId == de.velralin.androidapp.BR._all) {
      synchronized(this) {
                mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeNoInternet(de.velralin.androidapp.databinding.LayoutNoInternetBinding NoInternet, int fieldId) {
    // Bits 0x4 and 0x20 from the includes appear in no mask below, so they only trigger a rebind,
    // and that rebind still reaches the includes through executeBindingsOn.
    if (fieldId == de.velralin.androidapp.BR._all) {
      synchronized(this) {
                mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenter(de.cyvevia.framework.presenter.WebViewPresenter Presenter, int fieldId) {
    if (fieldId == de.velralin.androidapp.BR._all) {
      synchronized(this) {
                mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterMLoading(androidx.databinding.ObservableBoolean PresenterMLoading, int fieldId) {
    if (fieldId == de.velralin.androidapp.BR._all) {
      synchronized(this) {
                mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeServerError(de.velralin.androidapp.databinding.LayoutServerErrorBinding ServerError, int fieldId) {
    if (fieldId == de.velralin.androidapp.BR._all) {
      synchronized(this) {
                mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the lock means a flag that flips mid-bind leaves its
      // bit set for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean androidxDatabindingViewDataBindingSafeUnboxPresenterMLoading = false;
    int presenterMHasNoConnectionErrorViewVISIBLEViewGONE = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxPresenterMHasNoConnectionError = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxPresenterMIsServerError = false;
    int presenterMIsServerErrorViewVISIBLEViewGONE = 0;
    de.cyvevia.framework.presenter.WebViewPresenter presenter = mPresenter;
    int presenterMLoadingViewVISIBLEViewGONE = 0;
    androidx.databinding.ObservableBoolean presenterMHasNoConnectionError = null;
    androidx.databinding.ObservableBoolean presenterMIsServerError = null;
    androidx.databinding.ObservableBoolean presenterMLoading = null;

    // 0x5b is the union of the three masks used below, 0x49, 0x4a and 0x58; each one combines full
    // invalidate 0x40, presenter 0x8 and one flag's own bit.
    if ((dirtyFlags & 0x5bL) != 0) {


      // Example: setting mHasNoConnectionError to true raises 0x1; 0x1 & 0x49 is non-zero, so this
      // block reads true and yields VISIBLE, while 0x1 & 0x4a and 0x1 & 0x58 are zero, so the
      // other two flags are left alone.
      if ((dirtyFlags & 0x49L) != 0) {

                if (presenter != null) {
                  // read presenter.mHasNoConnectionError
                  presenterMHasNoConnectionError = presenter.mHasNoConnectionError;
                }
                // Registering again on every pass moves observation to the current presenter's
                // field; with no presenter it passes null, so the slot observes nothing.
                updateRegistration(0, presenterMHasNoConnectionError);


                // A null presenter or field leaves the default false, which gives GONE.
                if (presenterMHasNoConnectionError != null) {
                  // read presenter.mHasNoConnectionError.get()
                  androidxDatabindingViewDataBindingSafeUnboxPresenterMHasNoConnectionError = presenterMHasNoConnectionError.get();
                }
        if((dirtyFlags & 0x49L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxPresenterMHasNoConnectionError) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }

            presenterMHasNoConnectionErrorViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxPresenterMHasNoConnectionError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if ((dirtyFlags & 0x4aL) != 0) {

                if (presenter != null) {
                  // read presenter.mIsServerError
                  presenterMIsServerError = presenter.mIsServerError;
                }
                updateRegistration(1, presenterMIsServerError);


                if (presenterMIsServerError != null) {
                  // read presenter.mIsServerError.get()
                  androidxDatabindingViewDataBindingSafeUnboxPresenterMIsServerError = presenterMIsServerError.get();
                }
        if((dirtyFlags & 0x4aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxPresenterMIsServerError) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
        }

            presenterMIsServerErrorViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxPresenterMIsServerError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      // The loading flag feeds two outputs below: the loading view's visibility and the swipe
      // container's refreshing state.
      if ((dirtyFlags & 0x58L) != 0) {

                if (presenter != null) {
                  // read presenter.mLoading
                  presenterMLoading = presenter.mLoading;
                }
                updateRegistration(4, presenterMLoading);


                if (presenterMLoading != null) {
                  // read presenter.mLoading.get()
                  androidxDatabindingViewDataBindingSafeUnboxPresenterMLoading = presenterMLoading.get();
                }
        if((dirtyFlags & 0x58L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxPresenterMLoading) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
        }

            presenterMLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxPresenterMLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
    }
    // Each output is only touched when its mask is hit, so a change to one flag leaves the other
    // views unchanged.
    if ((dirtyFlags & 0x58L) != 0) {

      this.loadingView.setVisibility(presenterMLoadingViewVISIBLEViewGONE);
      // The refresh spinner shows exactly while loading is true, and it is false when there is no
      // presenter.
      this.swipeContainer.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxPresenterMLoading);
    }
    if ((dirtyFlags & 0x49L) != 0) {

      this.noInternet.setVisibility(presenterMHasNoConnectionErrorViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x4aL) != 0) {

      this.serverError.setVisibility(presenterMIsServerErrorViewVISIBLEViewGONE);
    }
    // Runs whatever the dirty bits are, so pending changes in the included layouts are applied in
    // the same pass as this binding.
    executeBindingsOn(noInternet);
    executeBindingsOn(serverError);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): presenter.mHasNoConnectionError
      flag 1 (0x2L): presenter.mIsServerError
      flag 2 (0x4L): noInternet
      flag 3 (0x8L): presenter
      flag 4 (0x10L): presenter.mLoading
      flag 5 (0x20L): serverError
      flag 6 (0x40L): null
      flag 7 (0x80L): presenter.mIsServerError.get()? View.VISIBLE : View.GONE
      flag 8 (0x100L): presenter.mIsServerError.get()? View.VISIBLE : View.GONE
      flag 9 (0x200L): presenter.mLoading.get()? View.VISIBLE : View.GONE
      flag 10 (0x400L): presenter.mLoading.get()? View.VISIBLE : View.GONE
      flag 11 (0x800L): presenter.mHasNoConnectionError.get()? View.VISIBLE : View.GONE
      flag 12 (0x1000L): presenter.mHasNoConnectionError.get()? View.VISIBLE : View.GONE
    flag mapping end*/
}
