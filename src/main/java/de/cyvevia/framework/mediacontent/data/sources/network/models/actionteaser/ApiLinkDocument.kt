/*
 * Network model of one teaser entry. It implements ILinkDocument directly and reuses the shared
 * ApiMediaImage and ApiLink models.
 */
package de.cyvevia.framework.mediacontent.data.sources.network.models.actionteaser

import com.google.gson.annotations.SerializedName

import de.cyvevia.framework.mediacontent.domain.models.actionteaser.ILinkDocument
import de.cyvevia.framework.networking.model.article.ApiLink
import de.cyvevia.framework.networking.model.media.ApiMediaImage

import java.util.Date

/**
 * Every field is nullable, so consumers must handle absent JSON keys. timeStamp is read from the
 * JSON key timestamp and parsed into a Date by Gson's date handling.
 */
class ApiLinkDocument(override val docFormat: String?,
                      override val themeType: String?,
                      @SerializedName("timestamp") override val timeStamp: Date?,
                      override val sophoraId: String?,
                      override val uuid: String?,
                      override val teaserTitle: String?,
                      override val teaserText: String?,
                      override val image: ApiMediaImage?,
                      override val highlighted: Boolean?,
                      override val link: ApiLink?) : ILinkDocument
