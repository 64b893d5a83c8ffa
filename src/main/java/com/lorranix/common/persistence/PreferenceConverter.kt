package com.lorranix.common.persistence

/**
 * A SerializationStrategy written as a JSON converter.
 */
interface PreferenceConverter<T> : SerializationStrategy<T> {

    fun toJson(value: T): String

    fun fromJson(json: String): T

    override fun serialize(value: T): String = toJson(value)

    override fun deserialize(serialized: String): T = fromJson(serialized)
}
