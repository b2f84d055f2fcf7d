/*
 * Builds the navigation action from the bottom navigation fragment to the teaser dialog, carrying
 * an optional LinkDocumentModel under actionTeaserArguments. Callers go through the companion
 * factory, since the outer constructor and the action class are both private.
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import de.cyvevia.framework.mediacontent.ui.parcelablesmodels.LinkDocumentModel
import de.velralin.androidapp.R

import java.io.Serializable

class NavigationBottomFragmentDirections private constructor() {
  private data class ActionFragmentNavigationBottomToActionTeaserDialog(
    val actionTeaserArguments: LinkDocumentModel? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentNavigationBottom_to_actionTeaserDialog

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The type check picks putParcelable if LinkDocumentModel is Parcelable, and otherwise
        // putSerializable if it is Serializable. A null argument is still written under the key,
        // and if neither type applies the bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(LinkDocumentModel::class.java)) {
          result.putParcelable("actionTeaserArguments",
              this.actionTeaserArguments as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LinkDocumentModel::class.java)) {
          result.putSerializable("actionTeaserArguments",
              this.actionTeaserArguments as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionFragmentNavigationBottomToActionTeaserDialog(actionTeaserArguments: LinkDocumentModel?
        = null): NavDirections =
        ActionFragmentNavigationBottomToActionTeaserDialog(actionTeaserArguments)
  }
}
