/*
 * Holds the login view's state and events: loginAction emissions are forwarded straight into
 * goToLoginCommand, and configLinks is filled once, at construction, with the terms and privacy
 * links found in the app config. Both subscriptions are added to the given CompositeDisposable, so
 * disposing it stops the forwarding and any pending config load.
 */
package de.cyvevia.framework.audiocomments.mycomments.login

import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl
import de.cyvevia.framework.common.internal.bindings.Action
import de.cyvevia.framework.common.internal.bindings.Command
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.enums.MenuTarget
import de.cyvevia.framework.logic.IConfigLogic
import de.cyvevia.framework.models.IConfig
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class MyLoginControl(compositeDisposable: CompositeDisposable, configLogic: IConfigLogic) {

    data class ConfigLinks(
        val termsLink: String?,
        val privacyLink: String?
    )

    val loginAction = Action<Unit>()

    /**
     * Typed as AuthPhoneInputControl.ConfigLinks so its ConfigLinkModel values can be passed
     * directly to the config-link click callback used by bindMyLogin.
     */
    val configLinks = State<AuthPhoneInputControl.ConfigLinks>()
    val goToLoginCommand = Command<Unit>()

    init {
        /**
         * Subscribing the command's relay to the action's relay turns every login click into a
         * navigation command with no further logic.
         */
        loginAction.relay.subscribe(goToLoginCommand.relay).addTo(compositeDisposable)

        /**
         * Config is read on an io thread and configLinks is set from that thread; a null result
         * completes the Maybe without setting configLinks, and a failure is only printed.
         */
        Maybe.fromCallable<IConfig> {
            configLogic.getConfig(false)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({ config ->
                configLinks.set(
                    AuthPhoneInputControl.ConfigLinks(
                        config.dynamicMenuEntries
                            .firstOrNull { menuEntry -> menuEntry.target == MenuTarget.TERMS_AND_NETIQUETTE.value }
                            ?.let {
                                // Terms link: the first dynamic menu entry whose target equals
                                // TERMS_AND_NETIQUETTE's value, keeping its url and title; null
                                // when no entry matches.
                                AuthPhoneInputControl.ConfigLinkModel(
                                    it.url,
                                    MenuTarget.TERMS_AND_NETIQUETTE,
                                    it.title
                                )
                            },
                        config.dynamicMenuEntries
                            .firstOrNull { menuEntry -> menuEntry.target == MenuTarget.PRIVACY.value }
                            ?.let {
                                // Privacy link, chosen the same way with PRIVACY; bindMyLogin
                                // reads only termsLink.
                                AuthPhoneInputControl.ConfigLinkModel(
                                    it.url,
                                    MenuTarget.PRIVACY,
                                    it.title
                                )
                            }
                    )
                )
            }, { it.printStackTrace() }).addTo(compositeDisposable)
    }
}
