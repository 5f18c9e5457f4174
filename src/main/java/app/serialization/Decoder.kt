/*
 * Reads single values directly and hands structured values to a CompositeDecoder obtained from
 * beginStructure.
 */
package app.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Decodes single values and opens structured values for decoding.
 */
interface Decoder {
    /**
     * The return type is Nothing?, so null is the only possible result.
     */
    fun decodeNull(): Nothing?
    fun decodeBoolean(): Boolean
    fun decodeByte(): Byte
    fun decodeShort(): Short
    fun decodeInt(): Int
    fun decodeLong(): Long
    fun decodeFloat(): Float
    fun decodeDouble(): Double
    fun decodeChar(): Char
    fun decodeString(): String

    fun decodeEnum(enumDescriptor: SerialDescriptor): Int

    fun decodeInline(descriptor: SerialDescriptor): Decoder 
    fun decodeNotNullMark(): Boolean

    /**
     * The deserializer drives decoding by calling back into this decoder's methods.
     */
    fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)

    fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder
}
