/*
 * Keeps the maxi player headline views (a title line, a subtitle line and a progress text) in step
 * with the presenter's audio model. setPresenter and the per-field change handlers only set bits
 * in a shared dirty mask and request a rebind. executeBindings later takes and clears that mask
 * under the lock, re-reads only the model paths whose bits are set, and re-registers listeners on
 * whatever objects it finds. It then writes text, visibility, backgrounds and progress to the
 * views. The constructor calls invalidateAll, so the first pass covers every view.
 */
package de.cyvevia.framework.audioplayer.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.renvivex.mvplib.bindings.BindingConversions;
import de.renvivex.mvplib.util.ObservableString;
import de.cyvevia.framework.audioplayer.BR;
import de.cyvevia.framework.audioplayer.R;
import de.cyvevia.framework.bindings.AudioPlayerViewBindings;
import de.cyvevia.framework.bindings.GeneralTextViewBindings;
import de.cyvevia.framework.presenter.PlayerPresenter;
import de.cyvevia.framework.presenter.models.AudioPresenterModel;

public class ViewMaxiPlayerHeadlineBindingImpl extends ViewMaxiPlayerHeadlineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables stay null, so mapBindings is given no included layouts and no extra id-only
        // views, and fills its array with the four bound views only.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    // field id flag bit
    private static final int sFieldIdAudioPresenterModel = 0;
    /**
     * Each id n is the listener slot used with updateRegistration and pairs with dirty bit 1 << n,
     * e.g. title id 1 sets 0x2, presenter id 3 sets 0x8 and subtitle id 7 sets 0x80.
     */
    private static final int sFieldIdAudioPresenterModelTitle = 1;
    private static final int sFieldIdAudioPresenterModelContentMode = 2;
    private static final int sFieldIdPresenter = 3;
    private static final int sFieldIdAudioPresenterModelGet = 4;
    private static final int sFieldIdAudioPresenterModelProgress = 5;
    private static final int sFieldIdAudioPresenterModelMaxProgress = 6;
    private static final int sFieldIdAudioPresenterModelSubtitle = 7;

    // bind flag
    private long mDirtyFlags = -1L;

    public ViewMaxiPlayerHeadlineBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Maps the root's views into four slots, indices 0 to 3, which the private constructor
        // casts to the container, title, subtitle and progress views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewMaxiPlayerHeadlineBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 8 is the number of observable field ids this binding can hold listeners for, matching
        // ids 0 to 7 above.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        this.maxiPlayerHeadlineContainer.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.progressTextView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which is enough because 0x100 is part of every mask in
            // executeBindings. This bit alone makes every block run, including the selection and
            // padding block that only 0x100 enables.
            mDirtyFlags = 0x100L;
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
        // Only the presenter variable is accepted; any other id leaves the binding unchanged and
        // returns false, so the caller sees it was not handled.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((PlayerPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable de.cyvevia.framework.presenter.PlayerPresenter Presenter) {
        // Registers a listener on the new presenter under field id 3, so later whole-object change
        // notices set bit 0x8 through onChangePresenter.
        updateRegistration(sFieldIdPresenter, Presenter);
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change notice by the local field id it was registered under to the handler that
        // sets that field's dirty bit; an unknown id returns false and marks nothing.
        switch (localFieldId) {
            case sFieldIdAudioPresenterModel :
                return onChangePresenterMAudioPresenterModel((androidx.databinding.ObservableField<de.cyvevia.framework.presenter.models.AudioPresenterModel>) object, fieldId);
            case sFieldIdAudioPresenterModelTitle :
                return onChangePresenterMAudioPresenterModelMTitle((de.renvivex.mvplib.util.ObservableString) object, fieldId);
            case sFieldIdAudioPresenterModelContentMode :
                return onChangePresenterMAudioPresenterModelMContentMode((androidx.databinding.ObservableInt) object, fieldId);
            case sFieldIdPresenter :
                return onChangePresenter((PlayerPresenter) object, fieldId);
            case sFieldIdAudioPresenterModelGet :
                return onChangePresenterMAudioPresenterModelGet((AudioPresenterModel) object, fieldId);
            case sFieldIdAudioPresenterModelProgress :
                return onChangePresenterMAudioPresenterModelMProgress((androidx.databinding.ObservableInt) object, fieldId);
            case sFieldIdAudioPresenterModelMaxProgress :
                return onChangePresenterMAudioPresenterModelMMaxProgress((androidx.databinding.ObservableInt) object, fieldId);
            case sFieldIdAudioPresenterModelSubtitle :
                return onChangePresenterMAudioPresenterModelMSubtitle((de.renvivex.mvplib.util.ObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangePresenterMAudioPresenterModel(androidx.databinding.ObservableField<de.cyvevia.framework.presenter.models.AudioPresenterModel> PresenterMAudioPresenterModel, int fieldId) {
        // Only a whole-object notice (BR._all) counts as a change; a notice for any other property
        // id returns false and leaves the mask alone. Every handler below follows this pattern
        // with its own bit.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenterMAudioPresenterModelMTitle(de.renvivex.mvplib.util.ObservableString PresenterMAudioPresenterModelMTitle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenterMAudioPresenterModelMContentMode(androidx.databinding.ObservableInt PresenterMAudioPresenterModelMContentMode, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenter(PlayerPresenter Presenter, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenterMAudioPresenterModelGet(AudioPresenterModel PresenterMAudioPresenterModelGet, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenterMAudioPresenterModelMProgress(androidx.databinding.ObservableInt PresenterMAudioPresenterModelMProgress, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenterMAudioPresenterModelMMaxProgress(androidx.databinding.ObservableInt PresenterMAudioPresenterModelMMaxProgress, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenterMAudioPresenterModelMSubtitle(de.renvivex.mvplib.util.ObservableString PresenterMAudioPresenterModelMSubtitle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means changes flagged while this pass
        // runs set fresh bits and cause a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.cyvevia.framework.presenter.PlayerPresenter mPresenter = this.mPresenter;
        ObservableField<AudioPresenterModel> presenterMAudioPresenterModel = null;
        AudioPresenterModel presenterMAudioPresenterModelGet = null;
        String audioPresenterModelTitleGet = null;
        boolean audioPresenterModelTitleVisible = false;
        int audioPresenterModelProgressGet = 0;
        int audioPresenterModelMaxProgressGet = 0;
        String audioPresenterModelSubtitleGet = null;
        boolean audioPresenterModelSubtitleVisible = false;
        int audioPresenterModelTitleBackgroundColor = 0;
        int audioPresenterModelSubtitleBackgroundColor = 0;
        boolean podcastOnDemandCounterVisible = false;
        boolean audioPresenterModelContentModeNot1 = false;
        boolean progressTextViewVisible = false;

        // 0x1fb covers every field bit except content mode (0x4), plus 0x100. A change to content
        // mode alone therefore skips this read and leaves the model locals null, which is why the
        // content-mode block below reads the model again.
        if ((dirtyFlags & 0x1fbL) != 0) {
            // read presenter.mAudioPresenterModel
            presenterMAudioPresenterModel = (mPresenter != null) ? mPresenter.mAudioPresenterModel : null;
            updateRegistration(sFieldIdAudioPresenterModel, presenterMAudioPresenterModel);

            // read presenter.mAudioPresenterModel.get()
            presenterMAudioPresenterModelGet = (presenterMAudioPresenterModel != null) ? presenterMAudioPresenterModel.get() : null;
            updateRegistration(sFieldIdAudioPresenterModelGet, presenterMAudioPresenterModelGet);
            // 0x11b covers model, model value, presenter, title and full rebind, so e.g. a
            // subtitle-only change (0x80) does not re-read the title.
            if ((dirtyFlags & 0x11bL) != 0) {
                // read presenter.mAudioPresenterModel.get().mTitle
                ObservableString audioPresenterModelTitle = (presenterMAudioPresenterModelGet != null) ? presenterMAudioPresenterModelGet.mTitle : null;
                updateRegistration(sFieldIdAudioPresenterModelTitle, audioPresenterModelTitle);

                audioPresenterModelTitleGet = (audioPresenterModelTitle != null) ? audioPresenterModelTitle.get() : null;
                // A null title and an empty title both count as empty and give visible false.
                audioPresenterModelTitleVisible = !TextUtils.isEmpty(audioPresenterModelTitleGet);
            }
            // 0x179 re-reads progress and max progress together whenever either changes; with no
            // model both fall back to 0.
            if ((dirtyFlags & 0x179L) != 0) {
                ObservableInt audioPresenterModelProgress = null;
                ObservableInt audioPresenterModelMaxProgress = null;
                if (presenterMAudioPresenterModelGet != null) {
                    // read presenter.mAudioPresenterModel.get().mProgress
                    audioPresenterModelProgress = presenterMAudioPresenterModelGet.mProgress;
                    // read presenter.mAudioPresenterModel.get().mMaxProgress
                    audioPresenterModelMaxProgress = presenterMAudioPresenterModelGet.mMaxProgress;
                }
                updateRegistration(sFieldIdAudioPresenterModelProgress, audioPresenterModelProgress);
                updateRegistration(sFieldIdAudioPresenterModelMaxProgress, audioPresenterModelMaxProgress);

                audioPresenterModelProgressGet = (audioPresenterModelProgress != null) ? audioPresenterModelProgress.get() : 0;
                audioPresenterModelMaxProgressGet = (audioPresenterModelMaxProgress != null) ? audioPresenterModelMaxProgress.get() : 0;
            }
            // 0x199 covers the subtitle bit 0x80 together with the model, model value, presenter
            // and full-rebind bits.
            if ((dirtyFlags & 0x199L) != 0) {
                ObservableString audioPresenterModelSubtitle = null;
                if (presenterMAudioPresenterModelGet != null) {
                    // read presenter.mAudioPresenterModel.get().mSubtitle
                    audioPresenterModelSubtitle = presenterMAudioPresenterModelGet.mSubtitle;
                }
                updateRegistration(sFieldIdAudioPresenterModelSubtitle, audioPresenterModelSubtitle);

                audioPresenterModelSubtitleGet = (audioPresenterModelSubtitle != null) ? audioPresenterModelSubtitle.get() : null;
                boolean audioPresenterModelSubtitleIsEmpty = TextUtils.isEmpty(audioPresenterModelSubtitleGet);
                if((dirtyFlags & 0x199L) != 0) {
                    if(audioPresenterModelSubtitleIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // both lines get the player background only when a subtitle is shown
                audioPresenterModelTitleBackgroundColor = getColorFromResource(mboundView1, !audioPresenterModelSubtitleIsEmpty ? R.color.maxi_player_background_color : android.R.color.transparent);
                audioPresenterModelSubtitleVisible = !audioPresenterModelSubtitleIsEmpty;
                if((dirtyFlags & 0x199L) != 0) {
                    if(audioPresenterModelSubtitleVisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // Follows the same emptiness test as the title background. E.g. a null subtitle
                // makes isEmpty true, which gives transparent backgrounds on both lines and
                // subtitle visible false.
                audioPresenterModelSubtitleBackgroundColor = getColorFromResource(mboundView2, audioPresenterModelSubtitleVisible ? R.color.maxi_player_background_color : android.R.color.transparent);
            }
        }

        // The counter switch is a boolean resource, read again on every pass whose mask touches
        // content mode, model, model value, presenter or full rebind (0x11d).
        if ((dirtyFlags & 0x11dL) != 0) {
            podcastOnDemandCounterVisible = this.progressTextView.getResources().getBoolean(R.bool.podcast_onDemand_counter_visible);
            if((dirtyFlags & 0x11dL) != 0) {
                if(podcastOnDemandCounterVisible) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // 0x4000 is set above only when the resource is true, so content mode is read, and its
        // listener registered, only when the counter can be shown at all.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (mPresenter != null) {
                presenterMAudioPresenterModel = mPresenter.mAudioPresenterModel;
            }
            updateRegistration(sFieldIdAudioPresenterModel, presenterMAudioPresenterModel);
            if (presenterMAudioPresenterModel != null) {
                presenterMAudioPresenterModelGet = presenterMAudioPresenterModel.get();
            }
            updateRegistration(sFieldIdAudioPresenterModelGet, presenterMAudioPresenterModelGet);

            // read presenter.mAudioPresenterModel.get().mContentMode
            ObservableInt audioPresenterModelContentMode = (presenterMAudioPresenterModelGet != null) ? presenterMAudioPresenterModelGet.mContentMode : null;
            updateRegistration(sFieldIdAudioPresenterModelContentMode, audioPresenterModelContentMode);

            // A missing model or content-mode field counts as mode 0, so e.g. with no model loaded
            // this is true; only mode 1 makes it false.
            audioPresenterModelContentModeNot1 = ((audioPresenterModelContentMode != null) ? audioPresenterModelContentMode.get() : 0) != 1;
        }

        // Visible only when both the resource and the mode check allow it; otherwise
        // progressTextViewVisible keeps its default of false.
        if ((dirtyFlags & 0x11dL) != 0 && podcastOnDemandCounterVisible) {
            progressTextViewVisible = audioPresenterModelContentModeNot1;
        }

        // View writes happen after all reads, each guarded by the same mask that computed its
        // values, so views the change does not touch keep their current state.
        if ((dirtyFlags & 0x199L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(audioPresenterModelTitleBackgroundColor));
            ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(audioPresenterModelSubtitleBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, audioPresenterModelSubtitleGet);
            this.mboundView2.setVisibility(BindingConversions.convertBooleanToVisibility(audioPresenterModelSubtitleVisible));
        }
        if ((dirtyFlags & 0x11bL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, audioPresenterModelTitleGet);
            this.mboundView1.setVisibility(BindingConversions.convertBooleanToVisibility(audioPresenterModelTitleVisible));
        }
        // Only 0x100 enables this block, so selection and bottom padding are applied on the first
        // bind and after invalidateAll, never on model changes.
        if ((dirtyFlags & 0x100L) != 0) {
            de.cyvevia.framework.bindings.GeneralTextViewBindings.setSelected(mboundView1, true);
            de.cyvevia.framework.bindings.GeneralTextViewBindings.setSelected(mboundView2, true);
            // The padding is half the thumb size, e.g. a 24px thumb gives 12px of bottom padding.
            float progressTextViewAndroidDimenSeekbarThumbSize = this.progressTextView.getResources().getDimension(R.dimen.seekbar_thumb_size) / 2.0f;
            ViewBindingAdapter.setPaddingBottom(this.progressTextView, progressTextViewAndroidDimenSeekbarThumbSize);
        }
        if ((dirtyFlags & 0x11dL) != 0) {
            this.progressTextView.setVisibility(BindingConversions.convertBooleanToVisibility(progressTextViewVisible));
        }
        if ((dirtyFlags & 0x179L) != 0) {
            // Progress and max are passed as the ints read together above, so an absent model
            // yields 0 and 0.
            de.cyvevia.framework.bindings.AudioPlayerViewBindings.setFloat(this.progressTextView, audioPresenterModelProgressGet, audioPresenterModelMaxProgressGet);
        }
    }
}
