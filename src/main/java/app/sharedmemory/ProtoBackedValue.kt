/*
 * Gives subclasses value equality based on their protobuf message. Two instances are equal only
 * when they are the same concrete class and their protos are equal, and the hash code comes from
 * the proto.
 */
package app.sharedmemory

import androidx.health.platform.client.proto.MessageLite

abstract class ProtoBackedValue {

    abstract val proto: MessageLite

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return proto == (other as ProtoBackedValue).proto
    }

    override fun hashCode(): Int {
        return proto.hashCode()
    }
}
