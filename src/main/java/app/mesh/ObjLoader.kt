/*
 * Reads a Wavefront OBJ text file, splits its triangles into eight numbered groups by where their
 * corners lie, and wraps the result in a StykuContainer. loadObj drives everything. It parses
 * positions, texture coordinates, normals and face indices while Bounds tracks the extents, then
 * decides which of x and y acts as the horizontal axis u, rebuilds the bounds for that orientation
 * and has classifyVertices tag each Vertex with a group. Triangles are then copied into per-group
 * MeshGroup buffers with flat normals from faceNormal and become Object3D children of the root
 * object. getContainer returns the container only after loadObj has run.
 */
package app.mesh

import android.opengl.Matrix
import android.util.SparseArray
import com.obranor.core.models.view.StykuContainer
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.util.StringTokenizer
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.rajawali3d.Object3D
import org.rajawali3d.loader.AMeshLoader
import org.rajawali3d.loader.ParsingException
import org.rajawali3d.renderer.Renderer

class ObjLoader(context: Renderer?, file: File) : AMeshLoader(context, file) {
    /**
     * Holds one parsed position. Its group starts at 0 and is changed only by classifyVertices, so
     * a vertex the classifier skips stays in group 0.
     */
    private class Vertex(private val x: Float, private val y: Float, private val z: Float) {
        private var group = 0

        fun getGroup(): Int {
            return group
        }

        fun getX(): Float {
            return x
        }

        fun getY(): Float {
            return y
        }

        fun getZ(): Float {
            return z
        }

        fun setGroup(value: Int) { group = value }
    }

    /**
     * Keeps a running box in a frame where u is x and v is y, or the reverse when swapped, with z
     * unchanged. The constructor always seeds the u range from its first argument and the v range
     * from its second, which is why loadObj passes y before x when it rebuilds a swapped box.
     * minUZ and maxUZ hold the z of the points that set the lowest and highest u.
     */
    private class Bounds(x: Float, y: Float, z: Float, isSwapped: Boolean) {
        private var minV =  x
        private var maxV =  y
        private var minZ =  z
        private var swapped = isSwapped
        private var maxU = minV
        private var minV2 = maxV
        private var maxZ = minZ
        private var minUZ = z
        private var maxUZ = z

        fun getMinV(): Float {
            return minV2
        }

        fun getMinZ(): Float {
            return minZ
        }

        fun getMinU(): Float {
            return minV
        }

        fun getMinUZ(): Float {
            return minUZ
        }

        fun getMaxZ(): Float {
            return maxZ
        }

        fun getMaxU(): Float {
            return maxU
        }

        fun getMaxUZ(): Float {
            return maxUZ
        }

        fun getMaxV(): Float {
            return maxV
        }

        /**
         * Only strict comparisons move a limit, so among several points tied on the extreme u, the
         * first one seen keeps its z in minUZ or maxUZ.
         */
        fun include(x: Float, y: Float, z: Float) {
            val u = if (swapped) y else x
            val v = if (swapped) x else y

            if (u > maxU) { maxU = u;maxUZ = z }
            if (u < minV) { minV = u;minUZ = z }
            if (v > maxV) maxV = v
            if (v < minV2) minV2 = v
            if (z > maxZ) maxZ = z
            if (z < minZ) minZ = z
        }
    }

    /**
     * Collects zero-based indices from every face line into flat lists in file order; uvIndices
     * and normalIndices are filled only when the first corner of a face carries those parts.
     */
    private class FaceIndices {
        private val vertexIndices = ArrayList<Int>()
        private val uvIndices = ArrayList<Int>()
        private val normalIndices = ArrayList<Int>()

        fun getNormalIndices(): ArrayList<Int> {
            return normalIndices
        }

        fun getUvIndices(): ArrayList<Int> {
            return uvIndices
        }

        fun getVertexIndices(): ArrayList<Int> {
            return vertexIndices
        }
    }

    /**
     * Buffers unindexed triangles for one group as flat xyz floats, three per corner, with a
     * matching normal triple for each corner.
     */
    private class MeshGroup(targetObj: Object3D) {
        private val target = targetObj
        private val vertices = ArrayList<Float>()

        fun getNormals(): ArrayList<Float> {
            return normals
        }

        private val normals = ArrayList<Float>()
        fun getObject(): Object3D {
            return target
        }

        fun getVertices(): ArrayList<Float> {
            return vertices
         }

        // Builds geometry from accumulated vertices and normals
        fun buildGeometry() {
            val vertexArray = vertices.toFloatArray()
            // Every corner gets its own index, so no vertex is shared between triangles; a group
            // holding 12 floats gets indices 0 to 3.
            val indices = IntArray(vertices.size / 3) { it }
            val textureCoords = FloatArray(0) // Empty array
            val colors = FloatArray(0) // Empty array
            target.setData(vertexArray, normals.toFloatArray(), textureCoords, colors, indices, false)
        }
    }

    companion object {
        /**
         * classifyVertices splits the z extent into this many equal slices to get its thickness
         * unit; a z extent of 80 gives slices of 10.
         */
        private const val SLICE_COUNT = 8
        private const val vertexTag = "v"
        private const val faceTag = "f"
        private const val uvTag = "vt"
        private const val normalTag = "vn"
    }

    /**
     * Running extents of all parsed positions; null until the first v line, and replaced after
     * parsing when swapAxes turns true.
     */
    private var bounds: Bounds? = null
    private var container: StykuContainer? = null
    /**
     * True when the y extent exceeds the x extent; classifyVertices reads it to decide which of x
     * and y acts as u.
     */
    private var swapAxes = false




    // Computes face normal for a triangle using cross product
    private fun faceNormal(t1: Vertex, t2: Vertex, t3: Vertex): FloatArray {
        // Edges run from t1 to t2 and from t1 to t3, so the normal follows the winding t1, t2, t3:
        // for (0,0,0), (1,0,0), (0,1,0) the cross product is (0,0,1), already of length 1.
        val v = floatArrayOf(t2.getX() - t1.getX(), t2.getY() - t1.getY(), t2.getZ() - t1.getZ())
        val w = floatArrayOf(t3.getX() - t1.getX(), t3.getY() - t1.getY(), t3.getZ() - t1.getZ())
        val cross = floatArrayOf(
            v[1] * w[2] - v[2] * w[1],
            v[2] * w[0] - v[0] * w[2],
            v[0] * w[1] - v[1] * w[0]
        )

        val length = Matrix.length(cross[0], cross[1], cross[2])
        // Collinear or repeated corners give a zero cross product; returning a zero vector avoids
        // dividing by zero.
        if (length == 0f) return floatArrayOf(0f, 0f, 0f)
        return floatArrayOf(cross[0] / length, cross[1] / length, cross[2] / length)
    }

    // Creates a new Object3D instance for a mesh
    private fun createObject(): Object3D {
        // Each object gets a name not used before by this loader, which loadObj relies on when it
        // keys handles by object name.
        return Object3D(randomName())
    }




    // Randomly generates an object name with an "Object" prefix
    private val usedNames = HashSet<String>()

    /**
     * usedNames belongs to one loader instance, so names from two loaders can coincide;
     * HashSet.add returning false is what triggers another draw.
     */
    private fun randomName(): String {
        // Names run from Object0 to Object9999; a name already given is drawn again.
        var name: String
        do {
            name = "Object" + (Math.random() * 10000).toInt()
        } while (!usedNames.add(name))
        return name
    }

    // Assigns each vertex a group based on its position relative to the centre lines of the bounds.
    private fun classifyVertices(v: ArrayList<Vertex>) {

        // With no parsed position there are no bounds, and every vertex keeps group 0.
        val b = bounds ?: return

        // Thickness is one slice of the z extent, for example 10 when z spans 0 to 80; most
        // margins below are measured in it.
        val thikness = (b.getMaxZ() - b.getMinZ()) / SLICE_COUNT
        val centralU =  b.getMinU() + (b.getMaxU() - b.getMinU()) / 2f

        val centralV =  b.getMinV() + (b.getMaxV() - b.getMinV()) / 2f
        val centralZ = b.getMinZ() + (b.getMaxZ() - b.getMinZ()) / 2f

        // The middle strip holds vertices whose v coordinate lies strictly within this tolerance
        // of centralV, wider when the axes are swapped.
        val tolerance = if (swapAxes) 1.0 else 0.01
        val targetCoord = centralV.toDouble()
        val group = v.filter { vertex ->
            val coord = if (swapAxes) vertex.getX() else vertex.getY()
            coord > targetCoord - tolerance && coord < targetCoord + tolerance
        }
        // Sorting by z and then u fixes the order in which the reference points below are updated;
        // on ties in u, the first vertex in this order keeps its z.
        val middle = group.sortedWith(compareBy<Vertex> { it.getZ() }.thenBy { if (swapAxes) it.getY() else it.getX() })

        // Each pair is a u value and a z value. min1 and max1 start at the outer u limits and move
        // inward to the innermost strip vertex left and right of centralU in the lower half of z;
        // min2 and max2 do the same in the upper band.
        val min1 =  arrayListOf( b.getMinU(),  b.getMinV() )
        val max1 =  arrayListOf( b.getMaxU(),  b.getMinV() )
        val min2 = arrayListOf(  b.getMinU(),  b.getMaxV())
        val max2 = arrayListOf(  b.getMaxU(),  b.getMaxV())

        // first and last carry a third slot that stays at minU and maxU and serves as a fixed
        // outer limit in the grouping pass; only their first two slots move below.
        val first = arrayListOf(b.getMinU(), b.getMaxV(), b.getMinU())

        val last = arrayListOf(b.getMaxU(), b.getMaxV(), b.getMaxU())

        // Margin applied around the reference points
        val nearBias = if (swapAxes) 2f else 1f
        for (vertex in middle) {

            val u = if (swapAxes) vertex.getY() else vertex.getX()
            if (vertex.getZ() < centralZ) {
                if (u > centralU) {
                    if (u < max1[0]) {
                        max1[0] = u
                        max1[1] = vertex.getZ()
                    }
                } else {
                    if (u > min1[0]) {
                        min1[0] = u
                        min1[1] = vertex.getZ()
                    }
                }
            } else if (vertex.getZ() < b.getMaxZ() - thikness && vertex.getZ() > b.getMaxZ() - 2.5f * thikness) {
                if (u > centralU) {
                    if (u < max2[0]) {
                        max2[0] = u
                        max2[1] = vertex.getZ()
                    }
                    // last takes the innermost right point that is more than half a slice off
                    // centre and lies below maxZ minus two slices (z under 60 in the example),
                    // moved outward by nearBias; first mirrors this on the left.
                    if (u < last[0] && vertex.getZ() < b.getMaxZ() - 2f * thikness &&
                         u > centralU + thikness / 2f) {
                        last[0] = u + nearBias
                        last[1] = vertex.getZ()
                    }
                } else {
                    if (u > min2[0]) {
                        min2[0] = u
                        min2[1] = vertex.getZ()
                    }
                    if (u > first[0] && vertex.getZ() < b.getMaxZ() - 2f * thikness &&
                         u < centralU - thikness / 2f) {
                        first[0] = u - nearBias
                        first[1] = vertex.getZ()
                    }
                }
            }
        }

        // Lower and upper z limits and the border lines through the reference points
        val zOffset = min(max1[1], min1[1])
        val zOffset2 =  min(max2[1], min2[1])
        // auxX and auxZ are the u spans from each outer extreme to the shifted inner point; a zero
        // span is replaced by 0.1 so the slope division stays finite.
        val auxX =  (b.getMinU() - first[0])
        val auxZ =  (b.getMaxU() - last[0])
        val eps = if (auxX == 0f) 0.1f else  auxX
        val eps2 =  if (auxZ == 0f) 0.1f else auxZ

        // Each slope and intercept describe the line z = slope * u + k through the extreme point
        // (minU, minUZ) and the first point, or through (maxU, maxUZ) and the last point.
        val slope1 = ( b.getMinUZ() -  first[1]) / eps
        val slope2 = ( b.getMaxUZ() -  last[1]) / eps2
        val k1 =  b.getMinUZ() - slope1 * b.getMinU()
        val k2 =  b.getMaxUZ() - slope2 * b.getMaxU()

        // Dynamic thresholds for grouping
        val zRange = (zOffset2 - zOffset)
        // Example: zOffset 20 and zOffset2 50 give zRange 30, guard 4.5 and topLimit 20 + 25.5 *
        // 0.6 = 35.3.
        val guard = zRange * 0.15f
        val topLimit = zOffset + ((zRange - guard) * 0.6f)
        val halfThickness = thikness / 2
        // Vertices at or above zOffset2, and those in the nearBias band just above zOffset, are
        // not touched and keep their current group.
        for (i in v.indices) {
            val vertex = v[i]
            val rotatedU = if (swapAxes) vertex.getY() else vertex.getX()
            // Vertex x depends on orientation
            if (vertex.getZ() < zOffset) {
                // Below zOffset a vertex goes to group 2 on the low-u side of centralU and to
                // group 1 otherwise.
                if (rotatedU < centralU) v[i].setGroup(2) else v[i].setGroup(1)
            } else if (vertex.getZ() < zOffset + nearBias) { /*skip.. */
            } else if (vertex.getZ() < zOffset2) {
                // The guard band just below zOffset2 becomes group 5; everything lower in the
                // middle range goes through the side and centre tests.
                if (vertex.getZ() < zOffset2 - guard) {
                    if (rotatedU < first[2] - nearBias) {
                        v[i].setGroup(4)
                    } else if (rotatedU > last[2] + nearBias) {
                        v[i].setGroup(3)
                    } else if ((rotatedU < first[0] &&
                                run {
                                    // The line is evaluated half a slice either side of the
                                    // vertex's u; the vertex joins the side group when its z lies
                                    // between those two heights, that is, within a strip around
                                    // the line.
                                    val p1 = (rotatedU - halfThickness) * slope1 + k1
                                    val p2 = (rotatedU + halfThickness) * slope1 + k1
                                    min(p1, p2) <= v[i].getZ() && max(p1, p2) >= v[i].getZ()
                                })
                    ) {
                        v[i].setGroup(4)
                    } else if ((rotatedU > last[0] &&
                                run {
                                    val p1 = (rotatedU - halfThickness) * slope2 + k2
                                    val p2 = (rotatedU + halfThickness) * slope2 + k2
                                    min(p1, p2) <= v[i].getZ() && max(p1, p2) >= v[i].getZ()
                                })
                    ) {
                        v[i].setGroup(3)
                    } else {
                        // Group 6 needs u to lie more than nearBias inside both first and last; a
                        // vertex below topLimit is then set to 7, overriding 6, and one meeting
                        // neither test keeps its current group.
                        if (rotatedU < last[0] - nearBias && rotatedU > first[0] + nearBias) {
                            v[i].setGroup(6)
                        }
                        if (vertex.getZ() < topLimit) v[i].setGroup(7)
                    }
                } else {
                    v[i].setGroup(5)
                }
            }
        }
    }

    /**
     * Must run before getContainer returns anything; it returns this so calls can be chained, and
     * on a missing file or a file without face lines it returns early with the container still
     * null.
     */
    fun loadObj():app.mesh.ObjLoader {
        var isR: BufferedReader?
        try {
            isR = BufferedReader(FileReader(this.mFile))
        } catch (e : FileNotFoundException) {
            e.printStackTrace()
            // A missing file is only logged; with a null reader the read loop below ends at once.
            isR = null
        }

       val vertices = ArrayList<Vertex>()
       val uvCoords = ArrayList<Float>()
        val normals = ArrayList<Float>()
        val faceData = FaceIndices()

        var hasGeometry = false
        mRootObject.setName("default")

        try {
            var strLine: String?
            while (isR?.readLine().also { strLine = it } != null) {
                // The loop condition has just ruled out null; lines that are empty or start with #
                // carry no data.
                if (strLine!!.isEmpty() || strLine!![0] == '#') {
                    continue
                }

                val lineTokens = StringTokenizer(strLine, " ")
                // lineType is the token count including the prefix, so for a face line it is one
                // more than the number of corners.
                val lineType = lineTokens.countTokens()
                if (lineType == 0) continue

                val linePrefix = lineTokens.nextToken()

                if (linePrefix == vertexTag) {
                    // Fields that are not numbers become 0; the first position seeds bounds, and
                    // later ones widen it.
                    val x = lineTokens.nextToken().toFloatOrNull() ?: 0f
                    val y = lineTokens.nextToken().toFloatOrNull() ?: 0f
                    val z = lineTokens.nextToken().toFloatOrNull() ?: 0f

                    vertices.add(app.mesh.ObjLoader.Vertex(x, y, z))
                    if (bounds == null) {
                        bounds = app.mesh.ObjLoader.Bounds(x, y, z, swapAxes)
                    } else {
                        bounds!!.include(x, y, z)
                    }
                } else if (linePrefix == faceTag) {
                    // A v//vn corner is rewritten as v/vn, and the flag then tells this two-part
                    // form apart from v/vt.
                    val doubleSlash = strLine!!.indexOf("//") > -1
                    if (doubleSlash) {
                        strLine = strLine!!.replace("//", "/")
                    }

                    // Extract first face definition to determine format (v/vt/vn)
                    val temp = StringTokenizer(strLine)
                    temp.nextToken() // Skip 'f' label
                    val firstVerticeData = temp.nextToken()

                    val tempFaceComponents = StringTokenizer(firstVerticeData, "/")
                    val componentCount = tempFaceComponents.countTokens()

                    // Determine the specific data layout from the first token
                    val hasUV = componentCount >= 2 && !doubleSlash
                    val hasNormals = componentCount == 3 || (componentCount == 2 && doubleSlash)

                    for (i in 1 until lineType) {

                        // Restart tokenizer for subsequent vertex components (v2, v3, etc.)
                        val currentFaceComponents = if (i > 1) {
                            // The first corner's tokenizer was only counted, not consumed, so it
                            // is reused for corner 1, and later corners get fresh tokenizers from
                            // temp.
                            StringTokenizer(temp.nextToken(), "/")
                        } else {
                            tempFaceComponents
                        }

                        // 1. Vertex Index (Always present)
                        val vIdxStr = currentFaceComponents.nextToken()
                        // OBJ indices are 1-based, or negative to count back from the end: 5
                        // becomes 4, and -1 with 10 vertices read so far becomes 9.
                        val vIdx = vIdxStr.toInt().let {
                            if (it < 0) it + vertices.size else it - 1
                        }
                        faceData.getVertexIndices().add(vIdx)

                        // 2. UV Index (Conditional)
                        if (hasUV) {
                            val vtStr = currentFaceComponents.nextToken()
                            val vtIdx = vtStr.toInt().let {
                                // Relative UV indices count back over pairs, since each texture
                                // coordinate adds two floats.
                                if (it < 0) it + (uvCoords.size / 2) else it - 1
                            }
                            faceData.getUvIndices().add(vtIdx)
                        }

                        // 3. Normal Index (Conditional)
                        if (hasNormals) {
                            val vnStr = currentFaceComponents.nextToken()
                            val vnIdx = vnStr.toInt().let {
                                // Relative normal indices count back over triples, since each
                                // normal adds three floats.
                                if (it < 0) it + (normals.size / 3) else it - 1
                            }
                            faceData.getNormalIndices().add(vnIdx)
                        }
                    }
                    hasGeometry = true

                } else if (linePrefix == uvTag) {
                    val u = lineTokens.nextToken().toFloatOrNull() ?: 0f
                    uvCoords.add(u)

                    // V is stored as 1 - v, so 0.25 becomes 0.75.
                    val v = lineTokens.nextToken().toFloatOrNull() ?: 0f
                    uvCoords.add(1f - v) // Flip V coordinate

                } else if (linePrefix == normalTag) {
                    val nx = lineTokens.nextToken().toFloatOrNull() ?: 0f
                    normals.add(nx)

                    val ny = lineTokens.nextToken().toFloatOrNull() ?: 0f
                    normals.add(ny)

                    val nz = lineTokens.nextToken().toFloatOrNull() ?: 0f
                    normals.add(nz)
                }
            }
        } catch (e: IOException) {
            // Read errors are rethrown as ParsingException, and the finally block closes the
            // reader in either case.
            throw ParsingException(e)
        } finally {
            isR?.close()
        }

        if (!hasGeometry) {
            return this
        }

        // u becomes the wider of the x and y extents: if x spans 2 and y spans 5, swapAxes turns
        // true and the box is rebuilt with y as u and x as v, seeded from the first vertex and
        // widened by all of them.
        swapAxes =  abs((bounds?.getMinU() ?: 0f) - (bounds?.getMaxU() ?: 0f)) <
                abs((bounds?.getMaxV() ?: 0f) - (bounds?.getMinV() ?: 0f))
        if (swapAxes && vertices.isNotEmpty()) {
            bounds = Bounds(vertices[0].getY(), vertices[0].getX(), vertices[0].getZ(), true)
            for (vertex in vertices) bounds!!.include(vertex.getX(), vertex.getY(), vertex.getZ())
        }

        // Classification must follow the swap, since it reads both swapAxes and the rebuilt
        // bounds.
        classifyVertices(vertices)

        // Define group to object mapping
        val groupObjects = SparseArray<app.mesh.ObjLoader.MeshGroup>()
        groupObjects.put(
            0,
            app.mesh.ObjLoader.MeshGroup(
                createObject()
            )
        )
        groupObjects.put(
            5,
            app.mesh.ObjLoader.MeshGroup(
                createObject()
            )
        )
        groupObjects.put(
            6,
            app.mesh.ObjLoader.MeshGroup(
                createObject()
            )
        )
        groupObjects.put(
            7,
            app.mesh.ObjLoader.MeshGroup(
                createObject()
            )
        )
        groupObjects.put(
            3,
            app.mesh.ObjLoader.MeshGroup(
                createObject()
            )
        )
        groupObjects.put(
            4,
            app.mesh.ObjLoader.MeshGroup(
                createObject()
            )
        )
        groupObjects.put(
            1,
            app.mesh.ObjLoader.MeshGroup(
                createObject()
            )
        )
        groupObjects.put(
            2,
            app.mesh.ObjLoader.MeshGroup(
                createObject()
            )
        )

        val vertexIndices = faceData.getVertexIndices()

        // The flat index list is read in consecutive triples, so each face line is expected to
        // list exactly three corners.
        for (i in vertexIndices.indices step 3) {
            // A bad index throws inside this try; only that triangle is dropped, after its stack
            // trace is logged.
            try {
                val normalsArray = FloatArray(9)
                val positions = FloatArray(9)

                val v1 = vertices[vertexIndices[i]]
                val v2 = vertices[vertexIndices[i + 1]]
                val v3 = vertices[vertexIndices[i + 2]]

                positions[0] = v1.getX(); positions[1] = v1.getY(); positions[2] = v1.getZ()
                positions[3] = v2.getX(); positions[4] = v2.getY(); positions[5] = v2.getZ()
                positions[6] = v3.getX(); positions[7] = v3.getY(); positions[8] = v3.getZ()

                val vertexList = positions.toList()

                val normal = faceNormal(v1, v2, v3)

                // All three corners share the face normal, which gives flat shading per triangle.
                normalsArray[0] = normal[0]; normalsArray[1] = normal[1]; normalsArray[2] = normal[2]
                normalsArray[3] = normal[0]; normalsArray[4] = normal[1]; normalsArray[5] = normal[2]
                normalsArray[6] = normal[0]; normalsArray[7] = normal[1]; normalsArray[8] = normal[2]

                val normalList = normalsArray.toList()

                // A triangle goes to its corners' group only when all three agree.
                if (v1.getGroup() == v2.getGroup() && v1.getGroup() == v3.getGroup()) {
                    groupObjects.get(v1.getGroup()).getVertices().addAll(vertexList)
                    groupObjects.get(v1.getGroup()).getNormals().addAll(normalList)
                } else {
                    groupObjects.get(0).getVertices().addAll(vertexList)
                    groupObjects.get(0).getNormals().addAll(normalList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Build each group's geometry and record which group each object name belongs to.
        val handles = HashMap<String, Int>()
        // SparseArray keeps its keys sorted, so children are built and added in group order 0 to
        // 7.
        for (i in 0 until groupObjects.size()) {
            val group = groupObjects[groupObjects.keyAt(i)]
            if (group != null) {
                group.buildGeometry()
                // handles maps each child's unique name to its group number.
                handles.put(group.getObject().name, groupObjects.keyAt(i))
                mRootObject.addChild(group.getObject())
            }
        }

        // The local copy shadows the field so the null check allows a smart cast; width is the z
        // extent, or 0 when there are no bounds.
        val bounds =  bounds
        val width = if (bounds != null) bounds.getMaxZ() - bounds.getMinZ() else 0f
        container = StykuContainer(mRootObject, handles, width)
        return this
    }

    /**
     * Null until loadObj has finished with at least one face line.
     */
    fun getContainer(): StykuContainer? {
        return container
    }
}
