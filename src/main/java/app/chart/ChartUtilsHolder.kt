package app.chart

/**
 * The private constructor keeps this class from being instantiated, and it declares no members.
 */
sealed class ChartUtilsHolder private constructor() {


}
