package com.obvovan.ptouch.bolap

import android.app.Application
import com.obvovan.bflog.BfLogFactory
import com.obvovan.bflog.BfLogger

object EventLogger {
    /**
     * Stays null until prepare succeeds. Every logging call is a no-op while it is null.
     */
    private var logger: BfLogger? = null
    var enableLogger: Boolean = false
        set(value) {
            field = value
            // Before prepare this only stores the flag. Afterwards it also forwards it to the
            // logger.
            logger?.apply {
                setPermission(value)
            }
        }

    fun prepare(application: Application, appVersion: String, isPermitted: Boolean) {
        // The logger does not exist yet, so no setPermission call happens here. The permission is
        // passed to createLogger instead.
        enableLogger = isPermitted
        val path = application.applicationInfo.dataDir
        val clientIdFilePath: String = path + "/clientId.txt"
        val sendPath: String = path + "/log"
        val commonData = mapOf("common.appVersion" to appVersion)
        // A creation failure is swallowed. The logger keeps its previous value (null on the first
        // call), so later logging silently does nothing.
        runCatching {
            logger = BfLogFactory.createLogger(
                application,
                clientIdFilePath,
                sendPath,
                isPermitted,
                commonData
            )
        }.onFailure {
            // ロガー生成に失敗した場合は何もしない
        }
    }

    fun sendPrintEvent(
        printer: DeviceEventInfo,
        label: LabelEventInfo,
        object_: ObjectEventInfo,
        action: PrintingEventInfo,
        gaObjectEventInfo: GAObjectEventInfo,
        privacyEventInfo: PrivacyEventInfo?
    ) {

        // Later putAll calls overwrite equal keys, so privacy info wins over gaObject, printing,
        // object, label and device info.
        val result = mutableMapOf<String, String>()
        result.putAll(printer.toLog())
        result.putAll(label.toLog())
        result.putAll(object_.toLog())
        result.putAll(action.toLog())
        result.putAll(gaObjectEventInfo.toLog())
        privacyEventInfo?.let {
            result.putAll(it.toLog())
        }

        storeEventLog(result)
        // The upload is forced even when enableLogger is false.
        upload()
    }

    /**
     * デバイス情報が無いログの出力
     * (デバイス側と重複する情報は引数で指定しないようにお願いします)
     * @param printerInfo トップレベルのパラメータ
     * @param overrideCommonInfo common以下のパラメータ
     */
    fun sendFirmEvent(
        printerInfo: Map<String, String>,
        overrideCommonInfo: Map<String, String>
    ) {
        // These are applied before storing so that this entry carries them. They are applied even
        // when enableLogger is false.
        logger?.putCommonValues(overrideCommonInfo)
        storeEventLog(printerInfo)
        upload()
    }

    private fun storeEventLog(logData: Map<String, String>) {
        // This flag gates storing only, not uploading.
        if (enableLogger) {
            logger?.out(logData)
        }
    }

    private fun upload() {
        logger?.forceUpload()
    }

    /**
     * ラベル編集ログ:編集方法選択
     */
    // region ga.label.edit
    @JvmStatic
    fun storeLabelEditEvent(deviceInfo: DeviceEventInfo, info: GALabelEditEvent) {
        // With +, the event's keys override device keys on collision. These store methods never
        // upload, so entries wait for the next forced upload.
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }
    // endregion

    /**
     * ログ保存:タップ編集選択
     */
    @JvmStatic
    fun storeTapPtouchSelectEvent(deviceInfo: DeviceEventInfo, info: GATapPtouchSelectEvent) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }

    @JvmStatic
    fun storePracticalUseEvent(deviceInfo: DeviceEventInfo, info: GAPracticalUseEvent) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }

    /**
     * ログ保存:カテゴリー選択
     */
    @JvmStatic
    fun storeSelectCategoryEvent(deviceInfo: DeviceEventInfo, info: GASelectCategoryEvent) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }

    /**
     * ログ保存:URLを開く
     */
    @JvmStatic
    fun storeOpenURLEvent(deviceInfo: DeviceEventInfo, info: GAOpenURLEvent) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }

    /**
     * ログ保存:レビュー
     */
    @JvmStatic
    fun storeReviewEvent(deviceInfo: DeviceEventInfo, info: GAReviewEvent) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }

    /**
     * ログ保存:テキスト読み取り
     */
    @JvmStatic
    fun storeTextScanEvent(deviceInfo: DeviceEventInfo, info: TextScanEventInfo) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }

    /**
     * ログ保存:テキスト翻訳
     */
    @JvmStatic
    fun storeTranslateTextEvent(deviceInfo: DeviceEventInfo, info: TranslateTextEventInfo) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }

    /**
     * ログ保存:翻訳言語選択
     */
    @JvmStatic
    fun storeSelectTranslateLanguageEvent(deviceInfo: DeviceEventInfo, info: SelectTranslateLanguageEventInfo) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }

    /**
     * ログ保存:共有
     */
    @JvmStatic
    fun storeShareEvent(deviceInfo: DeviceEventInfo, info: ShareEventInfo) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }

    /**
     * ログ保存:保存
     */
    @JvmStatic
    fun storeSaveEvent(deviceInfo: DeviceEventInfo, info: SaveEventInfo) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }

    /**
     * ログ保存:インポート
     */
    @JvmStatic
    fun storeImportEvent(deviceInfo: DeviceEventInfo, info: ImportEventInfo) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }

    /**
     * ログ保存:ファイルインポート
     */
    @JvmStatic
    fun storeImportFilesEvent(deviceInfo: DeviceEventInfo, info: ImportFilesEventInfo) {
        storeEventLog(deviceInfo.toLog() + info.toLog())
    }
}
