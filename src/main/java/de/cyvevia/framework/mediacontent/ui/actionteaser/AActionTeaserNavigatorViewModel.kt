/*
 * Abstract ViewModel that receives the teaser click; the link may be null.
 */
package de.cyvevia.framework.mediacontent.ui.actionteaser

import androidx.lifecycle.ViewModel

import de.cyvevia.framework.models.article.ILink

abstract class AActionTeaserNavigatorViewModel : ViewModel() {

    abstract fun onActionTeaserClick(link: ILink?)
}
