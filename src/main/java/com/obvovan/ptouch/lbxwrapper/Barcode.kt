/*
 * Exposes a core barcode object through typed Kotlin properties, with a local BcdProperties
 * snapshot as the shared state. Getters call updateProperties to refresh the snapshot first.
 * Setters change one snapshot field, then call reflectPropertyModification, which writes the whole
 * snapshot back and reads it again. Integer core fields become enums through valueFrom lookups,
 * with a fixed fallback when the stored number matches no entry. Option groups such as qrCode are
 * built with this barcode so they can share the same snapshot.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.BcdProperties
import com.obvovan.pns.lbxcore.IBcdObj
import com.obvovan.pns.lbxcore.ILbx
import java.util.Locale

/**
 * Opening marker of a numbering area inside data; hasNumberingArea looks for it together with
 * NumberingSuffix.
 */
private val NumberingPrefix: String = "[>"

private val NumberingSuffix: String = "<]"

class Barcode: LbxObject {

	val iBcdObj: IBcdObj

	private val TAG = "Barcode"

	/**
	 * Working copy of the core properties, internal so BarcodeChildProperties can reach it.
	 * Setters edit it and reflectPropertyModification then saves it.
	 */
	internal val barcodeProperties = BcdProperties()

	/**
	 * Loads the core properties into the snapshot. For QR codes it also sets the multibyte charset
	 * and writes the snapshot back at once.
	 */
	constructor(iBcdObj: IBcdObj, iLbx: ILbx): super(iBcdObj, iLbx) {
		this.iBcdObj = iBcdObj
		iBcdObj.getProperties(barcodeProperties)
		if (barcodeProperties.protocol == BcdProperties.BcdProtocol.QR_CODE) {
			setEncode()
			iBcdObj.setProperties(barcodeProperties)
		}
	}

	/**
	 * Replaces the snapshot with the core object's current values, so any snapshot edit not yet
	 * written back is lost.
	 */
	override fun updateProperties() {
		super.updateProperties()
		iBcdObj.getProperties(barcodeProperties)
	}

	/**
	 * Writes back before re-reading, so the snapshot then holds whatever the core object actually
	 * kept.
	 */
	fun reflectPropertyModification() {
		iBcdObj.setProperties(barcodeProperties)
		updateProperties()
	}

	enum class CodeProtocol(val coreValue: BcdProperties.BcdProtocol) {
		CODE39(BcdProperties.BcdProtocol.CODE39),
		CODE128(BcdProperties.BcdProtocol.CODE128),
		EAN13(BcdProperties.BcdProtocol.EAN13),
		EAN128(BcdProperties.BcdProtocol.EAN128),
		QR_CODE(BcdProperties.BcdProtocol.QR_CODE),
		DATA_MATRIX(BcdProperties.BcdProtocol.DATA_MATRIX);

		companion object {
			/**
			 * Linear search over the entries; returns null for a core protocol with no matching
			 * entry here.
			 */
			fun valueFrom(coreValue: BcdProperties.BcdProtocol): Barcode.CodeProtocol? {
				for (codeProtocol: CodeProtocol in values()) {
					if (codeProtocol.coreValue == coreValue) {
						return codeProtocol
					}
				}
				return null
			}
		}
	}

	var protocol: CodeProtocol?
		get() = CodeProtocol.valueFrom(barcodeProperties.protocol)
		set(newValue) {
			// A null value keeps the current protocol, but the snapshot is still written back and
			// refreshed.
			if (null != newValue) {
				barcodeProperties.protocol = newValue.coreValue
			}
			reflectPropertyModification()
		}

	var data: String
		get() {
			updateProperties()
			return barcodeProperties.data
		}
		set(newValue) {
			// The protocol getter reads the snapshot without refreshing it. The charset is set
			// before the data so that one write-back carries both.
			if (protocol == CodeProtocol.QR_CODE) {
				setEncode()
			}
			barcodeProperties.data = newValue
			reflectPropertyModification()
		}

	fun checkData(value: String): Boolean {
		return iBcdObj.checkData(value)
	}

	// QR code multibyte charset: Shift_JIS (932) for Japan, UTF-8 (65001) otherwise
	private fun setEncode() {
		val locale: Locale = Locale.getDefault()
		// Locale equality compares language, country and variant, so a plain Japanese locale with
		// no country set gets 65001.
		if (locale == Locale.JAPAN) {
			barcodeProperties.qrcodeData.mbcs = 932
		} else {
			barcodeProperties.qrcodeData.mbcs = 65001
		}
	}

	var length: Int
		get() {
			updateProperties()
			return barcodeProperties.oneDimensionlData.length
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.length = newValue
			reflectPropertyModification()
		}

	enum class Width(val coreValue: Int) {
		Small(6),
		Medium(8),
		Default(12),
		Large(16);

		companion object {
			fun valueFrom(coreValue: Int): Width? {
				for (width: Width in values()) {
					if (width.coreValue == coreValue) {
						return width
					}
				}
				return null
			}
		}
	}

	var width: Width
		get() {
			updateProperties()
			// A stored width with no enum entry, such as 10, comes back as Default (12). valueFrom
			// runs twice: once to test and once to return.
			return if (null != Width.valueFrom(barcodeProperties.oneDimensionlData.width)) {
				Width.valueFrom(barcodeProperties.oneDimensionlData.width)!!
			} else {
				Width.Default
			}
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.width = newValue.coreValue
			reflectPropertyModification()
		}

	enum class Ratio(val coreValue: Int) {
		RATIO3(0),
		RATIO2_5(1),
		RATIO2(2);

		companion object {
			fun valueFrom(coreValue: Int): Ratio? {
				for (ratio: Ratio in values()) {
					if (ratio.coreValue == coreValue) {
						return ratio
					}
				}
				return null
			}
		}
	}

	var ratio: Ratio
		get() {
			updateProperties()
			// An unmatched stored ratio falls back to RATIO3, whose core value is 0.
			return if (null != Ratio.valueFrom(barcodeProperties.oneDimensionlData.ratio)) {
				Ratio.valueFrom(barcodeProperties.oneDimensionlData.ratio)!!
			} else {
				Ratio.RATIO3
			}
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.ratio = newValue.coreValue
			reflectPropertyModification()
		}

	enum class Align(val coreValue: Int) {
		Center(0),
		Left(1),
		Right(2),
		Justify(3);

		companion object {
			fun valueFrom(coreValue: Int): Align? {
				for (align: Align in values()) {
					if (align.coreValue == coreValue) {
						return align
					}
				}
				return null
			}
		}
	}

	var charAlign: Align
		get() {
			updateProperties()
			// An unmatched stored alignment falls back to Center, whose core value is 0.
			return if (null != Align.valueFrom(barcodeProperties.oneDimensionlData.charAlign)) {
				Align.valueFrom(barcodeProperties.oneDimensionlData.charAlign)!!
			} else {
				Align.Center
			}
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.charAlign = newValue.coreValue
			reflectPropertyModification()
		}

	var showChar: Boolean
		get() {
			updateProperties()
			return barcodeProperties.oneDimensionlData.showChar
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.showChar = newValue
			reflectPropertyModification()
		}

	var margin: Boolean
		get() {
			updateProperties()
			return barcodeProperties.oneDimensionlData.margin
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.margin = newValue
			reflectPropertyModification()
		}

	var checkDigit: Boolean
		get() {
			updateProperties()
			return barcodeProperties.oneDimensionlData.checkDigit
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.checkDigit = newValue
			reflectPropertyModification()
		}

	var autoLength: Boolean
		get() {
			updateProperties()
			return barcodeProperties.oneDimensionlData.lengthAuto
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.lengthAuto = newValue
			reflectPropertyModification()
		}

	/**
	 * Passed through as a raw integer, with no enum mapping or range check.
	 */
	var checkDigitKind: Int
		get() {
			updateProperties()
			return barcodeProperties.oneDimensionlData.checkDigitKind
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.checkDigitKind = newValue
			reflectPropertyModification()
		}

	var removeParentheses: Boolean
		get() {
			updateProperties()
			return barcodeProperties.oneDimensionlData.removeParentheses
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.removeParentheses = newValue
			reflectPropertyModification()
		}

	var equalizeBar: Boolean
		get() {
			updateProperties()
			return barcodeProperties.oneDimensionlData.equalizeBar
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.equalizeBar = newValue
			reflectPropertyModification()
		}

	var beareBar: Boolean
		get() {
			updateProperties()
			return barcodeProperties.oneDimensionlData.bearerBar
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.bearerBar = newValue
			reflectPropertyModification()
		}

	var zeroFill: Boolean
		get() {
			updateProperties()
			return barcodeProperties.oneDimensionlData.zeroFill
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.zeroFill = newValue
			reflectPropertyModification()
		}

	enum class StartStopCode(val coreValue: Int) {
		Manual(0),
		A(1),
		B(2),
		C(3),
		D(4);

		companion object {
			fun valueFrom(coreValue: Int): StartStopCode? {
				for (code: StartStopCode in values()) {
					if (code.coreValue == coreValue) {
						return code
					}
				}
				return null
			}
		}
	}

	var codaBarStartStop: StartStopCode
		get() {
			updateProperties()
			// An unmatched stored value falls back to Manual, whose core value is 0.
			return if (null != StartStopCode.valueFrom(barcodeProperties.oneDimensionlData.codaBarStartStop)) {
				StartStopCode.valueFrom(barcodeProperties.oneDimensionlData.codaBarStartStop)!!
			} else {
				StartStopCode.Manual
			}
		}
		set(newValue) {
			barcodeProperties.oneDimensionlData.codaBarStartStop = newValue.coreValue
			reflectPropertyModification()
		}

	val qrCode = QRCodeProperties(this)

	val dataBar = DataBarProperties(this)

	val aztec = AztecCodeProperties(this)

	val dataMatrix = DataMatrixProperties(this)

	val gs1composite = GS1CompositeProperties(this)

	val maxiCode = MaxiCodeProperties(this)

	val pdf417 = PDF417Properties(this)

	/**
	 * Returns false whenever mergeField is set. Otherwise it checks only the first prefix and
	 * first suffix in data. "A[>001<]" has them at 1 and 6, giving true. "<]x[>" gives false
	 * because the prefix comes after the suffix.
	 */
	override val hasNumberingArea: Boolean get() {
		var result: Boolean = false

		if (mergeField.isNotEmpty()) {
			return result
		}
		// Each read of data refreshes the snapshot, so this check refreshes it twice.
		val startPos = data.indexOf(NumberingPrefix)
		val endPos = data.indexOf(NumberingSuffix)
		if (startPos >= 0 && endPos >= 0 && startPos < endPos) {
			result = true
		}

		return result
	}

}
