/*
 * Shows a list of languages inside a parent SlideUpFragment and lets the user pick one. Lifecycle
 * events and button taps go to an optional presenter, which sends data back through setupView. The
 * SectionListAdapter holds the chosen language, and each tap in it turns the parent's Done button
 * on or off depending on whether a language is chosen. Tapping Done hands that language to the
 * presenter.
 */
package com.obvovan.ptouch.designandprint2.module.translatetext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentTranslateTextBinding
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment

class TranslateTextFragment : Fragment(), TranslateTextContracts.PresentionCallback, SlideUpFragment.OnClickListener {

    /** ViewBinding */
    private var binding: FragmentTranslateTextBinding? = null

    /**
     * Set from outside this class, and every use goes through a safe call, so events are silently
     * dropped while it is null.
     */
    var presenter: TranslateTextContracts.Presention? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {

        binding = FragmentTranslateTextBinding.inflate(inflater, container, false)

        binding?.translateRecyclerView?.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context)
            val sectionAdapter = SectionListAdapter()
            sectionAdapter.itemClickListener = object : SectionListAdapter.OnItemClickListener {

                override fun onClick(adapter: SectionListAdapter, view: View) {
                    (parentFragment as? SlideUpFragment)?.enableDoneButton = adapter.selectedLanguage.isNotEmpty()
                }
            }
            it.adapter = sectionAdapter
            (parentFragment as? SlideUpFragment)?.enableDoneButton = (it.adapter as? SectionListAdapter)?.selectedLanguage?.isNotEmpty() ?: false

            val dividerItemDecoration = DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(it.context, R.drawable.saved_files_list_divider)?.let {divider ->
                dividerItemDecoration.setDrawable(divider)
            }
            it.addItemDecoration(dividerItemDecoration)
        }

        return binding?.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter?.onSaveInstanceState()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has attached the adapter, so setupView, which the presenter
        // calls back, can fill it in.
        presenter?.onCreate()
    }

    override fun setupView(data: TranslateTextEntity) {
        (binding?.translateRecyclerView?.adapter as? SectionListAdapter)?.updateContents(data.languageList)

        // 対象テキストを改行なしで表示
        val regex = Regex("[\\n\\r]+")
        // Writes into the parent's message view rather than this fragment's layout, and does
        // nothing if that view is missing; for example, "Hello\r\nWorld" becomes "Hello World".
        parentFragment?.view?.findViewById<TextView>(R.id.container_message)?.text =
            regex.replace(data.targetText, " ")
    }

    override fun onTapDoneButton() {
        super.onTapDoneButton()
        (binding?.translateRecyclerView?.adapter as? SectionListAdapter)?.selectedLanguage?.let {
            // Passes the selection unchecked; only the Done button's enabled state keeps an empty
            // selection out.
            presenter?.onTapDoneButton(it)
        }
    }

    override fun onTapPropertyButton() {
        super.onTapPropertyButton()
        // The parent's property button acts as the back action in this screen.
        presenter?.onTapBackButton()
    }
}
