/*
 * Drives a body-scan screen. It loads the user's studies through the presenter and lists them by
 * date in a spinner. Each selection loads that study's mesh and region measurements into the
 * renderer. Touch picks from the renderer arrive off the main thread and are posted back to show a
 * region label and value. A web login whose redirect the presenter accepts makes the presenter
 * emit a result that rebuilds the list. Every Rx subscription goes into one CompositeDisposable.
 * onDestroyView clears it, drops pending posts and nulls the view references, so late callbacks
 * find null and return.
 */
package app.mesh

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.core.content.ContextCompat
import app.network.ApiClient
import app.resources2.ColorRes
import app.resources2.ResourceIds2
import app.ui.binding.WebContentBinding
import base.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.DateFormat
import java.util.Date

/**
 * The 3D body scan screen: the user's Styku and Fit3D studies in a spinner, the chosen study's
 * mesh spinning in the Rajawali view, the touched region's name and measurement, the body colour,
 * and the Fit3D login in the WebView, whose redirect hands the token to the presenter.
 */
class StudyViewFragment : BaseFragment(), BodyModelView.OnItemClickListener {
    /**
     * Set only between onCreateView and onDestroyView, so every callback reads it through a null
     * check.
     */
    private var binding: WebContentBinding? = null
    private var presenter: StykuPresenter? = null
    private var bodyView: BodyModelView? = null
    private val disposables = CompositeDisposable()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Region index to measurement for the shown study. It is replaced whole when a study loads,
     * and a missing or NaN entry shows as no measurement.
     */
    private var measurements = SparseArray<Float>()
    /**
     * Index of the study last requested. The value -1 means none, so the next showStudy call
     * always loads.
     */
    private var studyIndex = -1

    private val bodyColors = listOf(
        ColorRes.body_color_sand,
        ColorRes.body_color_stone,
        ColorRes.body_color_sky,
        ColorRes.body_color_sage
    )

    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val binding = WebContentBinding.inflate(inflater, container, false)
        this.binding = binding
        // Throws if the fragment is not attached to an activity.
        val activity = activity!!
        val presenter = StykuPresenter(activity)
        this.presenter = presenter
        val bodyView = BodyModelView(activity, this)
        this.bodyView = bodyView

        binding.textureView.setSurfaceRenderer(bodyView)
        binding.textureView.setOnTouchListener { _, event ->
            bodyView.onTouchEvent(event)
            // Every event goes to the renderer, but only ACTION_DOWN is reported as handled so the
            // view keeps getting the gesture.
            event.actionMasked == MotionEvent.ACTION_DOWN
        }

        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                showStudy(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        // The colour chooser is a spinner of swatches in the first card.
        val colorSpinner = Spinner(activity)
        colorSpinner.adapter = ColorAdapter(activity, bodyColors)
        colorSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Applies the picked swatch as the default colour, then resets the model's
                // colours.
                bodyView.setDefaultColor(ContextCompat.getColor(activity, bodyColors[position]))
                bodyView.resetColors()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        binding.cardOne.addView(colorSpinner)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // Both overloads go through onRedirect, so a URL the presenter accepts is not loaded
            // in the WebView.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                onRedirect(request.url.toString())

            @Deprecated("Kept for WebViews that call only the String form")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = onRedirect(url)
        }
        // Stays hidden until the action button opens the login.
        binding.webView.visibility = View.GONE
        binding.actionButton.setText(ResourceIds2.study_connect_fit3d)
        binding.actionButton.setOnClickListener { openFit3dLogin() }

        disposables.add(
            presenter.resultSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { connected -> onFit3dResult(connected) }
        )
        loadStudies()
        return binding.root
    }

    private fun loadStudies() {
        val presenter = presenter ?: return
        binding?.progressBar?.visibility = View.VISIBLE
        // On success showStudyList reads presenter.studies rather than the emitted value.
        disposables.add(
            presenter.createStudyDatesObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showStudyList() }, {
                    // On failure the spinner is left as it was and the status text shows the load
                    // error.
                    binding?.progressBar?.visibility = View.GONE
                    binding?.textThree?.setText(ResourceIds2.study_load_failed)
                })
        )
    }

    /** Fills the study spinner with the studies' dates, newest last as the presenter keeps them. */
    private fun showStudyList() {
        val binding = binding ?: return
        val activity = activity ?: return
        val studies = presenter?.studies ?: emptyList()
        binding.progressBar.visibility = View.GONE
        // A study without a date is labelled by its id, or left blank when that is null too.
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
        // Studies carry their date in epoch seconds.
        val labels = studies.map { study -> study.date?.let { format.format(Date(it * 1000L)) } ?: study.id.orEmpty() }
        binding.spinner.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, labels)
        if (studies.isEmpty()) {
            binding.textThree.setText(ResourceIds2.study_none)
        } else {
            binding.textThree.text = ""
            // Selects the newest study. If setSelection also fires onItemSelected, the studyIndex
            // check in showStudy stops a second load of the same index.
            binding.spinner.setSelection(studies.size - 1)
            showStudy(studies.size - 1)
        }
    }

    /** Loads the study's mesh, shows it spinning and reads its region measurements. */
    private fun showStudy(index: Int) {
        val presenter = presenter ?: return
        val bodyView = bodyView ?: return
        // The index is recorded before the load. After a failure, choosing the same entry again
        // does nothing until studyIndex is reset.
        if (index == studyIndex) return
        studyIndex = index
        binding?.progressBar?.visibility = View.VISIBLE
        // Texts from a pick on the previous mesh would not match the new one.
        clearRegionTexts()
        disposables.add(
            presenter.loadContainer(bodyView, index)
                .map { container -> Pair(container, presenter.getMeasurements(index)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (container, values) ->
                    binding?.progressBar?.visibility = View.GONE
                    measurements = values
                    presenter.setContainer(index, container)
                    bodyView.showModel(container)
                }, {
                    binding?.progressBar?.visibility = View.GONE
                    binding?.textThree?.setText(ResourceIds2.study_load_failed)
                })
        )
    }

    /** Opens the Fit3D login; its redirect carries the access token back to onRedirect. */
    private fun openFit3dLogin() {
        val binding = binding ?: return
        // The base URL comes from a system property with a default. A trailing slash is trimmed so
        // the path joins with exactly one slash.
        val host = System.getProperty(ApiClient.BASE_URL_PROPERTY, ApiClient.DEFAULT_BASE_URL).trimEnd('/')
        binding.webView.visibility = View.VISIBLE
        binding.webView.loadUrl("$host/fit3d/oauth/authorize?response_type=token")
    }

    private fun onRedirect(url: String?): Boolean {
        // With no presenter nothing is handled and the WebView loads the URL itself. A handled
        // redirect hides the WebView and shows progress until the presenter's result arrives.
        val handled = presenter?.handleRedirectUrl(url) ?: false
        if (handled) {
            binding?.webView?.visibility = View.GONE
            binding?.progressBar?.visibility = View.VISIBLE
        }
        return handled
    }

    private fun onFit3dResult(connected: Boolean) {
        binding?.progressBar?.visibility = View.GONE
        if (connected) {
            // Resetting the index makes the rebuilt list load the newest study again, even if its
            // index matches. The list comes from presenter.studies without calling loadStudies.
            studyIndex = -1
            showStudyList()
        } else {
            binding?.textThree?.setText(ResourceIds2.study_fit3d_failed)
        }
    }

    private fun clearRegionTexts() {
        binding?.textOne?.text = ""
        binding?.textTwo?.text = ""
    }

    // Picks come from the renderer's thread; the texts change on the main thread.
    override fun onItemHighlighted(index: Int, x: Float, y: Float) {
        mainHandler.post {
            val binding = binding ?: return@post
            val presenter = presenter ?: return@post
            binding.textOne.setText(presenter.getItemLabelRes(index))
            // get returns null for a region with no entry.
            val value = measurements.get(index)
            binding.textTwo.text = if (value == null || value.isNaN()) {
                activity?.getString(ResourceIds2.study_no_measurement)
            } else {
                activity?.getString(ResourceIds2.study_measurement, value)
            }
        }
    }

    override fun onItemReset(index: Int) {
        // Posted like picks, since resets also come from the renderer's side.
        mainHandler.post { clearRegionTexts() }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Subscriptions and queued posts are dropped first so no callback touches views being torn
        // down. Then the WebView, model and presenter are released and every reference is nulled.
        disposables.clear()
        mainHandler.removeCallbacksAndMessages(null)
        binding?.webView?.destroy()
        bodyView?.removeModel()
        presenter?.releaseResources()
        studyIndex = -1
        presenter = null
        bodyView = null
        binding = null
    }
}
