/*
 * Shows the text of a raw resource with clickable web links. onCreateView inflates the fragment
 * layout. onViewCreated then reads the raw file, sets its text on a TextView that it looks up in
 * the host activity, and linkifies URLs in that text.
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

class ThirdPartiesAgreementFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_third_parties_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup goes through the activity, not this fragment's view. It yields null when
        // there is no activity or no view with that id, and both later steps then do nothing.
        val infoTextView = activity?.findViewById<TextView>(R.id.info_text_view)
        infoTextView?.text = runCatching {
            resources.openRawResource(R.raw.third_parties_transmission_protocol).bufferedReader()
                .use {
                    // Each line gets a trailing newline, so a file with lines "a" and "b" becomes
                    // "a\nb\n". If reading throws, runCatching turns the result into null.
                    it.readLines().fold(StringBuilder()) { acc, s ->
                        acc.append(s).append('\n')
                    }.toString()
                }
        }.getOrNull()
        infoTextView?.let {
            LinkifyCompat.addLinks(it, Linkify.WEB_URLS)
        }
    }
}
