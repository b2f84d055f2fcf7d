package de.cyvevia.framework.ui.fragments

import androidx.fragment.app.Fragment

/**
 * A screen put on top of the current one; back returns to the screen below.
 */
abstract class ALowLevelFragment : Fragment()
