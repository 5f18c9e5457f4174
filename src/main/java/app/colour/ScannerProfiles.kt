/*
 * Holds seven shared ScannerProfile instances, built once in the companion object. Each accessor
 * returns the same instance on every call, so classify and recolor can compare profile ids against
 * them.
 */
package app.colour

class ScannerProfiles {
    companion object {
        private val geProfile = ScannerProfile("GE", 0, 84)
        private val hologicProfile = ScannerProfile("Hologic", 1, 255)
        private val seattleGeProfile = ScannerProfile("seattleGE", 2, 106)
        private val phillyGeProfile = ScannerProfile("phillyGE", 3, 84)
        private val dallasGeProfile = ScannerProfile("dallasGE", 4, 165)
        private val highlandParkGeProfile = ScannerProfile("highlandParkGE", 5, 168)
        private val tissueGeProfile = ScannerProfile("tissueGE", 6, 63)

        fun hologicProfile() = hologicProfile
        fun seattleProfile() = seattleGeProfile
        fun geProfile() = geProfile
        fun phillyProfile() = phillyGeProfile
        fun dallasProfile() = dallasGeProfile
        fun highlandParkProfile() = highlandParkGeProfile
        fun tissueProfile() = tissueGeProfile
    }
}
