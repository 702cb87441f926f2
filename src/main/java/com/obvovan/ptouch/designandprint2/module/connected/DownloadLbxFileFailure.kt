/*
 * Reports a failed label file download to the presenter, if the interactor's presenter reference
 * still resolves to an instance.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import kotlinx.coroutines.CoroutineScope

internal class DownloadLbxFileFailure(private val interactor: ConnectedInteractor) {
    suspend operator fun CoroutineScope.invoke() {
        val presenter = interactor.presenter?.get()
        if (presenter != null) {
            presenter.downloadDidFail()
        }
    }
}
