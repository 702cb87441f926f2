/*
 * Gives an activity a main-thread coroutine scope whose running jobs are cancelled in onDestroy,
 * after the superclass has run.
 */
package com.obvovan.ptouch.designandprint2.coroutines

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class ScopedAppActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
