package de.cyvevia.framework.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.cyvevia.framework.models.IConfig
import de.cyvevia.framework.models.IDynamicMenuEntry
import de.cyvevia.framework.modules.IDataModule
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Reads the config off the main thread (the stored one, else from the config server) and offers
 * the part [select] picks of it.
 */
abstract class ConfigViewModel<T>(dataModule: IDataModule, select: (IConfig) -> T) : ViewModel() {
    protected val items = MutableLiveData<T>()

    private val disposable = Maybe.fromCallable {
        dataModule.configLogic.getConfig(false) ?: dataModule.configLogic.getConfig(true)
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ config -> config?.let { items.value = select(it) } }, { })

    override fun onCleared() = disposable.dispose()
}

/**
 * The bottom tabs of the config.
 */
class NavigationBottomViewModel(dataModule: IDataModule) :
    ConfigViewModel<List<IDynamicMenuEntry>?>(dataModule, { it.bottomNavigationEntries }) {
    val bottomNavigationItems: LiveData<List<IDynamicMenuEntry>?> = items
}

/**
 * The drawer menu entries of the config.
 */
class NavigationActivityViewModel(dataModule: IDataModule) :
    ConfigViewModel<List<IDynamicMenuEntry>>(dataModule, { it.dynamicMenuEntries }) {
    val navigationDrawerItems: LiveData<List<IDynamicMenuEntry>> = items
}
