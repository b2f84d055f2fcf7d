/*
 * Shows an error message passed as a navigation argument: onCreateView inflates the layout, then
 * onViewCreated reads errorMessage from args and writes it into the errorTextView.
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import de.velralin.androidapp.R

/**
 * shows an error when the shared content can not be displayed correctly
 */
class SharingErrorFragment : Fragment() {

    /**
     * Built from the fragment's arguments on first access, so it must not be read before the
     * fragment has its arguments.
     */
    private val args: SharingErrorFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sharring_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val errorTextView: TextView = view.findViewById(R.id.errorTextView)
        errorTextView.text = args.errorMessage
    }
}
