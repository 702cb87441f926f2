/*
 * Declares a contract that groups label appearances by tape width. Each width, plus a separate
 * Aura 12 mm set, has one list and one Int lookup that takes an appearance. A final check uses an
 * appearance together with a LabelWidth to decide whether a matte color label is displayed.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities

import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth

interface LabelProduct {
    val labelList3_5mm: List<LabelAppearance>
    val labelList6mm: List<LabelAppearance>
    val labelList9mm: List<LabelAppearance>
    val labelList12mm: List<LabelAppearance>
    val labelList18mm: List<LabelAppearance>
    val labelList24mm: List<LabelAppearance>
    val labelList36mm: List<LabelAppearance>
    val labelListAura12mm: List<LabelAppearance>

    /**
     * Each lookup matches the list of the same width by name; which appearances it accepts is left
     * to the implementer.
     */
    fun getProductNameResId3_5mm(labelAppearance: LabelAppearance): Int
    fun getProductNameResId6mm(labelAppearance: LabelAppearance): Int
    fun getProductNameResId9mm(labelAppearance: LabelAppearance): Int
    fun getProductNameResId12mm(labelAppearance: LabelAppearance): Int
    fun getProductNameResId18mm(labelAppearance: LabelAppearance): Int
    fun getProductNameResId24mm(labelAppearance: LabelAppearance): Int
    fun getProductNameResId36mm(labelAppearance: LabelAppearance): Int
    fun getProductNameResIdAura12mm(labelAppearance: LabelAppearance): Int

    fun displayMatteColorLabel(labelAppearance: LabelAppearance, labelWidth: LabelWidth): Boolean
}
