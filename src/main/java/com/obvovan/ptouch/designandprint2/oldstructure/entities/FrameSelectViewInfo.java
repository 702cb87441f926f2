/*
 * Serializable, mutable record of a frame selection. The label type, frame category and frame ID
 * are all set in the constructor, and each can be replaced through its setter.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import java.io.Serializable;

public class FrameSelectViewInfo implements Serializable {
    /**
     * Fixed version ID keeps previously serialized selections readable; changing it makes them
     * fail to deserialize.
     */
    private static final long serialVersionUID = -6452646464618831501L;
    private String labelType;
    private String frameCategory;
    private int frameId;

    /**
     * Strings are stored as given, so null label type or category values pass through to the
     * getters unchanged.
     */
    public FrameSelectViewInfo(String labelType, String frameCategory, int frameId) {
        this.labelType = labelType;
        this.frameCategory = frameCategory;
        this.frameId = frameId;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public String getFrameCategory() {
        return frameCategory;
    }

    public void setFrameCategory(String frameCategory) {
        this.frameCategory = frameCategory;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }
}
