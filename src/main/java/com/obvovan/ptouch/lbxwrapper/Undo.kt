/*
 * Keeps snapshots of an Lbx document as timestamp-named .lbx files in the cache directory, newest
 * first in a deque. register saves a new snapshot, undo discards the newest and reopens the one
 * below it, and clear deletes every file and then registers the current state. At least one
 * registration must come before undo, or reading the first entry throws.
 */
package com.obvovan.ptouch.lbxwrapper

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

internal class Undo(val lbx: Lbx) {

  private val undoStack = java.util.ArrayDeque<String>()
  private val UNDO_NUMBER = 3

  fun undo() {

    if (undoStack.size > 1) {
      val removeFirst = undoStack.removeFirst()
      deleteFile(removeFirst)
    }
    lbx.open(undoStack.first)
  }

  fun register(context: Context) {

    // Caps the deque at four files: the current state plus three undo steps.
    if (undoStack.size == UNDO_NUMBER + 1) {
      val removeLast = undoStack.removeLast()
      deleteFile(removeLast)
    }

    val fileName = "${context.cacheDir.absolutePath}/${System.currentTimeMillis()}.lbx"
    lbx.save(fileName)
    undoStack.addFirst(fileName)
  }

  fun clear(context: Context) {

    while (!undoStack.isEmpty()) {
      val removeFirst = undoStack.removeFirst()
      deleteFile(removeFirst)
    }
    register(context)
  }

  fun canUndo(): Boolean = undoStack.size > 1

  private fun deleteFile(fileName: String) {
    try {
      File(fileName).delete()
    } catch (e: FileNotFoundException) {
    } catch (e: IOException) {
    }
  }

}
