/*
 * Link data from the content API, where any part may be absent.
 */
package de.cyvevia.framework.networking.model.article

import de.cyvevia.framework.models.article.ILink

class ApiLink(
    override val url: String? = null,
    override val frameworkUrl: String? = null,
    override val type: String? = null
) : ILink
