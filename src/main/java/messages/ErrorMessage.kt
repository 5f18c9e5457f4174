package messages

/**
 * A message argument: a string resource id when autoFormat is true (resolved when the message is
 * shown), else a plain number.
 */
data class MessageArg(val value: Int, val autoFormat: Boolean)

/**
 * An error message built from the string resource genericStringId, formatted with args and then
 * intArgs.
 */
class ErrorMessage(
    val args: Array<MessageArg>,
    val genericStringId: Int,
    val intArgs: Array<MessageArg>? = null
)
