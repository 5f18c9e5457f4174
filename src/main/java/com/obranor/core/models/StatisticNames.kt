/*
 * Holds a list of score names, which starts empty until it is filled.
 */
package com.obranor.core.models

class StatisticNames {
    var scores: MutableList<String> = mutableListOf()
}
