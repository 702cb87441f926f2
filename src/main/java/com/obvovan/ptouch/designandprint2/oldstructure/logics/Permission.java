/*
 * Wraps the androidx PermissionChecker in a single boolean check for one permission.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics;

import android.content.Context;

import androidx.core.content.PermissionChecker;

/**
 * Permission check class
 */
public class Permission {
    /**
     * Check permission function
     */
    public static boolean hasPermission(Context context, String permission) {
        // Only PERMISSION_GRANTED counts, so both plain denial and denial by app-op return false.
        return PermissionChecker.checkSelfPermission(context, permission)
            == PermissionChecker.PERMISSION_GRANTED;
    }
}
