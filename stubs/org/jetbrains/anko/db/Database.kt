/* Stand-in for anko-sqlite (org.jetbrains.anko.db, not served): the few calls the cube-tag files make, on SQLiteOpenHelper; values go in as parameters. */
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Opens the database for a block and closes it when the last open block ends. */
abstract class ManagedSQLiteOpenHelper(
    ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory? = null, version: Int = 1
) : SQLiteOpenHelper(ctx, name, factory, version) {
    private var openCount = 0

    @Synchronized
    fun <T> use(f: SQLiteDatabase.() -> T): T {
        openCount++
        try {
            return writableDatabase.f()
        } finally {
            if (--openCount == 0) close()
        }
    }
}

class SqlType internal constructor(val name: String)

val TEXT = SqlType("TEXT")

private fun quote(name: String) = "`" + name.replace("`", "``") + "`"

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false, vararg columns: Pair<String, SqlType>) {
    val ifNot = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL("CREATE TABLE $ifNot${quote(tableName)} (" + columns.joinToString(", ") { quote(it.first) + " " + it.second.name } + ")")
}

private fun values(vararg values: Pair<String, Any?>) = ContentValues().apply {
    // Any other value type is stored as its toString() here, whereas anko-sqlite throws
    // IllegalArgumentException for it.
    for ((key, value) in values) when (value) {
        null -> putNull(key)
        is String -> put(key, value)
        is Int -> put(key, value)
        is Long -> put(key, value)
        is Double -> put(key, value)
        is Float -> put(key, value)
        is Boolean -> put(key, value)
        is ByteArray -> put(key, value)
        else -> put(key, value.toString())
    }
}

fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long =
    insert(tableName, null, values(*values))

fun SQLiteDatabase.update(tableName: String, vararg values: Pair<String, Any?>) = UpdateQueryBuilder(this, tableName, values(*values))

class UpdateQueryBuilder internal constructor(
    private val db: SQLiteDatabase, private val table: String, private val values: ContentValues
) {
    private var where: String? = null
    private var args: Array<out String>? = null

    fun whereSimple(select: String, vararg args: String): UpdateQueryBuilder {
        where = select
        this.args = args
        return this
    }

    fun exec(): Int = db.update(table, values, where, args)
}

fun SQLiteDatabase.select(tableName: String) = SelectQueryBuilder(this, tableName)

/**
 * Only a where clause can be set on this builder, whereas anko-sqlite's also takes columns,
 * ordering, grouping and a limit.
 */
class SelectQueryBuilder internal constructor(private val db: SQLiteDatabase, private val table: String) {
    private var where: String? = null
    private var args: Array<out String>? = null

    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder {
        where = select
        this.args = args
        return this
    }

    fun <T> exec(f: Cursor.() -> T): T = db.query(table, null, where, args, null, null, null).use { it.f() }
}

interface MapRowParser<out T> {
    fun parseRow(columns: Map<String, Any?>): T
}

fun <T : Any> Cursor.parseList(parser: MapRowParser<T>): List<T> {
    val rows = ArrayList<T>()
    while (moveToNext()) {
        val columns = HashMap<String, Any?>()
        for (i in 0 until columnCount) columns[getColumnName(i)] = when (getType(i)) {
            Cursor.FIELD_TYPE_NULL -> null
            Cursor.FIELD_TYPE_INTEGER -> getLong(i)
            Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
            Cursor.FIELD_TYPE_BLOB -> getBlob(i)
            else -> getString(i)
        }
        rows.add(parser.parseRow(columns))
    }
    return rows
}
