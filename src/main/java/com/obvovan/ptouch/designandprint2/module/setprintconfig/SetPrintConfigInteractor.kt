/*
 * Connects the print-settings screen to the label being edited: it builds a SetPrintConfigEntity
 * from the document's margin and the stored printer, writes margin changes back to the document,
 * and asks the printer which media is loaded. Owner and presenter are held as weak references, so
 * each step first resolves them and does nothing once they are gone. setup stores the context that
 * changeMargin later reuses to rebuild the entity. Media checks run as PrintFacadeV4 callbacks
 * that end in handleCheckMediaResult, which updates the document and reports a single result to
 * the presenter.
 */
package com.obvovan.ptouch.designandprint2.module.setprintconfig

import android.content.Context
import com.obvovan.ptouch.designandprint2.extension.printsdk.appearance
import com.obvovan.ptouch.designandprint2.extension.printsdk.inkColorV4
import com.obvovan.ptouch.designandprint2.extension.printsdk.labelWidth
import com.obvovan.ptouch.designandprint2.extension.printsdk.mediaTypeV4
import com.obvovan.ptouch.designandprint2.extension.printsdk.paperColor
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelMargin
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.printlabel.errorMessage
import com.obvovan.ptouch.designandprint2.oldstructure.entities.InkColorData
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelColorData
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.manager.PrinterController
import com.obvovan.ptouch.lbxprinter.PrintFacadeV4
import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.ptouch.lbxprinter.v4operation.ConnectPrinterParametersV4
import com.obvovan.sdk.lmprinter.Channel
import com.obvovan.sdk.lmprinter.PrinterStatus
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetPrintConfigInteractor(owner: EditLabelContracts.LbxInteractionOwner) : SetPrintConfigContracts.Interaction {

    override var presenter: WeakReference<SetPrintConfigContracts.InteractionCallback>? = null
    private var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = WeakReference(owner)
    private var context: Context? = null

    override fun setup(context: Context?) {
        // Without a document this returns before the context is stored.
        val document = owner?.get()?.document ?: return
        this.context = context
        // The saved printer name is kept only if its MAC address is among the paired printers or
        // the model is Aura; otherwise the stored printer is disconnected and the entity gets a
        // null name. A null context skips the pairing check.
        val printerName = if (context != null && PrinterController.getPairedPrinters(context)
                .any { it.address == AppPreferences.Printer.MacAddress.value }
        ) {
            AppPreferences.Printer.Name.value
        } else if (AppPreferences.Printer.Model.value.isAura) {
            AppPreferences.Printer.Name.value
        } else {
            AppPreferences.Printer.disConnect()
            null
        }
        val entity = SetPrintConfigEntity(document.margin, printerName)
        presenter?.get()?.printConfigEntityDidChange(entity)
    }

    override fun changeMargin(margin: LabelMargin) {
        val document = owner?.get()?.document ?: return
        // Captured before the margin changes, because the new margin can change labelLength and
        // the comparison below needs the old value.
        val oldLabelLength = document.labelLength

        // The layout is saved before the margin is assigned and object sizes are adjusted after
        // it, so these steps must keep this order.
        owner?.get()?.saveLayoutInfoIfNeeded()
        document.margin = margin
        owner?.get()?.adjustObjectSizeIfNeeded()
        owner?.get()?.lbxDidChange()

        // Rebuilds the entity with the new margin using the context kept by setup; if setup never
        // ran, that context is null.
        setup(context)

        if (oldLabelLength != document.labelLength) {
            // Passes true when the label has a fixed length, false when it is auto length.
            presenter?.get()?.lengthDidChange(!document.isAutoLength)
        }
    }

    override fun checkMedia(enableDetectColor: Boolean) {
        // Aura models use a Bluetooth Low Energy channel addressed by local name; other models use
        // classic Bluetooth addressed by MAC address.
        val channel = if (AppPreferences.Printer.Model.value.isAura) {
            Channel.newBluetoothLowEnergyChannel(AppPreferences.Printer.LocalName.value,
                    BrPrintLabelApp.getInstance(), BrPrintLabelApp.getInstance().bluetoothAdapter)
        } else {
            Channel.newBluetoothChannel(AppPreferences.Printer.MacAddress.value,
                    BrPrintLabelApp.getInstance().bluetoothAdapter)
        }
        val v = ConnectPrinterParametersV4(channel)
        // Only Aura models connect before fetching status; a connect error goes straight to
        // checkMediaDidFail without a status fetch.
        if (AppPreferences.Printer.Model.value.isAura) {
            PrintFacadeV4.connect(v) { err ->
                if (err == V4PrintError.NoError) {
                    PrintFacadeV4.fetchDeviceStatus(v) { status, err ->
                        handleCheckMediaResult(status, enableDetectColor, err)
                    }
                } else {
                    presenter?.get()?.checkMediaDidFail(
                            err.errorMessage(BrPrintLabelApp.getInstance().resources, true))
                }
            }
        } else {
            PrintFacadeV4.fetchDeviceStatus(v) { status, err ->
                handleCheckMediaResult(status, enableDetectColor, err)
            }
        }
    }

    fun handleCheckMediaResult(status: PrinterStatus?, enableDetectColor: Boolean, err: V4PrintError) {
        val document = owner?.get()?.document
        val mediaInfo = status?.mediaInfo
        // LowBattery counts as success here, so media info is still read. A null mediaInfo is
        // reported as unsupported media.
        if (err != V4PrintError.NoError && err != V4PrintError.LowBattery) {
            presenter?.get()?.checkMediaDidFail(
                    err.errorMessage(BrPrintLabelApp.getInstance().resources, true))
            return
        } else if (mediaInfo == null) {
            presenter?.get()?.checkMediaDidFail(
                    V4PrintError.UnSupportedMedia.errorMessage(BrPrintLabelApp.getInstance().resources, true))
            return
        }
        // The width is applied whether or not color detection is on.
        mediaInfo.labelWidth?.let { document?.labelWidth = it }
        if (enableDetectColor) {
            mediaInfo.appearance?.let { document?.labelAppearance = it }
            // Unknown paper or ink colors fall back to black on white
            if (mediaInfo.paperColor == LabelColorData.Others
                    || mediaInfo.inkColorV4 == InkColorData.Others) {
                document?.labelAppearance = LabelAppearance.BlackOnWhite
                presenter?.get()?.checkMediaDidSuccess(SettingMenuCheckMediaResultType.ColorDetectionNotSupported)
                notifyLbxChanged()
                return
            }
        }

        // An unsupported media type is still reported as success, with MediaNotSupported, and the
        // width and appearance already written stay in the document.
        if (!mediaInfo.mediaTypeV4.isSupported)  {
            presenter?.get()?.checkMediaDidSuccess(SettingMenuCheckMediaResultType.MediaNotSupported)
            notifyLbxChanged()
            return
        }

        presenter?.get()?.checkMediaDidSuccess(SettingMenuCheckMediaResultType.NoError)
        notifyLbxChanged()
    }

    private fun notifyLbxChanged() {
        // Owner updates are posted to the main dispatcher, since this runs from printer callbacks.
        CoroutineScope(Dispatchers.Main).launch {
            owner?.get()?.removeFrameIfNeeded()
            owner?.get()?.lbxDidChange()
        }
    }
}
