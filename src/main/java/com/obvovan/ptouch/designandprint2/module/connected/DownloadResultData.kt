package com.obvovan.ptouch.designandprint2.module.connected

import java.io.File

/**
 * ダウンロード結果
 */
data class ResultData(val savedFile: File, val infoData: DownloadContentData)
