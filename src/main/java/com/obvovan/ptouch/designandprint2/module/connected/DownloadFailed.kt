package com.obvovan.ptouch.designandprint2.module.connected

/**
 * ダウンロード失敗
 */
class DownloadFailed : Exception()
