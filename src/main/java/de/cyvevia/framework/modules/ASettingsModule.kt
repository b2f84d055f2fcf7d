/*
 * Reads and writes user settings in one private shared-preferences file, each through a fixed key
 * with a default for a key that was never stored. Writes use apply, so a read straight after a
 * write already sees the new value. Public settings are kept in insertion order and filtered
 * through the overridable blackList each time they are listed.
 */
package de.cyvevia.framework.modules

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.accessibility.AccessibilityManager

import de.cyvevia.framework.enums.VideoPlaybackSpeed
import de.cyvevia.framework.persistence.ASettingsObject

/**
 * Settings stored in the app's shared preferences, plus the public settings the settings screen
 * lists (those whose key is not on [blackList]).
 */
abstract class ASettingsModule(context: Context) : ISettingsModule {

    /**
     * The file name "settings" is shared by every instance, so all subclasses read and write the
     * same stored values.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * LinkedHashMap keeps insertion order; adding a setting again under a key it already has
     * replaces the value but keeps the key's first position.
     */
    private val publicSettings = LinkedHashMap<String, ASettingsObject<*>>()

    /**
     * Keys of settings the settings screen must not show.
     */
    open val blackList: List<String?>?
        get() = null

    /**
     * Whether the mini player shows at start while the user has not chosen; the config sets it.
     */
    var isShowMiniAudioPlayerOnStartDefault: Boolean
        get() = preferences.getBoolean(KEY_SHOW_PLAYER_DEFAULT, false)
        set(value) = preferences.edit().putBoolean(KEY_SHOW_PLAYER_DEFAULT, value).apply()

    /**
     * The setting's key is the map key, so a second setting with the same key replaces the first.
     */
    fun addExternalPublicSetting(setting: ASettingsObject<*>) {
        publicSettings[setting.key] = setting
    }

    /**
     * Only removes the setting from the screen's list; its stored value is not touched.
     */
    fun removePublicSetting(key: String) {
        publicSettings.remove(key)
    }

    /**
     * The settings the settings screen lists, in the order they were added.
     */
    fun getPublicSettings(): List<ASettingsObject<*>> {
        // A null blackList is treated as empty, so then every added setting is listed.
        val hidden = blackList.orEmpty()
        // Filtered on each call, so a subclass whose blackList changes sees the change at the next
        // call.
        return publicSettings.values.filter { it.key !in hidden }
    }

    /**
     * Whether a push message arrived.
     */
    fun hasPushed(): Boolean = preferences.getBoolean(KEY_HAS_PUSHED, false)

    /**
     * Shorthands for the int and boolean settings below; a key that was never stored returns the
     * given default, false or 0 when none is given.
     */
    private fun bool(key: String, default: Boolean = false) = preferences.getBoolean(key, default)
    private fun putBool(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
    private fun int(key: String, default: Int = 0) = preferences.getInt(key, default)
    private fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    /**
     * Audio quality: high quality is off by default on mobile data and on by default on wifi.
     */
    override fun setUseHighQualityForMobile(enabled: Boolean) = putBool("audio.quality.mobile", enabled)
    override fun setUseHighQualityForWifi(enabled: Boolean) = putBool("audio.quality.wifi", enabled)
    override fun useHighQualityForMobile() = bool("audio.quality.mobile")
    override fun useHighQualityForWifi() = bool("audio.quality.wifi", true)

    /**
     * Subtitles and looping are off until turned on.
     */
    override fun setUseSubTitle(enabled: Boolean) = putBool("video.subtitles.enabled", enabled)
    override fun useSubTitle() = bool("video.subtitles.enabled")
    override fun setVideoPlaybackSpeed(videoPlaybackSpeed: VideoPlaybackSpeed) =
        preferences.edit().putString("video.playback.speed", videoPlaybackSpeed.name).apply()
    /**
     * A key that was never stored gives NORMAL; a stored name that no VideoPlaybackSpeed constant
     * carries makes valueOf throw IllegalArgumentException.
     */
    override fun getVideoPlaybackSpeed(): VideoPlaybackSpeed =
        VideoPlaybackSpeed.valueOf(preferences.getString("video.playback.speed", null) ?: VideoPlaybackSpeed.NORMAL.name)
    override fun loopVideos() = bool("video.loop.enabled")
    override fun setLoopVideos(toggle: Boolean) = putBool("video.loop.enabled", toggle)

    /**
     * The rectangle is stored as Rect.flattenToString text, "left top right bottom", and read back
     * with unflattenFromString, which gives null for text it cannot parse.
     */
    override fun getFloatingPlayerRectangle(): Rect? =
        preferences.getString("floating.player.rect", null)?.let { Rect.unflattenFromString(it) }
    /**
     * Storing null through putString removes the key, so the next read gives null.
     */
    override fun setFloatingPlayerRectangle(rectangle: Rect?) =
        preferences.edit().putString("floating.player.rect", rectangle?.flattenToString()).apply()
    /**
     * The position defaults to 0.
     */
    override fun setFloatingPlayerPosition(position: Int) = putInt("floating.player.position", position)
    override fun getFloatingPlayerPosition() = int("floating.player.position")
    override fun setShowMiniAudioPlayerOnStart(showAudioPlayer: Boolean) = putBool("show.player.on.start", showAudioPlayer)
    /**
     * While the user has not chosen, the default stored by the config applies: with the default
     * true and "show.player.on.start" never written, this returns true.
     */
    override fun showMiniAudioPlayerOnStart() = bool("show.player.on.start", isShowMiniAudioPlayerOnStartDefault)

    /**
     * Video autoplay and high video quality default to on for wifi and off for mobile data.
     */
    override fun enableWifiVideoAutoPlay(enabled: Boolean) = putBool("video.auto.play.enabled.wifi", enabled)
    override fun enableMobileVideoAutoPlay(enabled: Boolean) = putBool("video.auto.play.enabled.mobile", enabled)
    override fun videoAutoPlayWifiEnabled() = bool("video.auto.play.enabled.wifi", true)
    override fun videoAutoPlayMobileEnabled() = bool("video.auto.play.enabled.mobile")
    override fun setUseHighQualityForMobileVideo(enabled: Boolean) = putBool("video.quality.mobile", enabled)
    override fun setUseHighQualityForWifiVideo(enabled: Boolean) = putBool("video.quality.wifi", enabled)
    override fun useHighQualityForMobileVideo() = bool("video.quality.mobile")
    override fun useHighQualityForWifiVideo() = bool("video.quality.wifi", true)

    /**
     * Tracking is on until the user turns it off; the article and app-start counters start at 0.
     */
    override fun enableTracking(enabled: Boolean) = putBool("tracking.enabled", enabled)
    override fun isTrackingEnabled() = bool("tracking.enabled", true)
    override fun setAmountOfOpenedArticles(amountOfOpenedArticles: Int) = putInt("tracking.opened.articles", amountOfOpenedArticles)
    override fun getAmountOfOpenedArticles() = int("tracking.opened.articles")
    override fun setAppStarts(amountOfAppStarts: Int) = putInt("tracking.app.starts", amountOfAppStarts)
    override fun getAppStarts() = int("tracking.app.starts")

    /**
     * On when the user turned it on, or when the system's touch exploration is on.
     */
    override fun isDisabilityAccessModeEnabled(context: Context): Boolean {
        // getSystemService may return null, so the touch exploration check only counts when a
        // manager is returned.
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        return bool("disability.access.mode.enabled") || accessibilityManager?.isTouchExplorationEnabled == true
    }
    override fun enableDisabilityAccessMode(enabled: Boolean) = putBool("disability.access.mode.enabled", enabled)

    /**
     * Breaking push is on by default; the alert counter starts at 0.
     */
    override fun enableBreakingPushNotifications(enabled: Boolean) = putBool("breaking.push.enabled", enabled)
    override fun isBreakingPushNotificationsEnabled() = bool("breaking.push.enabled", true)
    override fun getCountUntilBreakingPushAlertShow() = int("breaking.push.alert.count")
    override fun setCountUntilBreakingPushAlertShow(amount: Int) = putInt("breaking.push.alert.count", amount)

    /**
     * The rate dialog counter starts at 0.
     */
    override fun getCountUntilShowRateDialog() = int("rate.dialog.count")
    override fun setCountUntilShowRateDialog(amount: Int) = putInt("rate.dialog.count", amount)

    /**
     * Answering the crash-report question also marks the question as asked.
     */
    override fun enableSendingCrashes(enable: Boolean, context: Context) {
        // Stores the choice first, then sets the asked flag, so both are written whichever answer
        // is given.
        putBool("crash.report.enabled", enable)
        setCrashDialogShown()
    }
    /**
     * Crash sending is off and the question counts as not asked until enableSendingCrashes runs.
     */
    override fun isSendingCrashes() = bool("crash.report.enabled")
    override fun getIsCrashDialogShown() = bool("crash.dialog.shown")
    override fun setCrashDialogShown() = putBool("crash.dialog.shown", true)

    /**
     * Stores the flag before asking the push module to update, so a read through the passed
     * settings already gets the new value.
     */
    override fun enableBreakingPushNotifications(activity: Activity, enabled: Boolean, pushModule: IPushModule) {
        enableBreakingPushNotifications(enabled)
        pushModule.updatePushRegistration(activity, this)
    }
    /**
     * Writing a null token removes the stored token.
     */
    override fun setPushToken(token: String?) = preferences.edit().putString("push.token", token).apply()
    override fun getPushToken(): String? = preferences.getString("push.token", null)
    /**
     * The key is built per push config: a config "beta" gives "push.registered.beta", and a null
     * config gives "push.registered.null".
     */
    override fun setAppRegisteredForPushNotifications(registered: Boolean, pushConfig: String?) =
        putBool("push.registered.$pushConfig", registered)
    override fun isAppRegisteredForPushNotifications(pushConfig: String?) = bool("push.registered.$pushConfig")

    /**
     * Null until a device id has been stored.
     */
    override fun getComScorePublisherUniqueDeviceId(): String? = preferences.getString("comscore.device.id", null)
    override fun setComScorePublisherUniqueDeviceId(comScorePublisherUniqueDeviceId: String?) =
        preferences.edit().putString("comscore.device.id", comScorePublisherUniqueDeviceId).apply()

    /**
     * Ids of views drawn without decoration; none by default.
     */
    override fun getViewsWithoutDecor(): ArrayList<Int> = ArrayList()

    /**
     * Developer switches, all false unless stored; this class only reads them.
     */
    override fun isMockEndpointEnable() = bool("dev.mock.endpoint")
    override fun isDevConfigEnable() = bool("dev.config")
    override fun isTestPathEnabled() = bool("dev.test.path")
    override fun getMockEndpointName(): String? = preferences.getString("dev.mock.endpoint.name", null)

    /**
     * Null while no landing page is stored.
     */
    override fun getPreferredLandingPage(): String? = preferences.getString("landing.page", null)

    /**
     * KEY_SHOW_PLAYER_DEFAULT holds the config's default, kept apart from the user's own choice
     * under "show.player.on.start".
     */
    companion object {
        private const val PREFERENCES = "settings"
        private const val KEY_SHOW_PLAYER_DEFAULT = "show.player.on.start.default"
        private const val KEY_HAS_PUSHED = "push.has.pushed"
    }
}
