/*
 * Holds one 3D body-scan record: an id, a scan package id, a record date string and a nested set
 * of girth measurements. The fields have no setters, and the Measurement fields are bound to JSON
 * keys through Gson's SerializedName, so the data arrives by deserialization and is read back
 * through the getters.
 */
package com.obranor.core.models

import app.chart.DialogHelper
import com.google.gson.annotations.SerializedName
import java.util.Calendar

class Fit3DModel {
    companion object {
        const val TYPE = 2
        const val FIT3D = "Fit3D"
        const val MEASUREMENT = "Measurement"
    }

    private var id: String? = null
    private var scanPackageId: String? = null
    private var recordDate: String? = null
    private var scanMeasurement: Measurement? = null

    fun getId() = id
    fun getScanPackageId() = scanPackageId
    fun getScanMeasurement() = scanMeasurement
    /**
     * Returns null when no date is recorded. Otherwise it parses the string with the pattern below
     * and divides the epoch milliseconds by 1000, so the result is whole seconds.
     */
    fun getDate(): Long? {
        if (recordDate == null)
            return null

        val calendar = Calendar.getInstance()
        calendar.time = DialogHelper.parseDate(recordDate!!, "yyyy-MM-dd HH:mm:ss.S")
        return calendar.timeInMillis / 1000
    }

    /**
     * Each property name differs from its JSON key; for example, chest reads chestAtBladesGirth. A
     * value stays null when its key is absent.
     */
    inner class Measurement {
        @SerializedName("thighRightMaxGirth")
        private var rightLeg: Float? = null

        @SerializedName("thighLeftMaxGirth")
        private var leftLeg: Float? = null

        @SerializedName("bicepsRightGirth")
        private var rightArm: Float? = null

        @SerializedName("bicepsLeftGirth")
        private var leftArm: Float? = null

        @SerializedName("chestAtBladesGirth")
        private var chest: Float? = null

        @SerializedName("waistSmallBackGirth")
        private var waist: Float? = null

        @SerializedName("overarmArmsDownGirth")
        private var shoulders: Float? = null

        fun getRightLeg() = rightLeg
        fun getLeftLeg() = leftLeg
        fun getRightArm() = rightArm
        fun getLeftArm() = leftArm
        fun getChest() = chest
        fun getWaist() = waist
        fun getShoulders() = shoulders
    }
}
