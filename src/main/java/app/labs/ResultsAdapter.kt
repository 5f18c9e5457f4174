package app.labs

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.ValueUtils
import app.resources2.LayoutIds
import app.resources2.ResourceIds

/**
 * The biomarkers picked for new lab results, one row each with its value field; the value typed
 * is kept in the row's TestData.
 */
class ResultsAdapter(private val onRemove: (TestData) -> Unit) :
    RecyclerView.Adapter<ResultsAdapter.ResultViewHolder>() {

    private val entries = mutableListOf<TestData>()

    val items: List<TestData>
        get() = entries

    fun add(entry: TestData) {
        entries.add(entry)
        notifyItemInserted(entries.lastIndex)
    }

    /** False when the entry wasn't in the list. */
    fun remove(entry: TestData): Boolean {
        val index = entries.indexOf(entry)
        if (index < 0) return false
        entries.removeAt(index)
        notifyItemRemoved(index)
        return true
    }

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.labTestValueItem, parent, false)
        return ResultViewHolder(view, onRemove)
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        holder.bind(entries[position])
    }

    class ResultViewHolder(itemView: View, private val onRemove: (TestData) -> Unit) :
        RecyclerView.ViewHolder(itemView), TextWatcher {

        private val nameView: TextView = itemView.findViewById(ResourceIds.testValueName)
        private val valueInput: EditText = itemView.findViewById(ResourceIds.testValueInput)
        private val unitView: TextView = itemView.findViewById(ResourceIds.testValueUnit)
        private val removeButton: View = itemView.findViewById(ResourceIds.testValueRemove)
        private var entry: TestData? = null

        init {
            valueInput.addTextChangedListener(this)
        }

        fun bind(data: TestData) {
            // Cleared first so filling the field for this row doesn't write into the row bound before.
            entry = null
            nameView.text = data.model.name
            unitView.text = data.model.unit
            valueInput.setText(ValueUtils.formatDouble(data.value))
            entry = data
            removeButton.setOnClickListener { onRemove(data) }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            // Text that isn't a number counts as no value, which the save rejects.
            entry?.value = s?.toString()?.trim()?.replace(',', '.')?.toDoubleOrNull()
        }
    }
}
