package app.data

/** A set of bit flags kept in one Int. */
class BitFlags(var flags: Int = 0) {

    fun addFlags(f: Int) {
        flags = flags or f
    }

    /** True when every bit of f is set. */
    fun hasFlags(f: Int): Boolean = flags and f == f
}
