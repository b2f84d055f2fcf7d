/*
 * Binds the contact screen: it maps seven views from the inflated layout and wires four of them to
 * click handlers on a ContactPresenter. Setting the presenter, or an all-properties change from
 * it, raises dirty bit 0x1, and invalidateAll sets 0x2. executeBindings takes and clears these
 * bits under the lock, rebuilds the four listeners when either bit is set, and underlines the four
 * link texts only on a full invalidate. Each listener object is created once per field and reused
 * afterwards; later rebinds only change the presenter it forwards to.
 */
package de.velralin.androidapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.velralin.androidapp.R;

public class FragmentContactBindingImpl extends FragmentContactBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Header and text are found by resource id and go to binding slots 5 and 6; mapBindings fills
    // the other slots from the layout's binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appSupportHeader, 5);
    sViewsWithIds.put(R.id.appSupportText, 6);
  }
  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  // variables
  private FragmentContactBindingImpl.OnClickListenerImpl mPresenterOnEditorsEmailClickAndroidViewViewOnClickListener;
  private FragmentContactBindingImpl.OnClickListenerImpl1 mPresenterOnWhatsAppClickedAndroidViewViewOnClickListener;
  private FragmentContactBindingImpl.OnClickListenerImpl2 mPresenterOnAppSupportClickedAndroidViewViewOnClickListener;
  private FragmentContactBindingImpl.OnClickListenerImpl3 mPresenterOnAppRateClickedAndroidViewViewOnClickListener;

  public FragmentContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns an array of seven entries indexed by binding slot, which the private
    // constructor below unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves the single observation slot used for the presenter; slot 2
    // is the support email view, and slots 5 and 6 are the header and text.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    // The tags were only needed to find the views during mapping, so they are cleared here.
    this.appSupportEmail.setTag(null);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    // Ties the root view to this binding; invalidateAll then schedules the first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // This is an assignment, not an OR, so a pending 0x1 is dropped; 0x2 is still inside
            // the 0x3 mask, so the listeners are rebuilt anyway, together with the underlines.
            mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Only this binding's own dirty bits count, since it has no included layouts.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 32 is the binding id of the "presenter" variable
    if (32 == variableId) {
      // A wrong type for this id throws ClassCastException; any other id is ignored and reported
      // as false.
      setPresenter((de.velralin.androidapp.presenter.contact.ContactPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable de.velralin.androidapp.presenter.contact.ContactPresenter Presenter) {
    // Observes the new presenter in local field 0 so that its later notifications reach
    // onFieldChange; passing null leaves the slot observing nothing.
    updateRegistration(0, Presenter);
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that the presenter property changed, then schedules
    // executeBindings rather than running it now.
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the only registered slot, so every other id falls through to false.
        return onChangePresenter((de.velralin.androidapp.presenter.contact.ContactPresenter) object, fieldId);
    }
    return false;
  }
  private boolean onChangePresenter(de.velralin.androidapp.presenter.contact.ContactPresenter Presenter, int fieldId) {
    // Only a change reported for all properties dirties the presenter; a change to one named
    // property returns false and causes no rebind.
    if (fieldId == de.velralin.androidapp.BR._all) {
      synchronized(this) {
                mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock means a change that arrives during binding sets
    // fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    de.velralin.androidapp.presenter.contact.ContactPresenter presenter = mPresenter;
    FragmentContactBindingImpl.OnClickListenerImpl presenterOnEditorsEmailClickAndroidViewViewOnClickListener = null;
    FragmentContactBindingImpl.OnClickListenerImpl1 presenterOnWhatsAppClickedAndroidViewViewOnClickListener = null;
    FragmentContactBindingImpl.OnClickListenerImpl2 presenterOnAppSupportClickedAndroidViewViewOnClickListener = null;
    FragmentContactBindingImpl.OnClickListenerImpl3 presenterOnAppRateClickedAndroidViewViewOnClickListener = null;

    // Example: after setPresenter with a non-null presenter the flags are 0x1; 0x1 & 0x3 is
    // non-zero, so the listeners are rebuilt, while 0x1 & 0x2 is zero, so the underline step is
    // skipped.
    if ((dirtyFlags & 0x3L) != 0) {

                if ((dirtyFlags & 0x3L) != 0) {
                  // Each listener is created on first use and cached in its field; setValue stores
                  // the presenter and returns that same listener, so later rebinds only swap the
                  // target.
                  if (presenter != null) {
                      // read presenter::onEditorsEmailClick
                      presenterOnEditorsEmailClickAndroidViewViewOnClickListener = (((mPresenterOnEditorsEmailClickAndroidViewViewOnClickListener == null) ? (mPresenterOnEditorsEmailClickAndroidViewViewOnClickListener = new FragmentContactBindingImpl.OnClickListenerImpl()) : mPresenterOnEditorsEmailClickAndroidViewViewOnClickListener).setValue(presenter));
                      // read presenter::onWhatsAppClicked
                      presenterOnWhatsAppClickedAndroidViewViewOnClickListener = (((mPresenterOnWhatsAppClickedAndroidViewViewOnClickListener == null) ? (mPresenterOnWhatsAppClickedAndroidViewViewOnClickListener = new FragmentContactBindingImpl.OnClickListenerImpl1()) : mPresenterOnWhatsAppClickedAndroidViewViewOnClickListener).setValue(presenter));
                      // read presenter::onAppSupportClicked
                      presenterOnAppSupportClickedAndroidViewViewOnClickListener = (((mPresenterOnAppSupportClickedAndroidViewViewOnClickListener == null) ? (mPresenterOnAppSupportClickedAndroidViewViewOnClickListener = new FragmentContactBindingImpl.OnClickListenerImpl2()) : mPresenterOnAppSupportClickedAndroidViewViewOnClickListener).setValue(presenter));
                      // read presenter::onAppRateClicked
                      presenterOnAppRateClickedAndroidViewViewOnClickListener = (((mPresenterOnAppRateClickedAndroidViewViewOnClickListener == null) ? (mPresenterOnAppRateClickedAndroidViewViewOnClickListener = new FragmentContactBindingImpl.OnClickListenerImpl3()) : mPresenterOnAppRateClickedAndroidViewViewOnClickListener).setValue(presenter));
                  }
                  else {
                    // With no presenter every listener here is null, which removes the click
                    // handlers set below.
                    presenterOnEditorsEmailClickAndroidViewViewOnClickListener = null;
                    presenterOnWhatsAppClickedAndroidViewViewOnClickListener = null;
                    presenterOnAppSupportClickedAndroidViewViewOnClickListener = null;
                    presenterOnAppRateClickedAndroidViewViewOnClickListener = null;
                  }
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.appSupportEmail.setOnClickListener(presenterOnAppSupportClickedAndroidViewViewOnClickListener);
      // Slot 1 forwards to onEditorsEmailClick, slot 3 to onAppRateClicked and slot 4 to
      // onWhatsAppClicked.
      this.mboundView1.setOnClickListener(presenterOnEditorsEmailClickAndroidViewViewOnClickListener);
      this.mboundView3.setOnClickListener(presenterOnAppRateClickedAndroidViewViewOnClickListener);
      this.mboundView4.setOnClickListener(presenterOnWhatsAppClickedAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x2L) != 0) {

      // Underlining depends on no variable, so it runs only when the full-invalidate bit 0x2 is
      // set, for example once after construction.
      de.cyvevia.framework.bindings.GeneralTextViewBindings.setTextUnderline(this.appSupportEmail, true);
      de.cyvevia.framework.bindings.GeneralTextViewBindings.setTextUnderline(this.mboundView1, true);
      de.cyvevia.framework.bindings.GeneralTextViewBindings.setTextUnderline(this.mboundView3, true);
      de.cyvevia.framework.bindings.GeneralTextViewBindings.setTextUnderline(this.mboundView4, true);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private de.velralin.androidapp.presenter.contact.ContactPresenter value;
    /**
     * Returning null for a null presenter lets executeBindings pass the result straight to
     * setOnClickListener.
     */
    public OnClickListenerImpl setValue(de.velralin.androidapp.presenter.contact.ContactPresenter value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // value comes from setValue, which executeBindings only calls with a non-null presenter.
      value.onEditorsEmailClick(arg0); 
    }
  }
  /**
   * Follows the same pattern as the first listener but forwards to onWhatsAppClicked.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private de.velralin.androidapp.presenter.contact.ContactPresenter value;
    public OnClickListenerImpl1 setValue(de.velralin.androidapp.presenter.contact.ContactPresenter value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.onWhatsAppClicked(arg0); 
    }
  }
  /**
   * Follows the same pattern but forwards to onAppSupportClicked.
   */
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
    private de.velralin.androidapp.presenter.contact.ContactPresenter value;
    public OnClickListenerImpl2 setValue(de.velralin.androidapp.presenter.contact.ContactPresenter value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.onAppSupportClicked(arg0); 
    }
  }
  /**
   * Follows the same pattern but forwards to onAppRateClicked.
   */
  public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
    private de.velralin.androidapp.presenter.contact.ContactPresenter value;
    public OnClickListenerImpl3 setValue(de.velralin.androidapp.presenter.contact.ContactPresenter value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.onAppRateClicked(arg0); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): presenter
      flag 1 (0x2L): null
    flag mapping end*/
}
