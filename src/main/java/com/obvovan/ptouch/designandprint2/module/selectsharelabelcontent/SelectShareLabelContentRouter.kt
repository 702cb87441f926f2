/*
 * Assembles the share-label content module and opens the screens it leads to. assembleModule
 * builds the fragment, presenter, interactor and this router and links them together. Forward
 * links are strong (fragment to presenter, presenter to interactor and router), while each link
 * back to the presenter, fragment or slide-up router is a WeakReference. All four content screens
 * and the check screen go through startCubeTagActivity. It locks the current orientation, then
 * starts CubeTagActivity for a result with a tag type and URL extra.
 * reshowSelectShareLabelContentView hides the current slide-up menu and swaps in a freshly
 * assembled one.
 */
package com.obvovan.ptouch.designandprint2.module.selectsharelabelcontent

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.cubetag.activity.CubeTagActivity
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter

import java.lang.ref.WeakReference

/**
 * SelectShareLabelContentRouter
 */
class SelectShareLabelContentRouter(
    private val lbxOwner: WeakReference<EditLabelContracts.LbxInteractionOwner>
    ) : SelectShareLabelContentContracts.Router {

    companion object {

        /**
         * Request code given to startActivityForResult on every cube tag launch, so the result can
         * be told apart from other requests.
         */
        const val SELECT_SHARELABEL_CONTENT_TAG = 2000

        fun assembleModule(
            slideupRouter: SlideUpRouter,
            owner: EditLabelContracts.LbxInteractionOwner
        ): SelectShareLabelContentFragment {
            val fragment: SelectShareLabelContentFragment = SelectShareLabelContentFragment()
            val presenter = SelectShareLabelContentPresenter()
            val interactor = SelectShareLabelContentInteractor(
                WeakReference(owner)
            )

            val router = SelectShareLabelContentRouter(
                WeakReference(owner)
            )

            // Strong references run from the fragment down, so the module stays alive as long as
            // the fragment does. The links back below are weak, so they form no strong cycle.
            fragment.apply { this.presenter = presenter }
            presenter.apply {
                this.interaction = interactor
                this.view = WeakReference(fragment)
                this.router = router
            }
            interactor.apply {
                this.presenter = WeakReference(presenter)
            }
            router.apply {
                this.fragment = WeakReference(fragment)
                this.slideUpRouter = WeakReference(slideupRouter)
            }
            return fragment
        }
    }

    /**
     * Weak and set only by assembleModule. Once the fragment is collected, launches and reshowing
     * silently do nothing.
     */
    override var fragment: WeakReference<Fragment>? = null
    var slideUpRouter: WeakReference<SlideUpRouter>? = null

    /**
     * hideFragment
     */
    override fun hideFragment() {
        slideUpRouter?.get()?.hideSlideUpMenu()
    }

    /**
     * showBindImageView
     */
    override fun showBindImageView() {
        startCubeTagActivity(CubeTagActivity.IMAGE_TAG)
    }

    /**
     * showBindMovieView
     */
    override fun showBindMovieView() {
        startCubeTagActivity(CubeTagActivity.MOVIE_TAG)
    }

    /**
     * showSerchURLView
     */
    override fun showSerchURLView() {
        startCubeTagActivity(CubeTagActivity.URL_TAG)
    }

    /**
     * showEnterURLView
     */
    override fun showEnterURLView() {
        startCubeTagActivity(CubeTagActivity.MANUAL_URL_TAG)
    }

    /**
     * startCubeTagActivity
     */
    private fun startCubeTagActivity(tagType: Int, url: String = "") {
        // Without a context no Intent can be built, so the launch is skipped.
        fragment?.get()?.let { fragment ->
            val context = fragment.context ?: return
            // Orientation is locked before the new activity starts.
            fragment.activity?.let { activity -> fixOrientation(activity)}
            fragment.startActivityForResult(
                Intent(context, CubeTagActivity::class.java).apply {
                    // The URL defaults to an empty string, so only showCheckURLView sends real
                    // data.
                    putExtra("CubeTagActivity.TAG_TYPE", tagType)
                    putExtra("CubeTagActivity.OPEN_URL", url)
                },
                SELECT_SHARELABEL_CONTENT_TAG
            )
        }
    }

    // Locks the activity to its current orientation while the cube tag screen is shown.
    @SuppressLint("SourceLockedOrientationActivity")
    private fun fixOrientation(activity: Activity) {
        // Only portrait and landscape are matched. Any other value leaves requestedOrientation
        // unchanged, and any throwable is swallowed so the launch still goes ahead.
        try {
            when ((activity.resources).configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Configuration.ORIENTATION_LANDSCAPE -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } catch (t: Throwable) {}
    }


    /**
     * showCheckURLView
     */
    override fun showCheckURLView(url: String) {
        startCubeTagActivity(
            CubeTagActivity.CHECK_TAG,
            url
        )
    }

    override fun reshowSelectShareLabelContentView() {
        // If the owner has been collected, nothing is hidden or rebuilt.
        val owner = lbxOwner.get() ?: return

        // The existing slide-up menu is hidden before its replacement is assembled.
        hideFragment()
        val slideUpFragment = SlideUpRouter.assembleModule(
            SlideUpMenuContents.SelectShareLabelContent,
            owner
        )

        fragment?.get()?.let { fragment ->
            fragment.activity?.let { activity ->
                val transaction = activity.supportFragmentManager.apply {
                    // Runs any pending transactions first, so the replace below applies on top of
                    // them.
                    executePendingTransactions()
                }.beginTransaction().apply {
                    // バックスタックに保存
                    addToBackStack(null)
                    // フラグメントを置き換え
                    replace(R.id.edit_base_layout, slideUpFragment)
                }
                // The commit is scheduled rather than run immediately. Because of addToBackStack,
                // pressing back restores the previous content of edit_base_layout.
                transaction.commit()
            }
        }
    }
}
