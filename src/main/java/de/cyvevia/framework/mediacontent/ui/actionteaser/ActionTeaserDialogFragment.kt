/*
 * Full-screen dialog that shows an action teaser taken from its navigation arguments.
 * onViewCreated reads the argument, stores its link and loads its image, and dismisses the dialog
 * when there is no image. The next button hands the stored link to the navigator view model. Both
 * buttons close the dialog.
 */
package de.cyvevia.framework.mediacontent.ui.actionteaser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs

import com.google.android.material.shape.CornerFamily

import de.cyvevia.framework.mediacontent.R
import de.cyvevia.framework.mediacontent.databinding.ActionTeaserDialogBinding
import de.cyvevia.framework.mediacontent.ui.util.Variant
import de.cyvevia.framework.mediacontent.ui.util.image
import de.cyvevia.framework.models.article.ILink

import org.koin.androidx.viewmodel.ext.android.viewModel

class ActionTeaserDialogFragment: DialogFragment() {

    private lateinit var binding: ActionTeaserDialogBinding

    /**
     * Set only in onViewCreated; it stays null when no argument was passed, and that null is then
     * forwarded on click.
     */
    private var link: ILink? = null

    /**
     * Koin resolves this by the abstract type, so the concrete navigator comes from the dependency
     * setup.
     */
    private val viewModel: AActionTeaserNavigatorViewModel by viewModel()

    private val args: ActionTeaserDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActionTeaserDialogBinding.inflate(inflater)

        binding.closeButtton.setOnClickListener {
            dismiss()
        }

        binding.nextButton.setOnClickListener {
            viewModel.onActionTeaserClick(link)
            dismiss()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        args.actionTeaserArguments?.let {
            link = it.link

            // A teaser without an image is dismissed at once; the corner setup below still runs on
            // the dialog that is already closing.
            it.image?.let { image ->
                binding.actionTeaserImage.image(image, Variant.v1xN)
            } ?: dismiss()

            binding.actionTeaserImage.shapeAppearanceModel =
                binding.actionTeaserImage.shapeAppearanceModel.toBuilder()
                    .setAllCorners(CornerFamily.ROUNDED,
                        requireContext().resources
                            .getDimension(R.dimen.actionTeaserCornerRadius)
                    ).build()
        }
    }
}
