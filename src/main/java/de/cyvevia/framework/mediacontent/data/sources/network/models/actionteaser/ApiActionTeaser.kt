/*
 * Network model of an action teaser list. It implements IActionTeaser directly, so the API
 * response reaches the domain without mapping. Every field may be null.
 */
package de.cyvevia.framework.mediacontent.data.sources.network.models.actionteaser

import de.cyvevia.framework.mediacontent.domain.models.actionteaser.IActionTeaser

class ApiActionTeaser(override val type: String?,
                      override val subtype: String?,
                      override val nextLink: String?,
                      override val documentsInListCount: Int?,
                      override val linkDocumentsList: List<ApiLinkDocument>?) : IActionTeaser
