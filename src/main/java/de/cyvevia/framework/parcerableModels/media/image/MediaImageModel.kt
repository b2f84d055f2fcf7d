/*
 * Parcelable image model that can travel in a Bundle. The copy constructor converts any
 * IMediaImageModel's variants into parcelable VariantsModel objects. The URL getters resolve width
 * templates and fall back as the network model does.
 */
package de.cyvevia.framework.parcerableModels.media.image

import android.os.Parcelable
import de.cyvevia.framework.models.media.IMediaImageModel
import kotlinx.parcelize.Parcelize

/**
 * An image in several aspect ratios. A missing variant gives the fallback image.
 */
@Parcelize
class MediaImageModel(
    private val altText: String?,
    private val title: String?,
    private val copyright: String?,
    private val imageType: String?,
    private val imageSource: String?,
    private val variantsModel: VariantsModel?,
    private val fallbackImage: String?
) : IMediaImageModel, Parcelable {

    constructor(image: IMediaImageModel) : this(
        null, null, null, null, null,
        image.variants?.let { VariantsModel(it) },
        image.fallbackImagePath
    )

    /**
     * Uses fallbackImage when variantsModel, its 16x9 variant or that variant's big template is
     * null.
     */
    override fun get16x9BigImageUrl(width: Int): String? = variantsModel?.v16x9?.getBig(width) ?: fallbackImage

    override fun get1x1BigImageUrl(width: Int): String? = variantsModel?.v1x1?.getBig(width) ?: fallbackImage

    override fun get1xNBigImageUrl(width: Int): String? = variantsModel?.v1xN?.getBig(width) ?: fallbackImage

    override fun getVariants() = variantsModel

    override fun getFallbackImagePath() = fallbackImage
}
