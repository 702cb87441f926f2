package com.obvovan.ptouch.bolap

/**
 * ラベルのイベント追跡での送信情報
 *
 * 条件
 * - 編集画面の終了[ラベルの保存/印刷線完了]イベントで送信
 *
 * @property labelSource ラベルをどこから編集を開始したか
 * @property originLabelSource ラベルをもともとどこから編集を開始したか
 * @property mediaId テープID
 * @property mediaName テープ幅
 * @property mediaType テープ種別
 * @property mediaColor テープカラー
 * @property length テープ長さ
 * @property lengthType テープ長さの種別
 * @property margin テープのマージン
 * @property orientation テープの向き
 */
data class LabelEventInfo(
	val labelSource: EditSource,
	val originLabelSource: EditSource,
	val mediaId: String,
	val mediaName: String,
	val mediaType: MediaType,
	val mediaColor: String,
	val length: String,
	val lengthType: LengthType,
	val margin: String,
	val orientation: Orientation
) {
	/**
	 * ログ送信用に情報を加工する
	 */
	fun toLog(): Map<String, String> {
		// Nine keys are always present and a tenth may be added below. Enum fields are sent as
		// their sendValue, and string fields are sent exactly as given.
		val log = mutableMapOf<String, String>()
		log[bfLabelEditSourceKey] = labelSource.sendValue
		log[bfLabelMediaIdKey] = mediaId
		log[bfLabelMediaNameKey] = mediaName
		log[bfLabelMediaTypeKey] = mediaType.sendValue
		log[bfLabelMediaColorKey] = mediaColor
		log[bfLabelLengthKey] = length
		log[bfLabelLengthTypeKey] = lengthType.sendValue
		log[bfLabelMarginKey] = margin
		log[bfLabelOrientationKey] = orientation.sendValue

		// The origin key is written only when editing started from SavedLabel or PrintLog. For
		// every other source, originLabelSource is ignored and the key is absent, so readers of the
		// log must treat it as optional.
		when (labelSource) {
			EditSource.SavedLabel, EditSource.PrintLog -> {
				log[bfLabelOriginEditSourceKey] = originLabelSource.sendValue
			}
			else -> {
				// 処理なし
			}
		}
		return log
	}

	enum class EditSource(val sendValue: String) {
		/**
		 * 新規作成
		 */
		New("New"),

		/**
		 * テンプレートから
		 */
		Template("Template"),

		/**
		 * 保存から
		 */
		SavedLabel("SavedLabel"),

		/**
		 * ログから
		 */
		PrintLog("PrintLog"),

		/**
		 * 共有から
		 */
		Shared("Shared"),

		/**
		 * Label PLace経由
		 */
		LabelPlace("LabelPlace"),

		/**
		 * その他
		 */
		Other("Other")
	}

	enum class MediaType(val sendValue: String) {
		/**
		 * ラベル
		 */
		Label("Label"),

		/**
		 * ロール
		 */
		Roll("Roll"),
	}

	enum class LengthType(val sendValue: String) {
		/**
		 * 自動
		 */
		Auto("Auto"),

		/**
		 * 固定
		 */
		Fixed("Fixed"),
	}

	/**
	 * Log text comes from sendValue, not the constant name. LandScape is sent as "Landscape", so
	 * renaming a constant does not change logged data.
	 */
	enum class Orientation(val sendValue: String) {
		/**
		 * 縦
		 */
		Portrait("Portrait"),

		/**
		 * 横
		 */
		LandScape("Landscape"),
	}

	companion object {
		// ラベルの編集方法
		private const val bfLabelEditSourceKey: String = "label.editSource"

		// もともとのラベルの編集方法
		private const val bfLabelOriginEditSourceKey: String = "label.editSource.origin"

		// テープID
		private const val bfLabelMediaIdKey: String = "label.mediaId"

		// テープ幅
		private const val bfLabelMediaNameKey: String = "label.mediaName"

		// テープ種別
		private const val bfLabelMediaTypeKey: String = "label.mediaType"

		// テープカラー
		private const val bfLabelMediaColorKey: String = "label.mediaColor"

		// ラベル長
		private const val bfLabelLengthKey: String = "label.length"

		// ラベル長種別
		private const val bfLabelLengthTypeKey: String = "label.lengthType"

		// ラベルマージン
		private const val bfLabelMarginKey: String = "label.margin"

		// ラベルの向き
		private const val bfLabelOrientationKey: String = "label.orientation"
	}
}
