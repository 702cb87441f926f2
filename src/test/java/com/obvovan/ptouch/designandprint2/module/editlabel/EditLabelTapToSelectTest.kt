package com.obvovan.ptouch.designandprint2.module.editlabel

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.module.editlabel.widgets.EditLabelView
import com.obvovan.ptouch.designandprint2.module.editlabel.widgets.TappableHorizontalScrollView
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents
import com.obvovan.ptouch.designandprint2.start.AppHost
import com.obvovan.ptouch.lbxwrapper.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditLabelTapToSelectTest {
    @Test
    fun tapOnTheLabelSelectsTheTextUnderItAndOpensTextInput() {
        AppHost.prepare()
        val intent = Intent(RuntimeEnvironment.getApplication(), EditLabelActivity::class.java)
            .putExtra(EditLabelActivity.EDIT_LABEL_MODE_KEY, EditMode.SimpleLabel)
        val activity = Robolectric.buildActivity(EditLabelActivity::class.java, intent).setup().get()
        val owner = activity.presenter!!.interaction as LbxInteractor
        val text = owner.document.lbx.sheet.objectManager.newObject(com.obvovan.ptouch.lbxwrapper.ObjectType.TEXT) as Text
        owner.document.lbx.sheet.objectManager.add(text)
        text.text = "Tap"
        owner.lbxDidChange()
        shadowOf(Looper.getMainLooper()).idle()

        // A tap in the scroll view's own coordinates, at the text's centre in the label view.
        val scrollView = activity.findViewById<TappableHorizontalScrollView>(R.id.label_horizontal_scroll_view)
        val labelView = activity.findViewById<EditLabelView>(R.id.edit_label_view)
        val rect = text.objRect.also { owner.document.canvas.lPtoDPRect(it) }
        // Robolectric gives no window focus, so the label keeps its initial zoom.
        val zoom = EditLabelActivity.initialZoomScale
        val scroll = IntArray(2).also { scrollView.getLocationInWindow(it) }
        val label = IntArray(2).also { labelView.getLocationInWindow(it) }
        val x = label[0] - scroll[0] + rect.centerX() * zoom
        val y = label[1] - scroll[1] + rect.centerY() * zoom
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(text), owner.selectedObjects)
        assertTrue(activity.supportFragmentManager.fragments.any { (it as? SlideUpFragment)?.contents == SlideUpMenuContents.InputText })
    }
}
