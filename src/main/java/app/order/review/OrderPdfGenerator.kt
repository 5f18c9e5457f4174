/*
 * Turns a list of physician orders into a PDF with one page per order and saves it in an
 * app-private folder. generatePdf stores the physician and an optional signature bitmap in fields,
 * then calls drawOrderPage once per order. Each page inflates a details layout, fills it from the
 * order, its matching entry in the orders field and the physician, then draws that view onto the
 * page canvas. The orders field must be set before generatePdf is called, because location lookups
 * read it.
 */
package app.order.review

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.view.LayoutInflater
import android.view.View
import app.chart.DialogHelper
import app.resources2.CardDrawables
import app.ui.binding.DetailsBinding
import com.obranor.core.models.LocationModel
import com.obranor.core.models.physician.POModel
import com.obranor.core.models.physician.PhysicianModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class OrderPdfGenerator(private val context: Context, private val fileName: String) {

    var orders: List<LocationModel> = emptyList()
    private var physician: PhysicianModel? = null
    private var signature: Bitmap? = null

    private var pageWidth  = 1350
    private var pageHeight = 1755

    private var widthSpec = 0
    private var heightSpec = 0

    /**
     * Page size in pixels comes from DialogHelper.dpToPx and replaces the default values. The
     * EXACTLY measure specs make the root view match the page size instead of choosing its own.
     */
    init {
        with(DialogHelper) {
            pageWidth  = dpToPx(575).toInt()
            pageHeight = dpToPx(744 ).toInt()
        }

        heightSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY)
        widthSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY)
    }
    
    private fun drawOrderPage(document: PdfDocument, model: POModel) {
        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth , pageHeight , 1).create()
        val page = document.startPage(pageInfo)
        val inflater = LayoutInflater.from(context)
        
        val binding = DetailsBinding.inflate(inflater)
        // If no location has the order's locationId, the address and license stay blank and
        // totalText keeps the layout's own text.
        val location = orders.firstOrNull { it.id == model.locationId }
        val licenses = physician?.licenses ?: HashMap<String,String>()
        var licenseNo = ""

        var address = ""
        if (location != null) {
            address = "${location.name}\n${location.address}\n${location.city},${location.state}\n${location.phone}"
            binding.totalText.text = address

            // The license is chosen by the location's state key, and a state with no entry gives
            // an empty string.
            licenseNo = licenses.get(location.state) ?: ""
        }

        binding.dateText.text = model.firstName
        binding.timeText.text = model.lastName

        binding.noteText.text = ""
        model.birthDate?.let {
            val date = DialogHelper.formatDate(it,"MM/dd/yyyy")
            binding.noteText.text = date
        }

        // paint gender icon ------------------------------------------------------
        var isFemale = model.gender?.contains("F") ?: false
        var primary   = if (isFemale) binding.iconPrimary else binding.iconSecondary
        var secondary = if (isFemale) binding.iconSecondary else binding.iconPrimary
        primary.setImageResource(CardDrawables.placeholderImage)
        secondary.setImageBitmap(null)
        // --------------------------------------------------------------------------

        // paint signature ----------------------------------------------------
        if (signature != null) {
            binding.valueTextExtra.text = ""
            binding.iconTertiary.setImageBitmap(signature)
        }
        else {

            val signature = physician?.signature
            // A stored signature containing the literal "Pyshicians" is shown as the physician's
            // name. Any other value, including null, is shown as is.
            if (signature != null && signature.contains("Pyshicians")) {
                binding.valueTextExtra.text = physician?.name
            }
            else {
                binding.valueTextExtra.text = physician?.signature
            }

            binding.iconTertiary.setImageBitmap(null)
        }
        // --------------------------------------------------------------------------

        binding.nameText.text = physician?.name
        binding.codeText.text = DialogHelper.formatDate(model.date,"MM/dd/yyyy")
        binding.amountText.text = licenseNo
        binding.countText.text = physician?.npi

        // Measure, then layout, then draw must run in this order. Without layout the view has zero
        // bounds and draws nothing.
        binding.root.measure(widthSpec,heightSpec)
        binding.root.layout(0,0,binding.root.measuredWidth,binding.root.measuredHeight)
        binding.root.draw(page.canvas)

        // Each page must be finished before the next startPage call on the same document.
        document.finishPage(page)
    }

    /**
     * The orders parameter hides the orders field, which holds locations and is still used for the
     * address lookup. Returns null if writing fails, and the document is closed in every case.
     */
    fun generatePdf(
        orders: List<POModel>,
        phy: PhysicianModel,
        h: Bitmap?
    ): File? {
        
        physician = phy
        signature = h
        
        // Create a new PdfDocument.
        val document = PdfDocument()
        
        // Draw each order as a separate page.
        for (order in orders)
            drawOrderPage(document, order)
        
        // Write the document content to a file.
        
        // Create the ObraNor folder if it doesn't exist
        val directory = File(context.filesDir.path + "/ObraNor")
        directory.mkdirs()

        // Create a file in the ObraNor folder
        val file = File(context.filesDir.path + "/ObraNor", fileName)
        return try {
            // A file with the same name in the folder is overwritten.
            FileOutputStream(file).use { document.writeTo(it) }
            file
        }
        catch (e: IOException) {
            e.printStackTrace()
            null
        }
        finally {
            document.close()
        }
    }
}
