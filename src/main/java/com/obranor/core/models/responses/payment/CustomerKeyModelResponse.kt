/*
 * Holds a secret plus a list of associated objects; the property names match the JSON keys
 * directly.
 */
package com.obranor.core.models.responses.payment

data class CustomerKeyModelResponse(
    val associated_objects: List<AssociatedObject>,
    val secret: String
)
