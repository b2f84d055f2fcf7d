/*
 * Parcelable holder of an image's six aspect-ratio variants. It is built from any IVariants by
 * converting each present variant into an XVariantModel.
 */
package de.cyvevia.framework.parcerableModels.media.image

import android.os.Parcelable
import de.cyvevia.framework.models.media.image.IVariants
import kotlinx.parcelize.Parcelize

@Parcelize
class VariantsModel(
    private val variant16x9: XVariantModel?,
    private val variant1x1: XVariantModel?,
    private val variant24x9: XVariantModel?,
    private val variant3x4: XVariantModel?,
    private val variantTeaser1xN: XVariantModel?,
    private val variant1xN: XVariantModel?
) : IVariants, Parcelable {

    /**
     * A null variant stays null rather than becoming an empty XVariantModel. The getters therefore
     * still report it as missing, and MediaImageModel falls back to its fallback image.
     */
    constructor(variants: IVariants) : this(
        variants.v16x9?.let { XVariantModel(it) },
        variants.v1x1?.let { XVariantModel(it) },
        variants.v24x9?.let { XVariantModel(it) },
        variants.v3x4?.let { XVariantModel(it) },
        variants.vTeaser1xN?.let { XVariantModel(it) },
        variants.v1xN?.let { XVariantModel(it) }
    )

    override fun getV16x9() = variant16x9

    override fun getV1x1() = variant1x1

    override fun getV24x9() = variant24x9

    override fun getV3x4() = variant3x4

    override fun getVTeaser1xN() = variantTeaser1xN

    override fun getV1xN() = variant1xN
}
