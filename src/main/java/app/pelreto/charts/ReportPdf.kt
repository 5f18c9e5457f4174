/*
 * Builds a five-page scan report PDF from one HomeData value and the body images that callers push
 * into frontSubject or backSubject as maps keyed "composition", "skeleton", "tissue" and
 * "tissue-comp". createPdf reads the front map and asks renderBitmap for a composite body image.
 * It then crops the raw skeleton and tissue images and binds each page layout through its own
 * presenter class. renderBitmap also updates whiteBackground, which createPdf reads afterwards to
 * choose the score text colour. The colour palettes are loaded once at construction and passed as
 * a whole map to recolor.
 */
package app.pelreto.charts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import app.chart.DialogHelper
import app.colour.blend
import app.colour.recolor
import app.colour.toImageData
import app.colour.PaletteLoader
import app.colour.Rgba
import app.resources2.LayoutIds
import com.obranor.core.models.view.HomeData
import com.obranor.core.models.view.ScoreData
import rx.subjects.BehaviorSubject
import home.HomeViewModel
import app.pdf.PdfDocument2
import org.json.JSONObject
import java.io.File

class ReportPdf
constructor(private val appContext: Context, private val dataModel: HomeViewModel) {
  companion object {
    var configJson: JSONObject? = null
  }

  // These defaults are overwritten in init by the dp conversions of 744 by 575 before any measure
  // spec is built, so they never reach widthSpec or heightSpec.
  private var pageWidth = 1755
  private var pageHeight = 1350

  private var widthSpec: Int
  private var heightSpec: Int
  // renderBitmap sets this from the composition image's selected colour, and createPdf reads it to
  // choose the score text colour. It stays true until a render has run.
  private var whiteBackground: Boolean = true

  private val palettes: HashMap<String, PaletteLoader> = hashMapOf()

  val frontSubject = BehaviorSubject.create<HashMap<String, Bitmap>>()
  val backSubject = BehaviorSubject.create<HashMap<String, Bitmap>>()

  init {
    pageHeight = DialogHelper.dpToPx(575).toInt()
    pageWidth = DialogHelper.dpToPx(744).toInt()

    widthSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY)
    heightSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY) // Specify the actual height

    palettes["GE"] = PaletteLoader(DialogHelper.copyAssetToFile(appContext, "newStylePalette.csv"))
    palettes["dallasGE"] = PaletteLoader(DialogHelper.copyAssetToFile(appContext, "dallasPalette5b.csv"))
    palettes["seattleGE"] = PaletteLoader(DialogHelper.copyAssetToFile(appContext, "seattleRedGreenPalette.csv"))
    palettes["phillyGE"] = PaletteLoader(DialogHelper.copyAssetToFile(appContext, "phillyPalette.csv"))
    palettes["tissueGE"] = PaletteLoader(DialogHelper.copyAssetToFile(appContext, "tissuePalette.csv"))

    // Seeding both subjects with empty maps keeps .value non-null, so the casts in createPdf and
    // renderBitmap have a map to read. An empty front map makes createPdf return null.
    frontSubject.onNext(HashMap())
    backSubject.onNext(HashMap())
  }

  private fun addCompositionPage(data: HomeData, front: Bitmap?, skeleton: Bitmap?, tissue: Bitmap?, dexaScoreColor: Int, rootLayout: View) {
    val content = ReportPresenter(rootLayout.context, rootLayout, dataModel)
    content.bindReport(data, front, skeleton, tissue, dexaScoreColor)
  }

  private fun addScorePage(data: HomeData, rootLayout: View) {
    val content = ScoreSection(rootLayout.context, rootLayout, dataModel)
    content.bind(data)
  }

  private fun addSkeletonPage(front: Bitmap, data: HomeData, rootLayout: View) {
    val content = DexaLimbPanel(rootLayout.context, rootLayout)
    content.bind12(front, data)
  }

  private fun addSummaryPage(data: HomeData, rootLayout: View) {
    val content = DexaChartsPanel(rootLayout.context, rootLayout)
    content.bindData(data)
  }

  // trims a 2px border on every side
  private fun cropBorder(bmp: Bitmap?): Bitmap? {
    // A null input passes straight through. Otherwise each side loses 2px, so a 200x150 bitmap
    // becomes 196x146, taken from (2,2).
    if (bmp == null) return null

    val left = 2
    val top = 2

    val result = Bitmap.createBitmap(bmp, left, top, bmp.width - 2 * left, bmp.height - 2 * top)
    return result
  }

  fun createPdf(vo: HomeData): File? {
    val pdfDocument = PdfDocument2()
    val images = frontSubject.value as HashMap<String, Bitmap>
    if (images.isEmpty()) return null

    // This must run before dexaScoreTextColor is chosen, because the render updates
    // whiteBackground. A null render aborts the whole PDF.
    val front = renderBitmap(true, vo.score) ?: return null

    // Skeleton and tissue come uncropped from the front map. A missing key yields null, which is
    // handed on to the composition page.
    val skeletonImg = images["skeleton"]
    val skeleton = cropBorder(skeletonImg)

    val tissueImg = images["tissue"]
    val tissue = cropBorder(tissueImg)

    val dexaScoreTextColor: Int = if (whiteBackground) Color.WHITE else Color.BLACK

    // Pages are added in this order. Each lambda runs with this as the page's root view and binds
    // it through its presenter. The closing page gets no binding before the document is saved as
    // ScanReport.pdf.
    return pdfDocument
      .addPage(appContext, LayoutIds.pdf_page_composition) { addCompositionPage(vo, front, skeleton, tissue, dexaScoreTextColor, this) }
      .addPage(appContext, LayoutIds.pdf_page_scores) { addScorePage(vo, this) }
      .addPage(appContext, LayoutIds.pdf_page_skeleton) { addSkeletonPage(front, vo, this) }
      .addPage(appContext, LayoutIds.pdf_page_summary) { addSummaryPage(vo, this) }
      .addPage(appContext, LayoutIds.pdf_page_closing)
      .save(appContext, "ScanReport.pdf")
  }

  fun renderBitmap(isFront: Boolean, data: ScoreData): Bitmap? {
    val subject = if (isFront) frontSubject else backSubject
    val images = subject.value as HashMap<String, Bitmap>
    val compositionRaw = images["composition"]
    val skeletonRaw = images["skeleton"]

    val redColor = Color.valueOf(Color.RED)
    val greenColor = Color.valueOf(Color.GREEN)

    // With fewer than two images, the composition image is returned as-is. It is not cropped, and
    // whiteBackground is left untouched.
    if (images.size < 2) return compositionRaw

    val background = Rgba(252, 252, 252, 255)
    val color = images["tissue"]?.let { it.toImageData() }
    val source = images["tissue-comp"]?.let { it.toImageData() }
    val compData = compositionRaw?.let { it.toImageData() }

    val colorSelected: Rgba? = compData?.selectedColor
    if (colorSelected != null) {
      // The average of the three channels decides the text contrast. For example, (210, 220, 230)
      // averages to 220, which is above 200, so whiteBackground becomes true.
      val luminance = (colorSelected.red + colorSelected.green + colorSelected.blue) / 3
      whiteBackground = luminance > 200
    }

    // If the tissue, tissue-comp or composition data is missing, the composition image is
    // recoloured with the palettes, using the skeleton as a reference, and whiteBackground is
    // forced false. Otherwise the skeleton is blended with all three, using fat, lean and bone
    // mass, where null masses count as 0.0.
    val result: Bitmap? = if (color == null || source == null || compData == null) {
      whiteBackground = false
      if (compositionRaw == null) null else {
        val ref = images["skeleton"]
        val skeletonData = if (ref == null) null else ref.toImageData()
        compositionRaw.recolor(palettes, background, redColor, greenColor, skeletonData)
      }
    } else {
      if (skeletonRaw == null) null else {
        skeletonRaw.blend(
          compData, color, source, data.fatMass ?: 0.0, data.leanMass ?: 0.0,
          data.boneMass ?: 0.0, redColor, greenColor
        )
      }
    }

    // Whichever branch produced the image, it loses the same 2px border as the cropped page
    // images.
    return if (result == null) null else {
      cropBorder(result)
    }
  }

}
