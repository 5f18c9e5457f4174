/*
 * Shows a list of locations grouped by state next to a map with one marker per location, and lets
 * the user confirm a location to save it and open the appointment screen. Repository results go to
 * showLocationsByState, which pushes them into a BehaviorSubject and regroups them for the list
 * adapter. Once the map is ready, onMapReady subscribes to that subject, so the latest list is
 * drawn even if it arrived first. Marker taps and list taps share the confirmation dialog in
 * onLocationSelected, while info-window taps show contact details. The MapView lifecycle is
 * forwarded by hand from view creation, activity resume and pause, and view destruction.
 */
package com.obranor.ui.location

import rx.Subscription
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.obranor.core.models.LocationModel
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import app.ui.components.CustomDialogBuilder
import databinding.LocationMapBinding
import rx.subjects.BehaviorSubject
import logging.ErrorLogger
import repository.LocationRepository
import resources.R
import app.chart.DialogHelper
import app.chart.toAppCompatActivity

class LocationMapFragment : BaseFragment(), OnMapReadyCallback,
    LocationAdapter.LocationSelectListener, GoogleMap.OnInfoWindowClickListener,
    GoogleMap.OnMarkerClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; the activity callbacks use safe calls
     * so they do nothing after it is cleared.
     */
    private var viewBinding: LocationMapBinding? = null
    private var map: GoogleMap? = null
    private var locationRepository: LocationRepository? = null
    private var locationSubscription: Subscription? = null
    private var adapter: LocationAdapter? = null
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Replays its latest list to each new subscriber, which lets the map pick up locations loaded
     * before onMapReady.
     */
    private val locationsSubject = BehaviorSubject.create<List<LocationModel>>()

    /**
     * Throws if read while no view exists.
     */
    private val binding: LocationMapBinding
        get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        viewBinding = LocationMapBinding.inflate(inflater, container, false)

        // Registered on the activity's registry under a fixed key each time the view is created;
        // the callback passes only the granted flag on.
        requestPermissionLauncher = toAppCompatActivity().activityResultRegistry
            .register("location_map_permission", ActivityResultContracts.RequestPermission()) { result ->
                this.onPermissionResult(result)
            }

        // Created with no saved state and resumed at once; getMapAsync later calls onMapReady on
        // this fragment.
        binding.mapView.onCreate(null)
        binding.mapView.onResume()
        binding.mapView.getMapAsync(this)

        binding.locationList.setLayoutManager(LinearLayoutManager(hostActivity()))
        // Seeds the subject with an empty list so the map's subscriber gets a value before the
        // repository emits.
        locationsSubject.onNext(listOf<LocationModel>())
        adapter = LocationAdapter(hostActivity()!!, this)
        locationRepository = LocationRepository(hostActivity()!!)
        // A null result leaves both the list and the map empty.
        val locations = locationRepository!!.getLocations()
        if (locations != null) {
            locations.subscribe({ models: List<LocationModel> -> showLocationsByState(models) },
                { throwable: Throwable -> ErrorLogger.logError(throwable) })
        }

        binding.locationList.setAdapter(adapter)

        return binding.getRoot()
    }

    /**
     * For models in states TX, CA, TX the adapter gets {TX: [first, third], CA: [second]}; the
     * LinkedHashMap keeps states in first-seen order and each bucket keeps input order.
     */
    private fun showLocationsByState(models: List<LocationModel>) {
        // Publish to the subject.
        locationsSubject.onNext(models)

        // Group by state into a Map<String, List<LocationModel>>.
        if (adapter != null) {
            val grouped = LinkedHashMap<String, MutableList<LocationModel>>()
            for (m in models) {
                val s = m.state
                var bucket = grouped[s]
                if (bucket == null) {
                    bucket = ArrayList<LocationModel>()
                    grouped.put(s, bucket)
                }
                bucket.add(m)
            }

            // Set it on the adapter.
            adapter!!.setData(grouped)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Runs after super on resume, while pause below forwards to the MapView before super.
        viewBinding?.mapView?.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        viewBinding?.mapView?.onPause()
        super.onActivityPaused(activity)
    }

    override fun onDestroyView() {
        if (locationSubscription != null) {
            locationSubscription!!.unsubscribe()
        }
        // Destroys the MapView before the binding that holds it is dropped.
        viewBinding?.mapView?.onDestroy()
        // A controller kept on the back stack still gets activity resume/pause callbacks; without
        // a view it must not forward them to the destroyed MapView.
        viewBinding = null
        super.onDestroyView()
    }

    /**
     * This overload also ends the marker subscription before delegating.
     */
    override fun onDestroyView(view: View) {
        if (locationSubscription != null) {
            locationSubscription!!.unsubscribe()
        }
        super.onDestroyView(view)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)

        // When permission is missing it is requested; a grant reaches enableMyLocationIfPermitted
        // through onPermissionResult.
        if (!enableMyLocationIfPermitted()) {
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        val usaCenter: LatLng? = LatLng(38.0, -97.0)
        val zoom: Float = 3.1f
        // Moves the camera immediately, without animation, before any markers exist.
        val cameraUpdate: CameraUpdate = CameraUpdateFactory.newLatLngZoom(usaCenter!!, zoom)
        map!!.moveCamera(cameraUpdate)
        map!!.setOnInfoWindowClickListener(this)
        map!!.setOnMarkerClickListener(this)

        if (hostActivity() != null && map != null) {
            map!!.setInfoWindowAdapter(MarkerInfoAdapter(hostActivity()!!))
        }

        // Kept in a field so both onDestroyView overloads can unsubscribe it.
        locationSubscription = locationsSubject.subscribe(
            { models: List<LocationModel> -> addMarkers(models) },
            { throwable: Throwable -> ErrorLogger.logError(throwable) }
        )
    }

    /**
     * Only markers tagged by addMarkers carry a LocationModel, so other markers are ignored. The
     * dialog text has four lines: the address, then the city and state, then the phone, then the
     * email.
     */
    override fun onInfoWindowClick(marker: Marker) {
        val obj = marker.getTag()
        var selectedModel: LocationModel? = null
        if (obj is LocationModel) {
            selectedModel = obj
        }
        if (selectedModel == null) return
        if (hostActivity() == null) return
        val address = selectedModel.address + "\n" +
                selectedModel.city + ", " + selectedModel.state + "\n" +
                selectedModel.phone + "\n" + selectedModel.email

        DialogHelper.showDialog(hostActivity()!!, hostActivity()?.getString(R.string.location_info_title), address)
    }

    /**
     * Reached from list taps through the adapter and from marker taps. The header text is updated
     * before the activity null check, so the dialog alone depends on the activity.
     */
    override fun onLocationSelected(location: LocationModel) {
        binding.selectedName.text = hostActivity()?.getString(R.string.selected_location, location.name)
        DialogHelper.animateTextReveal(binding.selectedName, 0L)

        val activity = hostActivity()
        if (activity == null) return

        val message = hostActivity()?.getString(R.string.select_location_message, location.name)

        val dialogBuilder = CustomDialogBuilder(activity)
        dialogBuilder
            .setTitle(R.string.select_location_title)
            .setMessage(message)
            .setFirstButton(R.string.cancel, null)
            .setThirdButton(R.string.confirm) { dialogInterface: DialogInterface?, i: Int? ->
                run {
                    locationRepository?.saveSelection(location)
                    AppointmentActivity.start(activity)
                }
            }
        dialogBuilder.create().show()
    }

    /**
     * Returns whether the permission is held, even if the map is not ready yet; the location layer
     * is turned on only when the map exists.
     */
    private fun enableMyLocationIfPermitted(): Boolean {
        if (hostActivity() == null) return false

        val hasPerm = ContextCompat.checkSelfPermission(hostActivity()!!, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

        if (hasPerm && map != null) {
            map!!.setMyLocationEnabled(true)
        }

        return hasPerm
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            enableMyLocationIfPermitted()
        }
    }

    /**
     * Returning false keeps the map's default marker handling, opening the info window and moving
     * the camera, after the selection dialog is shown.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val obj = marker.getTag()
        val clickedLocation = if (obj is LocationModel) obj else null
        if (clickedLocation == null) return false
        onLocationSelected(clickedLocation)
        return false
    }

    /**
     * Each marker is tagged with its model so the click handlers can recover it; when the map is
     * null, no markers are added.
     */
    private fun addMarkers(locations: List<LocationModel>) {
        for (location in locations) {
            val markerPosition = LatLng(location.latitude, location.longitude)
            if (map != null) {
                val marker = map!!.addMarker(
                    MarkerOptions()
                        .position(markerPosition)
                        .title(location.name)
                        .snippet(location.address)
                )
                if (marker != null) {
                    marker.setTag(location)
                }
            }
        }
    }

    /**
     * Returning null from getInfoWindow makes the map use its default frame and place the
     * getInfoContents view inside it.
     */
    class MarkerInfoAdapter(private val activity: Activity) : GoogleMap.InfoWindowAdapter {
        override fun getInfoWindow(marker: Marker): View? {
            return null
        }

        override fun getInfoContents(marker: Marker): View? {
            // A fresh view is inflated with no parent on each call and filled from the marker's
            // title and snippet.
            val view = activity.getLayoutInflater().inflate(R.layout.marker_info_window, null)

            val title: TextView = view.findViewById(R.id.marker_title)
            val snippet: TextView = view.findViewById(R.id.marker_snippet)

            title.setText(marker.getTitle())
            snippet.setText(marker.getSnippet())

            return view
        }
    }
}
