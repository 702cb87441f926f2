package com.obvovan.ptouch.cubetag.logics.dropbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.cubetag.R
import com.dropbox.core.android.Auth

/**
 * Dropbox description fragment displayed firsthand
 */
class DropBoxDescriptionFragment() : Fragment()
{
    companion object
    {

        fun newInstance(listener: DropBoxDescriptionFragmentEventListener): DropBoxDescriptionFragment
        {
            return DropBoxDescriptionFragment(listener)
        }
    }

    interface DropBoxDescriptionFragmentEventListener
    {
        fun onCancelDropboxAuthentication()
        fun onDoneDropboxAuthentication()
    }

    private var authentication = false
    private var listener: DropBoxDescriptionFragmentEventListener? = null

    /**
     * Android restores fragments through the no-argument constructor, so the listener is null
     * after recreation, hence the safe calls.
     */
    constructor(listener: DropBoxDescriptionFragmentEventListener) : this()
    {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val view = inflater.inflate(R.layout.fragment_cubetag_guidance, container, false)

        view.findViewById<Button>(R.id.sign_in)!!.setOnClickListener {
            Auth.startOAuth2Authentication(requireActivity(), context?.getString(R.string.app_key))
            // The flag makes the next onResume, when sign-in returns to this screen, report
            // completion.
            authentication = true
        }

        view.findViewById<Button>(R.id.cancel)!!.setOnClickListener {
            listener?.onCancelDropboxAuthentication()
        }

        return view
    }

    override fun onResume()
    {
        super.onResume()

        // Runs only after the sign-in button was pressed. The fragment then reports completion
        // once and removes itself.
        if (authentication)
        {
            listener?.onDoneDropboxAuthentication()
            val manager = fragmentManager
            if (manager != null)
            {
                // State loss is allowed because this commit can run while the activity's state is
                // being saved.
                manager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }
    }
}
