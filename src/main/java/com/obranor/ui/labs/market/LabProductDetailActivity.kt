/*
 * Shows one lab product passed in as JSON, loads its longer description through a view model, and
 * returns the user's buy-or-cancel choice to the calling activity. createIntent serializes the
 * product with Gson under "EXTRA_PRODUCT", and onCreate parses it back and fills the fixed fields.
 * bindViewModel then observes the description state and asks for it to be loaded. renderState
 * fills the description views and builds shareText, which the share menu item sends later.
 * finishWithResult hands back the original JSON together with a boolean "EXTRA_BUY_1" flag, using
 * RESULT_OK for both buy and cancel.
 */
package com.obranor.ui.labs.market

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.obranor.core.models.labs.LabDeliveryType
import com.obranor.core.models.labs.LabProductModel
import com.obranor.ui.common.loadImage
import com.google.gson.Gson
import databinding.LabProductDetailBinding
import app.data.Resource
import app.data.ResourceStatus
import app.resources2.AnimResources
import app.resources2.CardDrawables
import app.resources2.MenuResources
import app.resources2.ResourceIds
import app.resources2.ResourceIds2

class LabProductDetailActivity : AppCompatActivity() {
    companion object {
        /**
         * The product travels as a Gson JSON string, so onCreate must parse it into the same
         * class, and finishWithResult returns this exact string to the caller.
         */
        fun createIntent(context: Activity, product: LabProductModel): Intent {
            return Intent(context, LabProductDetailActivity::class.java).apply {
                putExtra("EXTRA_PRODUCT", Gson().toJson(product))
            }
        }
    }
    
    private lateinit var binding: LabProductDetailBinding
    private lateinit var product: LabProductModel
    /**
     * Stays empty until a SUCCESS description state arrives, so sharing before then sends empty
     * text.
     */
    private var shareText = ""
    
    /**
     * Lazy, so the view model is first created inside bindViewModel, once the activity is set up.
     */
    private val viewModel by lazy { createViewModel() }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LabProductDetailBinding.inflate(layoutInflater)
        
        // The matching close transition is applied by the back callback and by cancel.
        overridePendingTransition(
            AnimResources.openEnter,
            AnimResources.stay
        )
        
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(CardDrawables.upIndicator)
        
        binding.buyButton.setOnClickListener(::onBuyClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
        
        // Throws if the activity was started without the extra, for example without going through
        // createIntent.
        val json = requireNotNull(intent.extras?.getString("EXTRA_PRODUCT"))
        
        product = Gson().fromJson(json, LabProductModel::class.java)
        
        with (binding) {
            // Only the first image is used; when there is none or its URL is empty, the product
            // name is shown in its own container instead of the toolbar image.
            val imageUrl = product.images.firstOrNull()
            
            if (imageUrl.isNullOrEmpty()) {
                toolbarImage.visibility = View.GONE
                nameView.text = product.name
                nameContainer.visibility = View.VISIBLE
            } else {
                toolbarImage.visibility = View.VISIBLE
                toolbarImage.loadImage(imageUrl)
                nameContainer.visibility = View.GONE
            }
            
            // UNKNOWN hides the delivery label, and every other type shows its own string
            // resource.
            when (product.deliveryType) {
                LabDeliveryType.UNKNOWN -> {
                    deliveryTypeView.visibility = View.GONE
                }
                else -> {
                    deliveryTypeView.text = getString(product.deliveryType.stringRes)
                }
            }
            
            titleView.text = product.name
            priceView.text = product.price
        }
        
        // Must run after product is assigned, because loadDescription receives it and renderState
        // reads its fields.
        bindViewModel()
        
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Back finishes without calling setResult, so the caller gets the default canceled
                // result and no buy flag.
                override fun handleOnBackPressed() {
                    finish()
                    overridePendingTransition(
                        AnimResources.stay,
                        AnimResources.closeExit
                    )
                }
            }
        )
    }
    
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.labProductDetail, menu)
        return true
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow goes through the same back callback, so it also uses the close
                // animation.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            ResourceIds.share -> {
                shareProduct()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    /**
     * Cancel still reports RESULT_OK; the caller tells the two choices apart only by EXTRA_BUY_1
     * being false.
     */
    private fun cancel() {
        finishWithResult(false)
        overridePendingTransition(
            AnimResources.stay,
            AnimResources.closeExit
        )
    }
    
    /**
     * Unlike cancel, this path does not override the closing transition.
     */
    private fun buy() {
        finishWithResult(true)
    }
    
    private fun bindViewModel() {
        viewModel.description.observe(this) { renderState(it) }
        
        viewModel.loadDescription(product)
    }
    
    /**
     * LOADING shows the spinner and returns early; any other status hides the spinner at the end,
     * but only SUCCESS changes the content.
     */
    private fun renderState(state: Resource<*>) {
        if (state.status == ResourceStatus.LOADING) {
            binding.loadingView.setLoading(true)
            return
        }
        
        if (state.status == ResourceStatus.SUCCESS) {
            // Success data must be a Pair of description and details strings; null data throws
            // here.
            val (description, details) = requireNotNull(state.data) as Pair<String, String>
            
            binding.descriptionView.text = description
            
            // The recommended block appears only when the flag is set and details are non-empty;
            // these views are only ever made visible here, never hidden again.
            if (product.isRecommended && details.isNotEmpty()) {
                binding.recommendedLabel.visibility = View.VISIBLE
                binding.recommendedView.visibility = View.VISIBLE
                binding.recommendedView.text = details
            }
            
            if (product.restrictions.isNotEmpty()) {
                binding.restrictionsView.visibility = View.VISIBLE
                binding.restrictionsView.text = product.restrictions
            }
            
            // Sections are joined by three newlines: name, the price label with ": " and the
            // price, the footer, then details and restrictions if non-empty. For example, name
            // "Panel" and price "10" with no details or restrictions give "Panel", the price line
            // ending in "10", and the footer, each separated by blank lines.
            val s = StringBuilder()
            
            with (s) {
                append(product.name)
                append("\n\n\n")
                append(getString(ResourceIds2.price))
                append(": ")
                append(product.price)
                append("\n\n\n")
                append(getString(ResourceIds2.productShareFooter))
                
                if (details.isNotEmpty()) {
                    append("\n\n\n")
                    append(details)
                }
                
                if (product.restrictions.isNotEmpty()) {
                    append("\n\n\n")
                    append(product.restrictions)
                }
            }
            
            shareText = s.toString()
        }
        
        binding.loadingView.setLoading(false)
    }
    
    private fun onCancelClick(v: View) {
        cancel()
    }
    
    private fun onBuyClick(v: View) {
        buy()
    }
    
    private fun shareProduct() {
        startActivity(
            Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, shareText)
                .setType("text/plain")
                .let {
                    // A null title lets the system chooser use its default heading.
                    Intent.createChooser(it, null)
                }
        )
    }
    
    /**
     * Returns the incoming JSON string unchanged rather than re-serializing the parsed product.
     */
    private fun finishWithResult(buy: Boolean) {
        setResult(
            RESULT_OK,
            Intent().putExtra("EXTRA_PRODUCT", intent.extras?.getString("EXTRA_PRODUCT"))
                .putExtra("EXTRA_BUY_1", buy)
        )
        
        finish()
    }
    
    private fun createViewModel(): LabProductDescriptionViewModel {
        return LabProductDescriptionViewModel.LabProductDescriptionViewModelFactory.getViewModel(this)
    }
}
