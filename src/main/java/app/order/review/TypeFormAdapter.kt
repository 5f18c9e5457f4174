/*
 * Shows typeform answers in a list. Each row holds the response and, below it, the title of the
 * matching form field with its asterisks removed. Field titles come from a map built from
 * PhysicianManager.form.
 */
package app.order.review

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoTextBinding
import com.obranor.core.managers.PhysicianManager
import com.obranor.core.models.typeform.TypeFormAnswers
import com.obranor.core.models.typeform.TypeFormFields

class TypeFormAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var answers: List<TypeFormAnswers> = emptyList()
    /**
     * The map is built once at construction. If the form is not loaded by then, the map stays
     * empty and rows get no subtitle.
     */
    val fieldsByRef: HashMap<String, TypeFormFields> = PhysicianManager.form?.convertToHash() ?: HashMap()

    /**
     * This does not notify the adapter, so the caller must do that after setting the answers.
     */
    fun setAnswers(answers: List<TypeFormAnswers>) {
        this.answers = answers
    }

    override fun getItemCount(): Int = answers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AnswerViewHolder) {
            holder.bind(answers[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TwoTextBinding.inflate(LayoutInflater.from(context), parent, false)
        return AnswerViewHolder(binding)
    }

    inner class AnswerViewHolder(private val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: TypeFormAnswers) {
            // The lookup uses ref, then id, then an empty key. For example, a null ref with id
            // "q1" looks up "q1", and a title "Name*" shows as "Name".
            val ref = data.field?.ref ?: data.field?.id ?: ""
            val match = fieldsByRef[ref]
            val title = match?.title
            binding.title.text = data.getResponse()
            binding.subtitle.text = title?.replace("*", "")
        }
    }
}
