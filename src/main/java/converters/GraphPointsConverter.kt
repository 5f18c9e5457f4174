package converters

import com.github.mikephil.charting.data.Entry
import com.obranor.core.models.labs.LabResultModel
import mappers.DataConverter

/** One point of the lab overview chart: x is the result's date in milliseconds, y its value. */
class GraphPoint(x: Float, y: Float, val result: LabResultModel) : Entry(x, y)

/** The lab results that carry a value, as chart points in date order. */
class GraphPointsConverter : DataConverter<List<LabResultModel>, List<GraphPoint>> {
    override fun convert(input: List<LabResultModel>, vararg additionalData: Any?): List<GraphPoint> =
        input.filter { it.value != null }
            .sortedBy { it.date }
            .map { GraphPoint(it.date.time.toFloat(), it.value!!.toFloat(), it) }
}
