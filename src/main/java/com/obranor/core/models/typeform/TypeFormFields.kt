/*
 * A form field with an id, title and ref, plus child fields held in properties.
 */
package com.obranor.core.models.typeform

class TypeFormFields(val id: String, val title: String, val ref: String, val properties: TypeFormProperties) {
}
