/*
 * Extension properties turn a WellnessProStatus into a quote label and a pro-action flag.
 */
package com.obranor.core.models

val WellnessProStatus.quoteStatus: String
  get() {
    return when (this) {
      // Every other status maps to COMPLETE.
      WellnessProStatus.ESTIMATED,
      WellnessProStatus.QUOTE,
      WellnessProStatus.UNKNOWN -> "REQUESTED"

      else -> return "COMPLETE"
    }
  }

val WellnessProStatus.proAction: Boolean
  get() = when (this) {
    WellnessProStatus.QUOTE, WellnessProStatus.REFUND_REQUEST -> true
    else -> false
  }
