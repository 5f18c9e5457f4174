/*
 * Backs a colour spinner: the closed view always shows the same title, while each dropdown row
 * shows one entry of colors as its background. Entries go to setBackgroundResource, so they are
 * resource ids, and each one doubles as its row's item id. Both views reuse the recycled row when
 * one is passed in.
 */
package app.mesh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.ui.binding.PairTextBinding
import app.ui.binding.RelativeLayoutBinding

class ColorAdapter(private val context: Context, private val colors: List<Int>) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = colors.size

    override fun getItem(index: Int): Any = colors[index]

    override fun getItemId(index: Int): Long = colors[index].toLong()

    override fun getDropDownView(index: Int, view: View?, parent: ViewGroup?): View {
        var row = view
        if (row == null) {
            row = inflater.inflate(LayoutIds.item_color_dropdown, null)
        }
        val binding = RelativeLayoutBinding.bind(row!!)
        binding.contentLayout.setBackgroundResource(colors[index])
        return row
    }

    override fun getView(index: Int, view: View?, parent: ViewGroup?): View {
        var row = view
        if (row == null) {
            row = inflater.inflate(LayoutIds.item_color_spinner, null)
        }
        // The index is unused here: the closed spinner shows the fixed title whatever colour is
        // selected.
        val binding = PairTextBinding.bind(row!!)
        binding.firstText.setText(ResourceIds2.color_spinner_title)
        return row
    }
}
