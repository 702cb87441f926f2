/*
 * Runs the print-label screen's work against the printer and reports each outcome to a weakly held
 * presenter. It builds the screen entity from the first image provider, checks media, renders
 * every provider's document into one multi-job print, and then handles the result code. Each
 * printer call goes through PrintFacadeV4 on a Bluetooth channel built fresh from saved
 * preferences. After a print, the result code decides whether the documents are saved as lbx files
 * and which presenter callback fires. A successful print also sends analytics events and, for Aura
 * models, a firmware system report when the last one for this serial number is at least a day old.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel

import android.bluetooth.BluetoothAdapter
import android.net.Uri
import com.obvovan.ptouch.bolap.EventLogger
import com.obvovan.ptouch.designandprint2.extension.DateUtilsExtension
import com.obvovan.ptouch.designandprint2.extension.bolap.BolapEventInfoSendable
import com.obvovan.ptouch.designandprint2.extension.templateInfo
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.lbxprinter.PrintFacadeV4
import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.ptouch.lbxprinter.v4operation.ConnectPrinterParametersV4
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPrintInfoV4
import com.obvovan.ptouch.lbxprinter.v4operation.MultiPrintParametersV4
import com.obvovan.ptouch.lbxwrapper.LbxRepeatInterface
import com.obvovan.sdk.lmprinter.Channel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PrintLabelInteractor : PrintLabelContracts.Interaction, BolapEventInfoSendable, LbxRepeatInterface {

    /**
     * Every callback goes through presenter?.get(), so once the presenter is released, results are
     * dropped without error.
     */
    override var presenter: WeakReference<PrintLabelContracts.InteractionCallback>? = null

    /**
     * Holds one provider per document, and its order is the job order of the print. setup,
     * checkMedia and print read it, so it must be filled before they are called; setup does
     * nothing and print returns early while it is empty.
     */
    var imageProviderList: List<PrintLabelContracts.PrintImageProvider> = emptyList()

    override fun setup() {
        // Only the first provider shapes the entity sent to the view.
        imageProviderList.firstOrNull()?.let { provider ->
            val entity = PrintLabelEntity(
                printerModel = AppPreferences.Printer.Model.value,
                mediaType = provider.document.labelAppearance.mediaType,
                enableRepeatPrint = provider.enableRepeatPrint,
                document = provider.document
            )
            provider.document.labelRepeatLength = provider.document.labelRepeatLength

            // Notify the print label entity change to View.
            this.presenter?.get()?.printLabelEntityDidChange(entity)

            // Connect with the printer
            val channel = createChannel()
            val v4ConnectionV4ConnectedFun = ConnectPrinterParametersV4(channel)
            // The connect callback is empty, so the outcome of this connection is not passed on to
            // the presenter.
            PrintFacadeV4.connect(v4ConnectionV4ConnectedFun) { }
        }
    }

    override fun checkMedia(parameter: PrintLabelParameter) {
        // Preliminary check
        val checkMediaResultType = CheckMediaVerification.preCheck(parameter, imageProviderList)
        // A non-null pre-check result ends the check without contacting the printer, and it
        // reaches the presenter through the same success callback as the post-check result.
        if (checkMediaResultType != null) {
            this.presenter?.get()?.checkMediaDidSuccess(checkMediaResultType, parameter)
            return
        }
        // Start the printer info check
        val channel = createChannel()
        val v4ConnectionV4ConnectedFun = ConnectPrinterParametersV4(channel)
        PrintFacadeV4.fetchDeviceStatus(v4ConnectionV4ConnectedFun) { printerStatus, errorCode ->
            val media = printerStatus?.mediaInfo
            // LowBattery counts as a usable status, so the media post-check still runs. Any other
            // error is reported as a failure message, and checkMediaDidSuccess is not called.
            if (errorCode == V4PrintError.NoError || errorCode == V4PrintError.LowBattery) {
                // - Post check
                val checkMediaResultType =
                    CheckMediaVerification.postCheck(parameter, media, imageProviderList)
                        ?: PrePrintCheckMediaResultType.NoError

                // - Notify the checkMedia result to print view.
                this.presenter?.get()?.checkMediaDidSuccess(checkMediaResultType, parameter)
            } else {
                this.notifyPrinterOperationError(errorCode)
            }
        }
    }

    override fun print(parameter: PrintLabelParameter) {
        // Returns before isPrinting is set, so no presenter callback fires for an empty list.
        if (imageProviderList.isEmpty()) return

        // The flag is cleared only in handlePrinterOperationError, which is reached from the
        // null-image path or from the print callback.
        BrPrintLabelApp.getInstance().isPrinting = true

        // - Local reference to imageProviderList
        val imageProviders: List<PrintLabelContracts.PrintImageProvider> = imageProviderList

        val multiInfos = ArrayList<MultiPrintInfoV4>()
        imageProviders.forEachIndexed { index, provider ->
            val isFinalJob = (index + 1 >= imageProviders.size)
            val settings =
                DeviceInfoProvider.printSettings(provider.document, parameter, isFinalJob)

            // - Render the printing image from the lbx
            val bitmap =
                if (provider.document.lbx.isRepeat) {
                    provider.document.lbx.getRepeatPrintImage()
                } else {
                    provider.document.lbx.getPrintingImage()
                }
            // A null image for any provider ends the print as a system error before anything is
            // sent to the printer.
            if (bitmap == null) {
                handlePrinterOperationError(V4PrintError.SystemError)
                // forEachIndexed is inline, so this return leaves print itself: bitmaps already
                // collected are discarded, and SystemError skips file saving and goes to the
                // presenter as a failure.
                return
            }
            // - Add a print info
            multiInfos.add(MultiPrintInfoV4({ bitmap }, settings))
        }

        // Start printing
        val channel = createChannel()
        val v4PrintParam = MultiPrintParametersV4(channel, multiInfos)
        PrintFacadeV4.print(v4PrintParam) { v4PrintError: V4PrintError ->
            // - Treat a media difference as a connection error
            val errorCode = if (v4PrintError is V4PrintError.MediaDifference) {
                V4PrintError.ConnectError
            } else {
                v4PrintError
            }

            // Analytics and the system report run only on NoError; a LowBattery result still saves
            // files but sends no events.
            if (errorCode == V4PrintError.NoError) {
                val port = v4PrintParam.channel.channelType
                sendPrintEvent(port, parameter)
                fetchSystemReport(v4PrintParam)
            }
            // Result handling is launched on MainScope's main dispatcher, so the presenter
            // callbacks and the isPrinting reset happen there.
            MainScope().launch {
                handlePrinterOperationError(errorCode)
            }
        }
    }

    private fun fetchSystemReport(v4PrintParam: MultiPrintParametersV4) {
        // Proceeds only for Aura models whose cached report date is missing, unparsable or at
        // least one day old.
        if (!AppPreferences.Printer.Model.value.isAura || !isDateExpiredMoreThanOneDay()) {
            return
        }
        // Reuses the channel object from the finished print instead of building a new one.
        val v4ConnectionV4ConnectedFun = ConnectPrinterParametersV4(v4PrintParam.channel)

        PrintFacadeV4.fetchSystemReport(v4ConnectionV4ConnectedFun) { printerReport, _ ->
            val specInfo = linkedMapOf<String, String>()
            // Splits the report into CRLF-separated lines. Each line is cut at its first '=', so
            // "a=b=c" gives key "a" and value "b=c". Lines without '=' are dropped, and a repeated
            // key keeps its first position but takes the later value.
            printerReport?.systemReport?.split("\r\n")?.run {
                forEach {
                    if (it.contains("=")) {
                        val key = it.substring(0, it.indexOf("="))
                        val value = it.substring(it.indexOf("=") + 1, it.length)
                        specInfo[key] = value
                    }
                }
            }
            // The firmware event and the cache update run whatever the error argument is, so a
            // null report still sends an empty spec map and restarts the one-day wait.
            EventLogger.sendFirmEvent(specInfo, linkedMapOf<String, String>().apply {
                this[BF_COMMON_APP_ID_KEY] = AURA_COMMON_APP_ID
                this[BF_FIRM_APP_NAME_KEY] = APP_NAME
            })
            saveAuraPrinterInfo()
        }
    }

    /**
     * The cache is a comma-separated list of "serial:date" entries. Entries containing the current
     * serial are removed, and a fresh one is appended at the end: with serial B, "A:t1,B:t2"
     * becomes "A:t1,B:now".
     */
    private fun saveAuraPrinterInfo() {
        val sdf =
            SimpleDateFormat(DATE_TIME_FORMAT, Locale.US)
        val currentDateStr = sdf.format(Date())

        val currentPrinterInfo =
            "${AppPreferences.Printer.SerialNumber.value}:$currentDateStr"

        val printerInfoList = AppPreferences.Printer.AuraPrinterCacheDate.value
            .split(",").filter {
                !it.contains(AppPreferences.Printer.SerialNumber.value)
            }

        // Each kept entry is followed by a comma, so the new entry always comes after a separator.
        var str = ""
        printerInfoList.forEach {
            str += "${it},"
        }
        AppPreferences.Printer.AuraPrinterCacheDate.value = str + currentPrinterInfo
    }

    /**
     * Returns true (report due) when the preference is absent, no entry contains this serial, or
     * parsing yields null. Otherwise the first matching entry's date is compared with now.
     */
    private fun isDateExpiredMoreThanOneDay(): Boolean {
        if (!AppPreferences.Printer.AuraPrinterCacheDate.exists)
            return true
        val printerInfoList = AppPreferences.Printer.AuraPrinterCacheDate.value
            .split(",").filter {
                it.contains(AppPreferences.Printer.SerialNumber.value)
            }
        if (printerInfoList.isNullOrEmpty()) {
            return true
        }

        val sdf =
            SimpleDateFormat(DATE_TIME_FORMAT, Locale.US)

        // Stripping "serial:" leaves the date text, which must be in DATE_TIME_FORMAT to parse.
        val cacheDateString = printerInfoList.first()
            .removePrefix("${AppPreferences.Printer.SerialNumber.value}:")

        val calendarTime = Calendar.getInstance().also {
            it.time = sdf.parse(cacheDateString) ?: return true
        }.timeInMillis

        val diff = Calendar.getInstance().timeInMillis - calendarTime
        // Integer division counts whole days only: 23 h 59 min gives 0 (not due), and 24 h gives 1
        // (due).
        val day = (diff / (1000 * 60 * 60 * 24)).toInt()
        return day >= 1
    }

    private fun sendPrintEvent(
        port: Channel.ChannelType,
        parameter: PrintLabelParameter
    ) {
        // Sends one print event per provider; the device and privacy info are the same in each.
        imageProviderList.forEach { provider ->
            // Device Event Info
            val deviceEventInfo =
                AppPreferences.Printer.extractDeviceEventInfo(port)
            // Label Event Info
            val labelEventInfo = provider.document.extractLabelEventInfo()
            // Object Event Info
            val objectEventInfo = provider.document.extractObjectEventInfo()
            // Print Event Info
            val printEventInfo =
                parameter.extractPrintingInfo(provider.document.lbx.templateInfo)
            // GA Object Event Info
            val gaObjectEventInfo = provider.document.extractObjectGAObjectInfo()

            // Privacy Event Info
            val privacyEventInfo = AppPreferences.AppInfo.extractPrivacyEventInfo()
            EventLogger.sendPrintEvent(
                deviceInfo = deviceEventInfo,
                labelEventInfo = labelEventInfo,
                objectEventInfo = objectEventInfo,
                printingEventInfo = printEventInfo,
                gaObjectEventInfo,
                privacyEventInfo
            )
        }
    }

    override fun changeLabelWidth(width: LabelWidth) {
        // Forwards the width change to every provider.
        imageProviderList.forEach { provider -> provider.changeLabelWidth(width) }
    }

    override fun changeLabelAppearance(appearance: LabelAppearance) {
        // Forwards the appearance change to every provider.
        imageProviderList.forEach { provider -> provider.changeLabelAppearance(appearance) }
    }

    /**
     * Bluetooth adapter of the application.
     */
    private val bluetoothAdapter: BluetoothAdapter? = BrPrintLabelApp.getInstance().bluetoothAdapter

    /**
     * Aura models get a Bluetooth LE channel addressed by the saved local name, and other models
     * get a classic Bluetooth channel addressed by the saved MAC address. A new channel is built
     * on every call.
     */
    private fun createChannel(): Channel {
        return if (AppPreferences.Printer.Model.value.isAura) {
            Channel.newBluetoothLowEnergyChannel(
                AppPreferences.Printer.LocalName.value,
                BrPrintLabelApp.getInstance(),
                BrPrintLabelApp.getInstance().bluetoothAdapter
            )
        } else {
            Channel.newBluetoothChannel(
                AppPreferences.Printer.MacAddress.value,
                BrPrintLabelApp.getInstance().bluetoothAdapter
            )
        }
    }

    override fun closeImageProviders() {
        /* no-op */
    }

    /**
     * The order of steps is: save first (which may trigger the save-failure callback), then clear
     * isPrinting, then fire the success or failure callback. LowBattery both saves files and
     * reports a failure message.
     */
    internal fun handlePrinterOperationError(errorCode: V4PrintError) {
        if (!saveLbxFileIfNeeded(errorCode)) {
            this@PrintLabelInteractor.presenter?.get()
                ?.notifySaveLbxDidFail()
        }
        BrPrintLabelApp.getInstance().isPrinting = false
        if (errorCode == V4PrintError.NoError) {
            this@PrintLabelInteractor.presenter?.get()
                ?.printDidSuccess()
        } else if (errorCode == V4PrintError.LowBattery
            || errorCode is V4PrintError.NoConnect
            || errorCode is V4PrintError.NoMedia
            || errorCode == V4PrintError.CutterJam
            || errorCode == V4PrintError.HighAdapter
            || errorCode is V4PrintError.MediaDifference
            || errorCode == V4PrintError.ConnectError
            || errorCode == V4PrintError.CoverOpen
            || errorCode == V4PrintError.HighTemperature
            || errorCode == V4PrintError.SystemError
            || errorCode is V4PrintError.PrintingError
            || errorCode == V4PrintError.TubeEmpty
            || errorCode == V4PrintError.UnSupportedMedia
            || errorCode == V4PrintError.Cancel
            || errorCode == V4PrintError.MotorSlowError
            || errorCode == V4PrintError.TubeRibbonEmpty
        ) {
            if (errorCode != V4PrintError.IncompatibleOptionalEquipment) notifyPrinterOperationError(
                errorCode
            )
        }
    }

    private fun notifyPrinterOperationError(errorCode: PrintError) {
        // NoError produces no callback. The message text comes from errorMessage with the app's
        // resources.
        if (errorCode == PrintError.NoError) return
        this@PrintLabelInteractor.presenter?.get()?.printerOperationDidFail(
            errorCode.errorMessage(BrPrintLabelApp.getInstance().resources, false)
        )
    }

    private fun notifyPrinterOperationError(errorCode: V4PrintError) {
        // Same as the PrintError overload, but for V4 result codes.
        if (errorCode == V4PrintError.NoError) return
        this@PrintLabelInteractor.presenter?.get()?.printerOperationDidFail(
            errorCode.errorMessage(BrPrintLabelApp.getInstance().resources, false)
        )
    }

    /**
     * This when is used as an expression with no else, so it must cover every V4PrintError case,
     * and a new error type has to be added here. Only NoError and LowBattery write files; every
     * other code returns true, so no save-failure message is shown.
     */
    private fun saveLbxFileIfNeeded(errorCode: V4PrintError) =
        when (errorCode) {
            V4PrintError.NoError,
            V4PrintError.LowBattery -> {
                saveLbxFile()
            }
            is V4PrintError.NoConnect,
            is V4PrintError.NoMedia,
            V4PrintError.Cancel,
            V4PrintError.CoverOpen,
            V4PrintError.UnSupportedMedia,
            V4PrintError.MotorSlowError,
            V4PrintError.TubeEmpty,
            V4PrintError.TubeRibbonEmpty,
            V4PrintError.ConnectError,
            is V4PrintError.MediaDifference,
            V4PrintError.CutterJam,
            is V4PrintError.PrintingError,
            V4PrintError.HighTemperature,
            V4PrintError.HighAdapter,
            V4PrintError.IncompatibleOptionalEquipment,
            V4PrintError.SystemError -> {
                true
            }
        }

    /**
     * All documents share one generated base name. With 2 providers, name N gives "N(1)" and
     * "N(2)"; a single provider gives "N". A missing directory or path returns false at once.
     */
    private fun saveLbxFile(): Boolean {
        var isSaveSuccess = true
        // Generate lbx file name
        val fileName = DateUtilsExtension.createDPDefaultFileName()
        val isRepeatPrint = imageProviderList.size > 1

        val lbxDocumentList = imageProviderList.map { it.document }

        lbxDocumentList.forEachIndexed { index, document ->
            val rep = index + 1
            val currentDirectory =
                SavedFilesType.PrintLog.getSaveDirectory() ?: return false
            val path = currentDirectory.path.path
                ?: return false
            // File creation
            document.save(
                Uri.parse(
                    "$path/${if (isRepeatPrint) "${fileName}($rep)" else fileName}"
                )
            ) {
                // The returned flag reflects only the save callbacks that have run by the time
                // this method returns.
                if (!it) {
                    isSaveSuccess = false
                }
            }
        }
        return isSaveSuccess
    }

    companion object {
        const val APP_NAME = "P-touch DesignAndPrint 2"
        /**
         * This value and APP_NAME fill the common-info map of the firmware event.
         */
        const val AURA_COMMON_APP_ID = "ES_Firm"
        const val BF_COMMON_APP_ID_KEY = "common.appId"
        const val BF_FIRM_APP_NAME_KEY = "es_app_name"
        /**
         * Used both to write and to parse cache dates, so the save and the expiry check must keep
         * the same pattern.
         */
        const val DATE_TIME_FORMAT = "yyyy-MM-dd HH_mm_ss"
    }
}
