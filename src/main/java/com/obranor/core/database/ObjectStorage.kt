/*
 * Persists the app's health, scan, appointment, challenge and location records in local SQL tables
 * through DatabaseHelper, and reads them back as model objects. Writers build ContentValues rows:
 * some tables get one row per item, while whole collections are stored as Gson JSON in the STRINGS
 * table under a numeric type key (3 favorites, 4 lab results, 5 CAD history). Readers build WHERE
 * and ORDER BY clauses, walk the returned cursor, fill models and close the cursor. Fit3D and
 * Styku scans share the FILES and BODY_3D tables, so insertStykuData relies on FILES rows that are
 * already stored to find its dates.
 */
package com.obranor.core.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import app.chart.DialogHelper
import com.obranor.core.models.AppointmentModel
import com.obranor.core.models.Branding
import com.obranor.core.models.ChallengeModel
import com.obranor.core.models.DXAImagesModel
import com.obranor.core.models.DexaModel
import com.obranor.core.models.Fit3DModel
import com.obranor.core.models.LocationModel
import com.obranor.core.models.RMRModel
import com.obranor.core.models.StykuData
import com.obranor.core.models.StykuStudies
import com.obranor.core.models.Vo2DataModel
import com.obranor.core.models.dx.CADModel
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.lifestyle.LifestyleDay
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Date
import java.util.SortedSet

class ObjectStorage(context: Context) {

    /**
     * Every method reads and writes through this one helper; close() closes it, so this instance
     * should not be used after close().
     */
    private val database = DatabaseHelper(context)

    /**
     * Stores any object as one JSON string under the given STRINGS type, stamped with today's
     * yyyy-MM-dd date; saveString swaps out the earlier row of that type, so each type holds the
     * latest snapshot.
     */
    private fun saveJson(obj: Any, type: Int) {
        val gson = Gson()
        val json = gson.toJson(obj)
        val today = DialogHelper.formatDate(Date(), "yyyy-MM-dd")
        saveString(today, type, json)
    }

    /**
     * Writes one row for one Fit3D body measurement into BODY_3D, typed Fit3D under the
     * Measurement section, so getBody3DItems returns it next to Styku rows; a null measurement is
     * stored as a null VALUE. It builds its own ContentValues, apart from any row its caller is
     * filling.
     */
    private fun insertMeasurement(
        date: Long?, id: String?, name: String, measurement: Float?
    ) {
        ContentValues().apply {
            put(DATE, date)
            put(ID, id)
            put(TYPE, Fit3D)
            put(SECTION, "Measurement")
            put(ITEM, name)
            put(VALUE, measurement)
            database.insert(BODY_3D, this)
        }
    }

    /**
     * Gives the column's index, or 0 when the cursor has no such column, so a missing column reads
     * the cursor's first column instead of throwing.
     */
    private fun columnIndexOrZero(cursor: Cursor, column: String): Int {
        val index = cursor.getColumnIndex(column)
        return if (index < 0) 0 else index
    }

    /**
     * Same path as saveJson, under STRINGS type 4, which getLabResults reads back.
     */
    fun saveLabResults(results: List<LabResultModel>) {
        val gson = Gson()
        val json = gson.toJson(results)
        val today = DialogHelper.formatDate(Date(), "yyyy-MM-dd")
        saveString(today, 4, json)
    }

    /**
     * Same path as saveJson, under STRINGS type 3, which getMarketplaceFavorites reads back; the
     * sorted set is stored as a JSON array.
     */
    fun saveMarketplaceFavorites(favorites: SortedSet<String>) {
        val gson = Gson()
        val json = gson.toJson(favorites)
        val today = DialogHelper.formatDate(Date(), "yyyy-MM-dd")
        saveString(today, 3, json)
    }

    /**
     * Adds one BODY_3D row per Styku value, tagged with the given type. No old rows are deleted,
     * so calling it twice with the same data stores each value twice.
     */
    fun insertStykuData(data: List<StykuData>, type: String) {
        if (data.isEmpty()) return
        // FILES rows give each scan's date; a value whose id has no matching FILES row is stored
        // with a null DATE, so insertFit3D or insertFile should run first.
        val studyList = getStykuStudies()
        for (stuStudy in data) {
            val styku = studyList.firstOrNull { it.id == stuStudy.id }
            ContentValues().apply {
                put(DATE, styku?.date)
                put(ID, stuStudy.id)
                put(TYPE, type)
                put(SECTION, stuStudy.section?.name)
                put(ITEM, stuStudy.item?.name)
                // Non-numeric text becomes null: "12.5" is stored as 12.5f, "n/a" as null.
                put(VALUE, stuStudy.value?.toFloatOrNull())
                put(UNIT, stuStudy.units)
                database.insert(BODY_3D, this)
            }
        }
    }

    /**
     * A null appointment is ignored. Rows are only added here, and getAppointments prunes the past
     * ones.
     */
    fun insertAppointment(appt: AppointmentModel?) {
        appt ?: return
        ContentValues().apply {
            put(DATE, appt.date)
            put(TYPE, appt.type)
            put(LOCATION, appt.location)
            put(TRAINER, appt.trainer)
            database.insert(APPOINTMENTS, this)
        }
    }

    /**
     * Each challenge becomes one BOARD row. Its scalar fields get their own columns, and the
     * NICKNAME column holds the whole challenge as JSON, so getChallenges can restore fields that
     * have no column.
     */
    fun insertChallenges(data: List<ChallengeModel>) {
        if (data.isEmpty()) return
        for (challenge in data) {
            ContentValues().apply {
                val gson = Gson()
                // Start and end are stored as text from toString(); getChallenges turns them back
                // with toLongOrNull.
                put(DATE, challenge.challengeStart?.toString())
                put(ID, challenge.id)
                put(TYPE, challenge.metric)
                put(END, challenge.challengeEnd?.toString())
                put(NAME, challenge.groupName)
                put(DESC, challenge.challengeDescription)
                put(WINDOW, challenge.testWindowInWeeks)
                put(PRIZE, challenge.prizeDesc)
                put(NICKNAME, gson.toJson(challenge))
                database.insert(BOARD, this)
            }
        }
    }

    /**
     * A null model is ignored; type and date are the keys getCardioData filters on.
     */
    fun insertCardio(date: String, type: String, cardioData: Vo2DataModel?) {
        cardioData ?: return
        ContentValues().apply {
            put(DATE, date)
            put(TYPE, type)
            put(AT, cardioData.at)
            put(AT2, cardioData.at2)
            put(VO2MAX, cardioData.vo2Max)
            put(PRED_MAX, cardioData.predMax)
            database.insert(CARDIO, this)
        }
    }

    /**
     * The DATE column receives the caller's date string, which getBodyImages matches against its
     * scanId argument.
     */
    fun insertBodyImage(date: String, img: DXAImagesModel) {
        ContentValues().apply {
            put(DATE, date)
            put(TYPE, img.item)
            put(VALUE, img.url)
            database.insert(BODY_IMAGES, this)
        }
    }

    /**
     * Stores each DexaModel as JSON keyed by its date string. getIds collects column 0 of every
     * BODY_COMPOSITION row, and when that set holds the date, the date's old row is deleted first,
     * so saving a date again replaces its row instead of adding a second one.
     */
    fun saveDexaModels(body: HashMap<String, DexaModel>?) {
        body ?: return
        val dexaIds = getIds(BODY_COMPOSITION)
        for (date in body.keys) {
            // Keys that map to null are skipped.
            val model = body[date] ?: continue
            val gson = Gson()
            val json = gson.toJson(model)
            ContentValues().apply {
                put(DATE, date)
                put(VALUE, json)
                if (dexaIds.contains(date)) {
                    database.delete(
                        BODY_COMPOSITION, "$DATE == ${DatabaseUtils.sqlEscapeString(date)}"
                    )
                }
                database.insert(BODY_COMPOSITION, this)
            }
        }
    }

    /**
     * The type number tells scan sources apart in FILES: insertFit3D writes type 2 and clears only
     * type 2 rows.
     */
    fun insertFile(id: String, date: String, type: Int) {
        ContentValues().apply {
            put(ID, id)
            put(DATE, date)
            put(TYPE, type)
            database.insert(FILES, this)
        }
    }

    /**
     * Replaces all stored Fit3D data. It deletes every Fit3D row in BODY_3D and every type 2 row
     * in FILES, then writes one FILES row plus seven measurement rows per scan. An empty list
     * returns before the deletes, so it keeps the old data instead of clearing it.
     */
    fun insertFit3D(data: List<Fit3DModel>) {
        if (data.isEmpty()) return
        database.delete(BODY_3D, "$TYPE = '$Fit3D'")
        database.delete(FILES, "$TYPE = 2")
        for (scan in data) {
            ContentValues().apply {
                // The scan package id is preferred and the scan's own id is the fallback; the same
                // id links the FILES row to its BODY_3D measurements.
                val id = scan.getScanPackageId() ?: scan.getId()
                val date = scan.getDate()
                put(ID, id)
                put(DATE, date)
                put(TYPE, 2)
                database.insert(FILES, this)

                insertMeasurement(
                    date, id, "SHOULDER", scan.getScanMeasurement()?.getShoulders()
                )
                insertMeasurement(
                    date, id, "LEFT_ARM", scan.getScanMeasurement()?.getLeftArm()
                )
                insertMeasurement(
                    date, id, "RIGHT_ARM", scan.getScanMeasurement()?.getRightArm()
                )
                insertMeasurement(date, id, "CHEST", scan.getScanMeasurement()?.getChest())
                insertMeasurement(date, id, "WAIST", scan.getScanMeasurement()?.getWaist())
                insertMeasurement(
                    date, id, "LEFT_LEG", scan.getScanMeasurement()?.getLeftLeg()
                )
                insertMeasurement(
                    date, id, "RIGHT_LEG", scan.getScanMeasurement()?.getRightLeg()
                )
            }
        }
    }

    /**
     * Clears LOCATIONS and writes the new list, so the table holds only this list. An empty list
     * returns before the clear, so the previous locations stay.
     */
    fun replaceLocations(data: List<LocationModel>) {
        if (data.isEmpty()) return
        database.clearTable(LOCATIONS)
        for (item in data) {
            ContentValues().apply {
                val gson = Gson()
                // Stored as 1 or 0; getLocations reads exactly 1 back as true.
                val daylight = if (item.daylight) 1 else 0

                put(ID, item.id)
                put(NAME, item.name)
                put(ADDRESS, item.address)
                put(CITY, item.city)
                put(STATE, item.state)
                put(ZIP, item.zip)
                put(COUNTRY, item.country)
                put(PHONE, item.phone)
                put(EMAIL, item.email)
                put(LATITUDE, item.latitude)
                put(LONGITUDE, item.longitude)
                put(WIDGET_ID, item.widgetId)
                put(SITE_ID, item.siteId)
                put(APPT_URL, item.appointmentUrl)
                put(APPT_EMEDDED, item.appointmentEmbedded)
                put(GMT, item.gmt)
                put(DAYLIGHT, daylight)
                // Branding goes in as JSON and getLocations parses it back with Gson.
                put(BRANDING, gson.toJson(item.branding))

                database.insert(LOCATIONS, this)
            }
        }
    }

    /**
     * A null model is ignored. Each call adds a row, so one date can hold several RMR rows.
     */
    fun insertRmr(date: String, model: RMRModel?) {
        model ?: return
        ContentValues().apply {
            put(DATE, date)
            put(TOTAL_TIME, model.totalTime)
            put(TOTAL_INCLUDED_TIME, model.totalIncludedTime)
            put(WEIGHT, model.weight)
            put(HEIGHT, model.height)
            put(RER, model.rer)
            put(RMR, model.rmr)
            put(REE_MAX, model.reeMax)
            put(REE_MEAN, model.reeMean)
            put(MEAN_VCO2, model.meanVco2)
            put(MEAN_VO2, model.meanVo2)
            put(MEAN_HR, model.meanHr)

            database.insert(RMR, this)
        }
    }

    /**
     * Keeps one value per type: rows of typeVal are deleted before the insert. Readers therefore
     * take the first string of a type as its current value.
     */
    fun saveString(date: String, typeVal: Int, text: String) {
        database.delete("STRINGS", "$TYPE = $typeVal")
        ContentValues().apply {
            put(DATE, date)
            put(TYPE, typeVal)
            put(VALUE, text)
            database.insert(STRINGS, this)
        }
    }

    fun close() {
        database.close()
    }

    /**
     * A null whereClause is passed on unchanged to the helper's delete.
     */
    fun deleteRows(table: String, whereClause: String? = null) {
        database.delete(table, whereClause)
    }

    // ========================================================================
    // REFRESH AND READ THE DATABASE
    // ========================================================================

    fun clearAll() {
        // Clears the measurement, scan, challenge and STRINGS tables. APPOINTMENTS, LOCATIONS and
        // LIFESTYLE are not cleared here.
        database.clearTable(BODY_COMPOSITION)
        database.clearTable(RMR)
        database.clearTable(CARDIO)
        database.clearTable(BODY_IMAGES)
        database.clearTable(FILES)
        database.clearTable(BODY_3D)
        database.clearTable(BOARD)
        database.clearTable(STRINGS)
    }

    /**
     * Rewrites the BOARD row with the same id using the same column mapping as insertChallenges; a
     * challenge without an id is ignored.
     */
    fun updateChallenge(data: ChallengeModel) {
        data.id ?: return
        ContentValues().apply {
            val gson = Gson()
            put(DATE, data.challengeStart?.toString())
            put(ID, data.id)
            put(TYPE, data.metric)
            put(END, data.challengeEnd?.toString())
            put(NAME, data.groupName)
            put(DESC, data.challengeDescription)
            put(WINDOW, data.testWindowInWeeks)
            put(PRIZE, data.prizeDesc)
            put(NICKNAME, gson.toJson(data))
            database.update(BOARD, this, "$ID=${data.id}", emptyArray())
        }
    }

    /**
     * Reads column 0 of every row in the table into a set, so duplicate values appear once. The
     * use block closes the cursor even when reading throws.
     */
    fun getIds(table: String): Set<String> {
        val ids = mutableSetOf<String>()
        database.selectAll(table).use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getString(0))
                } while (cursor.moveToNext())
            }
        }
        return ids
    }

    /**
     * Deletes appointments dated before the given date, then returns the rest in date order.
     * Because it deletes, reading also changes the table.
     */
    fun getAppointments(date: String): List<AppointmentModel> {
        // The escaped, quoted date is shared by the delete and the query, so both use the same
        // boundary.
        val quotedDate = DatabaseUtils.sqlEscapeString(date)
        database.delete(APPOINTMENTS, "$DATE < $quotedDate")
        val list = arrayListOf<AppointmentModel>()
        var where = ""
        where += "WHERE "
        where += "$DATE >= $quotedDate"
        where += " ORDER BY $DATE"
        database.query(APPOINTMENTS, where).apply {
            moveToFirst()
            while (!isAfterLast) {
                val item = AppointmentModel()
                // Each field is read by column name; a missing column falls back to column 0
                // through columnIndexOrZero.
                item.date = getString(columnIndexOrZero(this, DATE))
                item.type = getString(columnIndexOrZero(this, TYPE))
                item.location = getString(columnIndexOrZero(this, LOCATION))
                item.trainer = getString(columnIndexOrZero(this, TRAINER))
                list.add(item)
                moveToNext()
            }
            close()
        }
        return list
    }

    /**
     * Returns challenges newest first by start. With a date, only rows whose DATE sorts after it
     * are returned; with null, every row is returned.
     */
    fun getChallenges(date: String? = null): List<ChallengeModel> {
        val list = arrayListOf<ChallengeModel>()
        var where = ""
        if (date != null) {
            where += "WHERE "
            where += "$DATE > ${DatabaseUtils.sqlEscapeString(date)}"
        }
        where += " ORDER BY $DATE DESC"
        database.query(BOARD, where).apply {
            moveToFirst()
            val gson = Gson()
            while (!isAfterLast) {
                val nickname = getString(columnIndexOrZero(this, NICKNAME))
                // The JSON snapshot gives the base object, and a null result becomes an empty
                // model; the column values below then overwrite the fields that have columns.
                val item = gson.fromJson(nickname,
                    ChallengeModel::class.java) ?: ChallengeModel()
                item.id = getLong(columnIndexOrZero(this, ID))

                val challengeStart = getString(columnIndexOrZero(this, DATE))
                // The DATE column holds the start written with toString(); text that is not a
                // number gives null.
                item.challengeStart = challengeStart?.toLongOrNull()

                val challengeEnd = getString(columnIndexOrZero(this, END))
                item.challengeEnd = challengeEnd?.toLongOrNull()

                // Read back as an int, whatever type the metric had when written.
                item.metric = getInt(columnIndexOrZero(this, TYPE))
                item.challengeDescription = getString(columnIndexOrZero(this, DESC))
                item.groupName = getString(columnIndexOrZero(this, NAME))
                item.testWindowInWeeks = getInt(columnIndexOrZero(this, WINDOW))
                item.prizeDesc = getString(columnIndexOrZero(this, PRIZE))
                list.add(item)
                moveToNext()
            }
            close()
        }
        return list
    }

    /**
     * Reads the CAD history map that saveCadHistory wrote to STRINGS type 5, or an empty map when
     * no row exists.
     */
    fun getCADHistory(): Map<String, CADModel> {
        val strings = getStrings(5)
        val cadHistoryJson = strings.firstOrNull()
        cadHistoryJson ?: return mapOf()
        val gson = Gson()
        // A TypeToken keeps the map's generic types at runtime, so Gson builds CADModel values
        // instead of untyped maps.
        val type: Type = object : TypeToken<Map<String?, CADModel?>?>() {}.type
        return gson.fromJson(cadHistoryJson, type)
    }

    /**
     * With a date, the query is bound to that date through a "?" placeholder and the one-element
     * array; with null, no arguments are passed and every row comes back.
     */
    fun getBodyCompositionMap(date: String?): Map<String, DexaModel> {
        var where = ""
        where += if (date != null) "WHERE $DATE = ?" else ""
        where += " ORDER BY $DATE"

        database.query(BODY_COMPOSITION, where, date?.let { arrayOf(it) }).apply {
            moveToFirst()
            val gson = Gson()
            val analysis = hashMapOf<String, DexaModel>()
            while (!isAfterLast) {
                val dateName = getString(columnIndexOrZero(this, DATE))
                val model = gson.fromJson(getString(columnIndexOrZero(this, VALUE)),
                    DexaModel::class.java)
                // Rows whose JSON parses to null are skipped instead of storing a null value.
                if (model == null) {
                    moveToNext()
                    continue
                }
                // A later row with the same date overwrites the earlier one in the map.
                analysis[dateName] = model
                moveToNext()
            }
            close()
            return analysis
        }
    }

    /**
     * Filters images by DATE (matched against scanId) and by TYPE (matched against item); either
     * filter can be null. For example, scanId "s1" with item null builds "WHERE DATE = 's1' ORDER
     * BY DATE".
     */
    fun getBodyImages(scanId: String?, item: String?): ArrayList<DXAImagesModel> {
        val list: ArrayList<DXAImagesModel> = arrayListOf()
        var where = ""
        if (scanId != null) {
            where += "WHERE "
            where += "$DATE = ${DatabaseUtils.sqlEscapeString(scanId)}"
        }
        // A second condition is joined with AND; when it is the only one, it starts the WHERE
        // clause.
        if (item != null) {
            where += if (where.isEmpty()) "WHERE" else "AND"
            where += " $TYPE = ${DatabaseUtils.sqlEscapeString(item)}"
        }
        where += " ORDER BY $DATE"
        database.query(BODY_IMAGES, where).apply {
            moveToFirst()
            while (!isAfterLast) {
                val img = DXAImagesModel()
                img.date = getString(columnIndexOrZero(this, DATE))
                img.item = getString(columnIndexOrZero(this, TYPE))
                img.url = getString(columnIndexOrZero(this, VALUE))
                list.add(img)
                moveToNext()
            }
            close()
        }
        return list
    }

    /**
     * Reads the list that saveLabResults stored as STRINGS type 4, or an empty list when no row
     * exists.
     */
    fun getLabResults(): List<LabResultModel> {
        val strings = getStrings(4)
        val labResultsJson = strings.firstOrNull()
        labResultsJson ?: return listOf()
        val gson = Gson()
        val listType: Type = object : TypeToken<List<LabResultModel?>?>() {}.type
        return gson.fromJson(labResultsJson, listType)
    }

    /**
     * Averages steps and distance per date from LIFESTYLE, either for one date or grouped over all
     * dates. The select list sets the column order: the averages are columns 0 and 1, and DATE is
     * found by name.
     */
    fun getLifestyleDays(date: String?): List<LifestyleDay> {
        val list = arrayListOf<LifestyleDay>()
        var query = "SELECT AVG(STEPS), AVG(DISTANCE), $DATE" +
                " FROM $LIFESTYLE " + when (date) {
            null -> {
                ""
            }
            else -> {
                "WHERE $DATE = ${DatabaseUtils.sqlEscapeString(date)} "
            }
        }
        // GROUP BY follows the optional WHERE directly; the WHERE branch ends with a space so the
        // two clauses stay apart.
        query += "GROUP BY $DATE"
        database.rawQuery(query).apply {
            moveToFirst()
            while (!isAfterLast) {
                val day = LifestyleDay()
                day.date = getString(columnIndexOrZero(this, DATE))
                // The average is read as an int and the distance average as a float.
                day.steps = getInt(0)
                day.distance = getFloat(1)
                list.add(day)
                moveToNext()
            }
            close()
        }
        return list
    }

    /**
     * Rebuilds the locations ordered by state. A row becomes a model only when id, name, address,
     * city, state, country, phone and email are all non-null; other rows are skipped.
     */
    fun getLocations(): List<LocationModel> {
        val list: ArrayList<LocationModel> = arrayListOf()
        database.query(LOCATIONS, "ORDER BY $STATE").apply {
            moveToFirst()
            while (!isAfterLast) {
                val id = getString(columnIndexOrZero(this, ID))
                val name = getString(columnIndexOrZero(this, NAME))
                val address = getString(columnIndexOrZero(this, ADDRESS))
                val city = getString(columnIndexOrZero(this, CITY))
                val state = getString(columnIndexOrZero(this, STATE))
                val zip = getString(columnIndexOrZero(this, ZIP))
                val country = getString(columnIndexOrZero(this, COUNTRY))
                val phone = getString(columnIndexOrZero(this, PHONE))
                val email = getString(columnIndexOrZero(this, EMAIL))

                // Numeric columns are read with typed getters, so a SQL NULL latitude or longitude
                // does not skip the row.
                val latitude = getDouble(columnIndexOrZero(this, LATITUDE))
                val longitude = getDouble(columnIndexOrZero(this, LONGITUDE))
                val gmt = getString(columnIndexOrZero(this, GMT))

                val widgetId = getString(columnIndexOrZero(this, WIDGET_ID))
                val appointmentUrl = getString(columnIndexOrZero(this, APPT_URL))
                val appointmentEmbedded = getString(columnIndexOrZero(this, APPT_EMEDDED))

                val siteId = getLong(columnIndexOrZero(this, SITE_ID))
                val daylight = getInt(columnIndexOrZero(this, DAYLIGHT)) == 1
                val branding = getString(columnIndexOrZero(this, BRANDING))

                if (id != null && name != null && address != null && city != null && state != null && country != null) {
                    if (phone != null && email != null) {
                        val location = LocationModel(
                            id,
                            name,
                            address,
                            city,
                            state,
                            zip,
                            country,
                            phone,
                            email,
                            latitude,
                            longitude,
                            gmt ?: "+000",
                            appointmentUrl,
                            appointmentEmbedded,
                            widgetId ?: "",
                            siteId,
                            daylight
                        )
                        // Branding is parsed from the JSON that replaceLocations wrote; without
                        // it, the model keeps its own default.
                        if (branding != null) {
                            location.branding = Gson().fromJson(branding, Branding::class.java)
                        }
                        list.add(location)
                    }
                }
                moveToNext()
            }
            close()
        }
        return list
    }

    /**
     * Reads the favorites set that saveMarketplaceFavorites stored as STRINGS type 3, or an empty
     * sorted set when no row exists.
     */
    fun getMarketplaceFavorites(): SortedSet<String> {
        val strings = getStrings(3)
        val favoritesJson = strings.firstOrNull()
        favoritesJson ?: return sortedSetOf()
        val gson = Gson()
        // A TypeToken keeps the SortedSet type, so Gson builds a sorted set from the JSON array.
        val listType: Type = object : TypeToken<SortedSet<String>?>() {}.type
        return gson.fromJson(favoritesJson, listType)
    }

    /**
     * Returns column 0 of the first row of the table, filtered by TYPE when typeVal is given, or
     * null when no row matches.
     */
    fun getFirstString(table: String, typeVal: Int? = null): String? {
        var clause = ""
        if (typeVal != null) {
            clause += "WHERE "
            clause += "$TYPE = $typeVal"
        }
        var value: String? = null
        database.queryWhere(table, clause).apply {
            moveToFirst()
            if (!isAfterLast) {
                value = getString(0)
            }
            close()
        }
        return value
    }

    /**
     * Works in two steps: selectLatest gives the latest row's id in column 0, then queryRow
     * fetches that row and its column 0 is returned. With no latest row, an empty id is passed to
     * queryRow.
     */
    fun getLastValue(table: String): String? {
        var latestId: String? = null
        val cursor: Cursor = database.selectLatest(table)
        cursor.moveToFirst()
        if (!cursor.isAfterLast) {
            latestId = cursor.getString(0)
        }
        cursor.close()
        val inner: Cursor = database.queryRow(table, latestId ?: "");
        var value: String? = null
        inner.moveToFirst()
        if (!inner.isAfterLast) {
            value = inner.getString(0)
        }
        inner.close()
        return value
    }

    /**
     * Returns RMR rows in date order, for one date or for all dates.
     */
    fun getRmrs(date: String?): List<RMRModel> {
        var query = ""
        query += when (date) {
            null -> {
                ""
            }
            else -> {
                "WHERE $DATE = ${DatabaseUtils.sqlEscapeString(date)}"
            }
        }
        query += " ORDER BY $DATE"
        val list = arrayListOf<RMRModel>()
        database.query(RMR, query).apply {
            moveToFirst()
            while (!isAfterLast) {
                val model = RMRModel()

                model.totalTime = getString(columnIndexOrZero(this, TOTAL_TIME))
                model.totalIncludedTime =
                    getString(
                        columnIndexOrZero(
                            this, TOTAL_INCLUDED_TIME
                        )
                    )
                model.weight = getString(columnIndexOrZero(this, WEIGHT))
                model.height = getString(columnIndexOrZero(this, HEIGHT))

                // Each measurement column is checked for SQL NULL, so a missing value stays null
                // instead of becoming 0.0.
                var index = columnIndexOrZero(this, RER)
                model.rer = if (isNull(index)) null else getDouble(index)

                index = columnIndexOrZero(this, RMR)
                model.rmr = if (isNull(index)) null else getDouble(index)

                index = columnIndexOrZero(this, REE_MAX)
                model.reeMax = if (isNull(index)) null else getDouble(index)

                index = columnIndexOrZero(this, REE_MEAN)
                model.reeMean = if (isNull(index)) null else getDouble(index)

                index = columnIndexOrZero(this, MEAN_VCO2)
                model.meanVco2 = if (isNull(index)) null else getDouble(index)

                index = columnIndexOrZero(this, MEAN_VO2)
                model.meanVo2 = if (isNull(index)) null else getDouble(index)

                index = columnIndexOrZero(this, MEAN_HR)
                model.meanHr = if (isNull(index)) null else getDouble(index)

                model.date = getString(columnIndexOrZero(this, DATE))
                list.add(model)
                moveToNext()
            }
            close()
        }
        return list
    }

    /**
     * Returns every value stored under the type in STRINGS. A null VALUE becomes an empty string,
     * so the list has one entry per row; readers use only the first.
     */
    fun getStrings(typeVal: Int): List<String?> {
        val list = arrayListOf<String?>()
        val where = "WHERE $TYPE = $typeVal"
        database.query(STRINGS, where).apply {
            moveToFirst()
            while (!isAfterLast) {
                val value = getString(columnIndexOrZero(this, VALUE)) ?: ""
                list.add(value)
                moveToNext()
            }
            close()
        }
        return list
    }

    /**
     * Returns the BODY_3D values in date order, for one scan id or for all scans, with Fit3D and
     * Styku rows together.
     */
    fun getBody3DItems(scanId: String?): List<StykuData> {
        val list = arrayListOf<StykuData>()
        var query = ""
        query += when (scanId) {
            null -> {
                ""
            }
            else -> {
                "WHERE $ID = ${DatabaseUtils.sqlEscapeString(scanId)}"
            }
        }
        query += " ORDER BY $DATE"
        database.query(BODY_3D, query).apply {
            moveToFirst()
            while (!isAfterLast) {
                val item = StykuData()
                item.id = getString(columnIndexOrZero(this, ID))
                // The stored ITEM is the name of a StykuData.ITEM constant, as insertStykuData and
                // insertFit3D ("SHOULDER", "LEFT_ARM", ...) write it, or null for a measurement
                // whose label has no constant; that one keeps no item.
                item.item = getString(columnIndexOrZero(this, ITEM))?.let {
                    StykuData.ITEM.valueOf(it)
                }
                item.value = getString(columnIndexOrZero(this, VALUE))
                item.units = getString(columnIndexOrZero(this, UNIT))
                // DATE holds the scan time as text, turned back into a Long; a row with no date
                // gives null.
                item.date = getString(columnIndexOrZero(this, DATE))?.toLongOrNull()
                list.add(item)
                moveToNext()
            }
            close()
        }
        return list
    }

    /**
     * Lists every FILES row, of every scan type, in date order; insertStykuData uses it to find
     * each study's date by id.
     */
    fun getStykuStudies(): List<StykuStudies.Styku> {
        val list = arrayListOf<StykuStudies.Styku>()

        val query = "ORDER BY $DATE"
        database.query(FILES, query).apply {
            moveToFirst()
            while (!isAfterLast) {
                val file = StykuStudies.Styku()
                file.id = getString(columnIndexOrZero(this, ID))
                // Unlike the other date reads here, this one has no null check.
                file.date = getString(columnIndexOrZero(this, DATE)).toLongOrNull()
                file.type = getInt(columnIndexOrZero(this, TYPE))
                list.add(file)
                moveToNext()
            }
            close()
        }
        return list
    }

    /**
     * Type is required: the query always filters on TYPE. With a scanId, it also filters on DATE,
     * matching the date string insertCardio stored.
     */
    fun getCardioData(type: String, scanId: String?): List<Vo2DataModel> {
        val query = "WHERE $TYPE = ${DatabaseUtils.sqlEscapeString(type)} " +
                (if (scanId != null) "AND $DATE = ${DatabaseUtils.sqlEscapeString(scanId)}" else "") +
                        " ORDER BY $DATE"
        val items = arrayListOf<Vo2DataModel>()
        database.query(CARDIO, query).apply {
            moveToFirst()
            while (!isAfterLast) {
                val item = Vo2DataModel()
                // The numeric columns are read as doubles, so a SQL NULL is not kept as null the
                // way getRmrs keeps it.
                item.at = getDouble(columnIndexOrZero(this, AT))
                item.at2 = getDouble(columnIndexOrZero(this, AT2))
                item.vo2Max = getDouble(columnIndexOrZero(this, VO2MAX))
                item.predMax = getDouble(columnIndexOrZero(this, PRED_MAX))
                item.date = getString(columnIndexOrZero(this, DATE))
                items.add(item)
                moveToNext()
            }
            close()
        }
        return items
    }

    /**
     * Saves the whole map as JSON under STRINGS type 5, replacing the previous history;
     * getCADHistory reads it back.
     */
    fun saveCadHistory(cadHistory: Map<String, CADModel>) {
        saveJson(cadHistory, 5)
    }

    companion object {

        /**
         * Public TYPE value that marks Fit3D rows in BODY_3D; insertFit3D deletes by it and
         * insertMeasurement writes it.
         */
        const val Fit3D = "Fit3D"

        /**
         * The table names below are used directly in SQL and ContentValues calls, so they must
         * match the tables DatabaseHelper creates.
         */
        private const val APPOINTMENTS = "APPOINTMENTS"
        private const val BOARD = "BOARD"
        private const val CARDIO = "CARDIO"
        private const val BODY_IMAGES = "BODY_IMAGES"
        private const val BODY_COMPOSITION = "BODY_COMPOSITION"
        private const val FILES = "FILES"
        private const val BODY_3D = "BODY_3D"
        private const val LOCATIONS = "LOCATIONS"
        private const val STRINGS = "STRINGS"
        private const val LIFESTYLE = "LIFESTYLE"

        /**
         * Column names shared across tables: DATE, TYPE, ID and VALUE mean different things per
         * table, as the writer methods show.
         */
        private const val ID = "ID"
        private const val DATE = "DATE"
        private const val TYPE = "TYPE"
        private const val NAME = "NAME"
        private const val ITEM = "ITEM"
        private const val DESC = "DESC"
        private const val END = "END"
        private const val PRIZE = "PRIZE"
        private const val UNIT = "UNIT"
        private const val VALUE = "VALUE"
        private const val WINDOW = "WINDOW"
        private const val NICKNAME = "NICKNAME"
        private const val SECTION = "SECTION"
        private const val LOCATION = "LOCATION"
        private const val TRAINER = "TRAINER"
        private const val AT = "AT"
        private const val AT2 = "AT2"
        private const val VO2MAX = "VO2MAX"
        private const val PRED_MAX = "PRED_MAX"
        private const val TOTAL_TIME = "TOTAL_TIME"
        private const val TOTAL_INCLUDED_TIME = "TOTAL_INCLUDED_TIME"
        private const val WEIGHT = "WEIGHT"
        private const val HEIGHT = "HEIGHT"
        private const val RER = "RER"
        private const val RMR = "RMR"
        private const val REE_MAX = "REE_MAX"
        private const val REE_MEAN = "REE_MEAN"
        private const val MEAN_VCO2 = "MEAN_VCO2"
        private const val MEAN_VO2 = "MEAN_VO2"
        private const val MEAN_HR = "MEAN_HR"
        private const val LATITUDE = "LATITUDE"
        private const val LONGITUDE = "LONGITUDE"
        private const val CITY = "CITY"
        private const val STATE = "STATE"
        private const val ZIP = "ZIP"
        private const val COUNTRY = "COUNTRY"
        private const val PHONE = "PHONE"
        private const val EMAIL = "EMAIL"
        private const val GMT = "GMT"
        private const val DAYLIGHT = "DAYLIGHT"
        private const val BRANDING = "BRANDING"
        private const val WIDGET_ID = "WIDGET_ID"
        private const val SITE_ID = "SITE_ID"
        private const val ADDRESS = "ADDRESS"
        private const val APPT_URL = "APPT_URL"
        private const val APPT_EMEDDED = "APPT_EMEDDED"
    }
}
