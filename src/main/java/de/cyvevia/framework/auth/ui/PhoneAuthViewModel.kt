/*
 * Holds the AuthMainControl for the phone sign-in sheet so that it survives configuration changes,
 * and gives the control the view model's compositeDisposable.
 */
package de.cyvevia.framework.auth.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compositeDisposable
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.auth.ui.controls.AuthMainControl
import de.cyvevia.framework.logic.IConfigLogic

class PhoneAuthViewModel(
    authManager: IAuthManager,
    configLogic: IConfigLogic,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Built once per view model from the dependencies that the fragment's factory supplies.
     */
    val authMainControl = AuthMainControl(
        authManager = authManager,
        configLogic = configLogic,
        savedStateHandle = savedStateHandle,
        compositeDisposable = compositeDisposable
    )
}
