package com.obvovan.ptouch.designandprint2.module.listlbxfiles

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecyclerItemClickListenerTest {

    @Test
    fun tapReportsClickAndHoldReportsLongClickWithTheRowPosition() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 300)

        val events = mutableListOf<String>()
        list.addOnItemTouchListener(RecyclerItemClickListener(context, list, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) { events.add("click $position") }
            override fun onItemLongClick(view: View, position: Int) { events.add("long $position") }
        }))

        fun touch(action: Int, downTime: Long, y: Float) =
            list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 50f, y, 0))

        var down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, down, 150f)
        touch(MotionEvent.ACTION_UP, down, 150f)
        assertEquals(listOf("click 1"), events)

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, down, 250f)
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS)
        touch(MotionEvent.ACTION_UP, down, 250f)
        assertEquals(listOf("click 1", "long 2"), events)
    }
}
