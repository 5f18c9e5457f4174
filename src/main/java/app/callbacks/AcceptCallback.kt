package app.callbacks

/** The action run when the user accepts (a footer or snackbar button). */
fun interface AcceptCallback {
    fun invoke()
}
