/*
 * Pairs a list of records with an optional label, and only the records are readable from outside.
 */
package reports

class RecordBatch constructor(val records:List<Any?>, private val label:String?) {
}
