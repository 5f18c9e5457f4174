/*
 * Flattens form data for lookup. convertToHash walks the nested field tree depth-first, parents
 * before children, and indexes each field under both its ref and its id. getChoices gathers the
 * choice labels from every item's answers into one flat list, counting missing choices as empty.
 */
package com.obranor.core.models.typeform

class TypeForm {
    var items: List<TypeFormResponse> = emptyList()
    private var fields = emptyList<TypeFormFields>()

    fun convertToHash(): HashMap<String, TypeFormFields> {
        val questions = getQuestions(fields)
        val answers = HashMap<String, TypeFormFields>()

        for (field in questions) {
            answers[field.ref] = field
            // Ids and refs share one map, so when two keys clash the field visited later wins.
            answers[field.id] = field
        }

        return answers
    }

    fun getChoices() : List<String> {
        return items.map { item -> item.answers.map { it.choices?.labels ?: emptyList() } }.flatten().flatten()
    }

    companion object {
        private fun getQuestions(fields: List<TypeFormFields>): List<TypeFormFields> {
            val list = mutableListOf<TypeFormFields>()

            for (item in fields) {
                list.add(item)
                if (item.properties.fields.isNotEmpty()) {
                    list.addAll(getQuestions(item.properties.fields))
                }
            }

            return list
        }
    }
}
