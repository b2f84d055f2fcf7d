package de.velralin.androidapp.app

import androidx.test.core.app.ApplicationProvider

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.modules.IDataModule
import de.velralin.stubs.backend.Backend

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Application registers the modules and loads the config from the config server (the
 * backend stand-in), stores it and reads it back after a restart without the server.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * The Robolectric application, cast to the app's App class.
     */
    private lateinit var app: App

    @Before
    fun start() {
        Backend.start(0)
        System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        app = ApplicationProvider.getApplicationContext()
        // The first start ran before the stand-in was up; start again against it.
        app.configLoad.get()
        app.onCreate()
    }

    @After
    fun stop() {
        Backend.stop()
        System.clearProperty(ServerAddresses.OVERRIDE)
    }

    /**
     * Turns the config into comparable strings: menu entries as target, title and url; streams as
     * id, title and default flag. The !! fails the test if there is no config or no streams.
     */
    private fun menuAndStreams(): Pair<List<String>, List<String>> {
        val config = MVPInjector.get(IDataModule::class.java).configLogic.getConfig(false)!!
        return config.dynamicMenuEntries.map { "${it.target} ${it.title} ${it.url}" } to
            config.streams!!.map { "${it.id} ${it.title} ${it.isDefault}" }
    }

    @Test
    fun configIsFetchedStoredAndReadBackWithoutServer() {
        app.configLoad.get()
        val (menu, streams) = menuAndStreams()
        // Seven drawer entries are expected, one of them the My comments entry.
        assertTrue(menu.contains("MY_COMMENTS My comments /mycomments"))
        assertEquals(7, menu.size)
        assertEquals(
            listOf("livestream-station Station live true", "livestream-music Music only false", "livestream-talk Talk false"),
            streams
        )

        // With the server stopped, the restarted Application can get its config only from what it
        // stored.
        Backend.stop()
        app.onCreate()
        app.configLoad.get()
        assertEquals(menu to streams, menuAndStreams())
    }

    private class Users {
        @MVPInject
        lateinit var dataModule: IDataModule
    }

    @Test(expected = IllegalStateException::class)
    fun injectingAnUnregisteredTypeFails() {
        // After clear() nothing is registered, so injecting IDataModule throws the
        // IllegalStateException the test expects.
        MVPInjector.clear()
        MVPInjector.inject(app, Users())
    }
}
