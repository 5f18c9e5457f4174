/*
 * Checks the adapter behind the pro's client list: given two clients it reports one row more than
 * it has clients, narrows to the matching client under a search, binds a client's name and status
 * icon into its row, and passes the tapped row's client to the callback it was built with.
 */
package n4

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.CardDrawables
import app.resources2.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pro's client list: search by name, the settled icon, and a row opening its client. */
@RunWith(RobolectricTestRunner::class)
class ClientListAdapterTest {
    @Test
    fun searchKeepsMatchingClientsAndARowOpensItsClient() {
        val opened = ArrayList<ProClientItem>()
        // The callback records each client a row opens, for the check at the end.
        val adapter = ClientListAdapter { opened.add(it) }
        val ben = ProClientItem(true, "Ben Ortiz", "2025-09-01")
        val cleo = ProClientItem(false, "Cleo Park", "2025-08-02")
        adapter.setClients(listOf(ben, cleo))
        assertEquals(3, adapter.itemCount)

        // The filter works off the main thread and posts its result to the main looper, so the
        // loop sleeps and drains that looper until the count drops to two or five seconds pass.
        adapter.filter.filter("PARK")
        val deadline = System.currentTimeMillis() + 5_000
        while (adapter.itemCount != 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(2, adapter.itemCount)
        assertEquals(cleo, adapter.lastClient)

        val parent = RecyclerView(RuntimeEnvironment.getApplication()).also { it.layoutManager = LinearLayoutManager(it.context) }
        // After the search, position 1 holds Cleo's row, as the subtitle check below confirms.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Cleo Park", holder.itemView.findViewById<TextView>(ResourceIds.rowSubtitleText).text.toString())
        // Cleo has an open quote or refund: the inactive icon.
        assertEquals(CardDrawables.ic_client_inactive,
            shadowOf(holder.itemView.findViewById<ImageView>(ResourceIds.iconView).drawable).createdFromResId)
        holder.itemView.findViewById<TextView>(ResourceIds.rowTitleText).performClick()
        assertEquals(listOf(cleo), opened)
    }
}
