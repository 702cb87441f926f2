package com.obvovan.ptouch.lbxwrapper

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.obvovan.pns.lbxcore.DrawProperties
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.IPtObj
import com.obvovan.pns.lbxcore.ObjProperties
import com.obvovan.pns.lbxcore.PosProperties
import org.json.JSONObject

/**
 * These are const values, so callers inline the strings and must be recompiled if a string
 * changes.
 */
const val SCALE_KEY = "scaleKey"

const val TEXT_IGNORE_FRAME_KEY = "textIgnoreFrameKey"

/**
 * One object of the label, over its core object. Position, draw and name properties are cached
 * and refreshed by updateProperties; objRect always reads the core's current box.
 */
open class LbxObject(val iPtObj: IPtObj, val iLbx: ILbx) {

    /** ObjectManager wraps the engine's objects anew as it rebuilds its list: a wrapper is its engine object. */
    override fun equals(other: Any?): Boolean = other is LbxObject && other.iPtObj === iPtObj

    override fun hashCode(): Int = System.identityHashCode(iPtObj)

    enum class Color(val rgb: ObjectColor) {
        Black(ObjectColor(0, 0, 0)),
        White(ObjectColor(255, 255, 255)),
        Red(ObjectColor(255, 0, 0)),
        Blue(ObjectColor(0, 0, 255));

        companion object {
            /**
             * A colour that is none of these reads as Black.
             */
            fun valueFromObjectColor(color: ObjectColor): Color = values().firstOrNull { it.rgb == color } ?: Black
        }
    }

    var drawProperty: DrawProperties = iPtObj.drawProperties
        private set

    val posProperty: PosProperties = PosProperties().also { iPtObj.getPosProperties(it) }

    private val objProperty = ObjProperties().also { iPtObj.getObjProperties(it) }

    internal open fun updateProperties() {
        drawProperty = iPtObj.drawProperties
        iPtObj.getPosProperties(posProperty)
        iPtObj.getObjProperties(objProperty)
    }

    fun updatePosProperty() {
        iPtObj.getPosProperties(posProperty)
    }

    /**
     * On printers below 300 dpi the core snaps some objects (barcodes) to whole printer dots, so
     * their position is read again.
     */
    fun updatePosPropertyIfLowPrinterDpi() {
        if (iLbx.getCurrentPrinterDPI() < 300) updatePosProperty()
    }

    private fun reflectObjProperty(change: (ObjProperties) -> Unit) {
        change(objProperty)
        iPtObj.setObjProperties(objProperty)
        iPtObj.getObjProperties(objProperty)
    }

    private fun reflectDrawProperty(change: (DrawProperties) -> Unit) {
        change(drawProperty)
        iPtObj.drawProperties = drawProperty
        drawProperty = iPtObj.drawProperties
    }

    /**
     * A new Rect on every read, so callers may change it.
     */
    var objRect: Rect
        get() {
            updatePosProperty()
            return Rect(posProperty.pos)
        }
        set(value) {
            iPtObj.moveToPosition(value)
            updatePosProperty()
        }

    var position: Point
        get() = objRect.let { Point(it.left, it.top) }
        set(value) = moveTo(value)

    val positionRect: Rect
        get() = objRect

    /**
     * Width and height of the box; setting keeps the top-left corner.
     */
    open var size: RectF
        get() = RectF(objRect)
        set(value) {
            val rect = objRect
            objRect = Rect(rect.left, rect.top, rect.left + value.width().toInt(), rect.top + value.height().toInt())
        }

    var angle: Angle
        get() {
            updatePosProperty()
            return Angle.getAngleFromValue(posProperty.angle)
        }
        set(value) {
            iPtObj.setAngle(value.angle)
            updatePosProperty()
        }

    var isMoveLocked: Boolean
        get() = objProperty.moveLocked
        set(value) = reflectObjProperty { it.moveLocked = value }

    var isEditLocked: Boolean
        get() = objProperty.editLocked
        set(value) = reflectObjProperty { it.editLocked = value }

    var objectName: String
        get() = objProperty.name
        set(value) = reflectObjProperty { it.name = value }

    var mergeField: String
        get() = objProperty.mergeField
        set(value) = reflectObjProperty { it.mergeField = value }

    var recordOffset: Int
        get() = objProperty.recordOffset
        set(value) = reflectObjProperty { it.recordOffset = value }

    var attributeId: AttributeId
        get() = AttributeId.valueOf(objProperty.attributeId)
        set(value) = reflectObjProperty { it.attributeId = value.id }

    val linkStatus: LinkState
        get() = LinkState.values().firstOrNull { it.id == objProperty.linkState } ?: LinkState.None

    /**
     * Null for a core class name ObjectType does not know, such as the background's.
     */
    val objectType: ObjectType?
        get() = ObjectType.valueFromObjectClassName(iPtObj.className)

    // region object name JSON, kept the same way as the document comment

    private val objectNameDic: JSONObject?
        get() = try {
            JSONObject(objectName)
        } catch (e: Throwable) {
            null
        }

    /**
     * Null when the key is missing or the name is not JSON.
     */
    fun getObjectNameValue(key: String): Any? {
        val dic = objectNameDic ?: return null
        return if (dic.has(key)) dic.get(key) else null
    }

    /**
     * A name that is not JSON, such as a plain tag, is replaced by a new JSON object.
     */
    fun setObjectNameValue(key: String, value: Any?) {
        objectName = (objectNameDic ?: JSONObject()).put(key, value).toString()
    }

    @Suppress("UNCHECKED_CAST")
    fun <TYPE, ENUM> getObjectNameEnumValue(key: String, toEnumProc: (TYPE) -> ENUM?): ENUM? {
        val value = getObjectNameValue(key) ?: return null
        return toEnumProc(value as TYPE)
    }

    fun <TYPE, ENUM> setObjectNameEnumValue(key: String, value: ENUM, toValueProc: (ENUM) -> TYPE) {
        setObjectNameValue(key, toValueProc(value))
    }

    var scale: Float
        get() = (getObjectNameValue(SCALE_KEY) as? Number)?.toFloat() ?: 1f
        set(value) = setObjectNameValue(SCALE_KEY, value.toDouble())

    // endregion

    // region draw properties

    var brushColor: ObjectColor
        get() = ObjectColor.fromCoreValue(drawProperty.brushColor)
        set(value) = reflectDrawProperty { it.brushColor = value.coreValue }

    var backColor: ObjectColor
        get() = ObjectColor.fromCoreValue(drawProperty.backColor)
        set(value) = reflectDrawProperty { it.backColor = value.coreValue }

    var fillMethod: FillType
        get() = FillType.values().getOrNull(drawProperty.fillMethod) ?: FillType.NONE
        set(value) = reflectDrawProperty { it.fillMethod = value.ordinal }

    var brushHatch: Int
        get() = drawProperty.brushHatch
        set(value) = reflectDrawProperty { it.brushHatch = value }

    open var objectColor: Color
        get() = Color.valueFromObjectColor(brushColor)
        set(value) {
            brushColor = value.rgb
        }

    // endregion

    /**
     * Numbering fields ("[>001<]") are texts' and barcodes' own; other objects have none.
     */
    open val hasNumberingArea: Boolean
        get() = false

    /**
     * point is in core units; the box keeps its size.
     */
    fun moveTo(point: Point) {
        val rect = objRect
        rect.offsetTo(point.x, point.y)
        objRect = rect
    }

    fun moveByDistance(distance: Point) {
        val rect = objRect
        rect.offset(distance.x, distance.y)
        objRect = rect
    }

    /**
     * Handles 0 to 3 are the corners from the top left, clockwise; the point is in device units and
     * the opposite corner stays.
     */
    fun moveHandleTo(canvas: LbxCanvas, handle: Int, point: Point) {
        val lpPoint = Point(point)
        canvas.dpToLPPoint(lpPoint)
        val rect = objRect
        when (handle) {
            0 -> { rect.left = lpPoint.x; rect.top = lpPoint.y }
            1 -> { rect.right = lpPoint.x; rect.top = lpPoint.y }
            3 -> { rect.left = lpPoint.x; rect.bottom = lpPoint.y }
            else -> { rect.right = lpPoint.x; rect.bottom = lpPoint.y }
        }
        rect.sort()
        objRect = rect
    }

    /**
     * 1 when the point (in core units) is on the object, widened by the handle size.
     */
    fun hitTest(point: Point, canvas: LbxCanvas, handleSize: Size): Int {
        return iPtObj.hitTest(point, canvas.iPtCanvas, handleSize.width, handleSize.height, IPtObj.SelectMode.SELECTED)
    }

    fun isResizable(): Boolean = !isMoveLocked && !isEditLocked

    open fun isExpandable(): Boolean = isResizable()

    open fun isContractible(): Boolean = isResizable()

    /**
     * Scales the object, keeping its aspect ratio, so that its size across the tape is targetSize,
     * and puts its top-left corner at targetOrigin.
     */
    open fun layoutProcess(orientation: PaperOrientation, targetSize: Int, targetOrigin: Point) {
        val rect = objRect
        val across = if (orientation == PaperOrientation.LandScape) rect.height() else rect.width()
        val ratio = if (across > 0) targetSize.toFloat() / across else 1f
        objRect = Rect(
            targetOrigin.x,
            targetOrigin.y,
            targetOrigin.x + (rect.width() * ratio).toInt(),
            targetOrigin.y + (rect.height() * ratio).toInt()
        )
    }

    /**
     * An image of the object alone, for pickers; objects that have none give null.
     */
    open fun getImage(size: Rect, densityDpi: Int): Bitmap? = null
}
