/*
 * Keeps a Kotlin wrapper for each top-level native object of an ILbx layout in objectList. It
 * rebuilds that list from the layout, creates and registers new objects, and builds and updates
 * contact fields: text objects tagged with a ContactType attribute id, plus one photo image marked
 * by name. It also handles hit tests, moves, z-order changes and import or export. objectList is
 * shared state that most methods read or change. add, moveZOrder and initObjects leave it with the
 * highest native index first, so initObjects must run before the queries return anything.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.util.Size

import com.obvovan.pns.lbxcore.FontProperties
import com.obvovan.pns.lbxcore.IArrangeObj
import com.obvovan.pns.lbxcore.IBcdObj
import com.obvovan.pns.lbxcore.IBitmapObj
import com.obvovan.pns.lbxcore.ICableObj
import com.obvovan.pns.lbxcore.ICalendarObj
import com.obvovan.pns.lbxcore.IClipartObj
import com.obvovan.pns.lbxcore.IDateTimeObj
import com.obvovan.pns.lbxcore.IFrameObj
import com.obvovan.pns.lbxcore.IGrpObj
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.IMontageObj
import com.obvovan.pns.lbxcore.IPictObj
import com.obvovan.pns.lbxcore.IPolyObj
import com.obvovan.pns.lbxcore.IPtObj
import com.obvovan.pns.lbxcore.IRectObj
import com.obvovan.pns.lbxcore.ISymbolObj
import com.obvovan.pns.lbxcore.ITableObj
import com.obvovan.pns.lbxcore.ITextObj
import com.obvovan.pns.lbxcore.Rectangle

import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Hands itself to Cable and Table wrappers as their mediator, and to Group wrappers only through a
 * WeakReference.
 */
class ObjectManager(val layoutMediator: LayoutMediator, val iLbx: ILbx) : ObjectMediator {
    /**
     * New inserts a freshly created native object with the second iLbx.add argument true; Copy
     * passes false and lets layoutMediator place the object.
     */
    enum class AddMode {
        New,
        Copy,
    }

    /**
     * move, moveHandle and moveDis call this after they set the layout's modified flag.
     */
    override fun onPropertyChanged() {
        // TODO 未実装
    }

    /**
     * An Image whose objectName equals this is treated as the contact photo by every contact query
     * below, and getImageCount leaves it out.
     */
    private val CONTACT_IMAGE = "#Photo"
    /**
     * Holds only top-level wrappers; group members and table cell objects are reached through
     * allObjectList.
     */
    var objectList = arrayListOf<LbxObject>()

    /**
     * Builds a fresh list each time: top-level objects first, then the members of each Group as
     * getObjects returns them, then every non-null cell object of each Table. For example, [G(a,
     * b), T(cell x)] gives [G, T, a, b, x]. Changing the result does not change objectList.
     */
    val allObjectList: ArrayList<LbxObject>
        get() {
            val list = arrayListOf<LbxObject>().apply {
                objectList.filterIsInstance<Group>().forEach {
                    addAll(it.getObjects())
                }
                objectList.filterIsInstance<Table>().forEach { t ->
                    addAll(t.getAllCells().mapNotNull { it.getLbxObject() })
                }
            }

            return ArrayList(objectList).apply {
                addAll(list)
            }
        }

    /**
     * Clears and refills objectList, so calling it twice replaces the list rather than duplicating
     * it. Native objects are walked in reverse, so the list ends up with the highest native index
     * first, the same order reorderObjects produces.
     */
    fun initObjects() {
        val iObjectList = iLbx.objects
        objectList.clear()
        iObjectList.reversed().forEach { iObj ->
            val className = iObj.className
            // Class names with no matching ObjectType fall to the else branch and get no wrapper.
            when (ObjectType.valueFromObjectClassName(className)) {
                ObjectType.TEXT -> objectList.add(Text(iObj as ITextObj, iLbx))
                // Barcodes get updatePosPropertyIfLowPrinterDpi right after wrapping, both here
                // and in createObject.
                ObjectType.BARCODE -> objectList.add(
                    Barcode(iObj as IBcdObj, iLbx).apply {
                        updatePosPropertyIfLowPrinterDpi()
                    }
                )
                ObjectType.SYMBOL -> objectList.add(Symbol(iObj as ISymbolObj, iLbx))
                ObjectType.IMAGE -> objectList.add(Image(iObj as IBitmapObj, iLbx))
                ObjectType.DATETIME -> objectList.add(Datetime(iObj as IDateTimeObj, iLbx))
                ObjectType.FRAME -> objectList.add(Frame(iObj as IFrameObj, iLbx))
                ObjectType.POLY -> objectList.add(Poly(iObj as IPolyObj, iLbx))
                ObjectType.RECT -> objectList.add(Rectangle(iObj as IRectObj, iLbx))
                ObjectType.ARRANGETEXT -> objectList.add(
                    ArrangeText(
                        iObj as IArrangeObj,
                        iLbx
                    )
                )
                ObjectType.CABLE -> objectList.add(Cable(iObj as ICableObj, iLbx, this))
                ObjectType.CALENDAR -> objectList.add(Calendar(iObj as ICalendarObj, iLbx))
                ObjectType.CLIPART -> objectList.add(ClipArt(iObj as IClipartObj, iLbx))
                ObjectType.MONTAGE -> objectList.add(Montage(iObj as IMontageObj, iLbx))
                ObjectType.PICT -> objectList.add(Pict(iObj as IPictObj, iLbx))
                ObjectType.TABLE -> objectList.add(Table(iObj as ITableObj, iLbx, this))
                ObjectType.GROUP -> objectList.add(
                        Group(iObj as IGrpObj, iLbx, WeakReference(this))
                )
                else -> {}
            }
        }
    }

    /**
     * Creates a native object and its wrapper, but adds neither to the layout nor to objectList;
     * the caller must pass the result to add. TABLE, MONTAGE, ARRANGETEXT, CALENDAR and PICT
     * return null here.
     */
    fun newObject(type: ObjectType): LbxObject? {
        when (type) {
            ObjectType.TEXT -> return createText()
            ObjectType.SYMBOL -> return createSymbol()
            ObjectType.DATETIME -> return createDatetime()
            ObjectType.RECT -> return createRect()
            ObjectType.POLY -> return createPoly()
            ObjectType.FRAME -> return createFrame()
            ObjectType.BARCODE -> return createBarcode()
            ObjectType.IMAGE -> return createImage()
            ObjectType.CABLE -> return createCable()
            ObjectType.CLIPART -> return createClipArt()
            ObjectType.GROUP -> return createGroup()
            else -> return null
        }
    }

    /**
     * Wraps an existing native object with the same type mapping as initObjects, without adding it
     * anywhere; an unrecognised class name gives null.
     */
    fun createObject(obj: IPtObj): LbxObject? {
        val className = obj.className

        return when (ObjectType.valueFromObjectClassName(className)) {
            ObjectType.TEXT -> Text(obj as ITextObj, iLbx)
            ObjectType.BARCODE -> Barcode(obj as IBcdObj, iLbx).apply {
                updatePosPropertyIfLowPrinterDpi()
            }
            ObjectType.SYMBOL -> Symbol(obj as ISymbolObj, iLbx)
            ObjectType.IMAGE -> Image(obj as IBitmapObj, iLbx)
            ObjectType.DATETIME -> Datetime(obj as IDateTimeObj, iLbx)
            ObjectType.FRAME -> Frame(obj as IFrameObj, iLbx)
            ObjectType.POLY -> Poly(obj as IPolyObj, iLbx)
            ObjectType.RECT -> Rectangle(obj as IRectObj, iLbx)
            ObjectType.ARRANGETEXT -> ArrangeText(obj as IArrangeObj, iLbx)
            ObjectType.CABLE -> Cable(obj as ICableObj, iLbx, this)
            ObjectType.CALENDAR -> Calendar(obj as ICalendarObj, iLbx)
            ObjectType.CLIPART -> ClipArt(obj as IClipartObj, iLbx)
            ObjectType.MONTAGE -> Montage(obj as IMontageObj, iLbx)
            ObjectType.PICT -> Pict(obj as IPictObj, iLbx)
            ObjectType.TABLE -> Table(obj as ITableObj, iLbx, this)
            ObjectType.GROUP -> Group(obj as IGrpObj, iLbx, WeakReference(this))
            null -> null
        }
    }

    /**
     * Registers a wrapper in the native layout and in objectList. A wrapper whose iPtObj is
     * already listed is skipped with only a printed message.
     */
    fun add(obj: LbxObject, mode: AddMode = AddMode.New) {
        objectList.forEach {
            if (it.iPtObj == obj.iPtObj) {
                print("This object cannot be added because it already exists")
                return
            }
        }

        // Parsed as (New and Group) or Background: a Background is always refused, while a Group
        // is refused only in New mode, so Copy mode can add groups.
        if (mode == AddMode.New && obj is Group || obj is Background) {
            print("Group and background object and cannot be added")
            return
        }
        when (mode) {
            AddMode.New -> {
                if (obj is Text) {
                    // Text objects get the TEXT1 init option set to false before insertion.
                    obj.iTextObj.setInitOption(ITextObj.TextInsOption.TEXT1, false)
                    iLbx.add(obj.iPtObj, true, false, null)
                } else if (obj is Frame) {
                    // Frames pass the first native object as the last argument, or null when the
                    // layout is empty.
                    iLbx.add(obj.iPtObj, true, false, iLbx.objects.firstOrNull())
                } else if (obj is Poly) {
                    iLbx.add(obj.iPtObj, true, false, null)
                    // createPoly sets the shape to LINE, so a poly made by newObject is
                    // initialised here, after it is in the layout.
                    if (obj.shape == Poly.Shape.LINE) {
                        obj.initialize()
                    }
                } else {
                    iLbx.add(obj.iPtObj, true, false, null)
                    obj.updateProperties()
                }
            }
            AddMode.Copy -> {
                iLbx.add(obj.iPtObj, false, false, null)
                // Copied objects keep their native data; only their position is set by
                // layoutMediator.
                layoutMediator.putCopyingPosition(obj)
            }
        }

        // Runs for every mode, so objects in the else branch above get updateProperties twice.
        obj.updateProperties()
        objectList.add(obj)
        // The new object was appended at the end, so the list is re-sorted to restore
        // highest-index-first order.
        reorderObjects()
    }

    /**
     * Builds a new wrapper on each call; the background is never put in objectList.
     */
    fun getBackground(): Background {
        val iPtObj = iLbx.backgroundObj
        return Background(iPtObj, iLbx)
    }

    /**
     * For each entry, a non-photo key makes a text object at the layout's initial text position
     * holding the value, and the photo key makes a bitmap object loaded from the file path in the
     * value. Objects are appended without reorderObjects. The return value is the last element of
     * objectList, which is the object for the last key in HashMap iteration order. An empty map
     * returns whatever was last before, or throws if the list is empty.
     */
    @Throws(IOException::class)
    fun newContactObject(contactData: HashMap<AttributeId, String>): LbxObject {
        for (key in contactData.keys) {
            if (key != ContactType.Image.attributeId) {
                val position = iLbx.getInitialObjectPosition(IPtObj.ObjectType.TEXT)
                val iObj =
                    iLbx.createObject(IPtObj.ObjectType.TEXT, position) as ITextObj
                iObj.setInitOption(ITextObj.TextInsOption.TEXT1, false)
                iLbx.add(iObj, true, false, null)
                val text = Text(iObj, iLbx)

                // The key comes from contactData.keys, so the lookup is never null.
                text.text = contactData[key]!!
                // Maps the key to the equal ContactType id. Any key matching none of the listed
                // types is tagged with the Image id, even though it becomes a text object.
                text.attributeId =
                    if (key == ContactType.Name.attributeId) {
                        ContactType.Name.attributeId
                    } else if (key == ContactType.Company.attributeId) {
                        ContactType.Company.attributeId
                    } else if (key == ContactType.Title.attributeId) {
                        ContactType.Title.attributeId
                    } else if (key == ContactType.PostCode.attributeId) {
                        ContactType.PostCode.attributeId
                    } else if (key == ContactType.Postal.attributeId) {
                        ContactType.Postal.attributeId
                    } else if (key == ContactType.Phone.attributeId) {
                        ContactType.Phone.attributeId
                    } else if (key == ContactType.Fax.attributeId) {
                        ContactType.Fax.attributeId
                    } else if (key == ContactType.Mail.attributeId) {
                        ContactType.Mail.attributeId
                    } else {
                        ContactType.Image.attributeId
                    }
                // Font effects are cleared so contact text starts plain.
                text.iTextObj.setFontEffect(FontProperties.FontEffect.NO_EFFECT)
                text.updateProperties()
                objectList.add(text)
            } else {
                // Unlike the text branch, the bitmap is created with a null position.
                val iObj =
                    iLbx.createObject(IPtObj.ObjectType.BITMAP, null)
                iLbx.add(iObj, true, false, null)
                val image = Image(iObj as IBitmapObj, iLbx)
                image.attributeId = ContactType.Image.attributeId
                image.objectName = CONTACT_IMAGE
                val filePath = contactData[key]!!
                // The whole file is read into memory; its length is narrowed to Int for the buffer
                // size.
                RandomAccessFile(filePath, "r").apply {
                    val imageData = ByteArray(this.length().toInt())
                    this.read(imageData)
                    image.bitmapData = imageData
                    image.imageName = filePath
                    image.changeImage = true
                }
                objectList.add(image)
            }
        }

        return objectList[objectList.size - 1]
    }

    /**
     * Returns true on the first Text tagged with a ContactType id other than NONE, or the first
     * Image named CONTACT_IMAGE.
     */
    fun hasContactObject(): Boolean {
        for (object_ in objectList) {
            for (contact in ContactType.values()) {
                if (object_.attributeId == contact.attributeId && object_ is Text && object_.attributeId != AttributeId.NONE) {
                    return true
                } else if (object_ is Image && object_.objectName == CONTACT_IMAGE) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Searches allObjectList, so numbering inside group members and table cells counts; an empty
     * layout gives false.
     */
    fun hasNumberingObject(): Boolean {
        allObjectList
            .takeIf { it.isNotEmpty() }
            ?.forEach {
                if (it.hasNumberingArea) return true
            }

        return false
    }

    /**
     * Adds one entry per matching object, in objectList order, so two objects with the same id
     * give duplicate entries. The id check comes first and applies to any object type, and break
     * stops each object from matching twice.
     */
    fun getContactList(): ArrayList<ContactType> {
        val contactList = ArrayList<ContactType>()
        objectList.forEach { object_ ->
                for (contact in ContactType.values()) {
                    if (object_.attributeId == contact.attributeId && object_.attributeId != AttributeId.NONE) {
                        contactList.add(contact)
                        break
                    } else if (object_ is Image && object_.objectName == CONTACT_IMAGE) {
                        contactList.add(ContactType.Image)
                        break
                    }
                }
            }
        return contactList
    }

    /**
     * Counts images other than the contact photo: 3 images of which 1 is the photo gives 2.
     */
    fun getImageCount(): Int {
        val imageObjectCount = objectList.filterIsInstance(Image::class.java).count()
        val contactObjectCount =
            objectList.filterIsInstance(Image::class.java).filter {
                it.objectName == CONTACT_IMAGE
            }.count()

        return imageObjectCount - contactObjectCount
    }

    /**
     * Subtracts every object whose id is a ContactType id other than NONE, whatever its type, from
     * the Text count. For example, 5 texts with 2 tagged Name and Phone gives 3.
     */
    fun getTextCount(): Int {
        var contactTextCount = 0
        objectList.forEach { object_ ->
            for (contact in ContactType.values()) {
                if (object_.attributeId == contact.attributeId && object_.attributeId != AttributeId.NONE) {
                    contactTextCount += 1
                    break
                }
            }
        }
        val textObjectCount = objectList.filterIsInstance<Text>().count()
        return textObjectCount - contactTextCount
    }

    /**
     * Each object counts at most once because of the break, whether it matched by id or as the
     * photo.
     */
    fun getContactDataCount(): Int {
        var contactDataCount = 0
        objectList.forEach { object_ ->
            for (contact in ContactType.values()) {
                if ((object_.attributeId == contact.attributeId && object_.attributeId != AttributeId.NONE) ||
                    (object_ is Image && object_.objectName == CONTACT_IMAGE)) {
                    contactDataCount += 1
                    break
                }
            }
        }
        return contactDataCount
    }

    /**
     * Reverses newContactObject: each tagged object maps its id to its text, and the photo maps
     * its own id to imageName, the file path stored when it was loaded. When two objects share an
     * id, the later one in objectList wins.
     */
    fun getContactData(): HashMap<AttributeId, String> {
        val contactData = HashMap<AttributeId, String>()
        objectList.forEach { object_ ->
            for (contact in ContactType.values()) {
                if (object_.attributeId == contact.attributeId && object_.attributeId != AttributeId.NONE) {
                    // Any object matching here is cast to Text, so a non-Text object carrying a
                    // contact id would throw.
                    contactData[object_.attributeId] = (object_ as Text).text
                    break
                } else if (object_ is Image && object_.objectName == CONTACT_IMAGE) {
                    contactData[object_.attributeId] = object_.imageName
                    break
                }
            }
        }
        return contactData
    }

    /**
     * First updates or creates an object for every key in contactData. Then, for each key present
     * only in contactTmpData, it deletes the first matching object. The photo is matched only
     * under the key NONE.
     */
    @Throws(IOException::class)
    fun changeNewContact(contactData: HashMap<AttributeId, String>, contactTmpData: HashMap<AttributeId, String>) {
        contactData.forEach {
            changeNewContactData(contactData, it.key)
        }

        contactTmpData.forEach { keyValue ->
            val type = keyValue.key
            if (contactData.containsKey(type).not()) {
                for (object_ in objectList) {
                    if (object_.attributeId == type &&  object_ is Text && object_.attributeId != AttributeId.NONE ||
                        object_ is Image && object_.objectName == CONTACT_IMAGE && type == AttributeId.NONE) {
                        // deleteObject removes the object from objectList, which this loop is
                        // iterating, so the break must follow it directly.
                        deleteObject(object_)
                        break
                    }
                }
            }
        }
    }

    /**
     * Updates every Text tagged with type, not just the first. The photo is updated only when type
     * is NONE; its new path is read from contactData under the photo's own attribute id, which
     * throws if that key is absent. When nothing matched, a new object is built through
     * newContactObject.
     */
    @Throws(IOException::class)
    private fun changeNewContactData(contactData: HashMap<AttributeId, String>, type: AttributeId) {
        // 合致するデータが存在しないか
        var existDataFlg = false
        objectList.forEach { object_ ->
            if (object_ is Text && object_.attributeId == type && object_.attributeId != AttributeId.NONE) {
                val text = object_
                // text.attributeId equals type, which is a key of contactData when called from
                // changeNewContact, so the value is present.
                val str = contactData[text.attributeId]!!

                text.text = str
                existDataFlg = true
            } else if (object_ is Image && object_.objectName == CONTACT_IMAGE && type == AttributeId.NONE) {
                 val image = object_
                 val filePath = contactData[image.attributeId]!!
                 val imageData = RandomAccessFile(filePath, "r").run {
                     val imageData = ByteArray(this.length().toInt())
                     this.read(imageData)
                     image.imageName = filePath
                     image.bitmapData = imageData
                     image.changeImage = true
                     imageData
                }
                // inJustDecodeBounds makes BitmapFactory fill only outWidth and outHeight without
                // allocating pixels.
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeByteArray(imageData, 0, imageData.size, options)
                val originWidth = options.outWidth
                val originHeight = options.outHeight
                image.isTrimming = true
                // Trims to the whole image: a 640x480 file gives Rect(0, 0, 640, 480). If decoding
                // fails, Android reports -1 for both, giving Rect(0, 0, -1, -1).
                image.trimmingRect = Rect(0, 0, originWidth, originHeight)

                existDataFlg = true
            }
        }

        // データが存在しない場合オブジェクトを作成
        if (existDataFlg.not()) {
            val singleContactData = HashMap<AttributeId, String>()
            singleContactData[type] = contactData[type]!!
            newContactObject(singleContactData)
        }
    }

    /**
     * Only text uses the layout's initial object position; the other creators pass null.
     */
    private fun createText(): Text {
        val initialObjectPosition =
            iLbx.getInitialObjectPosition(IPtObj.ObjectType.TEXT)
        val iText = iLbx.createObject(IPtObj.ObjectType.TEXT, initialObjectPosition)
        return Text((iText as ITextObj), iLbx)
    }

    private fun createSymbol(): Symbol {
        val iSymbol = iLbx.createObject(IPtObj.ObjectType.SYMBOL, null)
        return Symbol((iSymbol as ISymbolObj), iLbx)
    }

    private fun createDatetime(): Datetime {
        val iDateTime = iLbx.createObject(IPtObj.ObjectType.DATE_TIME, null)
        return Datetime((iDateTime as IDateTimeObj), iLbx)
    }

    private fun createRect(): Rectangle {
        val iRect = iLbx.createObject(IPtObj.ObjectType.RECT, null)
        return Rectangle((iRect as IRectObj), iLbx)
    }

    private fun createPoly(): Poly {
        val iPoly = iLbx.createObject(IPtObj.ObjectType.POLY, null)
        return Poly((iPoly as IPolyObj), iLbx).apply { this.shape = Poly.Shape.LINE }
    }

    private fun createFrame(): Frame {
        val iFrame = iLbx.createObject(IPtObj.ObjectType.FRAME, null)
        return Frame((iFrame as IFrameObj), iLbx)
    }

    private fun createBarcode(): Barcode {
        val iBarcode = iLbx.createObject(IPtObj.ObjectType.BARCODE, null)
        return Barcode((iBarcode as IBcdObj), iLbx)
    }

    private fun createImage(): Image {
        val iImage = iLbx.createObject(IPtObj.ObjectType.BITMAP, null)
        return Image((iImage as IBitmapObj), iLbx)
    }

    private fun createClipArt(): ClipArt {
        val iClipArt = iLbx.createObject(IPtObj.ObjectType.CLIPART, null)
        return ClipArt((iClipArt as IClipartObj), iLbx)
    }

    private fun createCable(): Cable {
        val iCable = iLbx.createObject(IPtObj.ObjectType.CABLE, null)
        return Cable((iCable as ICableObj), iLbx, this)
    }

    private fun createGroup(): Group {
        val iGroup = iLbx.createObject(IPtObj.ObjectType.GROUP, null)
        return Group((iGroup as IGrpObj), iLbx, WeakReference(this))
    }

    /**
     * Does nothing for move-locked objects. dPtoLP receives a copy, so whatever it does to its
     * argument never reaches the caller's point.
     */
    fun move(lbxObject: LbxObject, point: Point, lbxCanvas: LbxCanvas) {
        if (lbxObject.isMoveLocked) {
            return
        }

        val lpPoint = Point(point.x, point.y)
        lbxCanvas.iPtCanvas.dPtoLP(lpPoint)
        lbxObject.moveTo(lpPoint)
        iLbx.setModifiedFlag(true)

        // TODO objectPositionViewのUpdate

        onPropertyChanged()
    }

    /**
     * The device point is passed on unconverted; moveHandleTo receives the canvas to do its own
     * conversion.
     */
    fun moveHandle(lbxObject: LbxObject, canvas: LbxCanvas, handle: Int, point: Point) {
        if (lbxObject.isMoveLocked) {
            return
        }

        lbxObject.moveHandleTo(canvas, handle, point)
        iLbx.setModifiedFlag(true)

        // TODO objectPositionViewのUpdate

        onPropertyChanged()
    }

    /**
     * Unlike move and moveHandle, this makes no isMoveLocked check before moving.
     */
    fun moveDis(lbxObject: LbxObject, dis: Point) {
        lbxObject.moveByDistance(dis)
        iLbx.setModifiedFlag(true)

        // TODO objectPositionViewのUpdate

        onPropertyChanged()
    }

    /**
     * Removes the native object first, then the wrapper; the remaining list keeps its order, so no
     * re-sort is needed.
     */
    fun deleteObject(lbxObject: LbxObject) {
        lbxObject.iPtObj.let {
            iLbx.remove(it, true)
        }
        objectList.remove(lbxObject)
    }

    /**
     * Only top-level wrappers are searched, so a native hit with no entry in objectList returns
     * null.
     */
    fun getObjectAt(point: Point, lbxCanvas: LbxCanvas): LbxObject? {
        val lpPoint = Point(point.x, point.y)
        lbxCanvas.iPtCanvas.dPtoLP(lpPoint)
        val iLbxObj = iLbx.objectAt(lpPoint, null)

        return if (iLbxObj != null) {
            objectList.filter {it.iPtObj == iLbxObj }.firstOrNull()
        } else null
    }

    /**
     * Keeps objects whose hitTest returns 1, using the layout's handle size as width and height.
     * With searchInGroup, groups themselves are left out so their members match instead. Without
     * it, groups match and members are not searched.
     */
    fun getObjectListAt(point: Point, lbxCanvas: LbxCanvas, searchInGroup: Boolean = false): List<LbxObject> {
        var ptPoint = Point(point.x, point.y)
        lbxCanvas.iPtCanvas.dPtoLP(ptPoint)

        var searchList = if (searchInGroup) allObjectList else objectList

        var sizeContainer = iLbx.handleSize
        var size = Size(sizeContainer[0], sizeContainer[1])

        val matchObject = searchList
            .filter { it.hitTest(ptPoint, lbxCanvas, size) == 1
                        && (it !is Group || searchInGroup.not())
            }
        return matchObject
    }

    /**
     * Copies objRect before converting it, so the object's own rectangle stays in logical units.
     */
    fun getSelectedObjRect(obj: LbxObject, lbxCanvas: LbxCanvas): Rect {
        val tmpRect = Rect(obj.objRect)
        lbxCanvas.iPtCanvas.lPtoDP(tmpRect)
        return tmpRect
    }

    /**
     * Returns null for an empty list. Otherwise the union of positionRect values starts from
     * Rect(0, 0, 0, 0), so the origin is always included: a single object at (10, 20, 50, 60)
     * gives (0, 0, 50, 60).
     */
    fun getObjectsRect(): Rect? {
        if (objectList.isEmpty()) {
            return null
        }

        var rect = Rect(0, 0, 0, 0)
        objectList.forEach {
            val tmpRect = it.positionRect

            if (rect.left > tmpRect.left) {
                rect.left = tmpRect.left
            }
            if (rect.right < tmpRect.right) {
                rect.right = tmpRect.right
            }
            if (rect.top > tmpRect.top) {
                rect.top = tmpRect.top
            }
            if (rect.bottom < tmpRect.bottom) {
                rect.bottom = tmpRect.bottom
            }
        }

        return rect
    }

    fun reorderObjects() {
        // z-orderに基づいてオブジェクトの再整理
        if (objectList.size > 1) {
            // Negating the native index sorts in descending order, so index 0 holds the highest
            // native index. Wrappers missing from the layout get -1 and sort last, and sortBy
            // keeps ties in their existing order.
            objectList.sortBy { -getZOrder(it) }
        }
        // TODO: objectselectViewのreload
    }

    /**
     * Linear search by equality over the native list; returns -1 when the object is not in the
     * layout.
     */
    fun getZOrder(obj: LbxObject): Int {
        val objList = iLbx.objects

        for (i in objList.indices) {
            if (objList[i] == obj.iPtObj) {
                return i
            }
        }
        return -1
    }

    fun canMoveZOrder(order: LayoutZOrder, objects: Array<LbxObject>): Boolean {
        val zOrder = order.moveZOrder

        val iPtObjList = objects.map { it.iPtObj }
        return iLbx.canMoveZOrder(zOrder, iPtObjList.toTypedArray())
    }

    /**
     * Does nothing when the layout refuses the move. Otherwise it refreshes each moved wrapper's
     * properties and re-sorts objectList to match the new native order.
     */
    fun moveZOrder(order: LayoutZOrder, objects: Array<LbxObject>) {
        if (canMoveZOrder(order, objects).not()) {
            return
        }

        var zOrder = order.moveZOrder

        val iPtObjList = objects.map { it.iPtObj }
        iLbx.moveZOrder(zOrder, iPtObjList.toTypedArray())
        objects.forEach { it.updateProperties() }
        reorderObjects()
    }

    /**
     * Serialisation is done entirely by the layout; the string is what importObjects accepts.
     */
    fun exportObjects(objects: Array<LbxObject>): String {
        val iPtObjList = objects.map { it.iPtObj }
        return iLbx.exportObjects(iPtObjList.toTypedArray())
    }

    /**
     * A null import result gives an empty list, and unrecognised native objects are dropped.
     * linkObjRefresh runs even when addLabel is false. The returned list may contain objects that
     * add refused, such as a Background.
     */
    fun importObjects(string: String, addLabel: Boolean): List<LbxObject> {
        val iLbxObjects = iLbx.importObjects(string, arrayOf())
        if (iLbxObjects == null) {
            return emptyList()
        }

        val newObjects = iLbxObjects.mapNotNull {
            createObject(it)
        }

        if (addLabel) {
            newObjects.forEach {
                add(it, AddMode.Copy)
            }
        }

        iLbx.linkObjRefresh()
        return newObjects
    }

    /**
     * Only the first Frame in objectList is used. Its category name and style are concatenated and
     * uppercased, and any name with no ContinuousFrame constant makes enumValueOf throw, which
     * runCatching turns into null.
     */
    fun getContinuousFrame(): ContinuousFrame? {
        val frameObject = objectList.filterIsInstance<Frame>().firstOrNull() ?: return null
        return runCatching {
            // Locale.US keeps the uppercase mapping the same on every device locale, avoiding
            // cases such as the Turkish dotless i.
            enumValueOf<ContinuousFrame>("${frameObject.category.name}${frameObject.style}".toUpperCase(Locale.US))
        }.getOrNull()
    }
}
