/*
 * Keeps a bounded list of handlers that each restore one state, with undoIndex counting steps back
 * from the newest. Undo runs the handler just before the current state and redo the one just
 * after; registering discards anything still redoable.
 */
package com.obvovan.ptouch.lbxfinder

import kotlin.collections.removeFirstOrNull
import kotlin.collections.removeLastOrNull
import kotlin.math.max
import kotlin.math.min

class LbxUndoManager {

    var maxNumberOfUndo = 30
    private var undoIndex = 0
        set(value) {
            // Clamped to 0..size so the cursor never points before the first entry.
            field = min(undoHandlerList.size, max(0, value))
        }
    private val currentStateIndex: Int
        get() = undoHandlerList.size - undoIndex - 1
    private val undoHandlerList: MutableList<() -> Unit> = mutableListOf()
    val canUndo: Boolean
        get() = undoHandlerList.isNotEmpty() && currentStateIndex > 0
    val canRedo: Boolean
        get() = undoIndex > 0
    val numberOfUndo: Int
        get() = undoHandlerList.size - 1

    internal fun undo() {
        if (!canUndo) return
        //do actual undo
        undoHandlerList.getOrNull(currentStateIndex - 1)?.invoke() ?: return
        undoIndex++
    }

    internal fun redo() {
        if (!canRedo) return
        //do actual redo
        undoHandlerList.getOrNull(currentStateIndex + 1)?.invoke() ?: return
        undoIndex--
    }

    fun removeAllActions() {
        val currentAction = undoHandlerList.getOrNull(currentStateIndex) ?: return
        undoHandlerList.apply {
            clear()
            add(currentAction)
        }
        undoIndex = 0
    }

    /**
     * register undo
     */
    fun registerUndo(handler: () -> Unit) {
        //remove handlers that could still be redone
        while (undoIndex > 0) {
            undoIndex--
            undoHandlerList.removeLastOrNull()
        }

        //remove old undo handler
        while (undoHandlerList.size > maxNumberOfUndo) {
            undoHandlerList.removeFirstOrNull()
        }

        //register current action
        undoHandlerList.add(handler)
    }
}
