/*
 * Declares how the elements of a structured value are read one at a time, with each call naming
 * its element by descriptor and index. A caller gets it from Decoder.beginStructure and closes it
 * with endStructure. Only decodeSequentially and decodeElementIndex have bodies, and unless
 * overridden they return false and -1.
 */
package app.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

/**
 * Decodes the elements of a structured value.
 */
interface CompositeDecoder {
    val serializersModule: SerializersModule

    fun decodeSequentially(): Boolean = false
    fun decodeCollectionSize(descriptor: SerialDescriptor): Int

    fun endStructure(descriptor: SerialDescriptor)

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean
    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte
    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short
    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int
    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long
    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float
    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double
    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char
    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    /**
     * Returns a Decoder for one element, so an inline value is read through the single-value
     * methods.
     */
    fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder

    /**
     * previousValue defaults to null here, but the nullable variant below has no default, so its
     * callers must pass a value.
     */
    fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T? = null
    ): T

    fun <T: Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T?

    fun decodeElementIndex(descriptor: SerialDescriptor): Int = -1
}
