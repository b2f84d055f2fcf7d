/*
 * Fills four observable strings for the app info screen once attach runs; before that they hold
 * nothing.
 */
package de.cyvevia.framework.presenter

import android.content.Context
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import de.renvivex.mvplib.injection.MVPInjector
import de.renvivex.mvplib.presenter.MVPPresenter
import de.renvivex.mvplib.util.ObservableString
import de.cyvevia.framework.modules.ISettingsModule

/**
 * The app info screen: app version, Android version, device and the push id.
 */
open class AppInfoPresenter(private val view: Any) : MVPPresenter() {
    @JvmField
    val mAppVersion = ObservableString()

    @JvmField
    val mOsVersion = ObservableString()

    @JvmField
    val mDevice = ObservableString()

    @JvmField
    val mPushId = ObservableString()

    override fun <V> attach(context: Context, view: V) where V : LifecycleOwner, V : ViewModelStoreOwner {
        super.attach(context, view)
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // For example, versionName "2.3.1" and versionCode 231 give "2.3.1 (231)".
        mAppVersion.set("${packageInfo.versionName} (${packageInfo.versionCode})")
        // For example, release 13 on API 33 gives "Android 13 (API 33)".
        mOsVersion.set("Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
        mDevice.set("${Build.MANUFACTURER} ${Build.MODEL}")
        // A null push token is shown as "-".
        mPushId.set(MVPInjector.get(ISettingsModule::class.java).pushToken ?: "-")
    }
}
