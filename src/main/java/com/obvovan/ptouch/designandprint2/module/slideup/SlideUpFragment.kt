/*
 * Shows a slide-up menu pinned to the bottom of the screen, with done, cancel and property
 * buttons, a child content fragment, and optionally a grey overlay over the activity. Button taps
 * go to an OnClickListener taken from the fragment passed to addContentFragment, and overlay taps
 * also go to the presenter. If the attaching context implements the synchronizer contract, it is
 * told to show whenever the laid-out height grows and to hide when the view is destroyed. A bitmap
 * taken in onPause becomes the container background in onDestroyView, so the menu keeps its look
 * while its contents are gone.
 */
package com.obvovan.ptouch.designandprint2.module.slideup

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentSlideupBinding
import com.obvovan.ptouch.designandprint2.extension.ViewExtension
import com.obvovan.ptouch.designandprint2.extension.ViewGreyoutable
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

/**
 * Small Menu display, looks like Slide up menu
 */
class SlideUpFragment(
    val contents: SlideUpMenuContents = SlideUpMenuContents.AddObject()
) : Fragment(), SlideUpContracts.PresentionCallback, ViewExtension, ViewGreyoutable {

    /**
     * Set only by addContentFragment; stays null when the child fragment does not implement
     * OnClickListener, and then taps are ignored.
     */
    private var listener: OnClickListener? = null

    /**
     * Null until onCreateView; every access uses safe calls, so the property setters do nothing
     * while the view is not bound.
     */
    private var binding: FragmentSlideupBinding? = null
    private var synchronizer: SlideUpContracts.SlideUpMenuSynchronicAnimatable? = null
    /**
     * Captured in onPause while the view is still drawn, and consumed in onDestroyView.
     */
    private var viewBitmap: Bitmap? = null
    /**
     * Largest view height that has triggered synchronizedShow; it starts at 0, so the first
     * non-zero layout triggers it.
     */
    private var lastOpenAnimatedViewHeight: Int = 0

    /**
     * Kept in a field so onDestroyView can unregister the same instance.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    var presenter: SlideUpContracts.Presention? = null

    var enablePropertyButton : Boolean
        get() {
            // Reads leftButtonContainer, which the setter enables. The getter returns false when
            // the view is not bound.
            return binding?.leftButtonContainer?.isEnabled ?: false
        }
        set(v: Boolean) {
            // Only the container is disabled; the icon and the text are just greyed out.
            binding?.leftButtonContainer?.isEnabled = v
            binding?.containerLeftButton?.let{
                it.isGreyout = !v
            }
            binding?.leftButtonText?.let {
                it.isGreyout = !v
            }
        }

    var enableDoneButton : Boolean
        get() {
            // False when the view is not bound.
            return binding?.containerDoneButton?.isEnabled ?: false
        }
        set(v: Boolean) {
            binding?.containerDoneButton?.let{
                it.isEnabled = v
            }
            binding?.containerDoneButton?.let{
                it.isGreyout = !v
            }
        }

    var propertyButtonVisibility : Int
        get() {
            // Reads the text's visibility and reports GONE when unbound; the setter applies one
            // value to both the icon and the text.
            return binding?.leftButtonText?.visibility ?: View.GONE
        }
        set(v: Int) {
            binding?.containerLeftButton?.let{
                it.visibility = v
            }
            binding?.leftButtonText?.let{
                it.visibility = v
            }
        }


    init {
        enterTransition = Slide().apply {
            // The duration is read through the app singleton because the fragment is not attached
            // yet during construction, so its own resources are not available.
            duration = BrPrintLabelApp.getInstance().resources.getInteger(R.integer.slide_menu_animation_duration).toLong()
        }
    }

    /**
     *  中身が変わる前に保存しておくイメージのために
     *  中身が変わった後は中身がないので、中身が変わる前にこの Bitmap を背景にセットする
     */
    private fun createBitmapFromView(v: View): Bitmap {
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // gets a 1x1 bitmap.
        if (v.width == 0 || v.height == 0) {
            return Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888)
        }
        // The bitmap matches the view size; for example, a 1080x600 view gives a 1080x600 bitmap
        // holding its current drawing.
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        v.draw(c)
        return b
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentSlideupBinding.inflate(inflater, container, false)

        // タッチ透過させないため
        binding?.root?.let { root ->
            root.setOnTouchListener { _, _ -> return@setOnTouchListener true }

            // The container is as wide as the screen in pixels and as tall as contents says, or
            // WRAP_CONTENT when that returns null, anchored to the bottom; the cast assumes a
            // RelativeLayout parent.
            binding?.floatingViewContainer?.let { lay ->
                (lay.layoutParams as RelativeLayout.LayoutParams).let { param ->
                    param.width = root.context.resources.displayMetrics.widthPixels
                    param.height = contents.contentHeight(root.context)?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT
                    param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                    lay.layoutParams = param
                }
            }

            binding?.containerDoneButton?.let { lay ->
                lay.setOnClickListener {
                    binding?.containerDoneButton?.let { it.blockMashing() }
                    listener?.onTapDoneButton()
                }
            }
            binding?.containerCancelButton?.let { lay ->
                lay.setOnClickListener {
                    binding?.containerCancelButton?.let { it.blockMashing() }
                    listener?.onTapCancelButton()
                }
            }
            binding?.leftButtonContainer?.let { lay ->
                lay.setOnClickListener {
                    binding?.leftButtonContainer?.let { it.blockMashing() }
                    listener?.onTapPropertyButton()
                }
            }
        }
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Makes the menu draw above its sibling views in the parent.
        v.bringToFront()
        presenter?.onCreate(contents)

        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Only growth triggers a show: heights 0→400 show, 400→400 and 400→300 do not, and a
            // later 500 shows again because the stored value stays 400.
            if (lastOpenAnimatedViewHeight < v.height) {
                synchronizer?.synchronizedShow(v, contents)
                lastOpenAnimatedViewHeight = v.height
            }
        }
        v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        updateHeaderContents(contents)
    }

    /**
     * Can be called later with new contents, but it does not replace the contents property used
     * elsewhere. The title becomes null without a context, and the property text becomes empty
     * when none is given.
     */
    fun updateHeaderContents(contents: SlideUpMenuContents) {
        binding?.containerDoneButton?.let { it.visibility = contents.doneButtonVisibility }
        binding?.containerDoneButton?.let { it.text = contents.doneButtonText(this.resources) }
        binding?.containerCancelButton?.let { it.visibility = contents.cancelButtonVisibility }
        binding?.containerMessage?.let { it.text = this.context?.let { c -> contents.title(c) } }
        binding?.containerLeftButton?.let { it.setImageDrawable(contents.propertyImage(this.resources)) }
        binding?.leftButtonText?.let {
            it.text = contents.propertyText(this.resources) ?: ""
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The overlay is added on attach, before any view exists, and only for an Activity
        // context.
        if (contents.enableOverlayView) {
            (context as? Activity)?.let { act ->
                addOverlayView(act)
            }
        }
        // Null when the context does not implement the contract, which turns the show and hide
        // calls into no-ops.
        synchronizer = (context as? SlideUpContracts.SlideUpMenuSynchronicAnimatable)
    }

    override fun onPause() {
        view?.let { v -> viewBitmap = createBitmapFromView(v) }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is not bound to null here, so the container can still get the snapshot
        // background.
        viewBitmap?.let { bmp ->
            binding?.floatingViewContainer?.let {
                it.background = BitmapDrawable(this.resources, bmp)
            }
        }
        removeOverlayView()
        view?.let { v -> synchronizer?.synchronizedHide(v) }
        // Removed after the hide call so that no layout during teardown triggers another show.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Every method has an empty default, so implementers override only the taps they handle.
     */
    interface OnClickListener {
        fun onTapDoneButton() {}
        fun onTapCancelButton() {}
        fun onTapPropertyButton() {}
        fun onTapOverlayView() {}
    }

    /**
     * Null when no overlay was added or after removeOverlayView.
     */
    private var overlayView: View? = null
    /**
     * Adds a full-size view to the first child of the activity's content root, and does nothing if
     * that child is not a ViewGroup.
     */
    private fun addOverlayView(activity: Activity) {

        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? ViewGroup)?.let { viewGroup ->
            val lay = View(context).apply {
                // addView comes first because a new View has null layoutParams until a parent
                // assigns defaults, which the block below then edits.
                viewGroup.addView(this); this.layoutParams.let { p ->
                p.width = ViewGroup.LayoutParams.MATCH_PARENT
                p.height = ViewGroup.LayoutParams.MATCH_PARENT

                layoutParams = p
            }
            }

            lay.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.background_grey_out, null))
            lay.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_UP -> {
                        listener?.onTapOverlayView()
                        presenter?.overlayViewDidTap()
                    }
                }
                // Every touch is consumed so nothing underneath reacts, but only ACTION_UP
                // notifies.
                return@setOnTouchListener true
            }

            // FadeIn
            ObjectAnimator.ofFloat(lay, "alpha", 0f, 1f).also { f ->
                f.duration = resources.getInteger(R.integer.slide_menu_animation_duration).toLong()
            }.start()

            // Stored so removeOverlayView can fade it out.
            overlayView = lay
        }

    }

    /**
     * Fades to transparent and detaches on animation end; a cancelled fade leaves the view
     * attached.
     */
    private fun removeOverlayView() {
        overlayView?.let { lay ->
            // FadeOut
            ObjectAnimator.ofFloat(lay, "alpha", 1f, 0f).also { f ->
                f.duration = resources.getInteger(R.integer.slide_menu_animation_duration).toLong()
                f.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}

                    override fun onAnimationEnd(p0: Animator) {
                        (lay.parent as? ViewGroup)?.removeView(lay)
                    }

                    override fun onAnimationCancel(p0: Animator) {}

                    override fun onAnimationRepeat(p0: Animator) {}

                })
            }.start()
        }
        // Cleared at once, so a second call finds nothing to remove.
        overlayView = null
    }

    /**
     * Adds the fragment to child_container through a commit that runs later, and replaces the
     * listener each time, so the last added fragment receives the taps.
     */
    fun addContentFragment(fragment: Fragment) {

        // Makes the container transition as one unit.
        binding?.floatingViewContainer?.let { fl ->
            fl.isTransitionGroup = true
        }
        childFragmentManager.beginTransaction().let { ft ->
            ft.add(R.id.child_container, fragment)
            ft.commit()
        }
        listener = fragment as? OnClickListener
    }
}
