package app.chart

import android.util.Patterns

/**
 * Text rules of the sign-in and profile forms.
 */
object InputValidator {

    fun isValidEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()

    fun hasMinLength(text: String, minimum: Int): Boolean = text.length >= minimum

    /** Letters, spaces, apostrophes and hyphens, starting with a letter. */
    fun isAlphabetic(text: String): Boolean =
        text.isNotBlank() && text.trim().first().isLetter() &&
            text.all { it.isLetter() || it == ' ' || it == '\'' || it == '-' }

    fun isValidName(text: String): Boolean = isAlphabetic(text)

    /** A lower-case letter, an upper-case letter and a digit (the length is checked apart). */
    fun isValidPassword(text: String): Boolean =
        text.any { it.isLowerCase() } && text.any { it.isUpperCase() } && text.any { it.isDigit() }

    /** The six digits of a confirmation code. */
    fun isValidCode(text: String): Boolean = text.length == 6 && text.all { it.isDigit() }
}
