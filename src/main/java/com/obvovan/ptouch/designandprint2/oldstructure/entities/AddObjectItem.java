/*
 * Three kinds of object that can be added, each carrying title, image and description string or
 * drawable IDs and a per-kind addable count. Each also has a mutable used flag, and resetUsed
 * clears that flag on every kind.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import com.obvovan.ptouch.designandprint2.R;

public enum AddObjectItem {
    TEXT(R.string.edit_add_item_text, R.drawable.addobject_text, R.string.text_insert_number, 1),
    SYMBOL(R.string.edit_add_item_symbol, R.drawable.addobject_symbol, R.string.symbol_insert_number, 3),
    IMAGE(R.string.edit_add_item_image, R.drawable.addobject_image, R.string.image_insert_number, 1);
    private int mImageResId;
    private int mTitleResId;
    private int mDescResId;
    private int mAddableNum;
    /**
     * Mutable state on an enum constant, so it is shared by the whole process: setting it on one
     * kind is seen by every caller until setIsUsed or resetUsed clears it.
     */
    private boolean mIsUsed = false;

    /**
     * Arguments run title, image, description, count, which differs from the field declaration
     * order; the constant lines above follow this constructor order.
     */
    AddObjectItem(int titleResId, int imageResId, int descResId, int addableNum) {
        mTitleResId = titleResId;
        mImageResId = imageResId;
        mDescResId = descResId;
        mAddableNum = addableNum;
    }

    public static void resetUsed() {
        for (AddObjectItem item : AddObjectItem.values()) {
            item.setIsUsed(false);
        }
    }

    public boolean isUsed() {
        return mIsUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.mIsUsed = isUsed;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public int getDescResId() {
        return mDescResId;
    }

    public int getAddableNum() {
        return mAddableNum;
    }
}
