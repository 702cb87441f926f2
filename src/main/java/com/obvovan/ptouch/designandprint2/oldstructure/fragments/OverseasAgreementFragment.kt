/*
 * Displays the overseas transmission text from a raw resource in a text view and makes its web
 * addresses tappable.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.R

class OverseasAgreementFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_overseas_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is looked up in the hosting activity rather than in this fragment's own view.
        // If it is not found, no text is set and no links are added.
        var text: TextView? = this.getActivity()?.findViewById<TextView>(R.id.info_text_view)
        text?.setText(runCatching {
            // Reads the resource as UTF-8 and rebuilds it line by line, ending every line, the
            // last one included, with a newline. Any read failure gives null instead of throwing.
            resources.openRawResource(R.raw.overseas_transmission_protocol).bufferedReader(Charsets.UTF_8).useLines { lines ->
                lines.fold(StringBuilder()) { builder, line ->
                    builder.append(line)
                    builder.appendLine()
                }.toString()
            }
        }.getOrNull())

        text?.let { LinkifyCompat.addLinks(it, Linkify.WEB_URLS) }
    }
}
