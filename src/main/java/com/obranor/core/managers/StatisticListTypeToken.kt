/*
 * Gson type token that captures List<StatisticModel>, so the element type survives generic erasure
 * during deserialization.
 */
package com.obranor.core.managers

import com.obranor.core.models.StatisticModel
import com.google.gson.reflect.TypeToken

class StatisticListTypeToken : TypeToken<List<StatisticModel>>() {
}
