/*
 * A fragment whose view holds one text field for a URL. Each edit reports the text, and whether it
 * is blank, to a listener, and releasing the Back key reports a cancel. The listener sits in a
 * companion-level weak reference that newInstance sets. If newInstance has not been called, or the
 * listener has been collected, every report is skipped. When the view is created it reports blank
 * input once, so the listener starts from the empty state.
 */
package com.obvovan.ptouch.cubetag.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.cubetag.R
import com.obvovan.ptouch.cubetag.logics.URLBindingViewEventListener
import java.lang.ref.WeakReference

/**
 * Lets the user type the URL to bind instead of picking it in a web page.
 */
class ManualURLBindingFragment : Fragment() {

    companion object {
        /**
         * Held statically and weakly, like URLBindingFragment's, so it reports to the latest
         * newInstance call's listener.
         */
        private var listenerReference: WeakReference<URLBindingViewEventListener>? = null
        /**
         * The weak reference is read again on every use. Null means no newInstance call yet or a
         * collected listener, and then each listener?. call below does nothing.
         */
        private val listener get() = listenerReference?.get()

        /**
         * Sets the shared companion reference rather than a field of the new instance, so a second
         * call also redirects the reports of earlier fragments.
         */
        fun newInstance(listener: URLBindingViewEventListener): ManualURLBindingFragment = ManualURLBindingFragment()
            .apply {
                ManualURLBindingFragment.listenerReference = WeakReference(listener)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment framework attaches the view that
        // is returned.
        return inflater.inflate(R.layout.fragment_manual_url_cubetag, container, false).apply {
            // requireViewById throws if the layout has no view with this id, rather than returning
            // null.
            requireViewById<EditText>(R.id.url_edit_text).apply {
                setHint(R.string.manual_url_placeholder)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // A null Editable becomes an empty string, so the listener always receives
                        // a non-null String.
                        val text = s?.toString() ?: ""
                        listener?.onChangeURL(text)
                        // isBlank is true for an empty or whitespace-only text, so typing "  "
                        // still reports no usable input.
                        listener?.onInputURL(text.isBlank())
                    }
                })
                // Only the release of Back is consumed and reported. The key-down returns false,
                // like every other key, so it carries on to other handlers.
                setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        listener?.onCancelSelectedURL()
                        true
                    } else {
                        false
                    }
                }
            }
            // Nothing typed yet, so the link button starts disabled.
            listener?.onInputURL(true)
        }
    }
}
