/*
 * Declares an Exception subclass with no message or cause.
 */
package com.obvovan.ptouch.lbxfinder

class LBXFileOpenException: Exception()
