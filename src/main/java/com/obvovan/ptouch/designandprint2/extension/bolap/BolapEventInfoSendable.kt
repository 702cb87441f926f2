/*
 * Builds analytics event payloads from the app's stored printer preferences, the open label
 * document, print parameters and app notification settings. BolapEventInfoSendable is an interface
 * whose default extension functions do all the work, so any implementer gains them just by
 * declaring the interface, and its companion object does the same to offer a receiver-free
 * device-info call. Label and object info both read the document's sheet, and enum mappers
 * translate internal open types, channels and directions into the event model's own enums. The
 * functions keep no state between calls and can be called in any order.
 */
package com.obvovan.ptouch.designandprint2.extension.bolap

import com.obvovan.ptouch.bolap.DeviceEventInfo
import com.obvovan.ptouch.bolap.GAObjectEventInfo
import com.obvovan.ptouch.bolap.LabelEventInfo
import com.obvovan.ptouch.bolap.ObjectEventInfo
import com.obvovan.ptouch.bolap.PrintingEventInfo
import com.obvovan.ptouch.bolap.PrivacyEventInfo
import com.obvovan.ptouch.designandprint2.extension.contentsID
import com.obvovan.ptouch.designandprint2.extension.originOpenType
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.LabelDirection
import com.obvovan.ptouch.designandprint2.model.LbxDocument
import com.obvovan.ptouch.designandprint2.model.LbxOpenType
import com.obvovan.ptouch.designandprint2.model.TemplateInfo
import com.obvovan.ptouch.designandprint2.module.printlabel.PrintLabelParameter
import com.obvovan.ptouch.lbxwrapper.Frame
import com.obvovan.ptouch.lbxwrapper.Group
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Paper
import com.obvovan.ptouch.lbxwrapper.PaperOrientation
import com.obvovan.ptouch.lbxwrapper.Text
import com.obvovan.sdk.lmprinter.Channel

interface BolapEventInfoSendable {
    /**
     * Serial number and model name are read from the stored printer preferences rather than passed
     * in, and the connection type defaults to Bluetooth when no channel is given.
     */
    fun AppPreferences.Printer.extractDeviceEventInfo(
        port: Channel.ChannelType = Channel.ChannelType.Bluetooth
    ): DeviceEventInfo = DeviceEventInfo(
        serialNumber = AppPreferences.Printer.SerialNumber.value,
        connectionType = port.toEventConnectionType(),
        modelName = AppPreferences.Printer.Model.value.modelName,
    )

    /**
     * Both Bluetooth and BLE collapse to one Bluetooth value, while any other channel type not
     * listed falls through to File.
     */
    private fun Channel.ChannelType.toEventConnectionType(): DeviceEventInfo.ConnectionType =
        when (this) {
            Channel.ChannelType.USB -> DeviceEventInfo.ConnectionType.USB
            Channel.ChannelType.Bluetooth, Channel.ChannelType.BluetoothLowEnergy -> DeviceEventInfo.ConnectionType.Bluetooth
            Channel.ChannelType.Wifi -> DeviceEventInfo.ConnectionType.Network
            else -> DeviceEventInfo.ConnectionType.File
        }

    fun LbxDocument.extractLabelEventInfo(): LabelEventInfo {
        val mediaId = lbx.sheet.paper.mediaId
        // Spaces are stripped from the media name, so a name like "12 mm" is reported as "12mm".
        val mediaName = lbx.sheet.paper.getMediaName(false).replace(" ", "")
        val mediaType = LabelEventInfo.MediaType.Label
        val mediaColor = labelAppearance.getLogColorName()
        // Length and margin are converted from pixels to millimetres and sent as strings. Only the
        // horizontal margin component is reported.
        val length = lbx.sheet.paper.paperLength.let { Paper.convertPixelToMM(it).toString() }
        val lengthType = if (isAutoLength) LabelEventInfo.LengthType.Auto else LabelEventInfo.LengthType.Fixed
        val margin = lbx.sheet.paper.margin.x.let { Paper.convertPixelToMM(it).toString() }
        val orientation = when (lbx.sheet.paper.orientation) {
            PaperOrientation.LandScape -> LabelEventInfo.Orientation.LandScape
            PaperOrientation.Portrait -> LabelEventInfo.Orientation.Portrait
        }
        val labelSource = lbxOpenType.toEditSource()
        // When the underlying lbx has no recorded origin open type, the current open type stands
        // in, so editSource and originEditSource are then equal.
        val originLabelSource = lbx.originOpenType?.toEditSource() ?: lbxOpenType.toEditSource()
        return LabelEventInfo(
            editSource = labelSource,
            originEditSource = originLabelSource,
            mediaId = mediaId.toString(),
            mediaName = mediaName,
            mediaType = mediaType,
            mediaColor = mediaColor,
            length = length,
            lengthType = lengthType,
            margin = margin,
            orientation = orientation
        )
    }

    fun LbxDocument.extractObjectEventInfo(): ObjectEventInfo {
        val objectList = lbx.sheet.objectManager.objectList
        val imageList = objectList.filter { it.objectType == ObjectType.IMAGE }
        val imageIdList = imageList.mapNotNull { it.contentsID }
        // POLY and RECT objects are merged into a single shape count.
        val shapeCount = objectList.count { it.objectType == ObjectType.POLY || it.objectType == ObjectType.RECT }
        return ObjectEventInfo(
            textCount = objectList.count { it.objectType == ObjectType.TEXT },
            arrangeTextCount = objectList.count { it.objectType == ObjectType.ARRANGETEXT },
            barcodeCount = objectList.count { it.objectType == ObjectType.BARCODE },
            frameCount = objectList.count { it.objectType == ObjectType.FRAME },
            symbolCount = objectList.count { it.objectType == ObjectType.SYMBOL },
            imageCount = imageList.size - imageIdList.size,
            pointContentsIdList = imageIdList,
            timestampCount = objectList.count { it.objectType == ObjectType.DATETIME },
            clipartCount = objectList.count { it.objectType == ObjectType.CLIPART },
            calendarCount = objectList.count { it.objectType == ObjectType.CALENDAR },
            shapeCount = shapeCount,
            groupCount = objectList.count { it.objectType == ObjectType.GROUP },
            tableCount = objectList.count { it.objectType == ObjectType.TABLE }
        )
    }

    fun LbxDocument.extractObjectGAObjectInfo(): GAObjectEventInfo {
        val objectList = lbx.sheet.objectManager.objectList
        // Only the first frame in the object list is reported, as the literal text "category +
        // style". With no frame the field stays null.
        val frame = objectList.filterIsInstance<Frame>().firstOrNull()
        var frameContext: String? = null
        if (frame != null) {
            frameContext = "${frame.category} + ${frame.style}"
        }
        val fontNames = objectList.filterIsInstance<Text>().map { it.fontName }
        // Fonts are collected from top-level texts and from texts that are direct children of
        // top-level groups. Texts inside groups nested within groups are not reached. Duplicate
        // font names are kept, one per text object.
        val groupFonts = objectList.filterIsInstance<Group>().flatMap { it.getObjects() }.filterIsInstance<Text>().map { it.fontName }
        return GAObjectEventInfo(
            frame = frameContext,
            font = fontNames + groupFonts,
            textDirection = direction.toEventTextDirection()
        )
    }

    /**
     * The chain flag is the inverse of cut-at-end, so disabling the final cut reports chain
     * printing. Manual cut is reported as special tape.
     */
    fun PrintLabelParameter.extractPrintingInfo(templateInfo: TemplateInfo?): PrintingEventInfo =
        PrintingEventInfo(
            copies = copies,
            autoCut = enableAutoCut,
            halfCut = enableHalfCut,
            chain = !enableCutAtEnd,
            specialTape = enableManualCut,
            contentDisplayName = templateInfo?.contentDisplayName ?: ""
        )

    /**
     * Every LbxOpenType value has an EditSource counterpart of the same name. Because the when has
     * no else branch, a new open type will not compile until a mapping is added here.
     */
    fun LbxOpenType.toEditSource(): LabelEventInfo.EditSource = when (this) {
        LbxOpenType.New -> LabelEventInfo.EditSource.New
        LbxOpenType.Template -> LabelEventInfo.EditSource.Template
        LbxOpenType.SavedLabel -> LabelEventInfo.EditSource.SavedLabel
        LbxOpenType.PrintLog -> LabelEventInfo.EditSource.PrintLog
        LbxOpenType.Shared -> LabelEventInfo.EditSource.Shared
        LbxOpenType.LabelPlace -> LabelEventInfo.EditSource.LabelPlace
    }

    fun LabelDirection.toEventTextDirection(): GAObjectEventInfo.TextDirection =
        when (this) {
            LabelDirection.Horizontal -> GAObjectEventInfo.TextDirection.Horizontal
            LabelDirection.Vertical -> GAObjectEventInfo.TextDirection.Vertical
        }

    fun AppPreferences.AppInfo.extractPrivacyEventInfo(): PrivacyEventInfo? {
        // Returns null when app notifications are disabled, so callers get a privacy event only
        // while notifications are on.
        return if (AppPreferences.AppInfo.EnableAppNotification.value) PrivacyEventInfo("logtype3") else null
    }

    /**
     * The companion implements the interface itself, which brings the extension functions into
     * scope for a static-style call that uses the default Bluetooth port.
     */
    companion object : BolapEventInfoSendable {
        fun createDeviceEventInfo(): DeviceEventInfo = AppPreferences.Printer.extractDeviceEventInfo()
    }
}
