package de.velralin.androidapp.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.modules.IDataModule
import de.velralin.androidapp.R
import de.velralin.androidapp.ui.activities.MainActivity
import de.velralin.stubs.backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import java.io.File

/**
 * Robolectric starts no content provider and keeps static state between tests: drops the last
 * test's WorkManager and starts the manifest's androidx.startup provider, as the system does.
 */
internal fun startAppInitializers() {
    listOf(WorkManagerImpl::class.java to "sDelegatedInstance", WorkManagerImpl::class.java to "sDefaultInstance", AppInitializer::class.java to "sInstance")
        .forEach { (type, field) -> type.getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
    Robolectric.setupContentProvider(InitializationProvider::class.java, "de.velralin.androidapp.androidx-startup")
}

/**
 * Starts the app again as the system does, now that the server address is set: the manifest's
 * androidx.startup provider (Robolectric starts none and keeps the last test's WorkManager), then
 * the Application, which loads the config.
 */
internal fun restartApp() {
    startAppInitializers()
    val app = ApplicationProvider.getApplicationContext<App>()
    app.configLoad.get()
    app.onCreate()
    app.configLoad.get()
}

/**
 * The app's start, run by the README's start command: the Application and MainActivity start
 * against the stand-ins (those of `bash stubs/start.sh` when -Dservers.base names them, else an own
 * backend stand-in), the visible texts are printed and the screen is written to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLaunchTest {
    private val ownBackend = System.getProperty(ServerAddresses.OVERRIDE) == null

    @After
    fun stop() {
        if (ownBackend) {
            Backend.stop()
            System.clearProperty(ServerAddresses.OVERRIDE)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun appStartsWithTheConfigsTabsAndDrawerAndInjectedModules() {
        if (ownBackend) {
            Backend.start(0)
            System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        }
        restartApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val root = activity.window.decorView
        println("Visible texts: " + texts(root))
        val screenshot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screenshot))
        val file = File("target/start-screen.png").absoluteFile
        file.outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")

        val config = MVPInjector.get(IDataModule::class.java).configLogic.getConfig(false)!!
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        assertEquals(config.bottomNavigationEntries.map { it.title }, (0 until tabs.size()).map { tabs.getItem(it).title })
        assertTrue(texts(root).containsAll(config.bottomNavigationEntries.map { it.title }))
        val drawer = activity.findViewById<NavigationView>(R.id.navView).menu
        assertEquals(config.dynamicMenuEntries.map { it.title }, (0 until drawer.size()).map { drawer.getItem(it).title })

        val delegate = MainActivity::class.java.getDeclaredField("injectionDelegate").apply { isAccessible = true }.get(activity)
        val injected = delegate.javaClass.declaredFields.filter { it.isAnnotationPresent(MVPInject::class.java) }
            .map { it.isAccessible = true; it.get(delegate).javaClass.simpleName }
        assertEquals(
            listOf("TrackingModule", "NavigationModule", "SettingsModule", "AudioCommentsModule", "LinkLogic", "AuthManager"),
            injected
        )
    }
}
