/*
 * Immutable client row data: equality and hash use isActive, name and lastVisit, so equal items
 * hash alike, and toString labels them ProClientItemModel.
 */
package n4

class ProClientItem(
    val isActive: Boolean,
    val name: String,
    val lastVisit: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProClientItem) return false
        if (isActive != other.isActive) return false
        if (name != other.name) return false
        if (lastVisit != other.lastVisit) return false
        return true
    }

    /**
     * Combines the same three fields that equals compares, multiplying by 31 between steps, so
     * equal items always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = isActive.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + lastVisit.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ProClientItemModel(")
        sb.append("isActive=").append(isActive)
        sb.append(", name=").append(name)
        sb.append(", lastVisit=").append(lastVisit)
        sb.append(")")
        return sb.toString()
    }
}
