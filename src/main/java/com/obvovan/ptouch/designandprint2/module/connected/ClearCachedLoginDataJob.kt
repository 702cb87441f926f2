/*
 * Clears cached connected assets and enabled-function preferences; if content was deleted earlier,
 * it also notifies the presenter and the app on the main thread. Always returns true.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal suspend fun ConnectedInteractor.clearCachedLoginDataJob(isDeleted: Ref.BooleanRef): Boolean {
    AppPreferences.Connected.Assets.clear()
    AppPreferences.Connected.EnableFunction.clear()
    
    if (isDeleted.element) {
        // Launched in a fresh Main scope, so the job returns without waiting for the UI update.
        CoroutineScope(Dispatchers.Main).launch {
            presenter?.get()?.contentsDidDelete()
            BrPrintLabelApp.getInstance().apply {
                hasUnregisteredFont = true
                reInitLbxIfNeeded()
            }
        }
    }
    return true
}
