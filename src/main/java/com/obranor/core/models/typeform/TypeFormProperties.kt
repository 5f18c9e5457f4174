/*
 * Holds child fields; the empty default is what stops TypeForm's recursive question walk.
 */
package com.obranor.core.models.typeform

class TypeFormProperties {
    var fields: List<TypeFormFields> = emptyList()
}
