/*
 * Shows a card where tapping one of six icons selects a health factor and fills a shared footer
 * with that factor's summary from `data`. Assigning `data` and tapping an icon both go through
 * `selectFactor`, which re-tints the icons, finds the matching summary and updates the footer,
 * purchase card, title and progress bar. `selectedFactor` and `selectedSummary` hold the latest
 * selection, and the learn-more and PDF listeners read them when clicked. The selected icon takes
 * its factor's progress background tint, and every other icon is reset to white.
 */
package com.obranor.ui.home.preventative_health

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import utils.stringOrDefault
import app.resources2.ResourceIds2
import app.ui.binding.IconTextGridBinding
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.getIcon
import com.obranor.core.models.view.getPreventiveTitle
import com.obranor.core.models.view.getProgressBackgroundColor
import com.obranor.core.models.view.getProgressColor
import home.HomeViewModel
import kotlin.math.round

class PreventativeHealthCardView @JvmOverloads constructor(
   context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

   /**
    * Inflated with attach set to true, so the icon grid becomes this layout's child.
    */
   private val binding = IconTextGridBinding.inflate(LayoutInflater.from(context), this, true)

   /**
    * The click handler looks up tapped views in this map, and `selectFactor` searches its entries
    * in reverse to find the view for a factor.
    */
   private val viewsByFactor: Map<View, Factor>

   private var selectedFactor: Factor = Factor.BIO_AGE

   /**
    * Null when `data` has no entry for the selected factor, and the learn-more callback then
    * reports false for the purchase flag.
    */
   private var selectedSummary: HomeViewModel.PreventiveSummary? = null

   var data: List<HomeViewModel.PreventiveSummary?> = emptyList()
      set(value) {
         field = value
         // Every assignment resets the selection to BIO_AGE, even when the user had picked another
         // factor.
         selectedFactor = Factor.BIO_AGE
         selectFactor(Factor.BIO_AGE)
      }

   init {
      viewsByFactor = mapOf(
         binding.fourthIcon to Factor.BIO_AGE,
         binding.secondIcon to Factor.R360,
         binding.sixthIcon to Factor.CMS,
         binding.firstIcon to Factor.BODY_SCORE,
         binding.fifthIcon to Factor.RMR,
         binding.thirdIcon to Factor.VO2MAX
      )

      // Tints the BIO_AGE icon up front so it already looks selected before any data arrives.
      binding.fourthIcon.backgroundTintList =
         ColorStateList.valueOf(Factor.BIO_AGE.getProgressBackgroundColor())

      // The range views stay hidden until a summary other than BIO_AGE is shown.
      binding.footerInclude.rangeView.visibility = View.INVISIBLE
      binding.footerInclude.rangeLabel.visibility = View.INVISIBLE

      viewsByFactor.keys.forEach {
         it.setOnClickListener { view ->
            selectedFactor = viewsByFactor[view]!!
            selectFactor(selectedFactor)
         }
      }
   }

   private fun resetBackgroundTints() {
      val tintList = ColorStateList.valueOf(Color.WHITE)
      viewsByFactor.keys.forEach {
         it.backgroundTintList = tintList
      }
   }

   private fun selectFactor(factor: Factor) {
      resetBackgroundTints()

      // Reverse lookup from factor to view; when no view maps to the factor, no icon is
      // highlighted.
      viewsByFactor.entries.firstOrNull { it.value == factor }?.key?.apply {
         backgroundTintList = ColorStateList.valueOf(factor.getProgressBackgroundColor())
      }

      // Takes the first non-null summary whose type matches, so later duplicates are ignored. When
      // none matches, the method returns here after re-tinting, and the footer keeps the previous
      // factor's content.
      val s = data.firstOrNull { it?.type == factor }
      selectedSummary = s
      if (s == null)
         return

      with(binding.footerInclude) {
         // BIO_AGE shows its `likeYou` text in place of the range view; every other factor shows
         // the range view and label.
         if (s.type == Factor.BIO_AGE) {
            bioAgeText.text = s.likeYou
            bioAgeText.visibility = View.VISIBLE

            rangeView.visibility = View.INVISIBLE
            rangeLabel.visibility = View.INVISIBLE
         } else {
            bioAgeText.visibility = View.INVISIBLE

            rangeView.visibility = View.VISIBLE
            rangeLabel.visibility = View.VISIBLE
         }

         icon.setImageResource(factor.getIcon())

         titleText.text = context.getString(s.type.getPreventiveTitle()).stringOrDefault("--")
         valueText.text = s.likeYou.stringOrDefault("--")

         detailText.text = s.all.stringOrDefault("--")

         pdfButton.visibility = if (s.getPDF) View.VISIBLE else View.GONE

         // The purchase card only appears for R360 or CMS with `showPurchase` set, but the title
         // label below switches on `showPurchase` for any factor.
         binding.cardInclude.root.visibility =
            if (s.showPurchase && (factor == Factor.R360 || factor == Factor.CMS))
               View.VISIBLE
            else
               View.GONE
         binding.titleLabel.text = if (s.showPurchase)
            context.getString(ResourceIds2.PURCHASE_TITLE)
         else
            context.getString(ResourceIds2.DEFAULT_TITLE)

         unitText.text = if (factor == Factor.RMR) context.getString(ResourceIds2.RMR_UNIT)
         else context.getString(ResourceIds2.DEFAULT_UNIT)

         // Progress rounded to two decimals
         progressBar.setProgress(round(s.progress.toFloat() * 100) / 100)
         // Example: a progress of 0.4567 becomes 45.67, then rounds to 46, then gives 0.46.
         progressBar.setProgressLabel(s.progressLabel)
         progressBar.setSubLabel(s.progressDetailLabel)
         progressBar.setProgressWithRoundCorners(true)

         progressBar.setProgressColor(s.type.getProgressColor())
         progressBar.setProgressBackgroundColor(s.type.getProgressBackgroundColor())
      }
   }

   /**
    * Passing null removes the click handler. Otherwise the callback receives the selection at
    * click time, not the selection when the listener was set.
    */
   fun setLearnMoreListener(listener: ((factor: Factor, isShowBuyDialog: Boolean) -> Unit)?) {
      if (listener == null)
         binding.titleLabel.setOnClickListener(null)
      else
         binding.titleLabel.setOnClickListener {
            listener(selectedFactor, selectedSummary?.showPurchase ?: false)
         }
   }

   /**
    * Replaces any earlier PDF listener; the callback gets the factor selected when the button is
    * tapped.
    */
   fun setPDFListener(listener: (factor: Factor) -> Unit) {
      binding.footerInclude.pdfButton.setOnClickListener {
         listener(selectedFactor)
      }
   }

   companion object
}
