/*
 * Builds the card view directly in a bare activity, gives it three summaries and clicks its tiles.
 * A tile click makes that tile's factor current for the footer title, the purchase card, the PDF
 * button and learn more. The data shows how the two trailing booleans act. R360's (true, false)
 * shows the purchase card, hides the PDF button and reports true on learn more. CMS's (false,
 * true) does the opposite and reports false.
 */
package com.obranor.ui.home.preventative_health

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.resources2.ResourceIds
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.getPreventiveTitle
import home.HomeViewModel.PreventiveSummary
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The health card: a tile shows its factor's summary, the PDF button and purchase card follow its flags, learn more reports the factor. */
@RunWith(RobolectricTestRunner::class)
class PreventativeHealthCardViewTest {

    @Test
    fun tileShowsItsSummaryAndLearnMoreReportsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = PreventativeHealthCardView(activity)
        var learnMore: Pair<Factor, Boolean>? = null
        // Keeps only the last reported factor and flag, so each check reads the most recent click.
        card.setLearnMoreListener { factor, buy -> learnMore = factor to buy }
        card.data = listOf(
            PreventiveSummary(0.4, "38", "years", "Like you: 41", "All: 45", Factor.BIO_AGE, false, false),
            PreventiveSummary(0.7, "70", "risk", "Like you: 60", "All: 50", Factor.R360, true, false),
            PreventiveSummary(0.2, "20", "risk", "Like you: 25", "All: 30", Factor.CMS, false, true)
        )
        val footer = card.findViewById<View>(ResourceIds.gridFooterInclude)
        val title = footer.findViewById<TextView>(ResourceIds.titleText)
        val pdf = footer.findViewById<View>(ResourceIds.pdfButton)
        val purchase = card.findViewById<View>(ResourceIds.cardInclude)
        val learn = card.findViewById<View>(ResourceIds.gridTitleLabel)

        // Tiles are placed by factor, not by list position. R360, second in the list, is on
        // secondIcon.
        card.findViewById<View>(ResourceIds.secondIcon).performClick()
        assertEquals(activity.getString(Factor.R360.getPreventiveTitle()), title.text.toString())
        assertEquals(View.VISIBLE, purchase.visibility)
        assertEquals(View.GONE, pdf.visibility)
        learn.performClick()
        assertEquals(Factor.R360 to true, learnMore)

        // CMS is third in the list but sits on sixthIcon.
        card.findViewById<View>(ResourceIds.sixthIcon).performClick()
        assertEquals(activity.getString(Factor.CMS.getPreventiveTitle()), title.text.toString())
        assertEquals(View.GONE, purchase.visibility)
        assertEquals(View.VISIBLE, pdf.visibility)
        // The same learn-more view now reports CMS, because the selection changed with the tile
        // click.
        learn.performClick()
        assertEquals(Factor.CMS to false, learnMore)
    }
}
