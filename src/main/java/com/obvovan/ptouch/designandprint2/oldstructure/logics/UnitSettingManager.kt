/*
 * Keeps the chosen length unit in memory and mirrors it to the LabelUnitString preference, turning
 * unit indices into localized display names for a selection list.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics

import com.obvovan.ptouch.designandprint2.model.AppPreferences

object UnitSettingManager {

    private var unit: LengthUnit = LengthUnit.MM

    fun getUnitNameList(): List<String> {
        return LengthUnit.values().map {
            BrPrintLabelApp.getInstance().applicationContext.getString(it.valueId)
        }
    }

    fun getInitialUnitIndex(): Int {
        // Reloads the cached unit from the preference; a stored name that matches no enum constant
        // yields the locale default unit.
        unit = LengthUnit.getUnitFromName(AppPreferences.AppInfo.LabelUnitString.value)
        return getUnitNameList().indexOf(
            BrPrintLabelApp.getInstance().applicationContext.getString(unit.valueId)
        )
    }

    fun updateSelectedUnit(index: Int) {
        unit = LengthUnit.getUnitFromIndex(index)
        // Stores the enum name, e.g. "Inch", which getUnitFromName reads back on the next
        // getInitialUnitIndex call.
        AppPreferences.AppInfo.LabelUnitString.value = unit.name
    }

    fun getUnitName(index: Int): String {
        val unit = LengthUnit.getUnitFromIndex(index)
        return BrPrintLabelApp.getInstance().applicationContext.getString(unit.valueId)
    }

}
