/*
 * Converts shared label files into lbx files with LBXConverter, then copies the files the user
 * picks into the saved-label directory. The presenter calls convert with the shared URIs. A
 * coroutine on the main thread checks the save-count cap, converts each file on
 * Dispatchers.Default, and sends progress and then the result entity back through the weak
 * presenter reference. Later, import copies the chosen LbxFile list and reports success or failure
 * the same way. Parts of each file name set the conversion settings: edit mode, media type, the
 * repeat flag and the repeat length.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.importfiles

import android.net.Uri

import com.obvovan.ptouch.bolap.EventLogger
import com.obvovan.ptouch.bolap.ImportEventInfo
import com.obvovan.ptouch.bolap.ImportFilesEventInfo
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.DateUtilsExtension
import com.obvovan.ptouch.designandprint2.extension.bolap.BolapEventInfoSendable
import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.extension.labelDirection
import com.obvovan.ptouch.designandprint2.extension.mediaType
import com.obvovan.ptouch.designandprint2.extension.objectAlignment
import com.obvovan.ptouch.designandprint2.extension.objectDirection
import com.obvovan.ptouch.designandprint2.extension.objectMargin
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.LabelDirection
import com.obvovan.ptouch.designandprint2.model.labelsetting.MediaType
import com.obvovan.ptouch.designandprint2.model.labelsetting.ObjectAlignment
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesContracts
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxconverter.FontData
import com.obvovan.ptouch.lbxconverter.LBXConverter
import com.obvovan.ptouch.lbxfinder.LbxFile
import com.obvovan.ptouch.lbxwrapper.Angle
import com.obvovan.ptouch.lbxwrapper.Image

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * If "_repeat" appears anywhere in the source path, the label is converted as a repeat template.
 */
private const val RepeatTemplateFlag = "_repeat"
/**
 * The repeat length is the text between the last "_mm_" and the last "_mm" in the path.
 */
private const val RepeatLengthFlag = "_mm_"
private const val RepeatLengthUnit = "_mm"
/**
 * Margin given to auto-layout labels before their objects are laid out automatically.
 */
private const val ConvertedLabelObjectMargin: Float = 28f
/**
 * Attribute of the first background element whose value chooses the object alignment.
 */
private const val ObjectAlignmentXMLAttribute = "userPattern"
private const val BackGroundXMLTag = "style:backGround"

class ImportFilesInteractor : ImportFilesContracts.Interaction, BolapEventInfoSendable {
    override var presenter: WeakReference<ImportFilesContracts.InteractionCallback>? = null

    /**
     * The same font table is passed into every conversion through LBXConverter.ConvertParam.
     */
    private val fontDataList: List<FontData>

    init {
        val parent = File("")

        fontDataList = listOf(
            FontData(parent.resolve("adams_r"), "Adams-Regular", "Adams"),
            FontData(parent.resolve("artianniugbbd_r"), "文鼎粗甜妞体", "AR TianNiuGB BD"),
            FontData(parent.resolve("arudjingxiheie1g30bd_r"), "文鼎UD晶煕粗黑体", "AR UDJingXiHeiGB BD"),
            FontData(parent.resolve("atlanta_b"), "Atlanta", "Atlanta"),
            FontData(parent.resolve("atlanta_i"), "Atlanta", "Atlanta"),
            FontData(parent.resolve("atlanta_r"), "Atlanta", "Atlanta"),
            FontData(parent.resolve("atlanta_v"), "Atlanta", "Atlanta"),
            FontData(parent.resolve("axiscond_r"), "AxisCond-Regular", "AXIS Cond ProN"),
            FontData(parent.resolve("berlin_r"), "Berlin", "Berlin"),
            FontData(parent.resolve("bermudascript_r"), "Bermuda Script", "Bermuda Script"),
            FontData(parent.resolve("bolivia_r"), "Bolivia-Regular", "Bolivia"),
            FontData(parent.resolve("brougham_b"), "Brougham", "Brougham"),
            FontData(parent.resolve("brougham_i"), "Brougham", "Brougham"),
            FontData(parent.resolve("brougham_r"), "Brougham", "Brougham"),
            FontData(parent.resolve("brougham_v"), "Brougham", "Brougham"),
            FontData(parent.resolve("brunei_b"), "Brunei", "Brunei"),
            FontData(parent.resolve("brunei_r"), "Brunei", "Brunei"),
            FontData(parent.resolve("brussels_b"), "Brussels", "Brussels"),
            FontData(parent.resolve("brussels_i"), "Brussels", "Brussels"),
            FontData(parent.resolve("brussels_r"), "Brussels", "Brussels"),
            FontData(parent.resolve("brussels_v"), "Brussels", "Brussels"),
            FontData(parent.resolve("brusselscondensed_b"), "Brussels Condensed", "Brussels Condensed"),
            FontData(parent.resolve("brusselscondensed_i"), "Brussels Condensed", "Brussels Condensed"),
            FontData(parent.resolve("brusselscondensed_r"), "Brussels Condensed", "Brussels Condensed"),
            FontData(parent.resolve("brusselscondensed_v"), "Brussels Condensed", "Brussels Condensed"),
            FontData(parent.resolve("calgary_r"), "Calgary", "Calgary"),
            FontData(parent.resolve("copenhagen_b"), "Copenhagen", "Copenhagen"),
            FontData(parent.resolve("copenhagen_i"), "Copenhagen", "Copenhagen"),
            FontData(parent.resolve("copenhagen_r"), "Copenhagen", "Copenhagen"),
            FontData(parent.resolve("copenhagen_v"), "Copenhagen", "Copenhagen"),
            FontData(parent.resolve("copperplatetmed_r"), "CopperplateTMed", "CopperplateTMed"),
            FontData(parent.resolve("coronet_r"), "Coronet", "Coronet IB"),
            FontData(parent.resolve("domcasuald_r"), "DomCasualD", "DomCasualD"),
            FontData(parent.resolve("fettemitd_r"), "FetteMitD", "FetteMitD"),
            FontData(parent.resolve("florida_b"), "Florida-Bold", "Florida"),
            FontData(parent.resolve("futurat_r"), "FuturaT", "FuturaT"),
            FontData(parent.resolve("guatemala_b"), "Guatemala", "Guatemala"),
            FontData(parent.resolve("guatemala_i"), "Guatemala", "Guatemala"),
            FontData(parent.resolve("guatemala_r"), "Guatemala", "Guatemala"),
            FontData(parent.resolve("guatemala_v"), "Guatemala", "Guatemala"),
            FontData(parent.resolve("helsinki_b"), "Helsinki", "Helsinki"),
            FontData(parent.resolve("helsinki_i"), "Helsinki", "Helsinki"),
            FontData(parent.resolve("helsinki_r"), "Helsinki", "Helsinki"),
            FontData(parent.resolve("helsinki_v"), "Helsinki", "Helsinki"),
            FontData(parent.resolve("helsinkinarrow_b"), "Helsinki Narrow", "Helsinki Narrow"),
            FontData(parent.resolve("helsinkinarrow_i"), "Helsinki Narrow", "Helsinki Narrow"),
            FontData(parent.resolve("helsinkinarrow_r"), "Helsinki Narrow", "Helsinki Narrow"),
            FontData(parent.resolve("helsinkinarrow_v"), "Helsinki Narrow", "Helsinki Narrow"),
            FontData(parent.resolve("impacturw_r"), "ImpactURW", "ImpactURW"),
            FontData(parent.resolve("im_01_r"), "IM-01-Regular", "IM 01"),
            FontData(parent.resolve("im_02_r"), "IM-02-Regular", "IM 02"),
            FontData(parent.resolve("im_03_r"), "IM-03-Regular", "IM 03"),
            FontData(parent.resolve("im_04_r"), "IM-04-Regular", "IM 04"),
            FontData(parent.resolve("im_05_r"), "IM-05-Regular", "IM 05"),
            FontData(parent.resolve("im_06_r"), "IM-06-Regular", "IM 06"),
            FontData(parent.resolve("im_07_r"), "IM-07-Regular", "IM 07"),
            FontData(parent.resolve("im_08_r"), "IM-08-Regular", "IM 08"),
            FontData(parent.resolve("im_09_r"), "IM-09-Regular", "IM 09"),
            FontData(parent.resolve("im_10_r"), "IM-10-Regular", "IM 10"),
            FontData(parent.resolve("im_11_r"), "IM-11-Regular", "IM 11"),
            FontData(parent.resolve("im_12_r"), "IM-12-Regular", "IM 12"),
            FontData(parent.resolve("im_13_r"), "IM-13-Regular", "IM 13"),
            FontData(parent.resolve("im_14_r"), "IM-14-Regular", "IM 14"),
            FontData(parent.resolve("im_15_r"), "IM-15-Regular", "IM 15"),
            FontData(parent.resolve("im_16_r"), "IM-16-Regular", "IM 16"),
            FontData(parent.resolve("im_17_r"), "IM-17-Regular", "IM 17"),
            FontData(parent.resolve("oklahoma_b"), "Oklahoma", "Oklahoma"),
            FontData(parent.resolve("oklahoma_i"), "Oklahoma", "Oklahoma"),
            FontData(parent.resolve("oklahoma_r"), "Oklahoma", "Oklahoma"),
            FontData(parent.resolve("oklahoma_v"), "Oklahoma", "Oklahoma"),
            FontData(parent.resolve("portugal_b"), "Portugal", "Portugal"),
            FontData(parent.resolve("portugal_i"), "Portugal", "Portugal"),
            FontData(parent.resolve("portugal_r"), "Portugal", "Portugal"),
            FontData(parent.resolve("portugal_v"), "Portugal", "Portugal"),
            FontData(parent.resolve("ptmarutsudeib_r"), "PT丸ツデイB", "PTRoundToday"),
            FontData(parent.resolve("ptryokanmm_r"), "PT良寛MM", "PT良寛"),
            FontData(parent.resolve("sandiego_r"), "San Diego", "San Diego"),
            FontData(parent.resolve("sofia_b"), "Sofia-Bold", "Sofia"),
            FontData(parent.resolve("tbgb_r"), "TBゴシック B", "TBPGothicPro"),
            FontData(parent.resolve("tbgr_r"), "TBゴシック R", "TBPGothicPro"),
            FontData(parent.resolve("tbgsl_r"), "TBゴシック SL", "TBPGothic"),
            FontData(parent.resolve("tbrgsl_r"), "TB丸ゴシック SL", "TBPRGothicPro"),
            FontData(parent.resolve("tbymh_r"), "TBP横太明朝H", "TBPYokobutoMincho"),
            FontData(parent.resolve("tbymm_r"), "TBP横太明朝M", "TBPYokobutoMincho"),
            FontData(parent.resolve("ttckaish_r"), "RoShinKaiStd-Md", "TBShinKai"),
            FontData(parent.resolve("utah_b"), "Utah", "Utah"),
            FontData(parent.resolve("utah_i"), "Utah", "Utah"),
            FontData(parent.resolve("utah_r"), "Utah", "Utah"),
            FontData(parent.resolve("utah_v"), "Utah", "Utah"),
            FontData(parent.resolve("utahcondensed_b"), "Utah Condensed", "PT Utah Condensed"),
            FontData(parent.resolve("utahcondensed_i"), "Utah Condensed", "PT Utah Condensed"),
            FontData(parent.resolve("utahcondensed_r"), "Utah Condensed", "PT Utah Condensed"),
            FontData(parent.resolve("utahcondensed_v"), "Utah Condensed", "PT Utah Condensed"),
            FontData(parent.resolve("venezia_r"), "Venezia-Regular", "Venezia")
        )
    }

    override fun convert(list: List<Uri>) {
        // The coroutine starts on Main; only the per-file conversion moves to Dispatchers.Default.
        CoroutineScope(Dispatchers.Main).launch {
            // limit is the number of labels already saved, or 0 when there is no save cap. If the
            // directory lookup throws or returns null, the coroutine ends without calling any
            // presenter callback.
            val limit = when (SavedFilesContracts.hasSavedCountLimit) {
                false -> 0
                true -> runCatching { SavedFilesType.SavedLabel.getSaveDirectory()?.findLbxFiles(true) }
                    .getOrNull()
                    ?.size ?: return@launch
            }
            // count is the room left under the cap. For example, with a cap of 10 and 7 saved
            // files, count is 3. That value becomes maxFileCount; every URI is still converted.
            val count = BrPrintLabelApp.getInstance().resources.getInteger(R.integer.max_save_label_count) - limit
            // With no room left, conversion is skipped and the presenter is told it failed.
            if (count <= 0) {
                presenter?.get()?.convertDidFail()
                return@launch
            }

            val progress = AtomicInteger(0)
            val converter = LBXConverter(BrPrintLabelApp.getInstance(), "")
            val lbxFiles = async(Dispatchers.Default) {
                // The prefix is created once, so every file in one batch shares it.
                val defaultFileName = DateUtilsExtension.createDPDefaultFileName()
                // Null results, such as URIs with no path, are dropped. The index still comes from
                // the original list, so skipping the second of three URIs gives names (1) and (3).
                list.mapIndexedNotNull { index, uri ->
                    val lbxFile = convertFile(uri, index, defaultFileName, converter)
                    // The counter counts attempts, not successes. Three URIs report "1 / 3", "2 /
                    // 3" and "3 / 3" even if one of them is dropped.
                    progress.getAndIncrement()
                    presenter?.get()?.progressDidUpdate("${progress.get()} / ${list.size}")
                    return@mapIndexedNotNull lbxFile
                }
            }.await()
            // The result is delivered after await, back on the main coroutine.
            val result = ImportFilesEntity(count, lbxFiles)
            presenter?.get()?.convertDidEnd(result)
        }
    }

    /**
     * Converts one URI into an lbx file under a "converted" folder next to the source. The folder
     * name, edit mode, media type and repeat settings all come from the path or its last segment.
     * Returns null only when the URI has no path.
     */
    internal fun convertFile(
        uri: Uri,
        index: Int,
        fileNamePrefix: String,
        converter: LBXConverter
    ): LbxFile? {
        val path = uri.path ?: return null
        val import = File(path)
        // With index 0 the file is "<parent>/converted/<prefix>_ImportFile(1).lbx". The parent
        // directory is created before the converter writes to it, and the file is registered with
        // deleteOnExit.
        val export = "${import.parent}/converted/${fileNamePrefix}_ImportFile(${index + 1}).lbx".let {
            File(it).apply {
                deleteOnExit()
                parentFile?.mkdirs()
            }
        }
        // Picks the first EditMode, in declaration order, whose name appears in the last path
        // segment, ignoring case. Template is the fallback when none matches, and its
        // enableAutoLayout flag decides the layout path below.
        val editMode = EditMode.values().find { uri.lastPathSegment?.contains(it.name, true) == true } ?: EditMode.Template
        val autoLayout = editMode.enableAutoLayout

        // Both checks use the whole path, so a flag in a directory name counts too.
        val isRepeatLabel = isRepeatTemplate(path)
        val totalLength = getRepeatTotalLength(path)
        // The lambda receives the converted label and its XML and adjusts them before the
        // converter finishes.
        converter.convert(import, export, LBXConverter.ConvertParam(fontDataList, true, autoLayout, isRepeatLabel, totalLength)) { lbx, lbxXml ->
            lbx.mediaType = uri.lastPathSegment.getMediaType()
            lbx.editMode = editMode
            // The label is Vertical if any non-Image object has an angle other than ANGLE_0,
            // otherwise Horizontal. Auto-layout labels store this as objectDirection, and the
            // others as labelDirection.
            val labelDirection = lbx.sheet.objectManager.allObjectList.filterNot { it is Image }
                .any { it.angle != Angle.ANGLE_0 }
                .let { if (it) LabelDirection.Vertical else LabelDirection.Horizontal }
            when (autoLayout) {
                true -> lbx.objectDirection = labelDirection
                false -> lbx.labelDirection = labelDirection
            }

            // The first ObjectAlignment whose name occurs in the attribute value is used, and Left
            // is the fallback. If the element or attribute is missing, the alignment is left
            // untouched.
            lbxXml.exploreElement(BackGroundXMLTag).firstOrNull()?.attributes?.get(ObjectAlignmentXMLAttribute)?.let { s ->
                val objectAlign = ObjectAlignment.values().find { s.contains(it.name, true) }
                lbx.objectAlignment = objectAlign ?: ObjectAlignment.Left
            }

            if (autoLayout) {
                // The margin is set before layout so objectMargin below returns 28; the 0
                // fallback applies only if it comes back null.
                lbx.objectMargin = ConvertedLabelObjectMargin
                lbx.sheet.layoutManager.layoutObjectsAutomatically(
                        lbx.objectAlignment.coreLayoutAlign,
                        lbx.objectMargin ?: 0f
                )

            }

            return@convert true
        }

        return LbxFile(Uri.fromFile(export))
    }

    /**
     * Maps the words searched for in file names to media types. "Normal" maps to Laminate, which
     * is also the default when no word matches.
     */
    private enum class DPMediaType(val mediaType: MediaType) {
        Normal(MediaType.Laminate),
        Ribbon(MediaType.Ribbon),
        Fabric(MediaType.Fabric),
        Flexible(MediaType.Flexible);
    }

    // Picks the media type whose name occurs last in the file name (case-insensitive)
    private fun String?.getMediaType(): MediaType {
        // lastIndexOf returns -1 when a name is absent, so starting index at -1 means only names
        // that are found can win. For "tag_ribbon_fabric.lbx", Ribbon is found at 4 and Fabric at
        // 11, so Fabric is chosen. A null receiver gives Laminate.
        var mediaType: MediaType = MediaType.Laminate
        var index = -1
        DPMediaType.values().forEach { type ->
            this?.lastIndexOf(type.name, ignoreCase = true)
                ?.takeIf { it > index }
                ?.let {
                    index = it
                    mediaType = type.mediaType
                }
        }
        return mediaType
    }

    private fun isRepeatTemplate(fileName: String): Boolean {
        return fileName.contains(RepeatTemplateFlag)
    }

    /**
     * For "x_mm_50_mm.lbx", start points past "_mm_" and end points at the final "_mm", so the
     * result is 50f. If end falls before start, substring throws, and that exception or an
     * unparsable number gives null.
     */
    private fun getRepeatTotalLength(fileName: String): Float? {
        return runCatching {
            if (fileName.contains(RepeatLengthFlag)) {
                val start = fileName.lastIndexOf(RepeatLengthFlag) + RepeatLengthFlag.length
                val end = fileName.lastIndexOf(RepeatLengthUnit)
                fileName.substring(start, end).toFloat()
            } else {
                null
            }
        }.getOrNull()
    }

    /**
     * Copies the converted files into the saved-label directory and then reports the outcome to
     * the presenter. If the directory lookup fails or has no path, it returns without any
     * callback.
     */
    override fun import(list: List<LbxFile>) {
        val saveDir = runCatching { SavedFilesType.SavedLabel.getSaveDirectory() }
            .getOrNull()
            ?: return
        val copyDir = saveDir
            .path
            .path
            ?: return

        // If listing the saved files fails, or the existing count plus the new count exceeds the
        // cap, it returns without a callback. For example, 8 saved plus 3 new with a cap of 10
        // gives 11, which exceeds the cap.
        if (SavedFilesContracts.hasSavedCountLimit) {
            saveDir.runCatching { findLbxFiles(true) }
                .getOrNull()
                .let {
                    if (it == null || it.size + list.size > BrPrintLabelApp.getInstance().resources.getInteger(R.integer.max_save_label_count)) {
                        return
                    }
                }
        }

        var hasSaveError = false
        // Entries are copied in reverse list order. An entry with no path is skipped and not
        // counted as an error.
        list.reversed().forEach {
            val absoluteFile = it.path.path?.let { path ->
                File(path).absoluteFile
            } ?: return@forEach
            // Each file goes into a folder named after it: "a.lbx" becomes "<copyDir>/a/a.lbx".
            val uri = Uri.parse("$copyDir/${absoluteFile.nameWithoutExtension}/${absoluteFile.name}")
            // The flag is sticky: once any copy throws, it stays true for the rest of the loop.
            hasSaveError = it.runCatching { copy(uri, false) }
                .run {
                    this.isFailure || hasSaveError
                }
        }

        // Both events are logged whatever the copy results; the second records how many files were
        // in the list.
        EventLogger.storeImportEvent(AppPreferences.Printer.extractDeviceEventInfo(), ImportEventInfo(1))
        EventLogger.storeImportFilesEvent(AppPreferences.Printer.extractDeviceEventInfo(), ImportFilesEventInfo(list.size))

        when (hasSaveError) {
            true -> presenter?.get()?.saveFilesDidFail()
            false -> presenter?.get()?.saveFilesDidSuccess()
        }
    }
}
