/*
 * Declares how the elements of a structured value are written one at a time, each identified by
 * descriptor and index. Encoder.beginStructure or beginCollection returns it, and endStructure
 * finishes it.
 */
package app.serialization

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Encodes the elements of a structured value.
 */
interface CompositeEncoder {

    fun endStructure(descriptor: SerialDescriptor)

    /**
     * By default every element is written; an implementation can skip an element by overriding
     * this to return false.
     */
    fun shouldEncodeElement(descriptor: SerialDescriptor, index: Int): Boolean = true

    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)
    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)
    fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)
    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)
    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)
    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)
    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    /**
     * Returns a single-value Encoder, so the inline element is written through Encoder's methods
     * rather than the element methods here.
     */
    fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder

    fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    )

    fun <T: Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T?>,
        value: T?
    )
}
