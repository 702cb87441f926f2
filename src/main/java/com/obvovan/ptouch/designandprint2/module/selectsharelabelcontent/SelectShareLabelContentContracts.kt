/*
 * Declares the roles that make up the module for choosing what a label's QR code links to: a
 * presenter, an interaction and a router, plus the callbacks the view and interaction use to
 * report back. The presenter reaches the view through a weak reference, the interaction reaches
 * the presenter through one, and the router reaches its fragment through one. None of these
 * references keeps the other side alive, so any get() may return null and callers have to allow
 * for that.
 */
package com.obvovan.ptouch.designandprint2.module.selectsharelabelcontent

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.model.ObjectDeselectable
import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.CubeTagItem
import java.lang.ref.WeakReference

object SelectShareLabelContentContracts {
    interface Presention {
        var view: WeakReference<PresentionCallback>?
        var interaction: Interaction?
        var router: Router?
        fun onCreate() {}
        fun onResume() {}
        fun onPause() {}
        fun onDestroy() {}
        fun onTapShareLabelContentCell(cubeTagItem: CubeTagItem)
        fun onTapCancelButton()
        fun onFinishBinding(url: String)
        fun hideBindContentSelectView()
        fun dismissShareLabelContentView()
    }

    interface Interaction: ObjectDeselectable {
        var presenter: WeakReference<InteractionCallback>?
        fun createShareLabelContentCell() {}
        fun fetchQRCodeData()
        fun resetQRCodeData()
        fun changeQRCodeData(data: String)
    }

    interface Router {
        var fragment: WeakReference<Fragment>?
        fun showSerchURLView()
        fun showEnterURLView()
        fun showBindImageView()
        fun showBindMovieView()
        fun showCheckURLView(url: String)
        fun hideFragment()
        fun reshowSelectShareLabelContentView()
    }

    interface PresentionCallback {
        fun setupView(data: List<CubeTagItem>)
    }

    interface InteractionCallback {
        fun onCreateShareLabelContentCell(data: List<CubeTagItem>)
        fun onFetchQRCodeData(data: String)
        fun onResetQRCodeData()
    }
}
