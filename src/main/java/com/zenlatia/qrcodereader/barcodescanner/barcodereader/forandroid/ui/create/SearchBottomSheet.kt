package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import java.net.URLEncoder

/**
 * Sheet of the created-code screen's search button: one row a search engine, each opening the
 * browser on a web search of the code's data.
 */
class SearchBottomSheet(
    val creationModel: CreationModel? = null,
    formattedData: String = ""
) : BottomSheetDialogFragment() {

    // Kept in the arguments, which a sheet recreated after rotation or a restore gets back.
    init {
        if (formattedData.isNotEmpty()) arguments = Bundle().apply { putString("formatted_data", formattedData) }
    }

    val formattedData: String get() = arguments?.getString("formatted_data").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for ((name, address) in ENGINES) {
            list.addView(TextView(context).apply {
                text = name
                textSize = 16f
                setPadding(padding, padding, padding, padding)
                setOnClickListener { search(address) }
            })
        }
        return list
    }

    /** Opens [address] with the URL-encoded data appended, then closes the sheet. */
    private fun search(address: String) {
        val uri = Uri.parse(address + URLEncoder.encode(formattedData, "UTF-8"))
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), e.message.orEmpty(), Toast.LENGTH_SHORT).show()
        }
        dismiss()
    }

    companion object {
        /** The engines Settings offers, with the address their query is appended to. */
        val ENGINES = listOf(
            "Google" to "http://www.google.com/search?q=",
            "DuckDuckGo" to "http://www.duckduckgo.com/?q=",
            "Bing" to "http://www.bing.com/search?q=",
            "Yahoo!" to "http://www.yahoo.com/search?p="
        )
    }
}
