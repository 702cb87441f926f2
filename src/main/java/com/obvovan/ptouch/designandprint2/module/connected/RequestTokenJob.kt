/*
 * Requests a token update, optionally forced, waits for it, and cancels the interactor's job when
 * it fails, passing the result through.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import kotlinx.coroutines.CoroutineScope

/**
 * @fun requestTokenJob
 * @brief トークンを取得
 *
 * @return 取得結果
 */
internal suspend fun ConnectedInteractor.requestTokenJob(scope: CoroutineScope, force: Boolean): Boolean {
    val result = ConnectedAPIProvider().updateTokenAsync(scope, force).await()
    if (!result) {
        cancelJob()
    }
    return result
}
