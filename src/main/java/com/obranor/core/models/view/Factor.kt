/*
 * Names the health metrics the app displays and maps each to its unit, display title, decimal
 * digits, scan type and peer or stat key, with any unlisted constant falling back to a default.
 */
package com.obranor.core.models.view

import app.chart.DialogHelper
import app.chart.DimensUtils
import app.resources2.ResourceIds2

/**
 * value is the raw label that peerKey and getStatKey fall back to.
 */
enum class Factor(val value: String) {
    LONGEVITY("longevity"),
    BODY_SCORE("body score"),
    BIO_AGE("biological age"),
    FAT_PERCENT("body fat %"),
    VISCERAL("visceral fat"),
    AG_RATIO("a/g ratio"),
    LEAN_MASS("lean mass"),
    LEAN_FAT("leanfat"),
    VO2MAX("vo2max"),
    RHR("rhr"),
    RER("rer"),
    RMR("rmr"),
    TOTAL("total mass"),
    FAT_MASS("fat mass"),
    T_SCORE("t-score"),
    BONE_MASS("bone mass"),
    AET("AeT"),
    AT("AT"),
    BMD("bmd"),
    CAD("cad"),
    T2D("t2d"),
    ALMI("almi"),
    FFMI("ffmi"),
    FMI("fmi"),
    R360("360"),
    CMS("cms"),
    FITNESS("fitness"),
    LEAN_VAT("Lean/VAT"),
    VAT_TRUNK("VAT/Trunk"),
    MBR("mbr"),
    UNKNOWN("");

    /**
     * Unit resource for value labels; unlisted factors get empty_message.
     */
    val unit get() = when (this) {
        FAT_PERCENT -> ResourceIds2.unit_percent
        FAT_MASS, VISCERAL, LEAN_MASS, TOTAL, BONE_MASS -> ResourceIds2.unit_kg
        ALMI, FFMI -> ResourceIds2.kg_m2
        VO2MAX -> ResourceIds2.unit_ml_min_kg
        RHR -> ResourceIds2.unit_rhr
        LONGEVITY, BIO_AGE -> ResourceIds2.years
        RMR -> ResourceIds2.unit_kcal
        BODY_SCORE -> ResourceIds2.body_score
        R360 -> ResourceIds2.target
        else -> ResourceIds2.empty_message
    }

    /**
     * Fat mass, visceral and lean mass pass through DialogHelper.limit with positive infinity as
     * the bound; every other factor returns its input unchanged.
     */
    fun getValue(value: Double): Double = when (this) {
        FAT_MASS, VISCERAL, LEAN_MASS -> DialogHelper.limit(value, Double.POSITIVE_INFINITY)
        else -> value
    }

    /**
     * Decimal places for display: one for ratios, indices, fat percent and bone mass, two for RER,
     * none otherwise.
     */
    fun getDigits() = when (this) {
        FAT_PERCENT, VISCERAL, T_SCORE, AG_RATIO, ALMI, FFMI, FMI, BONE_MASS -> 1
        RER -> 2
        else -> 0
    }

    /**
     * Unlike unit, BONE_MASS gets no graph unit here while FMI gets kg_m2.
     */
    val graphUnit get() = when (this) {
        FAT_PERCENT -> ResourceIds2.unit_percent
        FAT_MASS, VISCERAL, LEAN_MASS, TOTAL -> ResourceIds2.unit_kg
        ALMI, FFMI, FMI -> ResourceIds2.kg_m2
        else -> ResourceIds2.empty_message
    }

    /**
     * Returns false for the nine listed factors and true for every other.
     */
    fun isStdPositive(): Boolean =
        when (this) {
            FAT_PERCENT, FAT_MASS, VISCERAL, TOTAL, FMI, BIO_AGE, CAD, T2D, RMR -> false
            else -> true
        }

    /**
     * Exercise for VO2max and fitness, rest for RHR, RMR and RER; every other factor, including
     * UNKNOWN, maps to the DXA scan type.
     */
    fun getScanType() = when (this) {
        VO2MAX, FITNESS -> ResourceIds2.scan_type_exercise
        RHR, RMR, RER -> ResourceIds2.scan_type_rest
        else -> ResourceIds2.scan_type_dxa
    }

    val resource get() = when (this) {
        FAT_PERCENT -> ResourceIds2.body_fat
        FAT_MASS -> ResourceIds2.fat_mass
        VISCERAL -> ResourceIds2.belly_fat
        LEAN_MASS -> ResourceIds2.lean_mass_title
        TOTAL -> ResourceIds2.total_mass
        ALMI -> ResourceIds2.almi
        FFMI -> ResourceIds2.ffmi
        BONE_MASS -> ResourceIds2.bone_mass
        VO2MAX -> ResourceIds2.vo2max
        RHR -> ResourceIds2.rhr
        T_SCORE -> ResourceIds2.t_score
        AG_RATIO -> ResourceIds2.ag_ratio
        else -> ResourceIds2.empty_message
    }

    /**
     * True for exactly the factors whose unit is unit_kg.
     */
    val isWeight get() = when (this) {
        FAT_MASS, VISCERAL, LEAN_MASS, TOTAL, BONE_MASS -> true
        else -> false
    }

    /**
     * RHR, RMR and RER are upper-cased from value; other unlisted factors pass value to
     * DimensUtils.capitalize, so VO2MAX uses "vo2max" as its input.
     */
    fun peerKey() = when (this) {
        FAT_MASS -> "Body Fat"
        VISCERAL, AG_RATIO -> "Belly Fat"
        RHR, RMR, RER -> value.uppercase()
        else -> DimensUtils.capitalize(value)
    }
}
