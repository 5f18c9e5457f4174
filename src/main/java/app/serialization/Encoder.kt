/*
 * Writes single values directly and opens a CompositeEncoder for structured values. Serializers
 * drive it by calling these methods on the encoder passed to serialize.
 */
package app.serialization

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

/**
 * Encodes single values and opens structured values for encoding.
 */
interface Encoder {
    val serializersModule: SerializersModule

    fun encodeNull()
    fun encodeBoolean(value: Boolean)
    fun encodeByte(value: Byte)
    fun encodeShort(value: Short)
    fun encodeInt(value: Int)
    fun encodeLong(value: Long)
    fun encodeFloat(value: Float)
    fun encodeDouble(value: Double)
    fun encodeChar(value: Char)
    fun encodeString(value: String)

    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    fun encodeInline(descriptor: SerialDescriptor): Encoder 
    /**
     * Does nothing by default; an implementation that must mark a present nullable value overrides
     * it.
     */
    fun encodeNotNullMark() {}

    /**
     * Example: with a non-nullable descriptor, null produces only encodeNull, while a value
     * produces the mark followed by the value. With a nullable descriptor, both go straight to the
     * serializer.
     */
    fun <T: Any> encodeNullableSerializableValue(serializer: SerializationStrategy<T?>, value: T?) {
        // A nullable descriptor lets the serializer handle null itself
        if (serializer.descriptor.isNullable) {
            encodeSerializableValue(serializer, value)
            return
        }
        if (value == null) {
            encodeNull()
        } else {
            encodeNotNullMark()
            encodeSerializableValue(serializer, value)
        }
    }
 
    fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.serialize(this, value)
    }

    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    /**
     * The size is dropped by default, so a collection opens like any other structure unless this
     * is overridden.
     */
    fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder =
        beginStructure(descriptor)
}
