/*
 * Holds an element edit type, plus default shared preferences taken from the given context. Each
 * method only tests whether the type is SimpleLabel. deleteObject reports true for that type and
 * false for others, while the other two methods return in both cases without any effect.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.obvovan.ptouch.designandprint2.oldstructure.entities.Type;

/**
 * This class includes delete function of Element.
 */

public class DeleteObject {


    private Type mEditType;
    private SharedPreferences mSharedPreferences;

    public DeleteObject(Context context, Type type) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditType = type;
    }

    /**
     * The result depends only on the edit type given to the constructor, not on any element.
     */
    public boolean deleteObject() {
        if(mEditType == Type.SimpleLabel) {
            return true;
        }
        return false;
    }

    public void deleteBlankTextObject() {
        if(mEditType == Type.SimpleLabel) {
            return;
        }
    }

    public void deleteFrameObject() {
        if(mEditType == Type.SimpleLabel) {
            return;
        }
    }
}
