/*
 * One day's lifestyle record of date, workouts, activities and heart-rate summary values, all
 * mutable and mostly nullable.
 */
package com.obranor.core.models.lifestyle

class LifestyleContainerDay {
    var date: Long? = null
    var workout: ArrayList<LifestyleContainer.LCWorkout> = ArrayList()
    var activities: List<LifestyleContainer.LCActivity>? = null
    var maxHR: Double? = null
    var minHR: Double? = null
    var meanHR: Double? = null
}
