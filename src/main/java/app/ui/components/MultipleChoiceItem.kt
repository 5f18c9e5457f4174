/*
 * Data for one checkbox row. equals and hashCode cover both title and the mutable isChecked, so
 * toggling an item changes its hash and which items it equals.
 */
package app.ui.components

class MultipleChoiceItem(val title: String, var isChecked: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultipleChoiceItem) return false
        if (title != other.title) return false
        if (isChecked != other.isChecked) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "MultipleChoiceItem(title=$title, isChecked=$isChecked)"
    }
}
