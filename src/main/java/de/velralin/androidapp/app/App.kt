/*
 * Application entry point that fills two injection systems and starts the config load. onCreate
 * first registers factories with MVPInjector, then starts Koin, whose bindings for the audio
 * modules resolve through MVPInjector. Finally it submits the config load on one background
 * thread. configLoad is shared state: the ILinkLogic factory waits on it through awaitConfig, so
 * LinkLogic is built only after the first load has finished or failed.
 */
package de.velralin.androidapp.app

import android.app.Application
import android.util.Log

import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.AudioCommentsModule
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.deletion.UserDataDeletionService
import de.cyvevia.framework.auth.logic.AuthManager
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.core.R
import de.cyvevia.framework.logic.ArticleLogic
import de.cyvevia.framework.logic.ConfigLogic
import de.cyvevia.framework.logic.IArticleLogic
import de.cyvevia.framework.logic.CommentMediaLogic
import de.cyvevia.framework.logic.IConfigLogic
import de.cyvevia.framework.logic.ILinkLogic
import de.cyvevia.framework.logic.IMediaLogic
import de.cyvevia.framework.logic.LinkLogic
import de.cyvevia.framework.logic.MediaLogic
import de.cyvevia.framework.mediacontent.data.sources.network.IRestClientProvider
import de.cyvevia.framework.mediacontent.di.MediaContentDi
import de.cyvevia.framework.mediacontent.domain.models.actionteaser.ActionTeaserConfig
import de.cyvevia.framework.mediacontent.ui.actionteaser.AActionTeaserNavigatorViewModel
import de.cyvevia.framework.modules.ANavigationModule
import de.cyvevia.framework.modules.ASettingsModule
import de.cyvevia.framework.modules.AudioPlayerModule
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.modules.IDataModule
import de.cyvevia.framework.modules.INavigationModule
import de.cyvevia.framework.modules.ISettingsModule
import de.cyvevia.framework.modules.ISharingModule
import de.cyvevia.framework.modules.IVideoPlayerModule
import de.cyvevia.framework.module.VideoPlayerModule
import de.cyvevia.framework.observer.BottomSheetCallbackHandler
import de.cyvevia.framework.observer.VideoEventObserver
import de.cyvevia.framework.modules.impl.ARightMenuNavigationModule
import de.cyvevia.framework.networking.ApiRepository
import de.cyvevia.framework.networking.IApiConfigRepository
import de.cyvevia.framework.persistence.DbConfigRepository
import de.cyvevia.framework.persistence.IDbConfigRepository
import de.velralin.androidapp.modules.DataModule
import de.velralin.androidapp.modules.NavigationModule
import de.velralin.androidapp.modules.SettingsModule
import de.velralin.androidapp.modules.SharingModule
import de.velralin.androidapp.modules.TrackingModule
import de.velralin.androidapp.ui.actionteaser.ActionTeaserNavigatorViewModel
import de.velralin.androidapp.ui.utils.SputnikPlayerTitleSetter

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Registers the app's modules with MVPInjector, starts Koin and loads the config from the config
 * server off the main thread.
 */
class App : Application() {

    /**
     * The config load started in [onCreate]; users that need the config wait for it.
     */
    lateinit var configLoad: Future<*>
        /**
         * Only App assigns it. It stays uninitialized until onCreate submits the load, and reading
         * it before then throws UninitializedPropertyAccessException.
         */
        private set

    override fun onCreate() {
        super.onCreate()
        // Registration comes first because the Koin bindings added next fetch instances from
        // MVPInjector, and the config load below asks MVPInjector for IConfigLogic.
        registerModules()
        startDependencyInjection()
        // The executor's thread ends once the load is done (it would otherwise keep the VM alive).
        val loader = Executors.newSingleThreadExecutor()
        // IConfigLogic is requested and getConfig runs on the executor's thread, not the main
        // thread. Its return value is discarded, so configLoad only signals completion or carries
        // the failure.
        configLoad = loader.submit {
            MVPInjector.get(IConfigLogic::class.java).getConfig(true)
        }
        // After shutdown no new tasks are accepted, but the load already submitted still runs to
        // its end.
        loader.shutdown()
    }

    private fun registerModules() {
        MVPInjector.register(IApiConfigRepository::class.java) {
            ApiRepository.createRestClient(this, IApiConfigRepository::class.java, ServerAddresses.contentApiBaseUrl)
        }
        MVPInjector.register(IDbConfigRepository::class.java) { DbConfigRepository() }
        // One factory answers lookups for both ASettingsModule and ISettingsModule; the navigation
        // registration below does the same for three types.
        MVPInjector.register(ASettingsModule::class.java, ISettingsModule::class.java) { SettingsModule(this) }
        MVPInjector.register(IConfigLogic::class.java) { ConfigLogic(this) }
        MVPInjector.register(IDataModule::class.java) { DataModule(this) }
        MVPInjector.register(IArticleLogic::class.java) { ArticleLogic(this) }
        MVPInjector.register(ITrackingModule::class.java) { TrackingModule() }
        MVPInjector.register(ISharingModule::class.java) { SharingModule(this) }
        MVPInjector.register(VideoEventObserver::class.java) { VideoEventObserver() }
        MVPInjector.register(BottomSheetCallbackHandler::class.java) { BottomSheetCallbackHandler() }
        // Each new VideoPlayerModule is passed to MVPInjector.inject before it is returned, and
        // the MediaLogic factory below does the same.
        MVPInjector.register(IVideoPlayerModule::class.java) { VideoPlayerModule().also { MVPInjector.inject(this, it) } }
        MVPInjector.register(IAuthManager::class.java) {
            AuthManager.create(
                this,
                ServerAddresses.loginApiBaseUrl,
                ServerAddresses.publishApiBaseUrl,
                getString(R.string.audiocomments_tenant_uuid)
            )
        }
        // This factory looks up IAuthManager through MVPInjector and reuses the
        // audiocomments_tenant_uuid string resource that is also passed to AuthManager above.
        MVPInjector.register(IAudioCommentsModule::class.java) {
            AudioCommentsModule.create(
                this,
                MVPInjector.get(IAuthManager::class.java),
                ServerAddresses.nikzApiBaseUrl,
                UserDataDeletionService.Config(
                    ServerAddresses.deleteUserApiBaseUrl,
                    getString(R.string.delete_user_api_code),
                    ServerAddresses.deleteUserCommentApiBaseUrl,
                    getString(R.string.delete_user_comment_api_code),
                    getString(R.string.audiocomments_tenant_uuid)
                )
            )
        }
        MVPInjector.register(IMediaLogic::class.java) { MediaLogic(this).also { MVPInjector.inject(this, it) } }
        MVPInjector.register(IAudioPlayerModule::class.java) {
            AudioPlayerModule(this, CommentMediaLogic(this), SputnikPlayerTitleSetter())
        }
        MVPInjector.register(
            INavigationModule::class.java,
            ANavigationModule::class.java,
            ARightMenuNavigationModule::class.java
        ) { NavigationModule() }
        // LinkLogic reads the config when it is built, so it waits for the first load.
        MVPInjector.register(ILinkLogic::class.java) {
            // The thread that first asks for ILinkLogic waits here for the whole config load, and
            // that includes the main thread.
            awaitConfig()
            LinkLogic(this)
        }
    }

    private fun startDependencyInjection() {
        // A new Application in the same process (tests) starts Koin anew.
        stopKoin()
        // startKoin fails while a global Koin application is already running, which is why
        // stopKoin is called just before it.
        startKoin {
            androidContext(this@App)
            // The media-content modules are spread first, then the app's own module, which
            // supplies the rest client provider and bridges the two audio modules.
            modules(
                *MediaContentDi(ActionTeaserConfig("/app/actionteaser")).modules,
                module {
                    single<IRestClientProvider> { RestClientProvider(androidContext()) }
                    // These singles fetch their instance from MVPInjector on first use, and Koin
                    // keeps that instance afterwards.
                    single<IAudioCommentsModule> { MVPInjector.get(IAudioCommentsModule::class.java) }
                    single<IAudioPlayerModule> { MVPInjector.get(IAudioPlayerModule::class.java) }
                    // Requests for AActionTeaserNavigatorViewModel receive the app's
                    // ActionTeaserNavigatorViewModel, built with the application context.
                    viewModel<AActionTeaserNavigatorViewModel> { ActionTeaserNavigatorViewModel(androidContext()) }
                }
            )
        }
    }

    /**
     * Any exception from the wait, such as an ExecutionException wrapping a failed load or an
     * interruption, is logged under TAG and then swallowed, so callers go on as if the load had
     * finished.
     */
    private fun awaitConfig() {
        try {
            configLoad.get()
        } catch (e: Exception) {
            Log.e(TAG, "Error while loading the config", e)
        }
    }

    companion object {
        private val TAG: String = App::class.java.simpleName
    }
}
