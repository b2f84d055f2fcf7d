package de.velralin.androidapp.ui.activities

/**
 * Key identifying the account deletion setting action.
 */
private const val SETTING_ACCOUNT_DELETION = "action.account.delete"
