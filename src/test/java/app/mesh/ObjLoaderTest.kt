package app.mesh

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.rajawali3d.Object3D
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ObjLoaderTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val renderer = BodyModelView(RuntimeEnvironment.getApplication(), object : BodyModelView.OnItemClickListener {
        override fun onItemHighlighted(index: Int, x: Float, y: Float) {}
        override fun onItemReset(index: Int) {}
    })

    // A flat figure 80 high in the x/z plane, centred on x 68: legs below the crotch at z 30,
    // arms hanging down to the hands at z 50, waist, chest, shoulders, neck at z 68, head to 80.
    // The left hand comes first in the file.
    private val body = """
        # left arm
        v 58 0 50
        v 60 0 52
        v 59 0 56
        # right arm
        v 78 0 50
        v 76 0 52
        v 77 0 56
        # legs
        v 62 0 0
        v 66 0 0
        v 64 0 20
        v 70 0 0
        v 74 0 0
        v 72 0 20
        # crotch
        v 68 0 30
        v 68.5 0 30
        # waist
        v 65 0 35
        v 71 0 35
        v 68 0 45
        # chest
        v 65 0 50
        v 71 0 50
        v 68 0 54
        # shoulders
        v 63 0 63
        v 73 0 63
        v 66 0 65
        # neck and head
        v 67 0 68
        v 69 0 68
        v 68 0 80
        # armpits
        v 62 0 58
        v 74 0 58

        f 1 2 3
        f 4 6 5
        f 7 8 9
        f 10 11 12
        f 9 13 14
        f 15 16 17
        f 18 19 20
        f 21 22 23
        f 24 25 26
        f -2 -1 20
    """.trimIndent()

    private fun load(text: String): ObjLoader {
        val file = File(folder.root, "study.obj")
        file.writeText(text)
        return ObjLoader(renderer, file).loadObj()
    }

    private fun corners(part: Object3D): Set<List<Float>> {
        val buffer = part.geometry.vertices
        buffer.rewind()
        val result = HashSet<List<Float>>()
        for (i in 0 until part.geometry.numVertices) {
            result.add(listOf(buffer.get(), buffer.get(), buffer.get()))
        }
        return result
    }

    private fun points(vararg xz: Float): Set<List<Float>> =
        xz.toList().chunked(2).map { listOf(it[0], 0f, it[1]) }.toSet()

    @Test
    fun splitsTheBodyIntoRegionsAndMeasuresItsHeight() {
        val container = load(body).getContainer()!!
        val root = container.object3D
        assertEquals("default", root.name)
        assertEquals(8, root.numChildren)
        // The parts are added by region, 0 to 7, and the name map gives each its region.
        for (region in 0 until 8) {
            assertEquals(region, container.nameMap[root.getChildAt(region).name])
        }
        val expected = listOf(
            // rest: the triangles across the crotch and the armpits, and the head
            points(64f, 20f, 68f, 30f, 68.5f, 30f, 67f, 68f, 69f, 68f, 68f, 80f, 62f, 58f, 74f, 58f, 68f, 54f),
            points(70f, 0f, 74f, 0f, 72f, 20f),
            points(62f, 0f, 66f, 0f, 64f, 20f),
            points(78f, 50f, 76f, 52f, 77f, 56f),
            points(58f, 50f, 60f, 52f, 59f, 56f),
            points(63f, 63f, 73f, 63f, 66f, 65f),
            points(65f, 50f, 71f, 50f, 68f, 54f),
            points(65f, 35f, 71f, 35f, 68f, 45f)
        )
        for (region in 0 until 8) {
            assertEquals("region $region", expected[region], corners(root.getChildAt(region)))
        }
        // every triangle keeps its own three corners
        assertEquals(9, root.getChildAt(0).geometry.numVertices)
        assertEquals(3, root.getChildAt(4).geometry.numVertices)
        // the height is the z extent
        assertEquals(80f, container.maxY, 0f)
    }

    @Test
    fun aFileWithoutFacesGivesNoContainer() {
        assertNull(load("v 0 0 0\nv 1 0 0\nv 0 0 1\n").getContainer())
    }
}
