package com.obranor.core.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The SQLite database behind ObjectStorage: one table per kind of data the app keeps offline.
 * Clauses handed in by ObjectStorage are appended as they come; the statements written here take
 * their values as parameters.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    // Every instance opens the one file: opening under one lock lets only the first create the tables.
    override fun getWritableDatabase(): SQLiteDatabase = synchronized(DatabaseHelper) { super.getWritableDatabase() }

    override fun getReadableDatabase(): SQLiteDatabase = synchronized(DatabaseHelper) { super.getReadableDatabase() }

    override fun onCreate(db: SQLiteDatabase) {
        TABLES.forEach { db.execSQL(it) }
    }

    /** The tables hold a cache of the backend's data, so an upgrade starts them over. */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        TABLE_NAMES.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
        onCreate(db)
    }

    fun insert(table: String, values: ContentValues): Long =
        writableDatabase.insert(table, null, values)

    fun delete(table: String, whereClause: String?): Int =
        writableDatabase.delete(table, whereClause, null)

    /** The rows the clause selects, its ? filled by the arguments in order. */
    fun delete(table: String, whereClause: String, whereArgs: Array<String>): Int =
        writableDatabase.delete(table, whereClause, whereArgs)

    fun clearTable(table: String): Int = delete(table, null)

    fun update(table: String, values: ContentValues, whereClause: String?, whereArgs: Array<String>?): Int =
        writableDatabase.update(table, values, whereClause, whereArgs?.takeIf { it.isNotEmpty() })

    fun selectAll(table: String): Cursor =
        readableDatabase.rawQuery("SELECT * FROM $table", null)

    /** Every column of the rows the clause (WHERE … ORDER BY …, or empty) selects; args fill its ?s. */
    fun query(table: String, clause: String, args: Array<String>? = null): Cursor =
        readableDatabase.rawQuery("SELECT * FROM $table $clause", args)

    fun rawQuery(sql: String): Cursor = readableDatabase.rawQuery(sql, null)

    /** The VALUE column of the rows the clause selects. */
    fun queryWhere(table: String, clause: String): Cursor =
        readableDatabase.rawQuery("SELECT $VALUE FROM $table $clause", null)

    /** The DATE of the table's latest row, in column 0. */
    fun selectLatest(table: String): Cursor =
        readableDatabase.rawQuery("SELECT $DATE FROM $table ORDER BY $DATE DESC LIMIT 1", null)

    /** The VALUE of the rows dated key, in column 0. */
    fun queryRow(table: String, key: String): Cursor =
        readableDatabase.rawQuery("SELECT $VALUE FROM $table WHERE $DATE = ?", arrayOf(key))

    companion object {
        const val DATABASE_NAME = "obranor_data.db"
        const val DATABASE_VERSION = 1

        private const val DATE = "DATE"
        private const val VALUE = "VALUE"

        private val TABLE_NAMES = listOf(
            "APPOINTMENTS", "BOARD", "CARDIO", "BODY_IMAGES", "BODY_COMPOSITION", "FILES",
            "BODY_3D", "LOCATIONS", "STRINGS", "LIFESTYLE", "RMR"
        )

        // BODY_COMPOSITION keeps DATE as its first column: ObjectStorage.getIds reads column 0.
        private val TABLES = listOf(
            "CREATE TABLE APPOINTMENTS (DATE TEXT, TYPE TEXT, LOCATION TEXT, TRAINER TEXT)",
            "CREATE TABLE BOARD (DATE INTEGER, ID INTEGER, TYPE INTEGER, END INTEGER, NAME TEXT, " +
                "DESC TEXT, WINDOW INTEGER, PRIZE TEXT, NICKNAME TEXT)",
            "CREATE TABLE CARDIO (DATE TEXT, TYPE TEXT, AT REAL, AT2 REAL, VO2MAX REAL, PRED_MAX REAL)",
            "CREATE TABLE BODY_IMAGES (DATE TEXT, TYPE TEXT, VALUE TEXT)",
            "CREATE TABLE BODY_COMPOSITION (DATE TEXT, VALUE TEXT)",
            "CREATE TABLE FILES (ID TEXT, DATE TEXT, TYPE INTEGER)",
            "CREATE TABLE BODY_3D (DATE TEXT, ID TEXT, TYPE TEXT, SECTION TEXT, ITEM TEXT, VALUE REAL, UNIT TEXT)",
            "CREATE TABLE LOCATIONS (ID TEXT, NAME TEXT, ADDRESS TEXT, CITY TEXT, STATE TEXT, ZIP TEXT, " +
                "COUNTRY TEXT, PHONE TEXT, EMAIL TEXT, LATITUDE REAL, LONGITUDE REAL, WIDGET_ID TEXT, " +
                "SITE_ID INTEGER, APPT_URL TEXT, APPT_EMEDDED TEXT, GMT TEXT, DAYLIGHT INTEGER, BRANDING TEXT)",
            "CREATE TABLE STRINGS (DATE TEXT, TYPE INTEGER, VALUE TEXT)",
            "CREATE TABLE LIFESTYLE (DATE TEXT, STEPS INTEGER, DISTANCE REAL)",
            "CREATE TABLE RMR (DATE TEXT, TOTAL_TIME TEXT, TOTAL_INCLUDED_TIME TEXT, WEIGHT TEXT, HEIGHT TEXT, " +
                "RER REAL, RMR REAL, REE_MAX REAL, REE_MEAN REAL, MEAN_VCO2 REAL, MEAN_VO2 REAL, MEAN_HR REAL)"
        )
    }
}
