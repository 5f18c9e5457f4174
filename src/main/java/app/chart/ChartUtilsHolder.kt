package app.chart

/**
 * The state of a piece of UI work: LoadingState, Success or ErrorState, all in this file. The class
 * itself declares no members.
 */
sealed class ChartUtilsHolder protected constructor() {


}

/** The work has started and no result is in yet. */
class LoadingState : ChartUtilsHolder()

/** The work finished with data. */
class Success(val data: Any?) : ChartUtilsHolder()

/** The work failed with throwable. */
class ErrorState(val throwable: Throwable) : ChartUtilsHolder()
