package com.obranor.ui.pro.gallanix.models

/**
 * One metric of the team overview: its name and how many team members sit at level 0, 1 and 2.
 */
data class GallaNixChart(
    val label: String,
    val firstValue: Int,
    val secondValue: Int,
    val thirdValue: Int,
)
