/*
 * Three-way login state, with Unknown kept separate from Authorized and Unauthorized.
 */
package de.cyvevia.framework.audiocomments.mycomments

sealed class LoginState {
    object Unknown : LoginState()
    object Authorized : LoginState()
    object Unauthorized : LoginState()
}
