package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.CableProperties
import com.obvovan.pns.lbxcore.ICableObj
import com.obvovan.pns.lbxcore.ILbx
import kotlin.math.roundToInt

/**
 * Package: com.obvovan.ptouch.lbxwrapper
 * #Cable
 * This object is used for the Cable.
 * : Table
 * This object is used for the Table.
 * : #Base
 * This object is used for the base.
 */
class Cable internal constructor(val iCableObj: ICableObj, iLbx: ILbx, objectManager: ObjectManager) : Table(iCableObj, iLbx, objectManager) {
    /**
     * Local snapshot of the core's cable properties. Getters read it and setters edit it, and
     * nothing reaches the core until reflectPropertyModification pushes the whole snapshot with
     * setProperties.
     */
    internal val cableProperties: CableProperties = CableProperties()

    init {
        // This runs before the child property objects declared further down exist. It is safe only
        // because updateProperties touches nothing but cableProperties, which is declared above.
        updateProperties()
    }

    override fun updateProperties() {
        super.updateProperties()
        // The table state refreshes first, then the cable-specific fields are copied into the
        // existing snapshot object.
        iCableObj.getProperties(cableProperties)
    }

    /**
     * Apply the changes of properties to the file.
     */
    internal fun reflectPropertyModification() {
        // Selected cells are remembered by address, because the cell objects may not survive the
        // refresh below.
        val cellAddressList = selectedCells.map {
            it.address
        }
        // Write first, then refresh, so later reads show the values as the core actually applied
        // them.
        iCableObj.setProperties(cableProperties)
        updateProperties()
        // Cells are looked up again by row then column. Any address with no cell after the change
        // is dropped from the selection.
        selectedCells = cellAddressList.mapNotNull { cellAddress ->
            cellAt(cellAddress.y, cellAddress.x)
        }
    }

    // MARK: Enum
    /**
     * This enum is used for properties of cable type.
     */
    enum class CableType(internal val coreValue: CableProperties.CableType) {
        /** A general type Cable. */
        GENERAL(CableProperties.CableType.GENERAL),
        /** A facePlate type Cable. */
        FACE_PLATE(CableProperties.CableType.FACE_PLATE),
        /** A wrap type Cable. */
        WRAP(CableProperties.CableType.WRAP),
        /** A selfLami type Cable. */
        SELF_LAMI(CableProperties.CableType.SELF_LAMI),
        /** A heatShrink type Cable. */
        HEAT_SHRINK(CableProperties.CableType.HEAT_SHRINK),
        /** A flag type Cable. */
        FLAG(CableProperties.CableType.FLAG),
        /** A patchPanel type Cable. */
        PATCH_PANEL(CableProperties.CableType.PATCH_PANEL),
        /** A terminalBlock type Cable. */
        TERMINAL_BLOCK(CableProperties.CableType.PATCH_PANEL),
        /** A breakerBox type Cable. */
        BREAKER_BOX(CableProperties.CableType.PATCH_PANEL),
        /** A punchDown type Cable. */
        PUNCH_DOWN(CableProperties.CableType.PUNCH_DOWN),
        /** A fleLabel type Cable. */
        FLE_LABEL(CableProperties.CableType.DIECUTFLAG_LABEL),
        /** A pvcTube type Cable. */
        PVC_TUBE(CableProperties.CableType.PVC_TUBE);

        companion object {
            /**
             * This returns the first match. TERMINAL_BLOCK and BREAKER_BOX share PATCH_PANEL's
             * core value, so after setting either one, the value always reads back as PATCH_PANEL.
             */
            fun valueOf(coreValue: CableProperties.CableType): CableType? {
                return values().find { cableType ->
                    cableType.coreValue == coreValue
                }
            }
        }
    }

    // MARK: Property
    /** The properties for the Cable. */
    val generalProperties: CableGeneralProperties = CableGeneralProperties(this)
    /** The FacePlate properties for the Cable. */
    val facePlateProperties: CableFacePlateProperties = CableFacePlateProperties(this)
    /** The CableWrap properties for the Cable. */
    val cableWrapProperties: CableCableWrapProperties = CableCableWrapProperties(this)
    /** The self laminating properties for the Cable. */
    val cableSelfLamiProperties: CableSelfLamiProperties = CableSelfLamiProperties(this)
    /** The HeatShrink properties for the Cable. */
    val cableHeatShrinkProperties: CableHeatShrinkProperties = CableHeatShrinkProperties(this)
    /** The flag properties for the Cable. */
    val cableFlagProperties: CableCableFlagProperties = CableCableFlagProperties(this)
    /** The patchPanel properties for the Cable. */
    val cablePatchPanelProperties: CablePatchPanelProperties = CablePatchPanelProperties(this)
    /** The punch down properties for the Cable. */
    val cablePunchDownProperties: CablePunchDownProperties = CablePunchDownProperties(this)
    /** The fle label properties for the Cable. */
    val cableFleLabelProperties: CableFleLabelProperties = CableFleLabelProperties(this)
    /** The PVC tube properties for the Cable. */
    val cablePvcTubeProperties: CablePvcTubeProperties = CablePvcTubeProperties(this)

    /** General cable type. */
    var cableType: com.obvovan.ptouch.lbxwrapper.Cable.CableType
        get() {
            // Every read reloads from the core. A core value with no enum entry reads as
            // SELF_LAMI.
            updateProperties()
            return CableType.valueOf(coreValue = cableProperties.cableType) ?: CableType.SELF_LAMI
        }
        set(value) {
            cableProperties.cableType = value.coreValue
            reflectPropertyModification()
        }

    /** Font size. */
    var fontSize: Float
        get() {
            updateProperties()
            // The core stores tenths of a point, so a stored 105 reads as 10.5.
            return cableProperties.fontSize.toFloat() / 10
        }
        set(value) {
            // This rounds to the nearest tenth: 10.54 becomes 105 and 10.56 becomes 106. A NaN
            // value makes roundToInt throw.
            cableProperties.fontSize = (value * 10).roundToInt()
            reflectPropertyModification()
        }

    /** Font name. */
    var fontName: String
        get() {
            updateProperties()
            return cableProperties.fontName
        }
        set(value) {
            cableProperties.fontName = value
            reflectPropertyModification()
        }

    // MARK: Method
    /**
     * Set vertical property.
     * @param isVertical To change the layout vertical, set this argument to true. Set this argument to false otherwise.
     */
    fun setTextVertical(isVertical: Boolean) {
        iCableObj.setTextVertical(isVertical)
        // Only this text setter refreshes the snapshot. The ones below write straight to the core,
        // and the getters above reload before reading.
        updateProperties()
    }

    /**
     * Set text control for the Cable.
     * @param textControl The text control to apply.
     */
    fun setTextControl(textControl: TextControl) {
        // This bypasses cableProperties, so the selection is not restored.
        iCableObj.setTextControl(textControl.coreValue)
    }

    /**
     * Set horizontal text alignment for the Cable.
     * @param textHorizontalAlign LEFT: Align the text to the left of the cable. CENTER: Align the text to the center of the cable. RIGHT: Align the text to the right of the cable.
     */
    fun setTextHorizontalAlign(textHorizontalAlign: TextHorizontalAlign) {
        iCableObj.setTextHAlign(textHorizontalAlign.coreValue)
    }

    /**
     * Set vertical text alignment for the Cable.
     * @param textVerticalAlign TOP: Align the text to the top of the cable. CENTER: Align the text to the center of the cable. BOTTOM: Align the text to the bottom of the cable.
     */
    fun setTextVerticalAlign(textVerticalAlign: TextVerticalAlign) {
        iCableObj.setTextVAlign(textVerticalAlign.coreValue)
    }

    /**
     * Set the character spacing for the Cable.
     * @param space The amount of character spacing.
     */
    fun setTextCharSpace(space: Int) {
        iCableObj.setTextCharSpace(space)
    }

    /**
     * Set the line spacing for the Cable.
     * @param space The amount of line spacing.
     */
    fun setTextLineSpace(space: Int) {
        iCableObj.setTextLineSpace(space)
    }
}
