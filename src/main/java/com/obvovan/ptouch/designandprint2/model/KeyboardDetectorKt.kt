/*
 * Names the nullable Int callback type that matches the keyboard detector's listener.
 */
package com.obvovan.ptouch.designandprint2.model

typealias DetectListener = ((Int) -> Unit)?
