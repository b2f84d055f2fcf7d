/*
 * Gives each bindable property name a distinct int id, which data binding uses to name a layout
 * variable in setVariable or a changed property in notifyPropertyChanged. The class holds only
 * constants and no state.
 */
package de.velralin.androidapp;

public class BR {
    /**
     * Id 0 stands for every property at once: a change notice with it tells bindings to refresh
     * all their values.
     */
    public static final int _all = 0;
    /**
     * The named ids count up from 1 in the names' character order, with uppercase before
     * lowercase, so playBackSpeed (29) comes before playbackSpeedIndex (30). A new name placed in
     * the middle moves every id after it, so callers must use these constants and never the raw
     * numbers.
     */
    public static final int aspectRatio = 1;
    public static final int autoPlayEnabled = 2;
    public static final int backgroundColorRes = 3;
    public static final int canGoBack = 4;
    public static final int closeButtonInTalkBackFocus = 5;
    public static final int controlListener = 6;
    public static final int controlsAlpha = 7;
    public static final int currentPosition = 8;
    public static final int currentSubTitleUrl = 9;
    public static final int duration = 10;
    public static final int expandSpeedOptions = 11;
    public static final int extended = 12;
    public static final int firstVisibleItemPosition = 13;
    public static final int hasReachedEndPosition = 14;
    public static final int inFullScreen = 15;
    public static final int isBuffering = 16;
    public static final int isLive = 17;
    public static final int isMuted = 18;
    public static final int isPlaying = 19;
    public static final int isScreenReaderIsActive = 20;
    public static final int item = 21;
    public static final int itemPresenter = 22;
    public static final int lastVisibleItemPosition = 23;
    public static final int liveStreamScheme = 24;
    public static final int onBack = 25;
    public static final int onBackClickListener = 26;
    public static final int onClose = 27;
    public static final int onCloseClickListener = 28;
    public static final int playBackSpeed = 29;
    public static final int playbackSpeedIndex = 30;
    public static final int playbackSpeedText = 31;
    public static final int presenter = 32;
    public static final int progressChangeListener = 33;
    public static final int replayButtonInTalkBackFocus = 34;
    public static final int settingsTitleTopSpace = 35;
    public static final int showControls = 36;
    public static final int showFullscreen = 37;
    public static final int showFullscreenButton = 38;
    public static final int showSettings = 39;
    public static final int showSubtitles = 40;
    public static final int startPosition = 41;
    public static final int title = 42;
    public static final int value = 43;
    public static final int videoLoopEnabled = 44;
    public static final int videoSubTitle = 45;
    public static final int videoTitle = 46;
    public static final int videoUrl = 47;
    /**
     * The highest id is 48, so 49 distinct ids from 0 through 48 are in use.
     */
    public static final int visibility = 48;
}
