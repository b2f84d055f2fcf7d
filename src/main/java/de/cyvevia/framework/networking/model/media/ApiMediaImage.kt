/*
 * Content-API image models. ApiMediaImage picks a width-specific URL through ApiVariants, whose
 * ApiXVariant entries fill the width into a URL template. When any step in that chain is missing,
 * it returns the plain fallback path.
 */
package de.cyvevia.framework.networking.model.media

import de.cyvevia.framework.models.media.IMediaImageModel
import de.cyvevia.framework.models.media.image.IVariants
import de.cyvevia.framework.models.media.image.IXVariant

/**
 * An image as the content API sends it: URL templates per aspect ratio, in which "**width**"
 * stands for the wanted width.
 */
class ApiMediaImage(
    private val variants: ApiVariants?,
    private val fallbackImagePath: String?
) : IMediaImageModel {

    override fun get16x9BigImageUrl(width: Int): String? = variants?.v16x9?.getBig(width) ?: fallbackImagePath

    override fun get1x1BigImageUrl(width: Int): String? = variants?.v1x1?.getBig(width) ?: fallbackImagePath

    override fun get1xNBigImageUrl(width: Int): String? = variants?.v1xN?.getBig(width) ?: fallbackImagePath

    override fun getVariants() = variants

    override fun getFallbackImagePath() = fallbackImagePath
}

/**
 * Holds six aspect ratios, but ApiMediaImage's URL getters read only 16x9, 1x1 and 1xN.
 */
class ApiVariants(
    private val v16x9: ApiXVariant?,
    private val v1x1: ApiXVariant?,
    private val v24x9: ApiXVariant?,
    private val v3x4: ApiXVariant?,
    private val vTeaser1xN: ApiXVariant?,
    private val v1xN: ApiXVariant?
) : IVariants {

    override fun getV16x9() = v16x9

    override fun getV1x1() = v1x1

    override fun getV24x9() = v24x9

    override fun getV3x4() = v3x4

    override fun getVTeaser1xN() = vTeaser1xN

    override fun getV1xN() = v1xN
}

class ApiXVariant(
    private val bigUrl: String?,
    private val smallUrl: String?,
    private val aspectRatio: String?
) : IXVariant {

    override fun getBigUrl() = bigUrl

    override fun getSmallUrl() = smallUrl

    /**
     * Every occurrence of the placeholder is replaced; a template without it comes back unchanged.
     */
    override fun getBig(width: Int): String? = bigUrl?.replace("**width**", width.toString())

    override fun getSmall(width: Int): String? = smallUrl?.replace("**width**", width.toString())

    override fun getAspectRatio() = aspectRatio
}
