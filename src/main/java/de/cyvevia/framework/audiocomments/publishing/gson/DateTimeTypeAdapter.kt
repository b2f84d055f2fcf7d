/*
 * Once registered with Gson, it turns a DateTime into a plain JSON number and back, so only the
 * instant survives the round trip.
 */
package de.cyvevia.framework.audiocomments.publishing.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.DateTime
import java.lang.reflect.Type

/**
 * Writes a DateTime as its epoch milliseconds and reads it back from them.
 */
class DateTimeTypeAdapter : JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

  override fun serialize(src: DateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
    JsonPrimitive(src.millis)

  /**
   * DateTime(long) uses the default time zone, so a value written at +02:00 comes back as the same
   * instant in the default zone.
   */
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime =
    DateTime(json.asLong)
}
