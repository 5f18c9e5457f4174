/*
 * Backs a list-style widget with a list of strings and builds one option row per position showing
 * the string at that index.
 */
package app.report2

import app.ui.binding.OptionItemBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

class OptionsAdapter(private val options: List<String>, context: Context) : BaseAdapter() {

    private val mInflater = LayoutInflater.from(context)

    override fun getCount(): Int = options.size

    override fun getItem(position: Int): Any = options[position]

    /**
     * The position doubles as the item id, so ids shift whenever the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Each call inflates a new row binding without a parent and writes options[position] into
        // it. The passed convertView is not used.
        val itemBinding = OptionItemBinding.inflate(mInflater)
        itemBinding.optionText.text = options[position]

        return itemBinding.root
    }
}
