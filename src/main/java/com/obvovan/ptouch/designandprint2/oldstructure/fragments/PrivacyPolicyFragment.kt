/*
 * Inflates the layout, sets the policy text from the app's shared source, then scans that text for
 * web addresses. The links are added after the text is set because Linkify works on the current
 * text, and setting new text later would drop them.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.util.LinkifyCompat
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.databinding.FragmentPrivacyPolicyBinding
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

/**
 * Shows the privacy policy text, with its web addresses as links, as the agreement screen does.
 */
class PrivacyPolicyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
        binding.privacyPolicyText.text = BrPrintLabelApp.getPrivacyPolicyText()
        LinkifyCompat.addLinks(binding.privacyPolicyText, Linkify.WEB_URLS)
        return binding.root
    }
}
