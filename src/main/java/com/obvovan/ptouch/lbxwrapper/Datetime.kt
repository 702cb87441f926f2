/*
 * Wraps one date or time object of an .lbx label, keeping local copies of its date-time, text and
 * font properties that are filled in at construction and refreshed by updateProperties. Getters
 * read only these cached holders. Setters check the value, write it into the holder, then push the
 * whole holder back through setProperties or setFontProperties. The font and text delegates get
 * the same fontProperty and textProperty instances, so they share that state with this class.
 * Property and TextProperty take snapshots of the values so callers can tell what changed, and
 * dateOrTime decides whether the one stored format id is read as a date or a time format.
 */
package com.obvovan.ptouch.lbxwrapper

import android.util.Log
import com.obvovan.pns.lbxcore.DateTimeProperties
import com.obvovan.pns.lbxcore.FontProperties
import com.obvovan.pns.lbxcore.IDateTimeObj
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.IPtObj
import com.obvovan.pns.lbxcore.TextProperties

/**
 * The Datetime object of .lbx
 */
@Suppress("UNUSED")
class Datetime(val iDateTimeObj: IDateTimeObj, iLbx: ILbx,
               val fontProperty: FontProperties = FontProperties(),
               val textProperty: TextProperties = TextProperties())
    : LbxObject(iDateTimeObj as IPtObj, iLbx),
      ModifiableFontPropertyInterface by ModifiableFontObject(iDateTimeObj as IPtObj, fontProperty, iLbx),
      ModifiableTextPropertyInterface by ModifiableTextObject(iDateTimeObj as IPtObj, textProperty, fontProperty, iLbx) {

    // Tag for Log
    private val TAG = "Datetime"

    // Max value of forward period
    private val MAX_ADD_VALUE = 99

    // Min value of forward period
    private val MIN_ADD_VALUE = -99

    // Property of Datetime object
    internal val dateTimeProperty = DateTimeProperties()

    /**
     * Initialize properties of DateTime object
     */
    init {
        // Fills the holders from the underlying object so the first getter calls return real
        // values and not the defaults of a fresh DateTimeProperties. This relies on
        // dateTimeProperty being declared above this block, because Kotlin runs property
        // initializers and init blocks in the order they appear.
        iDateTimeObj.getProperties(dateTimeProperty)
        iDateTimeObj.getTextProperties(textProperty)
        iDateTimeObj.getFontProperties(fontProperty)
    }

    /**
     * Update DateTimeProperty, TextProperty and FontProperty
     */
    override fun updateProperties() {
        // The base class refreshes first, then the three holders are refilled in place. The
        // delegates hold the same instances, so they see the new values without being rebuilt;
        // call this after the object is changed outside this wrapper.
        super.updateProperties()
        iDateTimeObj.getProperties(dateTimeProperty)
        iDateTimeObj.getTextProperties(textProperty)
        iDateTimeObj.getFontProperties(fontProperty)
    }

    // Property of Datetime
    data class Property(val datetime: Datetime) {
        /**
         * Every value is copied once, when the snapshot is built. Only datetime is in the primary
         * constructor, so the generated equals compares just that reference; compare snapshots
         * with hasChanged, not ==.
         */
        val dateFormat: DateFormat = datetime.dateFormat
        val timeFormat: TimeFormat = datetime.timeFormat
        val isAuto: Boolean = datetime.isAuto
        val dateOrTime: Boolean = datetime.dateOrTime
        val isForward: Boolean = datetime.isForward
        val forwardUnit: DateUnit = datetime.forwardUnit
        val forwardPeriod: Int = datetime.forwardPeriod
        val year: Int = datetime.year
        val month: Int = datetime.month
        val day: Int = datetime.day
        val hour: Int = datetime.hour
        val minute: Int = datetime.minute
        fun hasChanged(oldProperty: Property): Boolean {
            // The new snapshot's dateOrTime picks the format to compare. Date and time formats
            // decode the same stored id, so only the active one matters. Example: old dateOrTime
            // false and new true returns true through the dateOrTime term, whatever the formats
            // are.
            return if (dateOrTime) {
                oldProperty.dateFormat != dateFormat ||
                        oldProperty.isAuto != isAuto ||
                        oldProperty.dateOrTime != dateOrTime ||
                        oldProperty.isForward != isForward ||
                        oldProperty.forwardUnit != forwardUnit ||
                        oldProperty.forwardPeriod != forwardPeriod ||
                        oldProperty.year != year ||
                        oldProperty.month != month ||
                        oldProperty.day != day ||
                        oldProperty.hour != hour ||
                        oldProperty.minute != minute
            } else {
                // Apart from the format, this branch checks the same fields as the date branch,
                // including the date parts, even though the object shows a time.
                oldProperty.timeFormat != timeFormat ||
                        oldProperty.isAuto != isAuto ||
                        oldProperty.dateOrTime != dateOrTime ||
                        oldProperty.isForward != isForward ||
                        oldProperty.forwardUnit != forwardUnit ||
                        oldProperty.forwardPeriod != forwardPeriod ||
                        oldProperty.year != year ||
                        oldProperty.month != month ||
                        oldProperty.day != day ||
                        oldProperty.hour != hour ||
                        oldProperty.minute != minute
            }
        }
    }

    // Text property of Datetime
    data class TextProperty(val datetime: Datetime) {
        /**
         * Most values come through the delegated font and text interfaces. color is read from this
         * class's fontProperty-backed getter.
         */
        val fontName: String = datetime.fontName
        val isBold: Boolean = datetime.isBold
        val isItalic: Boolean = datetime.isItalic
        val fontSize: Float = datetime.fontSize
        val isVertical: Boolean = datetime.isVertical
        val verticalAlign: TextVerticalAlign = datetime.verticalAlign
        val horizontalAlign: TextHorizontalAlign = datetime.horizontalAlign
        val charSpace: Int = datetime.charSpace
        val lineSpace: Int = datetime.lineSpace
        val control: TextControl = datetime.control
        val color: ObjectColor = datetime.color
        val blackWhiteReversal: Boolean = datetime.blackWhiteReversal
        fun hasChanged(oldProperty: TextProperty): Boolean {
            // Returns true as soon as any one field differs. fontSize is a Float compared with !=,
            // so even a tiny difference counts as a change.
            return oldProperty.fontName != fontName ||
                    oldProperty.isBold != isBold ||
                    oldProperty.isItalic != isItalic ||
                    oldProperty.fontSize != fontSize ||
                    oldProperty.isVertical != isVertical ||
                    oldProperty.verticalAlign != verticalAlign ||
                    oldProperty.horizontalAlign != horizontalAlign ||
                    oldProperty.charSpace != charSpace ||
                    oldProperty.lineSpace != lineSpace ||
                    oldProperty.control != control ||
                    oldProperty.color != color ||
                    oldProperty.blackWhiteReversal != blackWhiteReversal
        }
    }

    /**
     * The format of Date
     */
    var dateFormat: DateFormat
        get() {
            // Matches the raw format id against each DateFormat entry's formatId. Any id not
            // listed, including one stored by the timeFormat setter, gives UnSupport instead of
            // throwing.
            return when(dateTimeProperty.format) {
                DateFormat.Y4M2D2_Slash.formatId -> { DateFormat.Y4M2D2_Slash }
                DateFormat.Y2M2D2_Slash.formatId -> { DateFormat.Y2M2D2_Slash }
                DateFormat.Y4M2D2_Hyphen.formatId -> { DateFormat.Y4M2D2_Hyphen }
                DateFormat.Y2M2D2_Hyphen.formatId -> { DateFormat.Y2M2D2_Hyphen }
                DateFormat.Y4M1D1_Dot.formatId -> { DateFormat.Y4M1D1_Dot }
                DateFormat.Y2M1D1_Dot.formatId -> { DateFormat.Y2M1D1_Dot }
                DateFormat.M1D1Y4_Slash.formatId -> { DateFormat.M1D1Y4_Slash }
                DateFormat.M1D1Y2_Slash.formatId -> { DateFormat.M1D1Y2_Slash }
                DateFormat.M2D2Y2_Slash.formatId -> { DateFormat.M2D2Y2_Slash }
                DateFormat.M3D1Y4.formatId -> { DateFormat.M3D1Y4 }
                DateFormat.M4D2Y4.formatId -> { DateFormat.M4D2Y4 }
                DateFormat.D2M4Y2.formatId -> { DateFormat.D2M4Y2 }
                DateFormat.D2M3Y2.formatId -> { DateFormat.D2M3Y2 }
                DateFormat.D2M2Y4_Slash.formatId -> { DateFormat.D2M2Y4_Slash }
                DateFormat.D2M2Y2_Slash.formatId -> { DateFormat.D2M2Y2_Slash }
                DateFormat.D2M2Y4_Hyphen.formatId -> { DateFormat.D2M2Y4_Hyphen }
                DateFormat.D2M2Y2_Hyphen.formatId -> { DateFormat.D2M2Y2_Hyphen }
                DateFormat.D2M2Y4_Dot.formatId -> { DateFormat.D2M2Y4_Dot }
                DateFormat.D2M2Y2_Dot.formatId -> { DateFormat.D2M2Y2_Dot }
                DateFormat.Y4M1_Dot.formatId -> { DateFormat.Y4M1_Dot }
                DateFormat.Y2M1_Dot.formatId -> { DateFormat.Y2M1_Dot }
                else -> { DateFormat.UnSupport }
            }
        }
        set(value) {
            // UnSupport is never written: the call is logged and both the holder and the
            // underlying object stay unchanged.
            if (value == DateFormat.UnSupport) {
                Log.e(TAG, "DateFormat did NOT update because of unsupported value")
                return
            }
            // The holder is updated before setProperties because that call sends every date-time
            // field at once. Writing here also replaces the id that timeFormat reads.
            dateTimeProperty.format = value.formatId
            iDateTimeObj.setProperties(dateTimeProperty)
        }

    /**
     * The format of Time
     */
    var timeFormat: TimeFormat
        get() {
            // Reads the same format field as dateFormat, so it only gives a meaningful result when
            // the stored id is a time format id.
            return when(dateTimeProperty.format) {
                TimeFormat.hh_mm_a.formatId -> { TimeFormat.hh_mm_a }
                TimeFormat.HH_mm.formatId -> { TimeFormat.HH_mm }
                TimeFormat.hh_mm.formatId -> { TimeFormat.hh_mm }
                TimeFormat.a_hh.formatId -> { TimeFormat.a_hh }
                TimeFormat.hh_a.formatId -> { TimeFormat.hh_a }
                TimeFormat.HH.formatId -> { TimeFormat.HH }
                else -> { TimeFormat.UnSupport }
            }
        }
        set(value) {
            // As with dateFormat, UnSupport is logged and dropped without touching any state.
            if (value == TimeFormat.UnSupport) {
                Log.e(TAG, "TimeFormat did NOT update because of unsupported value")
                return
            }
            // Overwrites the shared format slot, so after this dateFormat decodes the new time id.
            dateTimeProperty.format = value.formatId
            iDateTimeObj.setProperties(dateTimeProperty)
        }

    /**
     * Formatted time string
     *
     * @param format format of time string
     * @param hour hour
     * @param minute minute
     * @return time string
     */
    fun formattedTimeString(format: TimeFormat, hour: Int, minute: Int): String {
        // If getTimeString returns null, the ?: makes the function return an empty string, so
        // callers never get null.
        return iDateTimeObj.getTimeString(format.formatId, hour, minute) ?: return ""
    }

    /**
     * Formatted date string
     *
     * @param format format of date string
     * @param year year
     * @param month month
     * @param day day
     * @return date string
     */
    fun formattedDateString(format: DateFormat, year: Int, month: Int, day: Int): String {
        // Uses the same null-to-empty fallback as formattedTimeString, but calls the date
        // formatter with year, month and day.
        return iDateTimeObj.getDateString(format.formatId, year, month, day) ?: return ""
    }

    /**
     * Auto update or not when open printing
     */
    var isAuto: Boolean
        get() = dateTimeProperty.printCurrentDateTime == true
        set(value) {
            // The getter compares with true, so a null flag, if the field allows one, reads as
            // false. The setter pushes the whole holder.
            dateTimeProperty.printCurrentDateTime = value
            iDateTimeObj.setProperties(dateTimeProperty)
        }

    /**
     * Object type is Date or Time
     */
    var dateOrTime: Boolean
        get() = dateTimeProperty.dateOrTime == true
        set(value) {
            // True is treated as date: isSupportedFormat and Property.hasChanged read dateFormat
            // when this is true and timeFormat otherwise.
            dateTimeProperty.dateOrTime = value
            iDateTimeObj.setProperties(dateTimeProperty)
        }

    /**
     * Date or time is forward or backward
     */
    var isForward: Boolean
        get() = dateTimeProperty.forward == true
        set(value) {
            // Only the flag is stored here; how far to shift comes from forwardUnit and
            // forwardPeriod.
            dateTimeProperty.forward = value
            iDateTimeObj.setProperties(dateTimeProperty)
        }

    /**
     * The unit to forward or backward date or time
     */
    var forwardUnit: DateUnit
        get() {
            // The unit is stored as the DateUnit ordinal, so changing the order of the enum
            // entries changes how stored values are read. An ordinal that matches no entry reads
            // as Days.
            return when(dateTimeProperty.forwardUnit) {
                DateUnit.Minutes.ordinal -> { DateUnit.Minutes }
                DateUnit.Hours.ordinal -> { DateUnit.Hours }
                DateUnit.Days.ordinal -> { DateUnit.Days }
                DateUnit.Weeks.ordinal -> { DateUnit.Weeks }
                DateUnit.Months.ordinal -> { DateUnit.Months }
                DateUnit.Years.ordinal -> { DateUnit.Years }
                else -> { DateUnit.Days }
            }
        }
        set(value) {
            // Writes value.ordinal, the same encoding the getter decodes.
            dateTimeProperty.forwardUnit = value.ordinal
            iDateTimeObj.setProperties(dateTimeProperty)
        }

    /**
     * The period to forward or backward date or time
     */
    var forwardPeriod: Int
        get() = dateTimeProperty.forwardPeriod
        set(value) {
            // Accepts -99..99 inclusive. For example, 99 is stored and pushed, while 100 or -100
            // is only logged and the old period stays.
            if (MIN_ADD_VALUE <= value && value <= MAX_ADD_VALUE) {
                dateTimeProperty.forwardPeriod = value
                iDateTimeObj.setProperties(dateTimeProperty)
                return
            }
            Log.e(TAG, "forwardPeriod did NOT update because of invalid value")
        }

    /**
     * The year of date
     */
    var year: Int
        get() = dateTimeProperty.year
        set(value) {
            // Any non-negative year is accepted, with no upper bound. A negative year is logged
            // and ignored.
            if (value >= 0) {
                dateTimeProperty.year = value
                iDateTimeObj.setProperties(dateTimeProperty)
                return
            }
            Log.e(TAG, "Year did NOT update because of invalid value")
        }

    /**
     * The month of date
     */
    var month: Int
        get() = dateTimeProperty.month
        set(value) {
            // Accepts 1..12. For example, 0 or 13 leaves the cached and underlying month
            // unchanged.
            if (1 <= value && value <= 12) {
                dateTimeProperty.month = value
                iDateTimeObj.setProperties(dateTimeProperty)
                return
            }
            Log.e(TAG, "Month did NOT update because of invalid value")
        }

    /**
     * The day of date
     */
    var day: Int
        get() = dateTimeProperty.day
        set(value) {
            // Accepts 1..31 without checking the month, so day 31 is stored even when month is 2.
            if (1 <= value && value <= 31) {
                dateTimeProperty.day = value
                iDateTimeObj.setProperties(dateTimeProperty)
                return
            }
            Log.e(TAG, "Day did NOT update because of invalid value")
        }

    /**
     * The hour of time
     */
    var hour: Int
        get() = dateTimeProperty.hour
        set(value) {
            // Accepts 0..23, a 24-hour value, whatever the chosen display format is.
            if (value in 0..23) {
                dateTimeProperty.hour = value
                iDateTimeObj.setProperties(dateTimeProperty)
                return
            }
            Log.e(TAG, "Hour did NOT update because of invalid value")
        }

    /**
     * The minute of time
     */
    var minute: Int
        get() = dateTimeProperty.minute
        set(value) {
            // Accepts 0..59. Anything outside is logged and dropped.
            if (value in 0..59) {
                dateTimeProperty.minute = value
                iDateTimeObj.setProperties(dateTimeProperty)
                return
            }
            Log.e(TAG, "Minute did NOT update because of invalid value")
        }

    /**
     * Indicates whether the specified date or time format is supported
     * @return true when format supported
     */
    fun isSupportedFormat(): Boolean {
        // Checks only the format type that dateOrTime makes active. Example: a stored time id with
        // dateOrTime true gives dateFormat UnSupport and returns false.
        return if (dateOrTime) {
            dateFormat != DateFormat.UnSupport
        } else {
            timeFormat != TimeFormat.UnSupport
        }
    }

    /**
     * The color of text
     */
    var color: ObjectColor
        get() = ObjectColor(fontProperty.colorR, fontProperty.colorG, fontProperty.colorB)
        /**
         * Internal, so outside callers set colors through objectColor.
         */
        internal set(value) {
            // All three channels must be in 0..255 or nothing is written. For example, (255, 0,
            // 256) is rejected as a whole. A valid color goes out through setFontProperties, not
            // setProperties.
            if (value.r in 0..255 && value.g in 0..255 && value.b in 0..255) {
                fontProperty.colorR = value.r
                fontProperty.colorG = value.g
                fontProperty.colorB = value.b
                iDateTimeObj.setFontProperties(fontProperty)
            } else {
                Log.e(TAG, "color did NOT update because of invalid value")
            }
        }
    /**
     * Converts between LbxObject.Color and ObjectColor. Setting it passes value.rgb to the color
     * setter above, so the same channel range check applies.
     */
    override var objectColor: LbxObject.Color
        get() = LbxObject.Color.valueFromObjectColor(color)
        set(value) { color = value.rgb }

}
