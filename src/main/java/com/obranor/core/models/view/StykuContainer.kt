/*
 * Holds a 3D object with its name-to-number map and top Y value.
 */
package com.obranor.core.models.view

import java.util.HashMap
import org.rajawali3d.Object3D

class StykuContainer(object3D: Object3D, nameMap: HashMap<String, Int>, maxY: Float) {
    val object3D = object3D
    var nameMap = nameMap
    val maxY = maxY
}
