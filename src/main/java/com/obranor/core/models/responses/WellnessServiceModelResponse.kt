/*
 * Holds WellnessServiceModel items directly, and services starts as an empty list.
 */
package com.obranor.core.models.responses

import com.obranor.core.models.WellnessServiceModel

class WellnessServiceModelResponse {
    var services: List<WellnessServiceModel> = emptyList()
}
