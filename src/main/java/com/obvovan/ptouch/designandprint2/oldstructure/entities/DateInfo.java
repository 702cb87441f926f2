/*
 * Serializable holder of date settings, read through getters. Only the unit, the addition flag and
 * the add period can be set through methods. The other fields keep Java defaults (null, 0 or
 * false) after the no-argument constructor unless deserialization fills them.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import java.io.Serializable;

public class DateInfo implements Serializable {
    /**
     * Fixed so that stored instances still deserialize after compatible class changes; altering it
     * makes earlier serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -2857547535737139605L;
    private String mMode;
    private String mDate;
    private int mFormatIndex;
    private boolean mAtPrint;
    private int mHour;
    private int mMinute;
    private String mUnit;
    private boolean mAddition;
    private int mAddPeriod;

    public DateInfo() {
    }

    public void update() {
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public String getMode() {
        return mMode;
    }

    public String getDate() {
        return mDate;
    }

    public int getFormatIndex() {
        return mFormatIndex;
    }

    public boolean isAtPrint() {
        return mAtPrint;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public boolean isAddition() {
        return mAddition;
    }

    public void setIsAddition(boolean isAddition) {
        this.mAddition = isAddition;
    }

    public int getAddPeriod() {
        return mAddPeriod;
    }

    public void setAddPeriod(int addPEriod) {
        this.mAddPeriod = addPEriod;
    }

}
