/*
 * Wraps one label document held by the native core object `iLbx`. It handles opening and saving
 * LBX and LBXS files, choosing the printer and media, fonts, rendering to bitmaps, and the
 * document's summary metadata. The `Sheet` built in `init` shares the same `iLbx`. Operations that
 * change core objects directly (show mode, numbering, page fitting) therefore finish by calling
 * `updateProperties` on the wrapped objects, so they reflect the new core state. The summary
 * comment doubles as a JSON key/value store, which holds the repeat-template settings.
 * Process-wide core setup goes through the companion's `initializeLbx`, which runs once per
 * process unless forced.
 */
package com.obvovan.ptouch.lbxwrapper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.util.Size

import com.obvovan.pns.lbxcore.IDateTimeObj
import com.obvovan.pns.lbxcore.IFrameObj
import com.obvovan.pns.lbxcore.ILayoutSheet
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.IPtObj
import com.obvovan.pns.lbxcore.ISymbolObj
import com.obvovan.pns.lbxcore.LbxCore
import com.obvovan.pns.lbxcore.LbxsHelper
import com.obvovan.pns.lbxcore.SummInfo

import java.io.File
import java.util.Locale

import kotlin.math.roundToInt

import org.json.JSONObject

class Lbx {

	/**
	 * Single core handle for this document; `sheet` and every helper object created here operate
	 * on it.
	 */
	private val iLbx: ILbx
	var sheet: Sheet


	/**
	 * LBX ファイルのオブジェクトを初期化します。
	 */
	init {
		val printer = LBXPrinter.PT_E550W
		// The core starts out bound to PT_E550W's model name and ID until `changePrinter` is
		// called.
		this.iLbx = ILbx(printer.modelName, printer.printerId)
		this.sheet = Sheet(this.iLbx)
	}

	/**
	 * APIで使用できるフォント名の一覧
	 */
	val textFontList: Array<String> by lazy {
		// Computed once per instance: the core's font list with the default system font appended
		// at the end, so later font changes are not picked up.
		this.iLbx.getFontList(false).toMutableList().let { mutableList ->
			mutableList.add(this.defaultSystemFont)
			mutableList.toTypedArray()
		}
	}

	/**
	 * APIで使用できるフォント情報の一覧
	 */
	val fontInfoList: Array<FontInfo> by lazy {
		// For each font, a style-less lookup is tried first. If that yields no file path, each
		// style of the font is looked up in turn and the first with a non-empty path wins. If none
		// has a path, the style-less info is kept.
		this.textFontList.map { fontName ->
			var fontInfo = this.getFontInfo(fontName, null)
			// スタイルなしでファイルパスが取れてきたらフォントファイルを特定できたので終了
			if (fontInfo.fontFilePath.isEmpty()) {
				// フォントファイルを特定できなかったので、スタイルを見て一個ずつ探す
				val fontStyleList = this.iLbx.getFontStyleList(fontName)
				val fontStyleFontInfoList = fontStyleList.mapNotNull {
					this.getFontInfo(fontName, it)
				}
				fontInfo = fontStyleFontInfoList.filter {
					it.fontFilePath.isNotEmpty()
				}.getOrNull(0) ?: fontInfo
			}

			fontInfo
		}.toTypedArray()
	}

	/**
	 * カレントプリンターの名前
	 */
	private fun setCurrentPrinterName(value: String) {
		return
	}

	val currentPrinterName: String
		get() {
			return this.iLbx.getCurrentPrinterName()
		}

	var currentPrinter: LBXPrinter
		get() {
			// A name that no `LBXPrinter` recognizes falls back to PT_E550W.
			return LBXPrinter.getPrinterFromName(this.currentPrinterName) ?: LBXPrinter.PT_E550W
		}
		set(value) {
			this.setCurrentPrinterName(value.modelName)
		}

	val currentPrinterResolutionList: List<Point>
		get() {
			return this.iLbx.getCurrentPrinterResolutionList().toList()
		}

	/**
	 * LBXファイルを開きます。
	 * @param lbxPath LBXファイルのパス （または LBXSファイル）
	 */
	fun open(lbxPath: String): LbxError {
		// Type detection uses the file's existence and its extension, so a missing file yields
		// UNKNOWN, is not LBXS, and then fails the `isLbxFile` check.
		val isLbxs = this.fetchLbxFileType(lbxPath).isLbxs()

		// lbxsの場合はlbx/csv/jsonデータが格納されているので一度読み込む
		val lbxsInfo = if (isLbxs) {
			// An LBXS container is unpacked first, and its inner LBX path is what the core loads;
			// a container with too few entries or no LBX entry fails the open.
			this.loadLbxs(lbxPath) ?: return LbxError.LBXOpenFailed
		} else {
			if (!this.isLbxFile(lbxPath)) return LbxError.LBXOpenFailed
			LbxsInformation()
		}
		if (this.iLbx.loadLbx(if (isLbxs) lbxsInfo.lbxPath else lbxPath)) {
			// Wrapped objects are rebuilt only after a successful load, so they match the newly
			// loaded layout.
			this.sheet.objectManager.initObjects()

			// CSVのパスが取れている場合は、CSVを読み込む
			lbxsInfo.csvPath?.let {
				val csvFile = File(it)
				if (csvFile.exists()) {
					this.sheet.databaseManager.initDatabase(csvFile.path)
				}
			}
			return LbxError.NoError
		}
		return LbxError.LBXOpenFailed
	}

	/**
	 * IPコンテンツモードを設定します。
	 * @param isIpContentMode：　ipContentMode
	 */
	fun setIpContentMode(isIpContentMode: Boolean) {
		this.iLbx.setIpContentMode(isIpContentMode)
	}

	fun isLbxFile(lbxPath: String): Boolean {
		return this.fetchLbxFileType(lbxPath).isLbx()
	}

	/**
	 * LBX ファイルを保存します。
	 * @param savePath：　LBXファイルの保存パス
	 */
	fun save(savePath: String): LbxError {
		// The suffix check is case-sensitive. Success needs saveLbx to succeed and the saved file
		// to exist with an LBX extension.
		if (savePath.endsWith(fileExtension)) {
			// The `isLbxFile` check also confirms that the file now exists on disk.
			if (this.iLbx.saveLbx(savePath) && this.isLbxFile(savePath)) {
				return LbxError.NoError
			}
		}
		return LbxError.LBXSaveFailed
	}

	/**
	 * 現在のオブジェクトの構成を、指定されたキャンバスと描画フラグに基づいて描画します。
	 * @param lbxCanvas 描画用キャンバス
	 * @param drawFlags 描画フラグ
	 */
	fun draw(lbxCanvas: LbxCanvas, drawFlags: List<LbxDrawFlag> = listOf(LbxDrawFlag.Normal)) {
		this.iLbx.draw(lbxCanvas.iPtCanvas, null, drawFlags.makeFlagValue())
	}

	/**
	 * カレントプリンターのメディアIDの一覧を取得します。
	 */
	val mediaIdList: IntArray?
		get() {
			return this.iLbx.getCurrentPrinterMediaIdList()
		}

	fun getMediaList(): List<LbxMedia> {
		// A null ID list gives an empty result; IDs with no `LbxMedia` match for the current
		// printer type are dropped.
		this.mediaIdList?.toList()?.let { mediaIdList ->
			return mediaIdList.mapNotNull {
				LbxMedia.valueOf(this.currentPrinter.type, it)
			}
		}
		return listOf()
	}

	/**
	 * カレントプリンターのメディア名の一覧を取得します。
	 */
	fun getMediaNameList(): Array<String>? {
		return this.iLbx.getCurrentPrinterMediaNameList(false)
	}

	fun changePrinter(printer: LBXPrinter) {
		// Margins are compared before the switch, because the switch can change `marginMin`. For
		// example, a margin x of 2.4 rounds to 2; if `marginMin.x` is 2, x is treated as pinned to
		// the minimum.
		val sheetMargin = this.sheet.paper.margin
		// 左右マージンが最小マージンになっていたら、変更後も最小マージンに合わせる
		val useCustomMarginX: Boolean = sheetMargin.x.roundToInt() == this.sheet.paper.marginMin.x
		// 上下マージンが最小マージンになっていたら、変更後も最小マージンに合わせる
		val useCustomMarginY: Boolean = sheetMargin.y.roundToInt() == this.sheet.paper.marginMin.y

		val modelName: String = if (printer.modelName == LBXPrinter.PT_P300BTz.modelName) {
			// P300BTz は P300BT としてコアに渡す
			LBXPrinter.PT_P300BT.modelName
		} else {
			printer.modelName
		}
		// After the core switches printers, any axis that was at its minimum is reset to the new
		// printer's minimum. Other axes keep their current value, and the result is written back
		// through the `margin` setter.
		this.iLbx.changePrinter(modelName, printer.printerId)

		// 最小マージン考慮
		val newMargin = this.sheet.paper.margin
		if (useCustomMarginX) {
			newMargin.x = this.sheet.paper.marginMin.x.toFloat()
		}
		if (useCustomMarginY) {
			newMargin.y = this.sheet.paper.marginMin.y.toFloat()
		}
		this.sheet.paper.margin = newMargin
	}


	/**
	 * 変更フラグを設定します。
	 */
	fun setModifiedFlag(modified: Boolean) {
		this.iLbx.setModifiedFlag(modified)
	}

	val currentPrinterDpi: Int
		get() {
			return this.iLbx.getCurrentPrinterDPI()
		}

	val currentDriverName: String
		get() {
			return this.iLbx.getCurrentDriverName()
		}

	val isSupportedPrinter: Boolean
		get() {
			// True when the printer ID stored in the document matches the ID of any `LBXPrinter`
			// entry.
			return this.storedPrinterID in LBXPrinter.values().map {
				it.printerId
			}
		}

	val storedPrinterID: Int
		get() {
			return this.iLbx.getStoredPrinterID()
		}

	/**
	 * 指定されたフォントのスタイルごとのフォント情報の一覧を取得します。
	 */
	fun getStyleFontInfoList(fontInfo: FontInfo): Array<FontInfo> {
		val styleNoteList: Array<String> = this.iLbx.getFontStyleList(fontInfo.localizedFamilyName)
		return styleNoteList.map {
			this.getFontInfo(fontInfo.localizedFamilyName, it)
		}.toTypedArray()
	}

	/**
	 * The post name has spaces replaced with hyphens, so "Foo Bar Bold" becomes "Foo-Bar-Bold".
	 */
	fun getFontInfo(fontName: String, style: String?): FontInfo {
		// getFontDataを叩く際は、必ずスタイル名が必要なので、スタイル名が無い場合は、空文字を代入する
		val fontData = this.iLbx.getFontData(fontName, style ?: "")
		// getFontPostNameも同様に、スタイル名が無い場合は、空文字を代入する
		val fontPostName = this.iLbx.getFontPostName(fontName, style ?: "")

		return FontInfo(
			fontName,
			fontData.filePath,
			fontPostName.replace(" ", "-")
		)
	}

	/**
	 * 記号フォントの一覧を取得します。
	 */
	fun getSymbolFontList(): Array<String> {
		return this.iLbx.getSymbolFont()
	}

	/**
	 * 印刷イメージを取得します。
	 */
	fun getPrintingImage(forPreview: Boolean = false): Bitmap {
		val bitmap = this.iLbx.getPrintingImage(Bitmap.Config.ARGB_8888, forPreview, 0, 0, 0)
		return bitmap
	}

	fun getPrintingImage(rect: Rect): Bitmap {
		val bitmap = this.iLbx.getPrintingImage(Bitmap.Config.ARGB_8888, rect)
		return bitmap
	}

	/**
	 * サムネイル画像の取得
	 * @param displayDpi 表示用のdpi
	 * @param scale 拡大率
	 * @return bitmap
	 */
	fun getThumbnailImage(displayDpi: Int, scale: Float): Bitmap? {
		val lbxCanvas = LbxCanvas()

		// Viewport extent scales with `scale`; the drawing origin is then shifted by
		// `thumbnailMargin` on both axes.
		lbxCanvas.setViewportExt((720 * scale).toInt(), (720 * scale).toInt())

		// シートの真のサイズ
		val sheetRect = this.sheet.paper.realSheetRect

		// 余白分だけ原点をずらす
		lbxCanvas.setViewportOrg(thumbnailMargin, thumbnailMargin)

		// The bitmap adds the margin on both sides of each axis. For example, a 100x50 sheet at
		// scale 2 with margin 2 gives 204x104.
		val thumbnailWidth = (sheetRect.width() * scale + thumbnailMargin.times(2)).toInt()
		val thumbnailHeight = (sheetRect.height() * scale + thumbnailMargin.times(2)).toInt()

		val bitmap = Bitmap.createBitmap(thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888) ?: return null

		// Attach failure yields null. Drawing happens only between `attach` and `detach`, and it
		// uses the mono-with-paper-color flag.
		if (!lbxCanvas.attach(bitmap, displayDpi)) return null
		lbxCanvas.invalidateRect(Rect(0, 0, thumbnailWidth, thumbnailHeight))
		this.draw(lbxCanvas, listOf(LbxDrawFlag.MonoWithPaperColor))
		lbxCanvas.detach()
		return bitmap
	}

    /**
     * 指定された記号カテゴリの記号イメージを作成します。
     */
    fun getSymbolImage(size: Rect, densityDpi: Int, category: String, index: Int): Bitmap? {
		// Categories not found in the core's symbol font list return null; each call creates a new
		// unparented core symbol object.
		if (category !in this.getSymbolFontList()) return null
		return Symbol(
			this.iLbx.createObject(IPtObj.ObjectType.SYMBOL, null) as ISymbolObj,
			this.iLbx
		).createImage(size, densityDpi, category, index)
	}

    /**
     * フレームイメージを作成します。
     */
	fun getFrameImage(size: Rect, densityDpi: Int, category: Frame.FrameCategory, style: Int): Bitmap {
		return Frame(
			this.iLbx.createObject(IPtObj.ObjectType.FRAME, null) as IFrameObj,
			this.iLbx
		).createImage(size, densityDpi, category.coreFrameCategory, style)
	}

	/**
	 * 指定された書式で日付文字列を取得します。
	 */
	fun getFormattedDateString(format: DateFormat, year: Int, month: Int, day: Int): String? {
		// A throwaway core date/time object is created per call only to format the given values.
		return (this.iLbx.createObject(IPtObj.ObjectType.DATE_TIME, null) as IDateTimeObj).getDateString(
			format.formatId,
			year,
			month,
			day
		)
	}

    /**
     * 指定された書式で時刻文字列を取得します。
     */
	fun getFormattedTimeString(format: TimeFormat, hour: Int, minute: Int): String? {
		return (this.iLbx.createObject(IPtObj.ObjectType.DATE_TIME, null) as IDateTimeObj).getTimeString(
			format.formatId,
			hour,
			minute
		)
	}

	/**
	 * 表示モードを取得します。
	 */
	fun getShowMode(): LbxShowMode {
		val showMode = this.iLbx.getShowMode()
		// Any core value not listed, including UNKNOWN, maps to `LbxShowMode.Unknown`.
		return when (showMode) {
			ILayoutSheet.ShowMode.UNKNOWN -> LbxShowMode.Unknown
			ILayoutSheet.ShowMode.FULL_COLOR -> LbxShowMode.FullColor
			ILayoutSheet.ShowMode.PRINT_COLOR -> LbxShowMode.PrintColor
			ILayoutSheet.ShowMode.MONO -> LbxShowMode.Mono
			else -> LbxShowMode.Unknown
		}
	}

	/**
	 * 表示モードを設定します。
	 */
	fun setShowMode(lbxShowMode: LbxShowMode) {
		val showMode = when (lbxShowMode) {
			LbxShowMode.Unknown -> ILayoutSheet.ShowMode.UNKNOWN
			LbxShowMode.FullColor -> ILayoutSheet.ShowMode.FULL_COLOR
			LbxShowMode.PrintColor -> ILayoutSheet.ShowMode.PRINT_COLOR
			LbxShowMode.Mono -> ILayoutSheet.ShowMode.MONO
		}
		this.iLbx.setShowMode(showMode)

		// Objects cache core-derived properties, so each one is refreshed after the core's display
		// mode changes.
		this.sheet.objectManager.objectList.forEach {
			it.updateProperties()
		}
	}

	/**
	 * 印刷色のセットを設定します。
	 */
	fun setPrintColorId(colorSet: PrintColorSet) {
		this.iLbx.setPrintColorSetID(colorSet.id)
	}

	/**
	 * デフォルトフォント(SB)の取得＆設定
	 */
	var defaultFontSB: String
		set(value) {
			this.iLbx.setDefaultFontSB(value)
		}
		get() {
			return this.iLbx.getDefaultFontSB()
		}

	/**
	 * デフォルトフォント(MB)の取得＆設定
	 */
	var defaultFontMB: String
		set(value) {
			this.iLbx.setDefaultFontMB(value)
		}
		get() {
			return this.iLbx.getDefaultFontMB()
		}

	val defaultSystemFont: String
		get() {
			return this.iLbx.getDefaultSystemFont()
		}

    /**
     * 番号を指定された値だけ増やします。
     */
	fun increaseNumber(increaseNum: Int) {
		this.iLbx.increaseNumber(increaseNum)
		// increaseNumber はオブジェクトを直接更新するので、オブジェクトの関連プロパティ更新
		this.sheet.objectManager.allObjectList.forEach {
			it.updateProperties()
		}
	}

	/**
	 * 指定された LBX のレイアウトを現在の印刷範囲に合わせて取り込みます。
	 */
	fun fitPageSize(replaceLbx: Lbx) {
		// The print rectangle is read before the copy, so the fit targets this document's current
		// print area rather than that of the layout being copied in.
		val printRect = this.sheet.paper.printRectCorePixel

		this.iLbx.getLayoutSheet().copy(replaceLbx.iLbx.getLayoutSheet())
		this.iLbx.fitPageSize(printRect, false, true)
		// fitPageSize は sheet や objectを直接更新するので、オブジェクトの関連プロパティ更新
		this.sheet.objectManager.objectList.forEach {
			it.updateProperties()
		}
		// The document is marked modified because both the layout and the object geometry have
		// changed.
		this.iLbx.setModifiedFlag(true)
	}

	/**
	 * replaceRect: フィットさせる矩形
	 */
	fun fitPageSize(replaceRect: Rect) {
		this.iLbx.fitPageSize(replaceRect, true, true)
		// fitPageSize は sheet や objectを直接更新するので、オブジェクトの関連プロパティ更新
		this.sheet.objectManager.objectList.forEach {
			it.updateProperties()
		}
		this.iLbx.setModifiedFlag(true)
	}

	/**
	 * ハンドルの採寸を取得＆設定
	 */
	var handleSize: Size
		get() {
			val sizeArray = this.iLbx.getHandleSize()
			// The core returns width at index 0 and height at index 1.
			return Size(sizeArray[0], sizeArray[1])
		}
		set(value) {
			this.iLbx.setHandleSize(value.width, value.height)
		}

	/**
	 * ハンドルのスタイルを設定
	 * @param isCircle 是否为圆形
	 * @param lineWidth 线宽
	 * @param strokeColor 线颜色
	 * @param fillColor 填充颜色
	 */
	fun setHandleStyle(isCircle: Boolean, lineWidth: Int, strokeColor: Int, fillColor: Int) {
		// Both colors are passed through `coreColorValue` so their red and blue bytes are swapped
		// into the core's order.
		this.iLbx.setHandleStyle(
			isCircle,
			lineWidth,
			strokeColor.coreColorValue(),
			fillColor.coreColorValue(),
			0,
			0,
			false,
			true
		)
	}

	/**
	 * カスタムテープを許可
	 */
	fun setAutomaticallyAddUnknownPaperMode(mode: Boolean) {
		LbxCore.setAutomaticallyAddUnknownPaperMode(mode)
	}

	/**
	 * カスタムテープを追加
	 */
	fun addCustomPaper(paperData: CustomPaperData): Boolean {
		return LbxCore.addCustomPaper(
			paperData.printerName,
			paperData.paperName,
			paperData.paperId,
			paperData.width,
			paperData.length,
			paperData.printableWidth,
			paperData.printableLength,
			paperData.minLength,
			paperData.maxLength,
			paperData.offsetX,
			paperData.offsetY,
			paperData.isAutoLengthPaper
		)
	}

	// region 属性情報専用機能 (lbx用)

	/**
	 * ## 属性情報
	 */
	private var lbxInfo: SummInfo
		get() {
			// Each read builds a fresh `SummInfo` filled by the core, so edits to a returned
			// instance have no effect until written back through the setter.
			val lbxInfo = SummInfo()
			this.iLbx.getSummaryInformation(lbxInfo)
			return lbxInfo
		}
		set(info) {
			this.iLbx.setSummaryInformation(info)
		}


	// 汎用的にプロパティ変更するための処理
	private fun setInfoProc(setInfoProc: (SummInfo) -> Unit) {
		// Read-modify-write: the full summary is fetched, one field is changed, and the full
		// summary is stored again, so the other fields keep their values.
		val summInfo = this.lbxInfo
		setInfoProc(summInfo)
		this.lbxInfo = summInfo
	}

	/**
	 * コメントを取得&設定
	 */
	var comment: String
		get() {
			return this.lbxInfo.comment
		}
		set(value) {
			this.setInfoProc { it.comment = value }
		}


	val commentDic: JSONObject?
		get() {
			// Any comment that does not parse as a JSON object, such as free text, yields null
			// instead of throwing.
			return try {
				JSONObject(this.comment)
			} catch (e: Throwable) {
				null
			}
		}

	fun setCommentDic(value: JSONObject?) {
		this.setInfoProc { it.comment = value?.toString() ?: "" }
	}

	/**
	 * コメントの各キーの値を取得
	 */
	fun <TYPE> getCommentValue(key: String): TYPE? {
		// Returns null when the comment is not JSON or the key is absent. The cast to `TYPE` is
		// unchecked, so a type mismatch surfaces only where the caller uses the value.
		var value: Any? = null
		this.commentDic?.let {
			if (it.has(key)) {
				it.get(key)?.also {
					value = it
				}
			} else return null
		}
		return value as TYPE?
	}

	/**
	 * コメントの各キーの値を代入
	 */
	fun <TYPE> setCommentValue(key: String, value: TYPE) {
		(this.commentDic ?: JSONObject("{}")).let {
			it.put(key, value)
			this.setCommentDic(it)
		}
	}

	/**
	 * コメントの各キーを E に変換して取得
	 */
	fun <TYPE, ENUM> getCommentEnumValue(key: String, toEnumProc: ((TYPE) -> ENUM)): ENUM? {
		// Null when the key is missing; otherwise the stored value is passed to `toEnumProc`.
		this.getCommentValue<TYPE>(key)?.let { return toEnumProc(it) }
		return null
	}

	/**
	 * コメントの各キーを E からTYPE型に変換して代入
	 */
	fun <TYPE, ENUM> setCommentEnumValue(key: String, value: ENUM, toValueProc: ((ENUM) -> TYPE)) {
		return this.setCommentValue(key, toValueProc(value))
	}

	val isPattern: Boolean
		get() {
			val objectList = this.sheet.objectManager.objectList
			// A pattern needs the repeat flag, exactly one object, and that object must be an
			// `Image` locked against both moving and editing.
			return this.isRepeat && objectList.count() == 1 && objectList[0] is Image && objectList[0].isMoveLocked && objectList[0].isEditLocked
		}

	/**
	 * 繰り返しの各プロパティを取得&設定
	 */
	var isRepeat: Boolean
		get() {
			// Defaults to false when the key or a JSON comment is absent.
			return getCommentValue("isRepeatTemplateKey") ?: false
		}
		set(value) {
			setCommentValue("isRepeatTemplateKey", value)
		}

	var repeatTotalLength: Float
		get() {
			try {
				// A number written as a float can come back from JSON parsing as an integer type,
				// such as 100 without a decimal point. The unchecked Double cast then throws, and
				// the catch branch reads the value as Int. With no value, 0.0 is returned.
				this.getCommentValue<Double>("repeatTotalLength")?.let { return it.toFloat() }
			} catch (e: Throwable) {
				// Double で取れない場合は Int として読み直す
				this.getCommentValue<Int>("repeatTotalLength")?.let { return it.toFloat() }
			}
			return 0.0f
		}
		set(value) {
			this.setCommentValue("repeatTotalLength", value)
		}

	var appName: String
		get() {
			return this.lbxInfo.appName
		}
		set(value) = this.setInfoProc { it.appName = value }


	var title: String
		get() {
			return this.lbxInfo.title
		}
		set(value) = this.setInfoProc { it.title = value }

	var subTitle: String
		get() {
			return this.lbxInfo.subTitle
		}
		set(value) = this.setInfoProc { it.subTitle = value }

	var author: String
		get() {
			return this.lbxInfo.author
		}
		set(value) = this.setInfoProc { it.author = value }


	var keyword: String
		get() {
			return this.lbxInfo.keyword
		}
		set(value) = this.setInfoProc { it.keyword = value }

	var templateName: String
		get() {
			return this.lbxInfo.template
		}
		set(value) = this.setInfoProc { it.template = value }

	// endregion


	// region lbxs機能

	private fun loadLbxs(lbxsPath: String): LbxsInformation? {
		// Expects at least three entries with a non-null first entry; they become the LBX, CSV and
		// JSON parts in that order.
		val lbxInfoArray = LbxsHelper.LoadLbxs(lbxsPath)
		if (lbxInfoArray.count() < 3) return null
		if ((lbxInfoArray[0] == null)) return null
		return LbxsInformation(
			lbxInfoArray[0],
			lbxInfoArray[1],
			lbxInfoArray[2]
		)
	}

	fun saveLbxs(
		saveLbxsPath: String,
		saveLbxPath: String,
		saveCsvPath: String,
		jsonFilePath: String
	): Boolean {
		return LbxsHelper.SaveLbxs(saveLbxsPath, saveLbxPath, saveCsvPath, jsonFilePath)
	}

	fun fetchLbxFileType(lbxPath: String): LCWLbxFileType {
		if (!File(lbxPath).exists()) {
			return LCWLbxFileType.UNKNOWN
		}
		return try {
			// Matching is case-insensitive through the uppercase enum name; for example,
			// "label.Lbx" gives "LBX". Extensions with no matching enum constant throw and map to
			// UNKNOWN.
			val key = File(lbxPath).extension.lowercase().uppercase()
			LCWLbxFileType.valueOf(key)
		} catch (e: IllegalArgumentException) {
			LCWLbxFileType.UNKNOWN
		}
	}

	// endregion

	// ----- extensions
	// RGB の R と B を入れ替えてコア用の色の値にする
	private fun Int.coreColorValue(): Int {
		// Swaps red and blue and drops the top byte. For example, 0x112233 gives r=0x33, g=0x22,
		// b=0x11 and returns 0x332211.
		val r = this and 0xFF
		val g = this and 0xFF00 shr 8
		val b = this and 0xFF0000 shr 16
		return (r shl 16) + (g shl 8) + b
	}

	companion object {
		const val fileExtension = ".lbx"
		const val lbxsFileExtension = ".lbxs"
		/**
		 * Shared by both `initializeLbx` overloads, so whichever runs first initializes the core
		 * for the process.
		 */
		private var isInitialized = false

		@JvmStatic
		@JvmOverloads
		fun initializeLbx(
			context: Context,
			localeId: Int,
			appName: String,
			resourcePath: String? = null,
			fontPath: String? = null,
			force: Boolean = false
		) {
			// Forcing tears down the core first and then always reinitializes it; without force,
			// repeat calls do nothing once initialized.
			if (force) LbxCore.uninitializeLbxCore()
			if (!isInitialized || force) {
				LbxCore.initializeLbxCore(context, localeId, appName, resourcePath, fontPath)
				isInitialized = true
			}
		}

		@JvmStatic
		@JvmOverloads
		fun initializeLbx(
			context: Context,
			appName: String,
			countryCode: String? = null,
			resourcePath: String? = null,
			fontPath: String? = null,
			force: Boolean = false
		) {
			// Without an explicit code, one is built from the default locale. For example,
			// Japanese in Japan gives "ja-JP", and a locale with a script gives a form like
			// "zh-Hant-TW".
			val code = countryCode ?: if (Locale.getDefault().script != "") {
				Locale.getDefault().language + "-" + Locale.getDefault().script + "-" + Locale.getDefault().country
			} else {
				Locale.getDefault().language + "-" + Locale.getDefault().country
			}
			if (force) LbxCore.uninitializeLbxCore()
			if (!isInitialized || force) {
				LbxCore.initializeLbxCore(context, code, appName, resourcePath, fontPath)
				isInitialized = true
			}
		}

		/**
		 * Pixel padding on each side of generated thumbnails, also used as the drawing origin
		 * offset.
		 */
		private const val thumbnailMargin = 2
	}
}
