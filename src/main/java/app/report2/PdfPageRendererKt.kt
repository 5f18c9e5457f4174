/*
 * Builds and shares PDF reports. renderPage draws a branded cover page from an off-screen summary
 * layout. bindStats fills a stats block with user, location and signer details, and applyBranding
 * shows or hides the logo views. saveDocument writes the document into app storage and closes it,
 * and the two share functions send a saved file to a chooser through FileProvider.
 */
package app.report2

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.FileProvider
import base.BaseFragment
import app.chart.DialogHelper
import app.resources2.R
import app.ui.binding.DetailSummaryBinding
import app.ui.binding.IncludedStatsBinding
import com.obranor.core.models.Branding
import com.obranor.core.models.DXASignature
import com.obranor.core.models.LocationModel
import com.obranor.core.models.UserModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

fun PdfDocument.renderPage(context: Context, PAGE_HEIGHT: Int, PAGE_WIDTH: Int, widthSpec: Int, heightSpec: Int, measureDate: Date, user: UserModel?, loc: LocationModel? , branding: Branding?) {
    // PageInfo.Builder takes width then height, so PAGE_HEIGHT sets the page width and PAGE_WIDTH
    // its height. This page is numbered 1.
    val page = startPage(PdfDocument.PageInfo.Builder(PAGE_HEIGHT, PAGE_WIDTH, 1).create())

    val inflater = LayoutInflater.from(context)

    // The summary layout is inflated without a parent. It gets its size only from the measure call
    // further down.
    val binding = DetailSummaryBinding.inflate(inflater)
    binding.run {
        valueText.text = loc?.name
        subtitleText.text = loc?.getLocationAddress()
        extraText.text = user?.name
        labelText.text = loc?.name
        // The date field is set only when both the user and the user's date exist; otherwise it
        // keeps its layout text.
        user?.date?.let { unitText.text = DialogHelper.formatDate(it, "MM/dd/yyyy") }
    }

    branding?.image?.let { bmp -> binding.iconFirst.setImageBitmap(bmp) }
    binding.applyColorScheme(branding?.color)
    // The call is not inverted here, so icon_first shows only when branding carries an image and
    // icon_second is hidden.
    binding.root.applyBranding(branding)
    binding.noteText.text = DialogHelper.formatDate(measureDate, "MM/dd/yyyy")

    // The view is measured and laid out before drawing, since an unlaid view has zero size and
    // draws nothing onto the canvas.
    binding.root.measure(widthSpec, heightSpec)
    binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
    binding.root.draw(page.canvas)

    // A page must be finished before the next startPage or before writeTo.
    finishPage(page)
}

/**
 * Returns false and leaves the views untouched when there is no signature data or no context.
 * Otherwise it fills every field and returns true.
 */
fun IncludedStatsBinding.bindStats(measureDate: Date, user: UserModel?, loc: LocationModel?, sigData: DXASignature?): Boolean{
    if (sigData == null) return false
    val signature: Bitmap? = sigData?.signBitmap
    val context: Context = root.context ?: return false
    // Missing user values become empty strings, so each format string below still receives its
    // argument.
    val gender= user?.let { context.getString(user.genderRes) } ?: "";
    val dob = user?.let{ DialogHelper.formatDate(user.date, "MM/dd/yyyy") } ?: ""
    val measured = DialogHelper.formatDate(measureDate, "MM/dd/yyyy")

    nameText.text = context.getString(R.string.name_format, user?.name?:"")
    birthDateText.text = context.getString(R.string.birtdate_format, dob)
    emailText.text = context.getString(R.string.email_format, user?.emailAddress?:"")
    genderText.text = context.getString(R.string.gender_format, gender)
    phoneText.text = context.getString(R.string.phone_format, user?.phoneNumber?:"")
    measureDateText.text = context.getString(R.string.scan_date_format, measured)
    // The center fields are written only when a location exists; otherwise they keep whatever text
    // they had before.
    if (loc != null) {
        singleNameText.text = context.getString(R.string.center_desc_format, loc.getSingleName())
        locationPhoneText.text = context.getString(R.string.center_phone_format, loc.phone)
    }
    val signatureName = sigData?.name ?: ""
    val rawTitle = sigData?.honorific ?: ""
    // With name N and honorific H the title reads "N, H"; with no honorific it is just the name.
    val signatureTitle = sigData?.honorific?.let { "$signatureName, $rawTitle" } ?: signatureName
    signatureNameText.text = signatureName
    signatureTitleText.text = signatureTitle
    // The name label is visible by default and becomes INVISIBLE, keeping its space, when a
    // signature bitmap exists.
    signatureNameText.visibility = View.VISIBLE
    signatureImage.setImageBitmap(sigData?.signBitmap)
    signature?.let { signatureNameText.visibility = View.INVISIBLE }

    return true
}

fun BaseFragment.shareFile(file: File) {
    // The file is shared under a fixed FileProvider authority. getUriForFile throws if the file
    // lies outside the paths configured for that provider.
    val context = requireNotNull(this.applicationContext)
    val authority = "com.obranor.files"
    val uri = FileProvider.getUriForFile(context, authority, file)

    Intent().apply {
        action = Intent.ACTION_SEND
        type   = "application/pdf"
        // The read grant lets the receiving app open the content URI. Placing the URI in clipData
        // carries that grant through the chooser.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        putExtra(Intent.EXTRA_STREAM, uri)
        clipData = ClipData(activity?.getString(R.string.share_message_title), arrayOf(type), ClipData.Item(uri))
    }.also { startActivity(
        Intent.createChooser(it, activity?.getString(R.string.share_message_title))
    ) }
}

/**
 * Same share flow as shareFile, but it can be started from any Context instead of a fragment.
 */
fun Context.shareFileFromContext(file: File) {
    val context = requireNotNull(this.applicationContext)
    val authority = "com.obranor.files"
    val uri = FileProvider.getUriForFile(context, authority, file)

    Intent().apply {
        action = Intent.ACTION_SEND
        type   = "application/pdf"
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        putExtra(Intent.EXTRA_STREAM, uri)
        clipData = ClipData(getString(R.string.share_message_title), arrayOf(type), ClipData.Item(uri))
    }.also {
        startActivity(Intent.createChooser(it, getString(R.string.share_message_title)))
    }
}

/**
 * When inverted is true, the main icon is hidden and icon_second is shown. Otherwise the main icon
 * is visible only when branding has an image, and icon_second is GONE. The main icon uses
 * INVISIBLE so it keeps its space.
 */
fun View.applyBranding(branding: Branding?, inverted: Boolean = false) {
    val brandingBmp: Bitmap?      = branding?.image
    val mainIconVisible           = brandingBmp != null && !inverted
    val secondaryIconVisible      = inverted
    val primaryVisibility         = if (mainIconVisible) {
        View.VISIBLE
    } else View.INVISIBLE

    // The view with id icon_first must exist; a missing one throws when its visibility is set.
    val mainIcon = findViewById<View>(R.id.icon_first)
    mainIcon.visibility = primaryVisibility

    // icon_second is optional, and the safe call below skips it when it is absent.
    val secondaryIcon = findViewById<View?>(R.id.icon_second)
    val secondaryVisibility = when {
        secondaryIconVisible -> View.VISIBLE
        else                 -> View.GONE
    }

    secondaryIcon?.visibility = secondaryVisibility
}

/**
 * Writes the document into filesDir/ObraNor under pdfName. Returns the file, or null on an
 * IOException. The finally block closes the document in every case, so it cannot be written again.
 */
fun PdfDocument.saveDocument(context: Context, pdfName: String):File? {
    val filesDirPath = context.filesDir.path


    //Create directory
    File("$filesDirPath/ObraNor").mkdirs()
    // A repeated name overwrites the earlier file in filesDir/ObraNor.
    val file          = File("$filesDirPath/ObraNor", pdfName)

    try {
        val fos = FileOutputStream(file)
        fos.use { this.writeTo(it) }
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    } finally {
        close()
    }

    return file
}
