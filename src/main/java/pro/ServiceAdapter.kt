package pro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obranor.R
import com.obranor.core.models.view.WellnessProData

/**
 * The pro's own services, one row each with an edit and a delete button. The click callback gets
 * the service and the action: 1 delete, 2 edit.
 */
class ServiceAdapter(private val onClick: (WellnessProData, Int) -> Unit) :
    RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder>() {

    private val items = ArrayList<WellnessProData>()

    /** The list is copied, so the caller may keep changing its own. */
    fun setItems(list: List<WellnessProData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ServiceViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_service, parent, false)
    )

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) = holder.bind(items[position])

    inner class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(service: WellnessProData) {
            itemView.findViewById<TextView>(R.id.tv_service_name).text = service.name
            itemView.findViewById<TextView>(R.id.tv_service_price).text = "$" + (service.price ?: "0.0")
            val image = itemView.findViewById<ImageView>(R.id.iv_service)
            image.setImageDrawable(null)
            service.imageUrl?.let {
                Glide.with(itemView.context).load(it).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(image)
            }
            itemView.findViewById<View>(R.id.btn_service_delete).setOnClickListener { onClick(service, 1) }
            itemView.findViewById<View>(R.id.btn_service_edit).setOnClickListener { onClick(service, 2) }
        }
    }
}
