/*
 * Exposes an ILbx document's database settings (file path, table, fields, merge-field styles,
 * header flag and record number) as properties that read and write straight through to ILbx. It
 * also keeps the objects from ObjectManager in step with those settings. Assigning fieldList
 * prunes styles and clears object merge fields that no longer match a field. link adds or reuses a
 * style and sets the object's mergeField, and unlink clears it and drops the style once no object
 * uses it. initDatabase relocates a missing CSV and rebuilds an empty field list from the objects'
 * styles.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.DatabaseField
import com.obvovan.pns.lbxcore.DatabaseMergeFieldStyle
import com.obvovan.pns.lbxcore.ILbx
import java.io.File

class DatabaseManager(val iLbx: ILbx, val objectManager: ObjectManager) {
    private fun DatabaseField.toField(): Field {
        return Field(fieldName, joinedField, removeEmptyLine)
    }

    private fun DatabaseMergeFieldStyle.toObjectMergedField(): ObjectMergedField {
        return ObjectMergedField(fieldName, joinedField, name)
    }

    var filePath: String
        get() = iLbx.databaseFileName
        private set(value) {
            iLbx.databaseFileName = value
        }

    var tableName: String
        get() = iLbx.databaseTableName
        private set(value) {
            iLbx.databaseTableName = value
        }

    /**
     * Reads map every core element, and the !! throws if ILbx returns a null entry.
     */
    var fieldList: List<Field>
        get() = iLbx.databaseFields.map { x -> x!!.toField() }
        set(value) {
            // The fields are written first so that the two update calls check styles and objects
            // against the new list.
            iLbx.databaseFields = value.map { i -> i.toCoreField() }.toTypedArray()
            updateObjectMergedFieldList()
            updateObjectsMergeField()
        }

    // The styles are only written when the list is empty or at least one of them refers to an existing field
    var objectMergedFieldList: List<ObjectMergedField>
        get() = iLbx.databaseMergeFieldStyles.map { x -> x!!.toObjectMergedField() }
        /**
         * When no entry matches a field, the assignment is ignored and the previous styles stay in
         * ILbx.
         */
        private set(value) {
            if (value.isEmpty()) {
                iLbx.databaseMergeFieldStyles = value.map { i -> i.toCoreField() }.toTypedArray()
                return
            }
            for (field in value) {
                // A match needs both values, so a style ("Name", true) does not match the field
                // ("Name", false).
                if (fieldList.any { f -> (f.fieldName == field.fieldName) && (f.joinedField == field.joinedField) }) {
                    iLbx.databaseMergeFieldStyles = value.map { i -> i.toCoreField() }.toTypedArray()
                    return
                }
            }
        }

    private var databaseType: ILbx.DatabaseType
        get() = iLbx.getDatabaseType()
        set(value) {
            iLbx.setDatabaseType(value)
        }

    var containsFieldName: Boolean
        get() = iLbx.getDatabaseHDR()
        set(value) {
            iLbx.setDatabaseHDR(value)
        }

    var currentRecord: Int
        get() = iLbx.getDatabaseRecordNo()
        set(value) {
            iLbx.setDatabaseRecordNo(value)
        }

    val hasDatabase: Boolean
        get() = filePath.isNotEmpty() && File(filePath).exists() && (databaseType == ILbx.DatabaseType.FILE)
    /**
     * This is false whenever hasDatabase is false, even if objects still carry merge fields.
     */
    val hasLinkedObject: Boolean
        get() = if (hasDatabase) {
            objectManager.allObjectList.any { o -> o.mergeField.isNotEmpty() }
        } else {
            false
        }

    fun initDatabase(lbxPath: String) {
        // Relocation is tried only for a FILE database whose stored path is set but no longer
        // exists.
        if (filePath.isNotEmpty() && !File(filePath).exists() && (databaseType == ILbx.DatabaseType.FILE)) {
            restoreFilePath(lbxPath)
        }

        // Each object is paired with the first style whose fieldName equals its mergeField; for
        // example, mergeField "Name" with style ("Name", false, "Name_") gives Field("Name",
        // false, false), and objects without a style are dropped.
        if (filePath.isNotEmpty() && (databaseType == ILbx.DatabaseType.FILE) && fieldList.isEmpty()) {
            val objectAndMergedField =
                objectManager.allObjectList.mapNotNull { o ->
                    objectMergedFieldList.firstOrNull { x -> x.fieldName == o.mergeField }
                        ?.let { x -> o to Field(x.fieldName, x.joinedField, false) }
                }

            // This assignment prunes styles and object merge fields before the links below are
            // rebuilt.
            fieldList = objectAndMergedField.map { x -> x.second }

            for (item in objectAndMergedField) {
                link(item.first, item.second)
            }
        }
    }

    /**
     * For /a/label.lbx this looks for a sibling named exactly label.csv, and it returns quietly if
     * there is no parent, the folder cannot be listed, or no such file exists.
     */
    private fun restoreFilePath(lbxPath: String) {
        val file = File(lbxPath)
        val parentFile = file.parentFile ?: return
        val files = parentFile.listFiles() ?: return
        val csvFileName = file.nameWithoutExtension + ".csv"
        val csv = files.firstOrNull { x -> x.name == csvFileName } ?: return
        // Fields and styles are captured before connect and written back after it, so the same
        // lists end up in ILbx with the new path.
        val fieldList1 = fieldList
        val objectMergedFieldList1 = objectMergedFieldList
        connect(csv.path)
        fieldList = fieldList1
        objectMergedFieldList = objectMergedFieldList1
    }

    fun connect(filePath: String) {
        this.filePath = filePath
        // The table name keeps the extension, for example "label.csv".
        tableName = File(filePath).name
        databaseType = ILbx.DatabaseType.FILE
    }

    fun disConnect() {
        this.filePath = ""
        this.tableName = ""
        // An empty list always passes the styles setter, so the styles are cleared before the
        // fields.
        objectMergedFieldList = emptyList()
        fieldList = emptyList()
        containsFieldName = false

        for (iLbxObject in objectManager.allObjectList) {
            iLbxObject.mergeField = ""
            iLbxObject.recordOffset = 0
        }
    }

    /**
     * A style is kept only if a field matches its fieldName and joinedField and some object's
     * mergeField equals its fieldName.
     */
    private fun updateObjectMergedFieldList() {
        val list = objectMergedFieldList
            .filter { x ->
                fieldList.any { f -> (f.fieldName == x.fieldName) && (f.joinedField == x.joinedField) } &&
                        objectManager.allObjectList.any { o -> o.mergeField == x.fieldName }
            }
        objectMergedFieldList = list
    }

    private fun updateObjectsMergeField() {
        for (obj in objectManager.allObjectList) {
            if (obj.mergeField.isNotEmpty() && fieldList.none { x -> obj.mergeField == x.fieldName }) {
                obj.mergeField = ""
            }
        }
    }

    /**
     * The lookup matches on both fieldName and joinedField, not on the style name.
     */
    fun getMergedDatabaseField(from: Field): ObjectMergedField? {
        return objectMergedFieldList.firstOrNull { x ->
            (x.fieldName == from.fieldName) && (x.joinedField == from.joinedField)
        }
    }

    fun link(obj: LbxObject, field: Field) {
        // Without an existing style, a field that is not in fieldList is ignored and the object is
        // left unchanged.
        if (getMergedDatabaseField(field) == null) {
            if (fieldList.none { f -> (f.fieldName == field.fieldName) && (f.joinedField == field.joinedField) }) {
                return
            }

            // Append underscores until the style name is unique
            var mergeField = field.fieldName
            // If styles named "Name" and "Name_" exist, the loop ends with "Name__".
            while (objectMergedFieldList.any { x -> x.name == mergeField }) {
                val sb = StringBuilder()
                sb.append(mergeField)
                mergeField = sb.append('_').toString()
            }
            objectMergedFieldList = objectMergedFieldList + listOf(
                ObjectMergedField(
                    field.fieldName,
                    field.joinedField,
                    mergeField
                )
            )
            obj.mergeField = mergeField
        } else {
            // When a style already exists, the object gets the field name rather than that style's
            // own name.
            obj.mergeField = field.fieldName
        }

        updateObjectMergedFieldList()
    }

    /**
     * This takes the first field with that name whatever its joinedField, and an unknown name does
     * nothing.
     */
    fun link(obj: LbxObject, fieldName: String) {
        val field = fieldList.firstOrNull { x -> x.fieldName == fieldName }
        if (field != null) {
            link(obj, field)
        }
    }

    fun unlink(obj: LbxObject) {
        val s = obj.mergeField
        obj.mergeField = ""
        obj.recordOffset = 0
        // The style is removed by name only when no other object still has the same mergeField
        // value.
        if (s.isNotEmpty() && getDatabaseLinkedObjects(s).isEmpty()) {
            objectMergedFieldList = objectMergedFieldList.filter { x -> x.name != s }
        }
    }

    fun getDatabaseLinkedObjects(fieldName: String): List<LbxObject> {
        return objectManager.allObjectList.filter { x -> x.mergeField == fieldName }
    }

    /**
     * toCoreField builds a new DatabaseField and copies the three values into it.
     */
    data class Field(val fieldName: String, val joinedField: Boolean, val removeEmptyLine: Boolean) {
        fun toCoreField(): DatabaseField {
            val field = DatabaseField()
            field.fieldName = this.fieldName
            field.joinedField = this.joinedField
            field.removeEmptyLine = this.removeEmptyLine
            return field
        }
    }

    /**
     * name is the style's own identifier, which link may make different from fieldName by adding
     * underscores.
     */
    data class ObjectMergedField(
        val fieldName: String,
        val joinedField: Boolean,
        val name: String
    ) {
        fun toCoreField(): DatabaseMergeFieldStyle {
            val field = DatabaseMergeFieldStyle()
            field.fieldName = this.fieldName
            field.joinedField = this.joinedField
            field.name = this.name
            return field
        }
    }
}
