/*
 * Listener with one callback that takes no arguments, so receivers must look up any new edit state
 * themselves.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import java.util.EventListener;

public interface EditStateChangeListener extends EventListener {
    void changeState();
}
