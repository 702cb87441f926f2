/*
 * Shows the grid of link choices for a selected QR code and passes taps and results on to a
 * presenter. onViewCreated builds an empty adapter, wires up item clicks and then calls
 * presenter.onCreate, and the presenter is expected to fill the grid through setupView. Because
 * the adapter is lateinit, a setupView call before onViewCreated would throw. Cancel and overlay
 * taps from the slide-up panel are forwarded as well. Results from screens opened with the
 * router's request code end in one of three ways: the orientation is restored, the selection view
 * is also hidden, or a finished URL is handed to the presenter.
 */
package com.obvovan.ptouch.designandprint2.module.selectsharelabelcontent

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.ViewCubetagBinding
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.CubeTagItem

class SelectShareLabelContentFragment:
    Fragment(),
    SelectShareLabelContentContracts.PresentionCallback,
    SlideUpFragment.OnClickListener {

    private var binding: ViewCubetagBinding? = null
    var presenter: SelectShareLabelContentContracts.Presention? = null
    private lateinit var adapter: CubeTagItemGridAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is kept across configuration changes, so the presenter assigned from
        // outside is not lost.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ViewCubetagBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty and must exist before presenter.onCreate runs, because
        // setupView writes into it.
        adapter = CubeTagItemGridAdapter(requireContext(), emptyList())
        binding?.cubetagItemList?.adapter = adapter
        binding?.cubetagItemList?.setOnItemClickListener { adapterView, view, i, l ->
            presenter?.onTapShareLabelContentCell(adapter.getItem(i))
        }
        presenter?.onCreate()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun setupView(data: List<CubeTagItem>) {
        adapter.updateList(data)
    }

    override fun onTapCancelButton() {
        presenter?.onTapCancelButton()
    }

    override fun onTapOverlayView() {
        presenter?.dismissShareLabelContentView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SelectShareLabelContentRouter.SELECT_SHARELABEL_CONTENT_TAG -> {
                // A missing intent or any result other than OK ends the flow. A cancel only
                // restores the orientation, while any other code also hides the content selection
                // view.
                if (data == null || resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        restoreOrientation()
                    } else {
                        restoreOrientation()
                        presenter?.hideBindContentSelectView()
                    }
                    return
                }

                // The toast appears whenever extras are present, but the presenter gets the URL
                // only when a string is stored under that key.
                data.extras?.run {

                    // 完了メッセージを表示する
                    BrPrintLabelApp.showCenteredToast(context, R.string.cube_tag_completed)

                    // URLを取得しpresenterに渡す
                    getString("EditActivity.LINK_CUBE_DATA")?.let {
                        restoreOrientation()
                        presenter?.onFinishBinding(it)
                    }
                }
            }

            else -> { return }
        }
    }

    /**
     * runCatching absorbs any exception from changing the orientation, and its result is
     * discarded. Setting the orientation to unspecified lets the system choose it again.
     */
    private fun restoreOrientation() = runCatching {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
