package app.nativeload

abstract class NativeLoader {
    private companion object {
        // Loads the native path library when the class is first initialized.
        init {
            // Throws UnsatisfiedLinkError if the library is missing from the app.
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
