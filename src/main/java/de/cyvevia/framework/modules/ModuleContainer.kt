package de.cyvevia.framework.modules

import android.content.Context
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.modules.impl.ARightMenuNavigationModule

/**
 * The modules an activity built on the framework's navigation needs; filled by [inject].
 */
class ModuleContainer {
    @MVPInject
    lateinit var navigationModule: ARightMenuNavigationModule<*>

    @MVPInject
    lateinit var settingsModule: ASettingsModule

    fun inject(context: Context) = MVPInjector.inject(context, this)
}
