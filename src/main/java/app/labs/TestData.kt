package app.labs

import com.obranor.core.models.labs.TestLabModel

/** A biomarker picked for a new lab result, with the value entered for it (null until entered). */
class TestData(val model: TestLabModel) {
    var value: Double? = null
}
