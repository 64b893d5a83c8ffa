package com.lorranix.common.persistence

/**
 * Turns a value into a string for storage and back.
 */
interface SerializationStrategy<T> {

    fun serialize(value: T): String

    fun deserialize(serialized: String): T
}
