/*
 * Opens or creates the SQLite file named by DataInDropboxDB under CubeTagCustomSettings.rootDir,
 * and builds the uploadData table with four text columns when the database is first created;
 * upgrades do nothing.
 */
package com.obvovan.ptouch.cubetag.entities

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable

class DataInDropboxOpenHelper(val context: Context) :
    ManagedSQLiteOpenHelper(context, databasePath, null, 1) {

    companion object {
        /**
         * Evaluated once, when the companion is first loaded, so rootDir must already be set by
         * then; later changes to it are not seen.
         */
        private val databasePath = "${CubeTagCustomSettings.rootDir}/${DataInDropboxDB.name}"
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}
    override fun onCreate(db: SQLiteDatabase?) {
        db?.createTable(
            DataInDropboxDB.UploadDataTable.name,
            true,
            DataInDropboxDB.UploadDataTable.originalUrlColumn to TEXT,
            DataInDropboxDB.UploadDataTable.shortUrlColumn to TEXT,
            DataInDropboxDB.UploadDataTable.linkedFileIdColumn to TEXT,
            DataInDropboxDB.UploadDataTable.tokenColumn to TEXT
        )
    }
}
