package com.obvovan.ptouch.designandprint2.module.editlabel

/**
 * Tag strings for fragment lookup; keep them distinct so lookups don't collide.
 */
private const val MOVE_FRAGMENT_TAG = "MoveFragment"

private const val ADD_FRAGMENT_TAG = "AddFragment"
