package app.preventative

/** One question of a factor's FAQ with its answer. */
data class FaqData(val question: String, val answer: String)
