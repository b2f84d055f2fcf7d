/*
 * Supplies the app's data logics: the config logic through an injected field, and the media logic,
 * which is looked up from MVPInjector on every call instead of being kept. Subclasses supply the
 * push logic, the API base url and extra API service classes.
 */
package de.cyvevia.framework.modules

import android.content.Context

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.logic.IConfigLogic
import de.cyvevia.framework.logic.IMediaLogic
import de.cyvevia.framework.logic.IPushLogic

/**
 * Base of the app's data module; the config logic is the one registered with MVPInjector.
 */
abstract class ADataModule(context: Context) : IDataModule {

    @MVPInject
    private lateinit var mConfigLogic: IConfigLogic

    abstract val pushLogic: IPushLogic

    abstract val baseUrl: String

    abstract fun getExternalApiServices(): List<Class<*>>?

    init {
        // Runs in the base constructor, before a subclass's own property initializers.
        MVPInjector.inject(context, this)
    }

    override fun getConfigLogic(): IConfigLogic = mConfigLogic

    override fun getMediaLogic(): IMediaLogic = MVPInjector.get(IMediaLogic::class.java)
}
