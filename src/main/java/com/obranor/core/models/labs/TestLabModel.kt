/*
 * Immutable lab test definition with names, unit, reference ranges and optional category,
 * descriptions, source and comments.
 */
package com.obranor.core.models.labs

data class TestLabModel(
    val key: String,
    val name: String,
    val unit: String,
    val names: List<String>?,
    val ranges: List<LabRange>,
    val type: LabTestCategory?,
    val desc: String?,
    val biomarkerDesc: String?,
    val source: String? = null,
    val comments: String? = null
)
