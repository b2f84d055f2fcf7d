/*
 * Fills its data module field through MVPInjector on construction; any injection exception reaches
 * the caller.
 */
package de.cyvevia.framework.util

import android.content.Context

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.modules.IDataModule

internal class DataInjectionDelegate(context: Context) {
    @MVPInject
    lateinit var dataModule: IDataModule
        private set

    init {
        MVPInjector.inject(context, this)
    }
}
