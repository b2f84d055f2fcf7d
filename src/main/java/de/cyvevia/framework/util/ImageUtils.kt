/*
 * Turns an image's variants into models, each pairing what getBig(width) returns with the matching
 * aspect ratio.
 */
package de.cyvevia.framework.util

import de.cyvevia.framework.models.media.image.IVariants

import java.math.RoundingMode

/**
 * Order is 16x9, 1x1, 24x9, 3x4, teaser 1xN, 1xN; a missing variant or null getBig result is
 * skipped, so the list may be empty.
 */
fun IVariants.map(width: Int): ArrayList<VariantConvertedModel> {
    val imageModels = arrayListOf<VariantConvertedModel>()
    this.v16x9?.getBig(width)?.let { imageModels.add(VariantConvertedModel(it, AspectRatio.V16x9)) }
    this.v1x1?.getBig(width)?.let { imageModels.add(VariantConvertedModel(it, AspectRatio.V1x1)) }
    this.v24x9?.getBig(width)?.let { imageModels.add(VariantConvertedModel(it, AspectRatio.V24x9)) }
    this.v3x4?.getBig(width)?.let { imageModels.add(VariantConvertedModel(it, AspectRatio.V4x3)) }
    this.vTeaser1xN?.getBig(width)?.let {
        // Without an aspect ratio string the custom ratio becomes 0.
        val ratio = vTeaser1xN?.aspectRatio?.let { aspectRatioToFloat(it) } ?: 0f
        imageModels.add(VariantConvertedModel(it, AspectRatio.VCustom(ratio)))
    }
    this.v1xN?.getBig(width)?.let {
        val ratio = v1xN?.aspectRatio?.let { aspectRatioToFloat(it) } ?: 0f
        imageModels.add(VariantConvertedModel(it, AspectRatio.VCustom(ratio)))
    }
    return imageModels
}

// Turns "w:h" into w / h with two decimal places
private fun aspectRatioToFloat(aspectRatio: String) = aspectRatio.split(":").let { ratioSplit ->
    (ratioSplit.first().toFloat() / ratioSplit.last().toFloat()).toString().toBigDecimal().setScale(2, RoundingMode.HALF_UP).toFloat()
}
