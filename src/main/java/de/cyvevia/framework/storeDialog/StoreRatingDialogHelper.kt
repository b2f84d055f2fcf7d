/*
 * Counts calls in a stored setting and offers a store rating prompt on every twentieth call, up to
 * a cap. checkShowRateDialog decides whether to increment the counter or show the dialog. The
 * dialog's buttons then store either the count or -1, and -1 stops all later prompts.
 */
package de.cyvevia.framework.storeDialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import de.cyvevia.framework.core.R
import de.cyvevia.framework.modules.ISettingsModule

private const val MAX_SHOW_RATE_STARTS = 60
private const val NEVER_SHOW_RATE_DIALOG_AGAIN = -1
private const val APP_NAME_TO_REPLACE = "[App-Name]"

fun checkShowRateDialog(settingsModule: ISettingsModule, context: Context) {
    // A counter of -1 or above 60 falls through to the run block and is pinned to -1; otherwise it
    // is incremented, so 19 becomes 20.
    settingsModule.countUntilShowRateDialog.takeIf { it != NEVER_SHOW_RATE_DIALOG_AGAIN && it <= MAX_SHOW_RATE_STARTS }?.let {
        it + 1
    }?.let {
        // At 20, 40 or 60 the dialog is shown and the counter is not saved here; the
        // non-cancelable dialog's button stores it.
        if (it % 20 == 0) {
            showRateDialog(settingsModule, it, context)
        } else {
            settingsModule.countUntilShowRateDialog = it
        }
    } ?: run {
        settingsModule.countUntilShowRateDialog = NEVER_SHOW_RATE_DIALOG_AGAIN
    }

}

private fun showRateDialog(settingsModule: ISettingsModule, count: Int, context: Context) {
    AlertDialog.Builder(context).apply {
        setCancelable(false)
        setMessage(
            context.getString(R.string.rate_the_app).replace(APP_NAME_TO_REPLACE, context.getString(R.string.app_name))
        )
        setPositiveButton(context.getString(R.string.rate_now)) { dialogInterface, _ ->
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            // Falls back to the web store page when no app handles the market scheme.
            try {
                context.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)
                    )
                )
            }
            settingsModule.countUntilShowRateDialog = NEVER_SHOW_RATE_DIALOG_AGAIN
            dialogInterface.dismiss()
        }
        // At 60, the last prompt, Later is left out, so only Rate or Never remain.
        if (count < MAX_SHOW_RATE_STARTS) {
            setNeutralButton(context.getString(R.string.rate_later)) { dialogInterface, _ ->
                settingsModule.countUntilShowRateDialog = count
                dialogInterface.cancel()
            }
        }
        setNegativeButton(context.getString(R.string.rate_never)) { dialogInterface, _ ->
            settingsModule.countUntilShowRateDialog = NEVER_SHOW_RATE_DIALOG_AGAIN
            dialogInterface.cancel()
        }

    }.show()
}
