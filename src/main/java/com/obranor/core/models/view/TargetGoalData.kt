/*
 * Mutable holder for target measurements, factors, native-factor results and user data. Every
 * field starts null except gender (0) and ethnicity (empty), and there are no methods, so callers
 * fill and read the fields directly.
 */
package com.obranor.core.models.view

class TargetGoalData {
    // Measurements
    var vo2Max: Double? = null
    var hearthRate: Double? = null
    var boneMass: Double? = null
    var leanMass: Double? = null
    var totalMass: Double? = null
    var fatMass: Double? = null
    var leanLimbs: Double? = null
    var rmr: Double? = null
    var hrer: Double? = null
    var almi: Double? = null

    // Factors
    var age: Double? = null
    var ffmi: Double? = null
    var regionFat: Double? = null
    var tScore: Double? = null // T-Score

    var date: String? = null

    // Native Factors
    var longevity: Double? = null
    var bioAge: Double? = null
    var t2d: Double? = null
    var cad: Double? = null
    var visceral: Double? = null

    // User Related Data
    var height: Double? = null
    var gender: Int = 0
    var ethnicity: String = ""
}
