/*
 * Pairs an object's id with its type; both are non-null strings.
 */
package com.obranor.core.models.responses.payment

data class AssociatedObject(val id: String, val type: String)
