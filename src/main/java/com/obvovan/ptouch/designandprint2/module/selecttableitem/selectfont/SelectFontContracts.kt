/*
 * Defines the contracts of a font picker: an interactor builds a sectioned font list for the
 * selected label objects, applies a chosen font, and records last-used and recent fonts in app
 * preferences. The other interfaces wire view, presenter, interactor and navigation, each holding
 * the next through a weak reference or a plain property. createFontDataList fills fontFileShowList
 * from the document's font info, locale lists and the added and downloaded font files, then hands
 * it to the presenter. Building the list also calls saveCurrentFont, so opening the picker already
 * updates the stored preferences.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

import android.os.Build
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.SharedFileReceiver
import com.obvovan.ptouch.designandprint2.extension.StringExtension.Companion.containsMultiByteChar
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.DownloadFontData
import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.FontInfo
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.ModifiableFontPropertyInterface
import com.obvovan.ptouch.lbxwrapper.Text
import java.io.File
import java.lang.ref.WeakReference

object SelectFontContracts {

    interface SelectFontInteractor<E : LbxObject> : LabelObjectOperation<E>, Interaction {

        companion object {
            /**
             * Upper bound used when trimming the recent-font preference in saveCurrentFont.
             */
            const val MaxRecentFontCount = 3
        }

        /**
         * Replaced only by getFontShowList; when that returns early, the previous value is kept
         * and is still passed to the presenter.
         */
        var fontFileShowList: List<SelectFontEntity>

        fun getCurrentLocaleFontFileList(): List<String> {
            return SelectFontEntity.currentLocaleFontPostscriptNameList(
                BrPrintLabelApp.getInstance().resources
            )
        }

        fun getCurrentLocaleDisableFontFileList(): List<String> {
            return SelectFontEntity.currentLocaleDisableFontPostscriptNameList(
                BrPrintLabelApp.getInstance().resources
            )
        }

        override fun createFontDataList() {
            // If the presenter reference has been cleared, the built list is dropped without
            // notice.
            getFontShowList()

            // pass result to callback
            presenter?.get()?.fontDataDidCreate(fontFileShowList)
        }

        override fun changeFontStatus(font: SelectFontEntity) {
            // Objects without ModifiableFontPropertyInterface are skipped, and the owner is told
            // once, after every object has been changed.
            fetchObjects().mapNotNull { it as? ModifiableFontPropertyInterface }.forEach {
                it.fontName = font.fontName
            }
            owner?.get()?.lbxDidChange()
        }

        /**
         * The multibyte preference changes only when the first selected object is a Text whose
         * text or current font name has multibyte characters; the single-byte preference and
         * IsModifiedFont are always written.
         */
        override fun saveCurrentFont(fontName: String) {
            val selectedText = selectedObjectList.firstOrNull() as? Text
            // First selection Mb fontName
            if (selectedText?.text?.containsMultiByteChar() == true) {
                AppPreferences.AppInfo.FontLastUsedMB.value = fontName
            } else if (selectedText?.fontName?.containsMultiByteChar() == true) {
                AppPreferences.AppInfo.FontLastUsedMB.value = fontName
            }
            // Second selection SB fontName
            AppPreferences.AppInfo.FontLastUsedSB.value = fontName
            AppPreferences.AppInfo.IsModifiedFont.value = true
            // Added fonts stay out of the recent list while custom fonts are unavailable, but the
            // last-used preferences above have already been set.
            if (!CustomFontManager.availableCustomFont && isAddedFont(fontName)) {
                return
            }
            // Removing the name first and then inserting it at the front keeps entries unique. For
            // example, [A, B, C] with B becomes [B, A, C], and with D becomes [D, A, B, C], then
            // [D, A, B] after the trim.
            val newRecentFonts = ArrayList(AppPreferences.AppInfo.RecentFontList.value.filter { it != fontName })
            newRecentFonts.add(0, fontName)
            if (newRecentFonts.size > MaxRecentFontCount) {
                // Both branches drop the last element; only the call chosen differs by API level.
                if (Build.VERSION.SDK_INT >= 35) {
                    newRecentFonts.removeLast()
                } else {
                    newRecentFonts.removeAt(newRecentFonts.size - 1)
                }
            }
            AppPreferences.AppInfo.RecentFontList.value = newRecentFonts
        }

        private fun getFontShowList() {
            // The current font comes from the first font-capable object; with none, or with no
            // document, the list is left unchanged.
            val currentSelectFontName: String = fetchObjects()
                .firstNotNullOfOrNull { it as? ModifiableFontPropertyInterface }?.fontName ?: return
            val lbx: Lbx = owner?.get()?.document?.lbx ?: return

            // fontInfoList
            val allFonts = lbx.fontInfoList.map {
                SelectFontEntity(
                    it.localizedFamilyName,
                    it.fontFilePath,
                    it.postScriptName,
                    R.string.font_recommended,
                    it.localizedFamilyName == currentSelectFontName,
                    it.localizedFamilyName == lbx.defaultSystemFont
                )
            }.toMutableList()

            // supported fonts for language
            val supportedFonts = arrayListOf<SelectFontEntity>()
            // Supported fonts follow the order of the locale list, and each one found is moved out
            // of allFonts so it cannot appear twice.
            getCurrentLocaleFontFileList().forEach {
                val fontEntity = allFonts.firstOrNull { font -> font.postscriptName == it }
                if (fontEntity != null) {
                    allFonts.remove(fontEntity)
                    supportedFonts.add(fontEntity)
                }
            }

            // excluding specified fonts
            val disableFontIDList = getCurrentLocaleDisableFontFileList()
            // The disabled list filters only the fonts left after the move, so locale-supported
            // fonts are never excluded here.
            val recommendedFonts = allFonts.filter { currentFont -> disableFontIDList.filter { it == currentFont.postscriptName }.isEmpty() }

            val systemFontInfo = lbx.getFontInfo(lbx.defaultSystemFont, null)
            // Added and downloaded fonts are recognized by comparing full paths built as this
            // directory plus "/" plus the stored file name.
            val storageDir = SharedFileReceiver.sharedFontSaveDir(BrPrintLabelApp.getInstance().applicationContext)
            val addedFontFileList = AppPreferences.AppInfo.AddedFontList.value
            val downloadFontFileNames = AppPreferences.Connected.Assets.FontList.value
                .map { it.fontFileName }

            // fonts of the recommended section: neither the system font nor an added or downloaded font file
            val recommendedShowFonts = (supportedFonts + recommendedFonts).filter { font ->
                font.fontName != systemFontInfo.localizedFamilyName &&
                    addedFontFileList.none { font.filePath == storageDir + "/" + it } &&
                    downloadFontFileNames.none { font.filePath == storageDir + "/" + it }
            }

            // distinct exist same font file name
            val downloadFontFileList = downloadFontFileNames.distinct()

            // entities for the given font files found in the font list
            fun createFontEntityList(fontFileList: List<String>, section: Int): MutableList<SelectFontEntity> {
                // Lookups search recommendedFonts only, so a file matching a locale-supported font
                // yields no entry; output follows the file-list order, unmatched files are
                // skipped, and entries are never marked selected.
                val fonts = arrayListOf<SelectFontEntity>()
                fontFileList.forEach { fileName ->
                    val font = recommendedFonts.firstOrNull { it.filePath == storageDir + "/" + fileName }
                    if (font != null) {
                        fonts.add(
                            SelectFontEntity(
                                font.fontName,
                                font.filePath,
                                font.postscriptName,
                                section,
                                false
                            )
                        )
                    }
                }
                return fonts
            }

            // added fonts
            val addedFonts: MutableList<SelectFontEntity>? =
                if (CustomFontManager.visibleAddedFontSection) {
                    val fonts = createFontEntityList(addedFontFileList, R.string.font_added)
                    // A how-to-add placeholder goes first when some added files had no matching
                    // font; for example, 3 added files with 2 matches gives the placeholder plus 2
                    // fonts.
                    if (addedFontFileList.isNotEmpty() &&
                        fonts.size < addedFontFileList.size) {
                        fonts.add(
                            0,
                            SelectFontEntity(
                                "", "", "", R.string.font_added, false,
                                isHowToAddItem = true
                            )
                        )
                    }
                    // The how-to-download placeholder is always appended at the end of this
                    // section, even when no fonts were added.
                    fonts.add(
                        SelectFontEntity(
                            "", "", "", R.string.font_added, false,
                            isHowToDownloadItem = true
                        )
                    )
                    fonts
                } else {
                    null
                }

            // download fonts
            val downloadFonts: List<SelectFontEntity> =
                if (BrPrintLabelApp.getInstance().availableConnected()) {
                    val fonts = createFontEntityList(downloadFontFileList, R.string.font_download)
                    // Matched downloads lose their new flag in the stored preference before the
                    // section is returned.
                    updateDownloadFontListIfNeeded(fonts)
                    // The placeholder needs at least one match, so when no download file matches,
                    // the section stays empty.
                    if (fonts.isNotEmpty() &&
                        downloadFontFileList.isNotEmpty() &&
                        fonts.size < downloadFontFileList.size) {
                        fonts.add(
                            0,
                            SelectFontEntity(
                                "", "", "", R.string.font_download, false,
                                isHowToAddItem = true
                            )
                        )
                    }
                    fonts
                } else {
                    emptyList()
                }

            // recent fonts
            val otherFonts: List<SelectFontEntity> = getOtherFonts(lbx, systemFontInfo, currentSelectFontName)
            val itemList: MutableList<SelectFontEntity> = arrayListOf()
            // Final order is recent, downloaded, added, recommended, others; a font can appear
            // both as recent and in its own section.
            itemList.addAll(getRecentFonts(lbx, otherFonts + recommendedShowFonts + downloadFonts, currentSelectFontName))
            itemList.addAll(downloadFonts)
            itemList.addAll(addedFonts.orEmpty())
            itemList.addAll(recommendedShowFonts)
            itemList.addAll(otherFonts)

            fontFileShowList = itemList
        }

        /**
         * Files are matched by the file-name part of each entity path, and the preference is
         * written only when at least one entry changed.
         */
        private fun updateDownloadFontListIfNeeded(downloadFontList: List<SelectFontEntity>) {
            val currentDownloadFontFileList = AppPreferences.Connected.Assets.FontList.value
            var editData = false
            val updateDownloadFonts = currentDownloadFontFileList.map {
                if (!it.isNew) {
                    return@map it
                }
                if (
                    downloadFontList.any { font -> File(font.filePath).name == it.fontFileName }
                    ) {
                    editData = true
                    // Keeps the file name and id and clears only the new flag.
                    return@map DownloadFontData(it.fontFileName, it.id, false)
                } else {
                    return@map it
                }

            }
            if (!editData) {
                return
            }
            AppPreferences.Connected.Assets.FontList.value = ArrayList(updateDownloadFonts)
        }
        private fun getRecentFonts(
            lbx: Lbx,
            fontList: List<SelectFontEntity>,
            currentSelectFontName: String
        ): List<SelectFontEntity> {
            // Saving first puts the current font at the head of the recent list, so it is listed
            // as recent whenever it passes the filter below.
            saveCurrentFont(currentSelectFontName)
            // Stored names are kept only if they appear in the shown sections, or are added fonts
            // while that section is visible.
            val fontInfoList = AppPreferences.AppInfo.RecentFontList.value.filter {
                fontList.any { font ->
                    font.fontName == it
                } || (CustomFontManager.visibleAddedFontSection && isAddedFont(it))
            }
            // With no usable recent name, the document's default single-byte font becomes the only
            // recent entry.
            if (fontInfoList.isEmpty()) {
                // first get initial value of RecentFonts, That is SB fontName
                val sbFontInfo = lbx.getFontInfo(lbx.defaultFontSB, "")
                val default = SelectFontEntity(
                    sbFontInfo.localizedFamilyName,
                    sbFontInfo.fontFilePath,
                    sbFontInfo.postScriptName,
                    R.string.font_recent,
                    sbFontInfo.localizedFamilyName == currentSelectFontName,
                    sbFontInfo.localizedFamilyName == lbx.defaultSystemFont
                )
                return mutableListOf(default)
            }
            return fontInfoList.map {
                // Each recent name is resolved through the document, but the selected flag
                // compares the stored name itself with the current font.
                val fontInfo = lbx.getFontInfo(it, null)
                SelectFontEntity(
                    fontInfo.localizedFamilyName,
                    fontInfo.fontFilePath,
                    fontInfo.postScriptName,
                    R.string.font_recent,
                    it == currentSelectFontName,
                    fontInfo.localizedFamilyName == lbx.defaultSystemFont
                )
            }
        }

        private fun getOtherFonts(
            lbx: Lbx,
            systemFontInfo: FontInfo,
            currentSelectFontName: String
        ): List<SelectFontEntity> {
            // The others section is the system font, flagged as such, followed by the locale's
            // custom fonts in the order CustomFontManager returns them.
            val customFont = CustomFontManager.getLocaleCustomFontNameList().map {
                val fontInfo = lbx.getFontInfo(it, null)
                SelectFontEntity(
                    fontInfo.localizedFamilyName,
                    fontInfo.fontFilePath,
                    fontInfo.postScriptName,
                    R.string.font_others,
                    fontInfo.localizedFamilyName == currentSelectFontName,
                    false
                )
            }
            return mutableListOf(
                SelectFontEntity(
                    systemFontInfo.localizedFamilyName,
                    systemFontInfo.fontFilePath,
                    systemFontInfo.postScriptName,
                    R.string.font_others,
                    systemFontInfo.localizedFamilyName == currentSelectFontName,
                    true
                )
            ) + customFont
        }

        /**
         * True when the font's resolved file path equals the shared directory path of any added
         * file; with no document, the path is null and nothing matches.
         */
        private fun isAddedFont(fontName: String): Boolean {
            return AppPreferences.AppInfo.AddedFontList.value.any { file ->
                SharedFileReceiver.sharedFontSaveDir(
                    BrPrintLabelApp.getInstance().applicationContext
                ) + "/" + file == lbx?.getFontInfo(fontName, "")?.fontFilePath
            }
        }
    }

    /**
     * Presenter side: holds the view weakly, and the interactor and router directly.
     */
    interface Presention {
        var view: WeakReference<PresentionCallback>?
        var interaction: Interaction?
        var router: Router?

        fun onCreate() {
        }

        /**
         * Receives the last chosen font, or null when none was chosen.
         */
        fun onDestroy(selectFont: SelectFontEntity?)

        fun onHowToAddClick()
        fun itemDidSelect(item: SelectFontEntity)
    }

    /**
     * The default createFontDataList does nothing; SelectFontInteractor overrides it to build and
     * deliver the list.
     */
    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?

        fun saveCurrentFont(fontName: String)
        fun createFontDataList() {}
        fun changeFontStatus(font: SelectFontEntity)
    }

    /**
     * Implemented by the view, which receives the full list for its first display and for later
     * refreshes.
     */
    interface PresentionCallback {
        fun initFontList(fontList: List<SelectFontEntity>)
        fun updateFontList(fontList: List<SelectFontEntity>)
    }

    /**
     * Implemented by the presenter; SelectFontInteractor calls fontDataDidCreate after building
     * the list.
     */
    interface InteractionCallback {
        fun fontDataDidCreate(fontList: List<SelectFontEntity>)
        fun fontDataDidUpdate(fontList: List<SelectFontEntity>)
    }

    /**
     * Navigation to the help screens; the fragment is held weakly, so it may be gone when a route
     * is used.
     */
    interface Router {
        fun showHowToAddFontView()
        fun showHowToEnableFunctionView()

        var fragment: WeakReference<Fragment>?
    }
}
