/*
 * Holds six string fields, with the study date and date of birth kept as plain strings.
 */
package preventative

data class PdfUserData(
  val name: String,
  val gender: String,
  val studyDate: String,
  val dob: String,
  val referringPhysician: String,
  val facility: String
)
