/*
 * Feeds a RecyclerView with menu rows built by MenuItemModel.getMenuList, showing items of type 0
 * as section titles and every other item as an entry row. The adapter holds the filter state and
 * the premium/trial flags, and applies them only when reload runs, which replaces the whole list
 * and redraws every row. A click records the item id as the selection and redraws the list. It
 * then passes the id to the listener, or shows a dialog if the item is locked.
 */
package com.obranor.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.MenuItemBinding
import bindings.TitleBinding
import com.obranor.core.models.MenuItemModel
import app.resources2.ResourceIds2
import app.chart.DialogHelper

class MenuAdapter(
    private val context: Context,
    val listener: OnMenuItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row type ids returned by getItemViewType; onCreateViewHolder builds a title row for any
     * value other than itemViewType.
     */
    private val headerViewType = 0
    private val itemViewType = 1

    private val menuItems: MutableList<MenuItemModel> = ArrayList()

    private var query: String? = null

    private var filterEnabled = false

    /**
     * Id of the last clicked entry; reload does not clear it, so the highlight stays on any row
     * with the same id after the list is rebuilt.
     */
    private var selectedId: Int? = null

    /**
     * Read only by reload, so after changing this or showPremium the list changes only once reload
     * is called; if either flag is true, getMenuList receives true.
     */
    var showTrial = false

    var showPremium = false

    /**
     * Both values are stored before reloading because reload reads them from the fields.
     */
    fun updateFilter(query: String?, filterEnabled: Boolean) {
        this.query = query
        this.filterEnabled = filterEnabled
        reload()
    }

    /**
     * Resets menu items list
     */
    @SuppressLint("NotifyDataSetChanged")
    fun reload() {
        this.menuItems.clear()
        this.menuItems.addAll(
            MenuItemModel.getMenuList(
                this.context,
                this.query,
                this.filterEnabled,
                showPremium || showTrial
            )
        )
        // The whole list is replaced, so every row is rebound rather than diffed.
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }

    private fun getItem(position: Int): MenuItemModel {
        return menuItems[position]
    }

    override fun getItemViewType(position: Int): Int {
        // type 0 is a section header, every other type is a menu entry
        return when (getItem(position).type) {
            0 -> headerViewType
            else -> itemViewType
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MenuItemViewHolder) {
            holder.bind(getItem(position))
        } else if(holder is TitleViewHolder) {
            holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if(i == itemViewType){
            val itemBinding= MenuItemBinding.inflate(LayoutInflater.from(this.context), parent, false)
            return MenuItemViewHolder(itemBinding)
        }
        val itemBinding = TitleBinding.inflate(LayoutInflater.from(this.context), parent, false)
        return TitleViewHolder(itemBinding)
    }

    inner class MenuItemViewHolder(private val binding: MenuItemBinding):
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MenuItemModel?) {
            if(item == null) return
            binding.titleText.text = item.getTitle(this@MenuAdapter.context)
            // Rows are recycled, so an item with no icon must clear the icon left by a previous
            // binding.
            if(item.resource != null){
                binding.icon.setImageResource(item.resource!!)
            } else {
                binding.icon.setImageDrawable(null)
            }
            binding.root.isSelected = item.id == selectedId
            binding.premiumBadge.visibility = if(item.type == 2) View.VISIBLE else View.GONE
            binding.badge.visibility = View.GONE
            // headers are not clickable
            if (item.type == 0) {
                return
            }
            binding.root.setOnClickListener {
                it.isSelected = true
                selectedId = item.id
                // Rebinds every row, so the previously selected row loses its highlight through
                // the isSelected check in bind.
                this@MenuAdapter.notifyDataSetChanged()
                // A locked item still becomes selected, but it shows a dialog instead of reaching
                // the listener, which may be null.
                if (!item.isLocked) {
                    listener?.onMenuItemClick(item.id)
                } else {
                    DialogHelper.showDialog(
                        this@MenuAdapter.context, item.getTitle(this@MenuAdapter.context),
                        this@MenuAdapter.context.getString(ResourceIds2.locked_item_message)
                    )
                }
            }
        }
    }

    inner class TitleViewHolder(private val binding: TitleBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MenuItemModel?) {
            this.binding.titleText.text = item?.getTitle(this@MenuAdapter.context)
        }
    }

    interface OnMenuItemClickListener {
        fun onMenuItemClick(id: Int)
    }

}
