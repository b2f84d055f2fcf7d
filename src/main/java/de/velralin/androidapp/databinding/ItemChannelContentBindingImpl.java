/*
 * Keeps the channel content row's views in sync with a ChannelContentPresenter. setItemPresenter
 * sets a bit in mDirtyFlags, and so does onFieldChange whenever one of the observables inside the
 * presenter reports a change. requestRebind then leads to executeBindings, which snapshots and
 * clears the bits, reads only the presenter values whose bits are set and pushes them to the text
 * views, visibilities, background and animation views. Registration slots 0 to 5 tie each observed
 * object to one bit, and bit 0x40 forces every group to refresh.
 */
package de.velralin.androidapp.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;

import de.renvivex.mvplib.bindings.BindingConversions;
import de.renvivex.mvplib.util.ObservableString;
import de.cyvevia.framework.modules.models.PlayingStates;
import de.cyvevia.framework.presenter.models.ChannelContentPresenter;
import de.cyvevia.framework.utils.ObservableSpannableString;
import de.velralin.androidapp.R;
import de.velralin.androidapp.bindings.BindingsAdaptersKt;

public class ItemChannelContentBindingImpl extends ItemChannelContentBinding {

    /**
     * No included layouts and no id-only views are declared, so mapBindings receives null for both
     * tables.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root row; it is captured only to clear its tag and no value is bound to it.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Container whose background switches between the active and inactive drawables with the
     * playing flag.
     */
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * Animation view whose visibility follows whether the current state is BUFFERING.
     */
    @NonNull
    private final LottieAnimationView mboundView6;

    public ItemChannelContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 7-slot array with the tagged views; the private
        // constructor then picks each view by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemChannelContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable registration slots, one per onFieldChange case 0 to 5;
        // array indices 2, 4, 5 and 3 become the base class's track time, interpret, playing
        // animation and title views.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // The tags that mapBindings read to locate the views are cleared once each view is
        // captured.
        this.channelContentTrackTime.setTag(null);
        this.interpretTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (com.airbnb.lottie.LottieAnimationView) bindings[6];
        this.mboundView6.setTag(null);
        this.playingLottiView.setTag(null);
        this.titleTextView.setTag(null);
        // Stores this binding on the root so it can later be retrieved from the view.
        setRootTag(root);
        // Ensures the first executeBindings pass writes every view even before a presenter is set;
        // with a null presenter the texts become null, every visibility flag is false and the
        // inactive background is used.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x40 alone is enough because every mask
                // tested in executeBindings includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1 before the constructor's invalidateAll, means
            // the views lag behind the data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 22 is recognised; any other id returns false so the caller knows this layout has
        // no such variable.
        boolean variableSet = true;
        // 22: binding variable id of itemPresenter
        if (22 == variableId) {
            setItemPresenter((de.cyvevia.framework.presenter.models.ChannelContentPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemPresenter(@Nullable de.cyvevia.framework.presenter.models.ChannelContentPresenter ItemPresenter) {
        // Moves slot 0's listener to the new presenter and drops the one on the previous
        // presenter, so changes to a replaced presenter no longer dirty this row.
        updateRegistration(0, ItemPresenter);
        this.mItemPresenter = ItemPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the itemPresenter property changed, then schedules
        // a rebind.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true marks the binding
        // for a rebind, false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeItemPresenter((de.cyvevia.framework.presenter.models.ChannelContentPresenter) object, fieldId);
            case 1 :
                return onChangeItemPresenterMTitleStringBuilder((de.cyvevia.framework.utils.ObservableSpannableString) object, fieldId);
            case 2 :
                return onChangeItemPresenterMTrackTime((de.renvivex.mvplib.util.ObservableString) object, fieldId);
            case 3 :
                return onChangeItemPresenterMIsCurrentlyPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeItemPresenterMInterpretStringBuilder((de.cyvevia.framework.utils.ObservableSpannableString) object, fieldId);
            case 5 :
                return onChangeItemPresenterMCurrentState((androidx.databinding.ObservableField<de.cyvevia.framework.modules.models.PlayingStates>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means "all properties changed"
    private boolean onChangeItemPresenter(de.cyvevia.framework.presenter.models.ChannelContentPresenter ItemPresenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The handlers from here on follow the same rule for one field each: a change reported with
     * fieldId 0, as observable wrappers report a plain set, ORs that field's bit (0x2, 0x4, 0x8,
     * 0x10 or 0x20) into mDirtyFlags.
     */
    private boolean onChangeItemPresenterMTitleStringBuilder(de.cyvevia.framework.utils.ObservableSpannableString ItemPresenterMTitleStringBuilder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPresenterMTrackTime(de.renvivex.mvplib.util.ObservableString ItemPresenterMTrackTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPresenterMIsCurrentlyPlaying(androidx.databinding.ObservableBoolean ItemPresenterMIsCurrentlyPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPresenterMInterpretStringBuilder(de.cyvevia.framework.utils.ObservableSpannableString ItemPresenterMInterpretStringBuilder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPresenterMCurrentState(androidx.databinding.ObservableField<de.cyvevia.framework.modules.models.PlayingStates> ItemPresenterMCurrentState, int fieldId) {
        if (fieldId == 0) {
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
        // Snapshots and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence itemPresenterMTitleStringBuilderGet = null;
        ObservableBoolean itemPresenterMIsCurrentlyPlaying = null;
        String itemPresenterMTrackTimeGet = null;
        PlayingStates itemPresenterMCurrentStateGet = null;
        Drawable activeDrawable = null;
        CharSequence itemPresenterMInterpretStringBuilderGet = null;
        boolean isVisibleTitle = false;
        ObservableString itemPresenterMTrackTime = null;
        ChannelContentPresenter itemPresenter = mItemPresenter;
        boolean isVisibleInterpret = false;
        ObservableSpannableString itemPresenterMInterpretStringBuilder = null;
        ObservableSpannableString itemPresenterMTitleStringBuilder = null;
        boolean isPlaying = false;
        ObservableField<PlayingStates> itemPresenterMCurrentState = null;
        boolean isBuffering = false;

        // 0x7f covers bits 0 to 6, that is the presenter, its five fields and invalidate-all; if
        // none is set there is nothing to recompute.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x43 is presenter, title and invalidate-all, so a new presenter or a title change
            // recomputes the title text and visibility; each later mask likewise joins 0x41 with
            // the bit of the field it reads.
            if ((dirtyFlags & 0x43L) != 0) {

                if (itemPresenter != null) {
                    // read itemPresenter.getMTitleStringBuilder()
                    itemPresenterMTitleStringBuilder = itemPresenter.getMTitleStringBuilder();
                }
                // Registering even a null value unregisters the title observable of a previous
                // presenter, so only the current one can set bit 0x2.
                updateRegistration(1, itemPresenterMTitleStringBuilder);

                if (itemPresenterMTitleStringBuilder != null) {
                    // read itemPresenter.mTitleStringBuilder.get()
                    itemPresenterMTitleStringBuilderGet = itemPresenterMTitleStringBuilder.get();
                }

                // read !TextUtils.isEmpty(itemPresenter.mTitleStringBuilder.get())
                boolean hasTitle = !TextUtils.isEmpty(itemPresenterMTitleStringBuilderGet);
                if ((dirtyFlags & 0x43L) != 0) {
                    if (hasTitle) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // an empty title is always hidden, otherwise the resource decides
                if (hasTitle) {
                    isVisibleTitle = titleTextView.getResources().getBoolean(R.bool.item_channel_content_title_visible);
                }
                else {
                    isVisibleTitle = false;
                }
            }

            // 0x45 adds the track time bit; the text stays null when the presenter or its track
            // time observable is missing.
            if ((dirtyFlags & 0x45L) != 0) {

                if (itemPresenter != null) {
                    // read itemPresenter.getMTrackTime()
                    itemPresenterMTrackTime = itemPresenter.getMTrackTime();
                }
                updateRegistration(2, itemPresenterMTrackTime);

                if (itemPresenterMTrackTime != null) {
                    // read itemPresenter.mTrackTime.get()
                    itemPresenterMTrackTimeGet = itemPresenterMTrackTime.get();
                }
            }

            // 0x69 groups presenter, playing flag, current state and invalidate-all because the
            // animation call at the end needs both the flag and the state; a change to either
            // recomputes both.
            if ((dirtyFlags & 0x69L) != 0) {

                if (itemPresenter != null) {
                    // read itemPresenter.mIsCurrentlyPlaying
                    itemPresenterMIsCurrentlyPlaying = itemPresenter.mIsCurrentlyPlaying;
                    // read itemPresenter.mCurrentState
                    itemPresenterMCurrentState = itemPresenter.mCurrentState;
                }
                // Both observables are re-registered together, so slots 3 and 5 always follow the
                // current presenter's fields.
                updateRegistration(3, itemPresenterMIsCurrentlyPlaying);
                updateRegistration(5, itemPresenterMCurrentState);

                if (itemPresenterMIsCurrentlyPlaying != null) {
                    // read itemPresenter.mIsCurrentlyPlaying.get()
                    isPlaying = itemPresenterMIsCurrentlyPlaying.get();
                }
                if ((dirtyFlags & 0x49L) != 0) {
                    if (isPlaying) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if (itemPresenterMCurrentState != null) {
                    // read itemPresenter.mCurrentState.get()
                    itemPresenterMCurrentStateGet = itemPresenterMCurrentState.get();
                }

                if ((dirtyFlags & 0x49L) != 0) {
                    // Depends only on the playing flag (mask 0x49): true loads
                    // current_active_title_background, while false or a missing observable loads
                    // the inactive one, both resolved from the container's context.
                    activeDrawable = isPlaying ? AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.current_active_title_background) : AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.current_inactive_title_background);
                }

                // 0x61 limits this to presenter or state changes; a null state or a missing
                // observable counts as not buffering.
                if ((dirtyFlags & 0x61L) != 0) {
                    // read itemPresenter.mCurrentState.get() == PlayingStates.BUFFERING
                    isBuffering = itemPresenterMCurrentStateGet == PlayingStates.BUFFERING;
                }
            }

            if ((dirtyFlags & 0x51L) != 0) {

                if (itemPresenter != null) {
                    // read itemPresenter.getMInterpretStringBuilder()
                    itemPresenterMInterpretStringBuilder = itemPresenter.getMInterpretStringBuilder();
                }
                updateRegistration(4, itemPresenterMInterpretStringBuilder);

                if (itemPresenterMInterpretStringBuilder != null) {
                    // read itemPresenter.mInterpretStringBuilder.get()
                    itemPresenterMInterpretStringBuilderGet = itemPresenterMInterpretStringBuilder.get();
                }

                // read !TextUtils.isEmpty(itemPresenter.mInterpretStringBuilder.get())
                boolean hasInterpret = !TextUtils.isEmpty(itemPresenterMInterpretStringBuilderGet);
                if ((dirtyFlags & 0x51L) != 0) {
                    if (hasInterpret) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // an empty interpret is always hidden, otherwise the resource decides
                if (hasInterpret) {
                    // When the interpret is empty, isVisibleInterpret keeps its initial false,
                    // matching the explicit false on the title side.
                    isVisibleInterpret = interpretTextView.getResources().getBoolean(R.bool.item_channel_content_interpret_visible);
                }
            }
        }
        // Only the view groups whose source bits were set are written; for example, a track time
        // change (0x4) matches 0x45 alone, so only channelContentTrackTime is touched.
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.channelContentTrackTime, itemPresenterMTrackTimeGet);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.interpretTextView, itemPresenterMInterpretStringBuilderGet);
            this.interpretTextView.setVisibility(BindingConversions.convertBooleanToVisibility(isVisibleInterpret));
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // With a null presenter or a false flag the inactive drawable is applied, since
            // isPlaying stays false.
            ViewBindingAdapter.setBackground(this.mboundView1, activeDrawable);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.mboundView6.setVisibility(BindingConversions.convertBooleanToVisibility(isBuffering));
        }
        if ((dirtyFlags & 0x69L) != 0) {
            // Receives the raw state, possibly null, together with the playing flag; it is redone
            // when either of them or the presenter changes.
            BindingsAdaptersKt.setLottieState(this.playingLottiView, itemPresenterMCurrentStateGet, isPlaying);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, itemPresenterMTitleStringBuilderGet);
            this.titleTextView.setVisibility(BindingConversions.convertBooleanToVisibility(isVisibleTitle));
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): itemPresenter
        flag 1 (0x2L): itemPresenter.mTitleStringBuilder
        flag 2 (0x4L): itemPresenter.mTrackTime
        flag 3 (0x8L): itemPresenter.mIsCurrentlyPlaying
        flag 4 (0x10L): itemPresenter.mInterpretStringBuilder
        flag 5 (0x20L): itemPresenter.mCurrentState
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): title is empty
        flag 8 (0x100L): title is not empty
        flag 9 (0x200L): not currently playing
        flag 10 (0x400L): currently playing
        flag 11 (0x800L): interpret is empty
        flag 12 (0x1000L): interpret is not empty
    flag mapping end*/
}
