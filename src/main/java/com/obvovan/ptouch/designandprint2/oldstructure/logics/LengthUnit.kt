/*
 * Defines the label length units with their display string resources and resolves a unit from a
 * stored name or index, falling back to a locale-based default when neither matches.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics

import com.obvovan.ptouch.designandprint2.R
import java.util.Locale

enum class LengthUnit(val valueId: Int) {

    MM(R.string.mm),
    Inch(R.string.inch);

    companion object {

        fun getDefaultUnit(): LengthUnit {
            // US English, US Spanish and Mexican Spanish locales default to Inch; every other
            // locale, such as Locale.UK, gets MM.
            return if (Locale.getDefault() == Locale.US ||
                Locale.getDefault() == Locale("es", "US") ||
                Locale.getDefault() == Locale("es", "MX")
            ) Inch else MM
        }

        fun getUnitFromName(name: String): LengthUnit {
            return values().firstOrNull {
                it.name == name
            } ?: getDefaultUnit()
        }

        fun getUnitFromIndex(index: Int): LengthUnit {
            // Index 0 is MM and 1 is Inch by declaration order; any other index, such as -1 or 2,
            // gives the locale default.
            return if (index in 0..1) {
                values()[index]
            } else {
                getDefaultUnit()
            }
        }
    }

}
