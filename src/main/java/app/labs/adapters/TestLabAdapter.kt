/*
 * Lists lab tests by name, with unit and a description, and reports the tapped test to the caller.
 * Unlike the fixed-list adapters, its contents are replaced as a whole through setItems, which
 * redraws every row.
 */
package app.labs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TestLabItemBinding
import com.obranor.core.models.labs.TestLabModel

class TestLabAdapter(private val onItemClick: (TestLabModel) -> Unit) :
    RecyclerView.Adapter<TestLabAdapter.TestLabViewHolder>() {

    /**
     * Starts empty, so nothing shows until setItems is called.
     */
    private val items = mutableListOf<TestLabModel>()

    /**
     * The given items are copied into the adapter's own list, so later changes to the caller's
     * list do not reach the adapter.
     */
    fun setItems(items: List<TestLabModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TestLabViewHolder {
        val binding = TestLabItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TestLabViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: TestLabViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class TestLabViewHolder(
        binding: TestLabItemBinding,
        private val onItemClick: (TestLabModel) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private val nameView: TextView = binding.tvName
        private val descriptionView: TextView = binding.tvDescription

        fun bind(item: TestLabModel) {
            itemView.setOnClickListener {
                onItemClick(item)
            }

            // A unit of "mg" gives the name "Glucose (mg)". An empty unit leaves just the name
            // followed by a trailing space, because the template always puts a space before the
            // unit.
            val unit = if (item.unit.isEmpty()) "" else "(${item.unit})"

            nameView.text = "${item.name} $unit"
            // Falls back to the test name when biomarkerDesc is null or empty, so the description
            // line is never blank unless the name is.
            descriptionView.text = item.biomarkerDesc?.takeIf { it.isNotEmpty() } ?: item.name
        }
    }
}
