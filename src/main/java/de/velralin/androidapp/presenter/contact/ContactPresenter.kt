/*
 * Adds a WhatsApp chat action to the framework contact presenter. A click builds a WhatsApp send
 * link from the configured WhatsApp number and opens it with an ACTION_VIEW intent. A short error
 * toast appears when no number is configured or when starting the activity throws.
 */
package de.velralin.androidapp.presenter.contact

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import de.cyvevia.framework.util.INavigationHandler
import de.velralin.androidapp.R

@Suppress("Unused")
class ContactPresenter(navigationListener: INavigationHandler) : de.cyvevia.framework.presenter.ContactPresenter(navigationListener) {

    fun onWhatsAppClicked(view: View) {
        launchWhatsApp()
    }

    private fun launchWhatsApp() {
        // With a null context nothing happens, not even the toast, because both the launch and the
        // toast need the context.
        context?.let { context ->
            configContact?.numberWhatsApp?.let { whatsAppNumber ->
                try {
                    // The configured number goes into the phone query parameter as it is, with no
                    // formatting or validation.
                    val url = "http://api.whatsapp.com/send?phone=$whatsAppNumber"
                    ContextCompat.startActivity(context,
                            Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(url)
                            },
                            null
                    )
                } catch (e: Throwable) {
                    showWhatsAppProblemToast()
                }
                // Returning here keeps the fallback toast below only for the case where no
                // WhatsApp number is configured.
                return
            }
            showWhatsAppProblemToast()
        }
    }

    private fun showWhatsAppProblemToast() {
        context?.let { context ->
            Toast.makeText(context, context.getResources().getString(R.string.error_whatsapp_text),
                    Toast.LENGTH_SHORT).show()
        }
    }
}
