/*
 * Tells the interactor's presenter, if still referenced, that contents have synced.
 */
package com.obvovan.ptouch.designandprint2.module.connected

/**
 * コンテンツ同期通知
 */
class NotifyContentsSynced(private val interactor: ConnectedInteractor) {
    operator fun invoke() {
        interactor.presenter?.get()?.contentsDidSync()
    }
}
