/*
 * Displays a PDF in a pdfView and lets the user share it from the options menu. onCreate reads the
 * title, the source and the external flag from extras. It then opens the PDF either straight from
 * that path or from a copy made by DialogHelper.copyAssetToFile. Sharing builds an ACTION_SEND
 * chooser with a FileProvider URI. For a non-external source it makes a fresh copy kept in
 * tempFile, which onDestroy deletes.
 */
package com.obranor.ui.common

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.ui.binding.PdfViewerBinding
import app.resources2.MenuResources
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.chart.DialogHelper
import java.io.File

/**
 * Shows the PDF named by "pdf_source". When "is_external" is true it is opened as a file path,
 * otherwise the file comes from DialogHelper.copyAssetToFile.
 */
class PDFActivity : AppCompatActivity() {

    companion object

    private var pdfSource: String? = null
    private var tempFile: File? = null
    private var isExternal: Boolean = false
    private lateinit var binding: PdfViewerBinding

    private fun loadCachedFile() {
        // With no source, nothing is loaded and the view stays empty.
        pdfSource ?: return
        val file: File = DialogHelper.copyAssetToFile(this, pdfSource!!)
        binding.pdfView.initWithFile(file)
    }

    private fun loadLocalFile() {
        pdfSource ?: return
        val file: File = File(pdfSource!!)
        binding.pdfView.initWithFile(file)
    }

    private fun sharePdf() {
        pdfSource ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "application/pdf"
        // An external source or the cached file is shared through FileProvider, whose authority
        // must match a provider declared for this app or getUriForFile throws.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (isExternal) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(applicationContext, "com.obranor.files", File(pdfSource!!)))
        } else {
            // Kept in tempFile so onDestroy can delete this copy.
            tempFile = DialogHelper.copyAssetToFile(this, pdfSource!!)
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(applicationContext, "com.obranor.files", tempFile!!)
            )
        }
        startActivity(Intent.createChooser(intent, getString(ResourceIds2.share_title)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The source and the external flag are read only when a title_resource extra is present;
        // otherwise pdfSource stays null and loadCachedFile returns without loading anything.
        if (intent.hasExtra("title_resource")) {
            // The default title applies only when the extra exists but is not an int, since
            // hasExtra was checked first.
            val titleResource: Int = intent.getIntExtra("title_resource", ResourceIds2.default_title)
            if (supportActionBar != null) supportActionBar!!.setTitle(titleResource)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            pdfSource = intent.getStringExtra("pdf_source")
            isExternal = intent.getBooleanExtra("is_external", false)
        }
        if (isExternal) loadLocalFile() else loadCachedFile()
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(MenuResources.menu_pdf, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (tempFile != null) tempFile!!.delete()
    }

    /**
     * Share and the up button are consumed here; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == ResourceIds.action_share -> {
                sharePdf()
                true
            }

            item.itemId == android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
