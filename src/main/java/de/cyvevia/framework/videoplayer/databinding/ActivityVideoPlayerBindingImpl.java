/*
 * Binds a VideoPlayerPresenter to the layout's VideoContainerView. It passes the presenter's
 * container-view presenter, and the video URL from that presenter's properties, into the view.
 * Changes are tracked in a dirty bit mask: 0x1 container presenter, 0x2 presenter, 0x4 properties
 * object, 0x8 videoUrl, 0x10 full invalidation. setPresenter and the observer callbacks set these
 * bits under the object's lock. executeBindings takes and clears the mask, walks the chain again,
 * re-registers an observer on each link and calls each view setter only when a bit relevant to it
 * is set.
 */
package de.cyvevia.framework.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.videoplayer.BR;

public class ActivityVideoPlayerBindingImpl extends ActivityVideoPlayerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the single
     * full-invalidation bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // The 3 is the number of observed slots, matching ids 0 to 2 in onFieldChange; bindings[0]
        // is the container view.
        super(bindingComponent, root, 3
                , (de.cyvevia.framework.ui.views.VideoContainerView) bindings[0]
        );
        this.videoContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 is 0x10, a bit no change callback sets; it falls inside both masks in
            // executeBindings, so both view setters run on the next pass.
            mDirtyFlags = 16L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((de.cyvevia.framework.presenter.VideoPlayerPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(de.cyvevia.framework.presenter.VideoPlayerPresenter Presenter) {
        // Slot 1 observes the presenter itself, so its change notifications reach
        // onChangePresenter.
        updateRegistration(1, Presenter);
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls: 0 is the container presenter, 1 the
        // presenter and 2 the properties object; notifications from any other slot are reported as
        // unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterMContainerViewPresenter((de.cyvevia.framework.ui.views.presenter.VideoContainerViewPresenter) object, fieldId);
            case 1 :
                return onChangePresenter((de.cyvevia.framework.presenter.VideoPlayerPresenter) object, fieldId);
            case 2 :
                return onChangePresenterMContainerViewPresenterProperties((de.cyvevia.framework.ui.views.presenter.model.VideoPresenterProperties) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterMContainerViewPresenter(de.cyvevia.framework.ui.views.presenter.VideoContainerViewPresenter PresenterMContainerViewPresenter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenter(de.cyvevia.framework.presenter.VideoPlayerPresenter Presenter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterMContainerViewPresenterProperties(de.cyvevia.framework.ui.views.presenter.model.VideoPresenterProperties PresenterMContainerViewPresenterProperties, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.videoUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterMProperties0VideoUrl = null;
        de.cyvevia.framework.presenter.VideoPlayerPresenter presenter = mPresenter;
        de.cyvevia.framework.ui.views.presenter.VideoContainerViewPresenter presenterMContainerViewPresenter = null;
        de.cyvevia.framework.ui.views.presenter.model.VideoPresenterProperties presenterMContainerViewPresenterProperties = null;

        // 0x1f matches any of the five bits, so any change rereads the whole presenter, container
        // presenter, properties and URL chain.
        if ((dirtyFlags & 0x1fL) != 0) {



                if (presenter != null) {
                    // read presenter.mContainerViewPresenter
                    presenterMContainerViewPresenter = presenter.mContainerViewPresenter;
                }
                // Registering the value just read moves observation of slot 0 to the current
                // container presenter; a null link stops observation in that slot.
                updateRegistration(0, presenterMContainerViewPresenter);


                if (presenterMContainerViewPresenter != null) {
                    // read presenter.mContainerViewPresenter.Properties
                    presenterMContainerViewPresenterProperties = presenterMContainerViewPresenter.getProperties();
                }
                updateRegistration(2, presenterMContainerViewPresenterProperties);


                if (presenterMContainerViewPresenterProperties != null) {
                    // read presenter.mContainerViewPresenter.Properties.videoUrl
                    presenterMProperties0VideoUrl = presenterMContainerViewPresenterProperties.getVideoUrl();
                }
        }
        // 0x13 covers the container presenter, the presenter and full invalidation; flags of 0x8
        // give 0x8 & 0x13 = 0, so setPresenter is skipped.
        if ((dirtyFlags & 0x13L) != 0) {

            this.videoContainer.setPresenter(presenterMContainerViewPresenter);
        }
        // The URL is pushed on any change; a null link anywhere in the chain sends null.
        if ((dirtyFlags & 0x1fL) != 0) {

            this.videoContainer.setVideoUrl(presenterMProperties0VideoUrl);
        }
    }
}
