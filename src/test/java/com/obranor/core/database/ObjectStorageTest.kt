/*
 * Round-trips model objects through ObjectStorage on the Robolectric application's database. Each
 * test uses the storage opened in the field, which @After closes. The cases cover challenge
 * ordering, the start filter and updates; nullable RMR columns; body composition keyed by date;
 * locations; and the STRINGS table, which keeps one value per type and is emptied by clearAll. The
 * last test opens a fresh database from two ObjectStorage instances at once.
 */
package com.obranor.core.database

import android.content.Context
import com.obranor.core.models.ChallengeModel
import com.obranor.core.models.DexaModel
import com.obranor.core.models.LocationModel
import com.obranor.core.models.RMRModel
import com.obranor.core.models.UserMeta
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CyclicBarrier
import kotlin.concurrent.thread

/** What the screens read back through ObjectStorage equals what was stored. */
@RunWith(RobolectricTestRunner::class)
class ObjectStorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val storage = ObjectStorage(context)

    @After
    fun close() = storage.close()

    @Test
    fun boardsScansAndLocationsRoundTrip() {
        storage.insertChallenges(listOf(
            ChallengeModel().apply { id = 7; groupName = "Spring"; challengeDescription = "lose fat"; metric = 3
                challengeStart = 1_700_000_000; challengeEnd = 1_705_000_000; testWindowInWeeks = 2; prizeDesc = "cup"; nickname = "ana" },
            ChallengeModel().apply { id = 9; groupName = "Winter"; challengeStart = 1_710_000_000 }
        ))
        // Read with no filter, so both inserted boards come back.
        val boards = storage.getChallenges()
        // Latest start first; every column (DESC and END included) comes back.
        assertEquals(listOf(9L, 7L), boards.map { it.id })
        with(boards[1]) {
            assertEquals("lose fat", challengeDescription)
            assertEquals(1_705_000_000L, challengeEnd)
            assertEquals(2, testWindowInWeeks)
            assertEquals("ana", nickname)
        }
        // boards[1] is challenge 7, so this rewrites the row with id 7.
        storage.updateChallenge(boards[1].apply { groupName = "Spring cup" })
        // The filter 1699999999 is one second before challenge 7 starts, so both rows return; the
        // last one, with the earliest start, carries the new name.
        assertEquals("Spring cup", storage.getChallenges("1699999999").last().groupName)
        // The filter 1705000000 falls after challenge 7's start of 1_700_000_000 and before
        // challenge 9's start of 1_710_000_000, so only 9 remains.
        assertEquals(listOf(9L), storage.getChallenges("1705000000").map { it.id })

        // meanHr is stored as null, and the read must return null rather than a zero.
        storage.insertRmr("2023-06-01", RMRModel().apply { reeMean = 1450.0; weight = "70"; meanHr = null })
        val rmr = storage.getRmrs("2023-06-01").single()
        assertEquals(1450.0, rmr.reeMean!!, 0.0)
        assertEquals("70", rmr.weight)
        assertNull(rmr.meanHr)

        // One BODY_COMPOSITION row per date: storing a date again replaces it.
        storage.saveDexaModels(hashMapOf("2024-01-10" to DexaModel().apply { metaUser = UserMeta().apply { weight = "66" } }))
        storage.saveDexaModels(hashMapOf("2024-01-10" to DexaModel().apply { metaUser = UserMeta().apply { weight = "65" } }))
        assertEquals("65", storage.getBodyCompositionMap(null).getValue("2024-01-10").metaUser!!.weight)
        // getIds lists the date keys under the table name; two saves for the same date leave one
        // key.
        assertEquals(setOf("2024-01-10"), storage.getIds("BODY_COMPOSITION"))

        storage.replaceLocations(listOf(LocationModel("L1", "Downtown", "1 Main St", "Austin", "TX", null, "US",
            "555", "a@b.c", 30.2, -97.7, "-0600", null, null, null, 12L, false)))
        val location = storage.getLocations().single()
        assertEquals(listOf("L1", "Austin", "-0600"), listOf(location.id, location.city, location.gmt))
        assertEquals(30.2, location.latitude, 0.0)
        assertEquals(false, location.daylight)
    }

    @Test
    fun stringsKeepOneValuePerType() {
        storage.saveMarketplaceFavorites(sortedSetOf("b", "a"))
        // Two dated rows of type 6; the later save replaces the earlier value, so only "pfat" is
        // read back below.
        storage.saveString("2024-01-01", 6, "pfat,bmd")
        storage.saveString("2024-02-01", 6, "pfat")
        assertEquals(listOf("pfat"), storage.getStrings(6))
        // The favourites come back as the sorted set, whatever the insertion order.
        assertEquals(sortedSetOf("a", "b"), storage.getMarketplaceFavorites())
        assertEquals("pfat", storage.getFirstString("STRINGS", 6))
        // The latest dated row's value: the favourites, saved under today's date.
        assertEquals("[\"a\",\"b\"]", storage.getLastValue("STRINGS"))
        storage.clearAll()
        // After clearAll the read returns an empty list, not null.
        assertEquals(emptyList<String?>(), storage.getStrings(6))
    }

    @Test
    fun twoStoresOpeningANewDatabaseTogetherCreateItOnce() {
        // ObjectStorage and UserDataManager each open the file; the first reads at start-up may come together.
        repeat(20) {
            // Deleting the file on each round makes both stores find no database and race to
            // create it.
            context.deleteDatabase(DatabaseHelper.DATABASE_NAME)
            val stores = List(2) { ObjectStorage(context) }
            // The barrier releases both threads together, so their first reads overlap; twenty
            // rounds raise the chance of hitting the race.
            val together = CyclicBarrier(2)
            // An exception thrown in a worker thread does not fail the test by itself, so the
            // threads collect failures here for the assertion.
            val failures = ConcurrentLinkedQueue<Throwable>()
            stores.map { store -> thread { together.await(); runCatching { store.getLocations() }.onFailure { failures.add(it) } } }
                .forEach { it.join() }
            stores.forEach { it.close() }
            assertEquals(emptyList<Throwable>(), failures.toList())
        }
    }
}
