/*
 * Writes a value as a JSON object holding its runtime class name beside its serialized data, and
 * reads such an object back by loading that class and deserializing the data as it. Subclasses
 * supply only the class name, and the "className" and "data" keys must match between both
 * directions.
 */
package de.cyvevia.framework.audiocomments.publishing.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

abstract class GenericTypeAdapter<T> : JsonSerializer<T>, JsonDeserializer<T> {

  @Throws(JsonParseException::class)
  override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
    val jsResult = JsonObject()
    jsResult.addProperty("className", getClassName(src))
    // The payload sits under its own key so deserialize can read it apart from the class name.
    jsResult.add("data", context.serialize(src))
    return jsResult
  }

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T {
    val jsObj = json.asJsonObject
    // A missing "className" key yields null here, so the cast fails with an exception other than
    // JsonParseException.
    val className = (jsObj.get("className") as JsonPrimitive).asString

    // Gain Type information from the className of the object
    val klass: Class<*> = try {
      Class.forName(className)
    } catch (ex: ClassNotFoundException) {
      // An unknown class name surfaces as a JsonParseException carrying the loader's message.
      throw JsonParseException(ex.message)
    }

    // deserialization point
    return context.deserialize(jsObj.get("data"), klass)
  }

  /**
   * Must return a name Class.forName can load, since deserialize passes it there unchanged; for
   * nested classes that is the binary name with '$'.
   */
  abstract fun getClassName(src: T): String
}
