package com.obvovan.ptouch.bolap

/**
 * オブジェクトのイベント追跡での送信情報
 *
 * 条件
 * - 編集画面の終了[ラベルの保存/印刷線完了]イベントで送信
 *
 * @property textCount テキスト利用数のカウント
 * @property arrangeTextCount アレンジテキスト利用数のカウント
 * @property barcodeCount バーコード利用数のカウント
 * @property frameCount 囲い枠利用数のカウント
 * @property symbolCount 記号利用数のカウント
 * @property imageCount 画像利用数のカウント
 * @property shareImageIdList Label PLaceアイテムのIDリスト
 * @property dateTimeCount タイムスタンプ利用数のカウント
 * @property clipArtCount イラストアイテム利用数のカウント
 * @property calendarCount カレンダー利用数のカウント
 * @property shapeCount 図形利用数のカウント
 * @property groupCount グループ化利用数のカウント
 * @property tableCount 表利用数のカウント
 */
data class ObjectEventInfo(
	val textCount: Int,
	val arrangeTextCount: Int,
	val barcodeCount: Int,
	val frameCount: Int,
	val symbolCount: Int,
	val imageCount: Int,
	val shareImageIdList: List<Int>,
	val dateTimeCount: Int,
	val clipArtCount: Int,
	val calendarCount: Int,
	val shapeCount: Int,
	val groupCount: Int,
	val tableCount: Int
) {
	/**
	 * ログ送信用に情報を加工する
	 */
	fun toLog(): Map<String, String> {
		// mutableMapOf keeps insertion order, so the map iterates in the order written here (table
		// right after frame), not in constructor order.
		val log = mutableMapOf<String, String>()
		// Counts are sent as plain decimal strings with no range check. Zero gives "0", and a
		// negative value is sent unchanged.
		log[bfObjectTextCountKey] = textCount.toString()
		log[bfObjectArrangeTextCountKey] = arrangeTextCount.toString()
		log[bfObjectBarcodeCountKey] = barcodeCount.toString()
		log[bfObjectFrameCountKey] = frameCount.toString()
		log[bfObjectTableCountKey] = tableCount.toString()
		log[bfObjectSymbolCountKey] = symbolCount.toString()
		log[bfObjectImageCountKey] = imageCount.toString()
		log[bfObjectClipartCountKey] = clipArtCount.toString()
		log[bfObjectTimestampCountKey] = dateTimeCount.toString()
		log[bfObjectCalendarCountKey] = calendarCount.toString()
		log[bfObjectShapeCountKey] = shapeCount.toString()
		log[bfObjectGroupCountKey] = groupCount.toString()
		// The ID key is added only when the list is non-empty, so an empty list sends no key at
		// all rather than an empty value. Each ID is turned into decimal text first, e.g. [12, 7]
		// becomes "12" and "7", before InfoUtil.toSendString receives it with the key.
		if (shareImageIdList.isNotEmpty()) {
			log[bfObjectPointContentsCountKey] =
				InfoUtil.toSendString(shareImageIdList.map { "$it" }, bfObjectPointContentsCountKey)
		}
		return log
	}

	companion object {
		// テキストオブジェクトの数
		private const val bfObjectTextCountKey: String = "object.text"

		// アレンジテキストオブジェクトの数
		private const val bfObjectArrangeTextCountKey: String = "object.arrangeText"

		// バーコードオブジェクトの数
		private const val bfObjectBarcodeCountKey: String = "object.barcode"

		// 枠オブジェクトの数
		private const val bfObjectFrameCountKey: String = "object.frame"

		// 表オブジェクトの数
		private const val bfObjectTableCountKey: String = "object.table"

		// シンボルオブジェクトの数
		private const val bfObjectSymbolCountKey: String = "object.symbol"

		// 画像オブジェクトの数
		private const val bfObjectImageCountKey: String = "object.image"

		// LabelPlaceのArtCategoryの値
		private const val bfObjectPointContentsCountKey: String = "object.labelplace.art.category"

		// イラストオブジェクトの数
		private const val bfObjectClipartCountKey: String = "object.clipart"

		// タイムスタンプオブジェクトの数
		private const val bfObjectTimestampCountKey: String = "object.timestamp"

		// カレンダーオブジェクトの数
		private const val bfObjectCalendarCountKey: String = "object.calendar"

		// 図形オブジェクトの数
		private const val bfObjectShapeCountKey: String = "object.shape"

		// グループ化オブジェクトの数
		private const val bfObjectGroupCountKey: String = "object.group"
	}
}
