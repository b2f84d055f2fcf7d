/*
 * Lets a ViewModelProvider build the two navigation view models, each given the same data module.
 */
package de.cyvevia.framework.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.cyvevia.framework.modules.IDataModule

/**
 * Creates the navigation view models with the data module.
 */
class ViewModelFactory(private val dataModule: IDataModule) : ViewModelProvider.Factory {
    /**
     * The when compares Class objects exactly, so a subclass of either model is rejected; the cast
     * back to T holds because each branch builds the class that was asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        NavigationBottomViewModel::class.java -> NavigationBottomViewModel(dataModule)
        NavigationActivityViewModel::class.java -> NavigationActivityViewModel(dataModule)
        else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
    } as T
}
