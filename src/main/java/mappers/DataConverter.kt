package mappers

/**
 * Turns one input into one output. The extra arguments carry what a converter needs beside its
 * input (a catalogue, a selector, a flag); each converter says which it reads.
 */
interface DataConverter<I, O> {
    fun convert(input: I, vararg additionalData: Any?): O
}

/** A converter of a whole list, item by item. */
interface ListDataConverter<I, O> : DataConverter<List<I>, List<O>>

/** The id of a user as the backend sends it. */
typealias UserId = String
