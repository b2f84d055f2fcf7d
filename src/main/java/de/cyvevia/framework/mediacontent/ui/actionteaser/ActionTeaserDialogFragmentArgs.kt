/*
 * Carries the optional teaser argument for the dialog between a Bundle and a typed object;
 * toBundle and fromBundle must use the same key.
 */
package de.cyvevia.framework.mediacontent.ui.actionteaser

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import de.cyvevia.framework.mediacontent.ui.parcelablesmodels.LinkDocumentModel

import java.io.Serializable

data class ActionTeaserDialogFragmentArgs(
    val actionTeaserArguments: LinkDocumentModel? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The storage call depends on whether LinkDocumentModel is Parcelable or Serializable; if
        // it is neither, the returned Bundle is empty.
        if (Parcelable::class.java.isAssignableFrom(LinkDocumentModel::class.java)) {
            result.putParcelable("actionTeaserArguments", this.actionTeaserArguments as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LinkDocumentModel::class.java)) {
            result.putSerializable("actionTeaserArguments",
                    this.actionTeaserArguments as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActionTeaserDialogFragmentArgs {
            // Setting the class loader lets the Bundle rebuild the stored LinkDocumentModel when
            // it is read.
            bundle.classLoader = ActionTeaserDialogFragmentArgs::class.java.classLoader
            val __actionTeaserArguments : LinkDocumentModel?
            if (bundle.containsKey("actionTeaserArguments")) {
                if (Parcelable::class.java.isAssignableFrom(LinkDocumentModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(LinkDocumentModel::class.java)) {
                    __actionTeaserArguments =
                            bundle.get("actionTeaserArguments") as LinkDocumentModel?
                } else {
                    throw UnsupportedOperationException(LinkDocumentModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __actionTeaserArguments = null
            }
            return ActionTeaserDialogFragmentArgs(__actionTeaserArguments)
        }
    }
}
