/*
 * Declares push operations that take the activity and the settings module, plus a pause hook.
 */
package de.cyvevia.framework.modules;

import android.app.Activity;

/**
 * Push notifications.
 */
public interface IPushModule {
    void updatePushRegistration(Activity activity, ISettingsModule settingsModule);

    void checkShowBreakingPush(Activity activity, ISettingsModule settingsModule);

    void onPause();
}
