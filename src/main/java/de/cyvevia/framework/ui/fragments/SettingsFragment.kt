/*
 * Builds one row for each public setting and stacks them in a vertical list inside a scroll view.
 * The settings module is asked for its settings each time the view is created. A row uses data
 * binding when its layout supports it; otherwise it is a plain inflated view that is filled by
 * hand only for link items.
 */
package de.cyvevia.framework.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.core.R
import de.cyvevia.framework.modules.ASettingsModule
import de.cyvevia.framework.presenter.model.LinkSettingsItemPresenter
import de.cyvevia.framework.presenter.model.SettingsItemPresenter

/**
 * Lists the public settings of the settings module, each in the row its item presenter names.
 */
open class SettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Rows appear top to bottom in the order getPublicSettings returns them.
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        MVPInjector.get(ASettingsModule::class.java).getPublicSettings().forEach { setting ->
            list.addView(createRow(inflater, list, setting.createItemPresenter()))
        }
        // Only the list goes in the scroll view, so the whole list scrolls as one block.
        return ScrollView(requireContext()).apply { addView(list) }
    }

    private fun createRow(inflater: LayoutInflater, parent: ViewGroup, item: SettingsItemPresenter<*>): View {
        // Passing false leaves the adding to onCreateView; the parent only supplies the layout
        // params.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, item.layoutId, parent, false)
        // A null binding is taken to mean a plain layout, which is handled below.
        if (binding != null) {
            binding.setVariable(item.variableId, item)
            // This applies the variable at once rather than on the next frame, so the row is
            // filled before it is added.
            binding.executePendingBindings()
            return binding.root
        }
        val row = inflater.inflate(item.layoutId, parent, false)
        // Other presenter types get the bare layout with nothing set on it.
        if (item is LinkSettingsItemPresenter) {
            // If the layout lacks the title or description view, the safe call skips it.
            row.findViewById<TextView>(R.id.settingsItemTitle)?.text = item.title
            row.findViewById<TextView>(R.id.settingsItemDescription)?.text = item.description
            row.setOnClickListener(item.onClickListener)
        }
        return row
    }
}
