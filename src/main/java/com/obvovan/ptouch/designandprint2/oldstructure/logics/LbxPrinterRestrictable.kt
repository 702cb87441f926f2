package com.obvovan.ptouch.designandprint2.oldstructure.logics

import com.obvovan.ptouch.designandprint2.extension.printerRestrictionList
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.lbxwrapper.Lbx
import java.util.Locale

interface LbxPrinterRestrictable {

    /**
     * Check if printer restricted in US
     *
     * @return true if the template has printer name restriction, none of the restricted
     * printers has been connected before, and device locate as en-US
     * [ Locale.US | "es", "US" | "es", "MX" ], otherwise false.
     */
    fun Lbx.isRestricted(): Boolean {
        val restrictedList = printerRestrictionList

        // Locale equality compares language, country, variant and script, so only these exact
        // three count as US; "en" alone or "es_419" does not.
        val deviceLocateAsUSMobileList = Locale.getDefault() == Locale.US ||
                Locale.getDefault() == Locale("es", "US") ||
                Locale.getDefault() == Locale("es", "MX")

        // An empty restriction list never restricts, whatever the device locale.
        return restrictedList.isNotEmpty() && deviceLocateAsUSMobileList
                && restrictedList.hasBeenConnected().not()
    }

    /**
     * Check if any printer of the list is in the connected printer list
     */
    fun ArrayList<PrinterModel>.hasBeenConnected(): Boolean {
        val connectedPrinterList = AppPreferences.AppInfo.ConnectedPrinterList.value

        // Stops at the first connected match; an empty receiver list returns false.
        forEach {
            if (connectedPrinterList.contains(it)) return true
        }

        return false
    }

    /**
     * Convert a list of printer model to string
     * e.g. "ModelA/ModelB"
     */
    fun ArrayList<PrinterModel>.toShowString(): String {
        var printerModelsShowString = ""
        // Only the last name gets no slash. For example [A, B, C] gives "A/B/C", [A] gives "A",
        // and an empty list gives "".
        forEachIndexed { index, printModel ->
            if (index == size - 1) printerModelsShowString += printModel.modelName
            else printerModelsShowString += "${printModel.modelName}/"
        }
        return printerModelsShowString
    }

}
