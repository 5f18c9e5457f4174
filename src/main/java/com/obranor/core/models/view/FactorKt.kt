/*
 * Adds lookup helpers to Factor for icons, titles, progress colours and statistic keys, each a
 * when over the constants with a default branch. The JvmName keeps the Java-facing class name
 * FactorKt.
 */
@file:JvmName("FactorKt")

package com.obranor.core.models.view

import app.resources2.CardDrawables
import app.resources2.ResourceIds2

fun Factor.getIcon360() = when (this) {
    Factor.BODY_SCORE -> CardDrawables.ic_body_score_360
    Factor.CMS -> CardDrawables.ic_cms_360
    Factor.FITNESS -> CardDrawables.ic_fitness_360
    else -> CardDrawables.ic_default
}

/**
 * CMS shares the CAD icon here, though getIcon360 gives it its own.
 */
fun Factor.getIcon() = when (this) {
    Factor.BIO_AGE, Factor.LONGEVITY -> CardDrawables.ic_longevity
    Factor.BODY_SCORE -> CardDrawables.ic_body_score
    Factor.CMS, Factor.CAD -> CardDrawables.ic_cad
    Factor.T2D -> CardDrawables.ic_t2d
    Factor.R360 -> CardDrawables.ic_r360
    Factor.RMR -> CardDrawables.ic_rmr
    Factor.VO2MAX -> CardDrawables.ic_vo2max
    else -> CardDrawables.ic_default
}

/**
 * Differs from getPreventiveTitle only for BIO_AGE, which gets biological_age instead of
 * biological_age_title.
 */
fun Factor.getGraphTitle() = when (this) {
    Factor.BIO_AGE -> ResourceIds2.biological_age
    else -> getPreventiveTitle()
}

/**
 * Unlisted factors use resource, so ALMI gets ResourceIds2.almi and UNKNOWN ends at empty_message.
 */
fun Factor.getPreventiveTitle() = when (this) {
    Factor.LONGEVITY -> ResourceIds2.longevity_title
    Factor.VO2MAX -> ResourceIds2.vo2max_title
    Factor.RMR -> ResourceIds2.rmr
    Factor.BIO_AGE -> ResourceIds2.biological_age_title
    Factor.BODY_SCORE -> ResourceIds2.body_score
    Factor.FMI -> ResourceIds2.fat_mass_index
    Factor.T2D -> ResourceIds2.type_two_diabetes
    Factor.CMS -> ResourceIds2.muscle_weakness
    Factor.CAD -> ResourceIds2.coronary_disease
    Factor.TOTAL -> ResourceIds2.total_mass_title
    Factor.R360 -> ResourceIds2.metabolic360
    Factor.FITNESS -> ResourceIds2.fitness_title
    Factor.FAT_PERCENT -> ResourceIds2.body_fat_title
    else -> resource
}

/**
 * The same six factors take the first colour here and in getProgressBackgroundColor; toInt narrows
 * a Long literal that is above Int.MAX_VALUE.
 */
fun Factor.getProgressColor() = when (this) {
    Factor.CAD, Factor.CMS, Factor.BIO_AGE, Factor.R360, Factor.LONGEVITY, Factor.T2D -> 0xFFFDB62F.toInt()
    else -> 0xFF0AA5FF.toInt()
}

fun Factor.getProgressBackgroundColor() = when (this) {
    Factor.CAD, Factor.CMS, Factor.BIO_AGE, Factor.R360, Factor.LONGEVITY, Factor.T2D -> 0xFFFFF1DC.toInt()
    else -> 0xFFAEDDF8.toInt()
}

/**
 * FAT_PERCENT and FAT_MASS share "pfat"; unlisted factors use value, so BMD gives "bmd" and AET
 * gives "AeT".
 */
fun Factor.getStatKey(): String = when (this) {
    Factor.FAT_PERCENT -> "pfat"
    Factor.FAT_MASS -> "pfat"
    Factor.VISCERAL -> "visceralFat"
    Factor.LEAN_MASS -> "lean_mass"
    Factor.TOTAL -> "total_mass"
    Factor.BONE_MASS -> "bmc"
    Factor.T_SCORE -> "bmdTscore"
    Factor.VO2MAX -> "vo2Max"
    Factor.RHR -> "mean_hr"
    Factor.RMR -> "ree_day_mean"
    else -> value
}
