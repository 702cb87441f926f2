/*
 * Opens companion apps by package name. transitionOtherApp starts an installed package in a new
 * task, or otherwise opens its store page through ACTION_VIEW, with isInstallBrotherApp choosing
 * between the two. getAppName supplies display names by index from a two-entry array.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BrotherApp {
    static final String TRANSFER_EXPRESS_PACKAGE = "com.obvovan.ptouch.transferexpress";
    public static final String I_PRINT_AND_LABEL_PACKAGE = "com.obvovan.ptouch.iprintandlabel";

    /**
     * transitionOtherApp appends the package name to this prefix to build the store page address.
     */
    private static final String OTHER_APPS_URI = "https://play.google.com/store/apps/details?id=";

    private static final String[] sOtherBrotherAppName = {
        "iPrint&Label",
        "Mobile Transfer Express"
    };

    public static void transitionOtherApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        if (isInstallBrotherApp(pm, packageName)) {
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            // NEW_TASK is needed because the context may not be an activity; MULTIPLE_TASK starts
            // the other app in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else {
            Intent intent = new Intent(
                Intent.ACTION_VIEW, Uri.parse(OTHER_APPS_URI + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * A null or empty name gives false without a lookup, and a lookup that throws
     * NameNotFoundException also gives false.
     */
    private static boolean isInstallBrotherApp(PackageManager pm, String packageName) {

        if (packageName == null || packageName.equals("")) {
            return false;
        }

        try {
            PackageInfo info = BrPrintLabelApp.isOverTarget33() ? pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)) : pm.getPackageInfo(packageName, 0);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }

    /**
     * Indexes 0 and 1 return a name; index 2 or more returns an empty string.
     */
    public static String getAppName(int idx) {
        if (idx < sOtherBrotherAppName.length) {
            return sOtherBrotherAppName[idx];
        }
        return "";
    }

}
