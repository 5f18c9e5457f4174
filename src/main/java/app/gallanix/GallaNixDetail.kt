/*
 * Holds one detail row's label, color level and trend value.
 */
package app.gallanix

data class GallaNixDetail(
    val optimal: Int,
    val name: String,
    val difference: Double,
)
