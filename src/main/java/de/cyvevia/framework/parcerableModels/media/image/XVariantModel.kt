package de.cyvevia.framework.parcerableModels.media.image

import android.os.Parcelable
import de.cyvevia.framework.models.media.image.IXVariant
import kotlinx.parcelize.Parcelize

/**
 * One aspect ratio of an image. The URLs are templates: "**width**" is replaced by the wanted
 * width; a missing template gives null.
 */
@Parcelize
class XVariantModel(
    private val big: String?,
    private val small: String?,
    private val ratio: String?
) : IXVariant, Parcelable {

    constructor(variant: IXVariant) : this(variant.bigUrl, variant.smallUrl, variant.aspectRatio)

    override fun getBigUrl(): String? = big

    override fun getSmallUrl(): String? = small

    override fun getBig(width: Int): String? = big?.replace(WIDTH_PLACEHOLDER, width.toString())

    override fun getSmall(width: Int): String? = small?.replace(WIDTH_PLACEHOLDER, width.toString())

    override fun getAspectRatio(): String? = ratio

    companion object {
        private const val WIDTH_PLACEHOLDER = "**width**"
    }
}
