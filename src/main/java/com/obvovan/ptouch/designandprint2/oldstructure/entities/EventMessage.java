/*
 * Serializable base for event messages; each subclass must report which DialogEvent it represents.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import java.io.Serializable;

public abstract class EventMessage implements Serializable {
    public abstract DialogEvent getDialogEvent();
}
