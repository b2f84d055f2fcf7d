package de.cyvevia.framework.ui.fragments

import androidx.fragment.app.Fragment

/**
 * A fragment shown in the activity's app bar.
 */
abstract class AAppBarFragment : Fragment()
