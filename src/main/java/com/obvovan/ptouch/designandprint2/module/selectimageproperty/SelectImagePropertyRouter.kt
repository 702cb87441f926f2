/*
 * Performs the image-property module's screen changes: it adds the image-selection fragment to the
 * activity, shows the crop dialog, and places the scale editor in this fragment's own layout. The
 * fragment, label owner and slide-up router are all held weakly, so each method silently does
 * nothing when a reference it needs is cleared or unset. The two private references are set only
 * in assembleModule, which builds and wires the whole module.
 */
package com.obvovan.ptouch.designandprint2.module.selectimageproperty

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageData
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageFragment
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageRouter
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectimage.SelectImageRouter
import com.obvovan.ptouch.designandprint2.module.selectobjectscale.SelectObjectScaleRouter
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import java.lang.ref.WeakReference

class SelectImagePropertyRouter : SelectImagePropertyContracts.Router {

    override var fragment: WeakReference<Fragment>? = null

    private var lbxOwner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = null
    private var slideUpRouter: WeakReference<SlideUpRouter>? = null

    override fun showImageSelectView() {
        lbxOwner?.get()?.let { lbxOwner ->
            SelectImageRouter.assembleModule(lbxOwner).also { fragment ->
                this.fragment?.get()?.activity?.supportFragmentManager?.run {
                    beginTransaction().run {
                        // Added with no container view, so it is not placed inside any layout; the
                        // tag is the name it can later be found by.
                        add(fragment, "SelectImageFragment")
                        commit()
                    }
                }
            }
        }
    }

    override fun showCropImageView(data: CropImageData, listener: CropImageFragment.CropImageListener) {
        CropImageRouter.assembleModule(data, listener).also { cropFragment ->
            fragment?.get()?.activity?.supportFragmentManager?.run {
                // Show the crop dialog only if it is not already shown
                if (findFragmentByTag("CropImageFragment") == null) {
                    cropFragment.show(this, "CropImageFragment")
                }
            }
        }
    }

    override fun insertSelectObjectScaleFragment() {
        lbxOwner?.get()?.let { lbxOwner ->
            slideUpRouter?.get()?.let { slideUpRouter ->
                SelectObjectScaleRouter.assembleModule(slideUpRouter, lbxOwner).also { fragment ->
                    this.fragment?.get()?.childFragmentManager?.run {
                        beginTransaction().run {
                            // Recorded on the child back stack so a back press can undo the
                            // replacement.
                            addToBackStack(null)
                            replace(R.id.image_scale_layout, fragment)
                            commit()
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun assembleModule(slideUpRouter: SlideUpRouter, owner: EditLabelContracts.LbxInteractionOwner): SelectImagePropertyFragment {

            val fragment: SelectImagePropertyFragment = SelectImagePropertyFragment()
            val presenter = SelectImagePropertyPresenter()
            val interactor = SelectImagePropertyInteractor(owner)
            val router = SelectImagePropertyRouter()

            // Strong links run from the fragment to the presenter, and from the presenter to the
            // interactor and router; the links back to the presenter and fragment are weak, so the
            // module does not keep its own fragment alive.
            fragment.presenter = presenter
            presenter.interaction = interactor
            presenter.view = WeakReference(fragment)
            presenter.router = router
            interactor.presenter = WeakReference(presenter)
            router.fragment = WeakReference(fragment)

            router.slideUpRouter = WeakReference(slideUpRouter)
            router.lbxOwner = WeakReference(owner)

            return fragment
        }
    }
}
