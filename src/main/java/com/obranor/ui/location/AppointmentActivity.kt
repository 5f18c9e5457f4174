/*
 * Opens the appointment screen, or first sends the user to choose a location. onCreate reads the
 * session location again and fills in its name and address. The book button then either opens the
 * location's booking page or builds a mail to the location's address. When the report path passed
 * to start() points to an existing file, that mail carries the file through the FileProvider.
 */
package com.obranor.ui.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.LocationModel
import com.obranor.ui.common.WrapperActivity
import java.io.File

/**
 * Books an appointment at the location the user has chosen (the session's current location):
 * through the location's booking page, else by e-mail to the location with the newest report
 * attached. Without a chosen location, start() opens the locations map once fine location is
 * granted, asking for it with request code 12 (the hosts answer that code).
 */
class AppointmentActivity : AppCompatActivity() {

    companion object {
        /**
         * Holds an absolute file path. It may be missing or point to no file, and then the mail is
         * sent without an attachment.
         */
        const val EXTRA_REPORT_FILE = "report_file_path"
        const val LOCATION_REQUEST_CODE = 12

        fun start(activity: Activity) = start(activity, null)

        fun start(activity: Activity, reportFilePath: String?) {
            // Each call reads the stored location through a new SessionManager. A chosen location
            // wins, and the permission is not checked then.
            if (SessionManager(activity).getCurrentLocation() != null) {
                activity.startActivity(Intent(activity, AppointmentActivity::class.java).apply {
                    putExtra(EXTRA_REPORT_FILE, reportFilePath)
                })
            } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
                startWithLocation(activity)
            } else {
                // The answer goes to the host activity's onRequestPermissionsResult, and nothing
                // is opened from here in that case.
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST_CODE
                )
            }
        }

        /** Opens the locations map, where choosing a location leads back here. */
        fun startWithLocation(activity: Activity) {
            activity.startActivity(Intent(activity, WrapperActivity::class.java).apply {
                // WrapperActivity receives the locations menu id under "menu_view".
                putExtra("menu_view", ResourceIds2.menu_locations)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityAppointment)
        title = getString(ResourceIds2.appointment_title)

        // The location is read again because it may be gone since start(). Without one the screen
        // closes at once.
        val location = SessionManager(this).getCurrentLocation()
        if (location == null) {
            finish()
            return
        }
        findViewById<TextView>(ResourceIds.appointmentLocation).text = location.name
        findViewById<TextView>(ResourceIds.appointmentAddress).text =
            location.address + "\n" + location.city + ", " + location.state + "\n" + location.phone
        findViewById<Button>(ResourceIds.appointmentBook).setOnClickListener { book(location) }
    }

    private fun book(location: LocationModel) {
        val url = location.appointmentUrl
        // A non-blank booking URL goes to any app that handles ACTION_VIEW. The mail is built only
        // when there is no such URL.
        if (!url.isNullOrBlank()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return
        }
        val mail = Intent(Intent.ACTION_SEND).apply {
            // message/rfc822 sets the mail type. It is replaced by application/pdf when a report
            // is attached.
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(location.email))
            putExtra(Intent.EXTRA_SUBJECT, getString(ResourceIds2.appointment_subject))
        }
        val report = intent.getStringExtra(EXTRA_REPORT_FILE)?.let { File(it) }
        if (report != null && report.isFile) {
            mail.type = "application/pdf"
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its configured paths, or else getUriForFile throws
            // IllegalArgumentException. The read grant lets the chosen app open the content URI.
            mail.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.obranor.files", report))
            mail.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The chooser is titled with the location's name.
        startActivity(Intent.createChooser(mail, location.name))
    }
}
