package app.chart

import android.util.Patterns

/** Checks an e-mail address (surrounding blanks ignored) against the platform's address pattern. */
object EmailValidator {
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
