/*
 * Declares settings as getter and setter pairs grouped under comment headings. The groups are
 * video quality, subtitles, playback speed and looping, the floating and mini audio player, video
 * autoplay, tracking counters, accessibility, push notifications, the rate dialog and crash
 * reporting, plus a few read-only flags for endpoints and developer options. The interface fixes
 * no storage, defaults or call order, so how values persist is left to each implementation.
 */
package de.cyvevia.framework.modules;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import de.cyvevia.framework.enums.VideoPlaybackSpeed;

import java.util.ArrayList;

public interface ISettingsModule {

    //Video
    public void setUseHighQualityForMobile(boolean enabled);
    public void setUseHighQualityForWifi(boolean enabled);
    public boolean useHighQualityForMobile();
    public boolean useHighQualityForWifi();

    public void setUseSubTitle(boolean enabled);
    public boolean useSubTitle();
    public void setVideoPlaybackSpeed(VideoPlaybackSpeed videoPlaybackSpeed);
    public VideoPlaybackSpeed getVideoPlaybackSpeed();
    public boolean loopVideos();
    public void setLoopVideos(boolean toggle);

    //Miniplayer
    public Rect getFloatingPlayerRectangle();
    public void setFloatingPlayerRectangle(Rect rectangle);
    public void setFloatingPlayerPosition(int position);
    public int getFloatingPlayerPosition();
    public void setShowMiniAudioPlayerOnStart(boolean showAudioPlayer);
    public boolean showMiniAudioPlayerOnStart();

    //Video AutoPlay
    public void enableWifiVideoAutoPlay(boolean enabled);
    public void enableMobileVideoAutoPlay(boolean enabled);
    public boolean videoAutoPlayWifiEnabled();
    public boolean videoAutoPlayMobileEnabled();
    /**
     * A second high-quality pair with a Video suffix, declared apart from the pair under the Video
     * heading; the interface does not say whether the two share a value.
     */
    public void setUseHighQualityForMobileVideo(boolean enabled);
    public void setUseHighQualityForWifiVideo(boolean enabled);
    public boolean useHighQualityForMobileVideo();
    public boolean useHighQualityForWifiVideo();

    //TrackingApi
    public void enableTracking(boolean enabled);
    public boolean isTrackingEnabled();
    public void setAmountOfOpenedArticles(int amountOfOpenedArticles);
    public int getAmountOfOpenedArticles();
    public void setAppStarts(int amountOfAppStarts);
    public int getAppStarts();

    // DisabilityAccess Manager
    public boolean isDisabilityAccessModeEnabled(Context context);
    public void enableDisabilityAccessMode(boolean enabled);

    //Push Notification
    public void enableBreakingPushNotifications(boolean enabled);
    public boolean isBreakingPushNotificationsEnabled();
    public int getCountUntilBreakingPushAlertShow();
    public void setCountUntilBreakingPushAlertShow(int amount);

    //RateDialog
    public int getCountUntilShowRateDialog();
    public void setCountUntilShowRateDialog(int amount);

    //CrashReport
    void enableSendingCrashes(boolean enable, Context context);
    public boolean isSendingCrashes();
    public boolean getIsCrashDialogShown();
    /**
     * Takes no argument, so the interface offers a way to mark the crash dialog as shown but none
     * to clear the mark.
     */
    public void setCrashDialogShown();

    /**
     * Overload of the boolean-only call under the push heading that also receives an Activity and
     * an IPushModule.
     */
    public void enableBreakingPushNotifications(Activity activity, boolean enabled, IPushModule pushModule);
    public void setPushToken(String token);
    public String getPushToken();
    /**
     * Registration state is keyed by a push configuration string, so the getter can answer
     * differently for each configuration.
     */
    public void setAppRegisteredForPushNotifications(boolean registered, String pushConfig);
    public boolean isAppRegisteredForPushNotifications(String pushConfig);

    String getComScorePublisherUniqueDeviceId();
    void setComScorePublisherUniqueDeviceId(String comScorePublisherUniqueDeviceId);

    ArrayList<Integer> getViewsWithoutDecor();

    /**
     * These four are read-only here, as no setters for them are declared.
     */
    boolean isMockEndpointEnable();
    boolean isDevConfigEnable();
    boolean isTestPathEnabled();
    String getMockEndpointName();

    String getPreferredLandingPage();
}
