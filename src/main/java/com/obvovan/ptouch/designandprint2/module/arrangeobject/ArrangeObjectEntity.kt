/*
 * Describes one arrange toolbar button as a type plus an enabled flag, and builds the button list
 * for the current selection. No object gives only Add. A group selection gives five enabled
 * buttons: Delete, ShiftLeft, ShiftRight, Swap and Add. A single object gives Delete, a left and a
 * right button that become text layout moves when allowed, a disabled Swap, and Add.
 */
package com.obvovan.ptouch.designandprint2.module.arrangeobject

data class ArrangeObjectEntity(
    val enable: Boolean,
    val type: ArrangeObjectType
) {
    companion object {
        /**
         * When a group of objects is selected.
         */
        private val groupObjectEntityList = listOf(
            ArrangeObjectEntity(true, ArrangeObjectType.Delete),
            ArrangeObjectEntity(true, ArrangeObjectType.ShiftLeft),
            ArrangeObjectEntity(true, ArrangeObjectType.ShiftRight),
            ArrangeObjectEntity(true, ArrangeObjectType.Swap),
            ArrangeObjectEntity(true, ArrangeObjectType.Add)
        )

        /**
         * When the object is not selected.
         */
        val noObjectEntityList = listOf(
            ArrangeObjectEntity(true, ArrangeObjectType.Add)
        )

        /**
         * Creates the entity list according to the selection state.
         */
        fun createArrangeObjectEntity(
            isNoneObject: Boolean,
            isSelectingGroup: Boolean,
            canMoveLeft: Boolean,
            canMoveRight: Boolean,
            canTextLayoutLeft: Boolean,
            canTextLayoutRight: Boolean
        ) =
            when {
                // Checked first, so isSelectingGroup and the move flags are ignored when there is
                // no object.
                isNoneObject -> noObjectEntityList
                // The group list ignores all four move flags and enables every entry.
                isSelectingGroup -> groupObjectEntityList
                else -> {
                    // Text layout takes precedence over shifting, and canMoveLeft enables
                    // whichever was chosen; for example canTextLayoutLeft true with canMoveLeft
                    // false gives a disabled LayoutLeft.
                    val left = if (canTextLayoutLeft) ArrangeObjectType.LayoutLeft else ArrangeObjectType.ShiftLeft
                    val right = if (canTextLayoutRight) ArrangeObjectType.LayoutRight else ArrangeObjectType.ShiftRight
                    listOf(
                        ArrangeObjectEntity(true, ArrangeObjectType.Delete),
                        ArrangeObjectEntity(canMoveLeft, left),
                        ArrangeObjectEntity(canMoveRight, right),
                        ArrangeObjectEntity(false, ArrangeObjectType.Swap),
                        ArrangeObjectEntity(true, ArrangeObjectType.Add)
                    )
                }
            }
    }
}
