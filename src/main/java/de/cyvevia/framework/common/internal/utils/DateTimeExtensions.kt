/*
 * Formats a Joda DateTime as text, by default as day.month.year followed by 24-hour time.
 */
package de.cyvevia.framework.common.internal.utils

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

fun DateTime.formatDateTime(
    formatter: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy, HH:mm")
) = toString(formatter)
