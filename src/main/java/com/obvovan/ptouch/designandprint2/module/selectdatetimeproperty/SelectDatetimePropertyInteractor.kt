/*
 * Holds the editable date/time settings for the selected label objects. It turns each user change
 * into fresh preview data and, on confirm, into updates on the objects. currentSetting is loaded
 * from the first selected object. Each change method then mutates it, rebuilds the preview string
 * and format list, and pushes the result to the presenter. Settings reach the objects only in
 * applySettingToObjects, but a format choice is written straight to the first object.
 */
package com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty

import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.lbxwrapper.DateFormat
import com.obvovan.ptouch.lbxwrapper.DateUnit
import com.obvovan.ptouch.lbxwrapper.Datetime
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.TimeFormat

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale

class SelectDatetimePropertyInteractor(owner: EditLabelContracts.LbxInteractionOwner) : SelectDatetimePropertyContracts.Interaction,
    LabelObjectOperation<Datetime>, DatetimeFormateUtility {

    override var presenter: WeakReference<SelectDatetimePropertyContracts.InteractionCallback>? = null
    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = WeakReference(owner)
    override val objectType: ObjectType = ObjectType.DATETIME

    /**
     * Stays DatetimePropertyViewData.default until createDatetimePropertyViewData loads the first
     * selected object's values.
     */
    private var currentSetting = DatetimePropertyViewData.default

    override fun initObject(datetime: Datetime) {
        super.initObject(datetime)
    }

    /**
     * Must run before the change methods so that they edit the selection's values rather than the
     * default ones.
     */
    override fun createDatetimePropertyViewData() {
        reflectObjectSetting()
        notifyCurrentSetting()
    }

    /**
     * Every change method keeps this order: mutate, recompute the preview, then notify, so the
     * view always gets data that matches the new value.
     */
    override fun changeAutoMode(isOn: Boolean) {
        currentSetting.isAutoDate = isOn
        updateFormattedString()
        notifyCurrentSetting()
    }

    override fun changeAddSubtractMode(isOn: Boolean) {
        currentSetting.isAddSubstract = isOn
        updateFormattedString()
        notifyCurrentSetting()
    }

    override fun changePeriod(period: Int) {
        currentSetting.period = period
        updateFormattedString()
        notifyCurrentSetting()
    }

    override fun changeUnit(unit: String) {
        currentSetting.unit = unit
        updateFormattedString()
        notifyCurrentSetting()
    }

    /**
     * Writes to every selected object, not only the first one used for previews, then tells the
     * owner the label changed.
     */
    override fun applySettingToObjects() {
        selectedObjectList.forEach {
            it.isAuto = currentSetting.isAutoDate
            it.isForward = currentSetting.isAddSubstract
            // valueOf throws IllegalArgumentException unless unit is exactly a DateUnit name, so
            // changeUnit must receive such names.
            it.forwardUnit = DateUnit.valueOf(currentSetting.unit)
            it.forwardPeriod = currentSetting.period
        }
        owner?.get()?.lbxDidChange()
    }

    override fun updateDateFormat(position: Int) {
        val datetime = selectedObjectList.firstOrNull() ?: return
        // position indexes the same locale-dependent list that getFormatEntriesList used to build
        // the previews, so the tapped entry and the stored format line up; a position out of range
        // throws.
        datetime.dateFormat = getFormattedDateFormat()[position]
        updateFormattedString()
        notifyCurrentSetting()
    }

    override fun updateTimeFormat(position: Int) {
        val datetime = selectedObjectList.firstOrNull() ?: return
        datetime.timeFormat = getFormattedTimeFormat()[position]
        updateFormattedString()
        notifyCurrentSetting()
    }

    private fun reflectObjectSetting() {
        val datetime = selectedObjectList.firstOrNull() ?: return
        val mode = if (datetime.dateOrTime) DateObjectSetMode.SetDate else DateObjectSetMode.SetTime
        // An object with add/subtract off shows period 0, whatever forwardPeriod it holds.
        val period = if (datetime.isForward) datetime.forwardPeriod else 0
        currentSetting = DatetimePropertyViewData(
            mode = mode,
            isAutoDate = datetime.isAuto,
            isAddSubstract = datetime.isForward,
            datetimeString = "",
            formatList = ArrayList(),
            unit = datetime.forwardUnit.name,
            period = period
        )
        updateFormattedString()
    }

    private fun updateFormattedString() {
        val datetime = selectedObjectList.firstOrNull() ?: return

        // The unit is passed only while add/subtract is on; otherwise null goes along with the
        // period.
        val unit = if (currentSetting.isAddSubstract) DateUnit.valueOf(currentSetting.unit) else null
        currentSetting.datetimeString = datetime.formatedString(unit, currentSetting.period, null, null)
        currentSetting.formatList = getFormatEntriesList()
    }

    private fun notifyCurrentSetting() {
        presenter?.get()?.datetimePropertyViewDataDidCreate(currentSetting)
    }

    /**
     * Builds one preview string per available format, all with the same unit and period, and
     * returns an empty list when nothing is selected.
     */
    private fun getFormatEntriesList(): ArrayList<String> {
        val list: ArrayList<String> = ArrayList()
        val datetime = selectedObjectList.firstOrNull() ?: return list
        val unit = if (currentSetting.isAddSubstract) DateUnit.valueOf(currentSetting.unit) else null

        val formatList = if (currentSetting.mode == DateObjectSetMode.SetTime) {
            getFormattedTimeFormat().map { datetime.formatedString(unit, currentSetting.period, null, it) }
        } else {
            getFormattedDateFormat().map { datetime.formatedString(unit, currentSetting.period, it, null) }
        }

        formatList.forEach { list.add(it) }
        return list
    }

    private fun useJapaneseFormat(): Boolean {
        // Compares only the country, so a default locale of ja_JP matches, while plain ja with an
        // empty country does not.
        return Locale.getDefault().country == Locale.JAPAN.country
    }

    private fun getFormattedDateFormat(): ArrayList<DateFormat> {
        return if (useJapaneseFormat()) DateFormat.getJapaneseFormatList() else DateFormat.getFormatList()
    }

    private fun getFormattedTimeFormat(): ArrayList<TimeFormat> {
        return if (useJapaneseFormat()) TimeFormat.getJapaneseFormatList() else TimeFormat.getFormatList()
    }

}
