/*
 * Loads the lbxcoreJNI native library and exposes it through static methods. Every public
 * initializeLbxCore overload funnels into initializeLbxCoreFull. That method replaces a null words
 * path with the app's files directory and a null driver version with an empty string, and can copy
 * the fonts, lbxdata, ptd and icu asset folders under the words path. It then hands the cache
 * directory to initAndroid and calls either the LCID or the language-code native initializer. The
 * other native methods add, remove and list printers, register custom paper and extra resources,
 * and read or set paper modes and colours.
 */
package com.obvovan.pns.lbxcore;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class LbxCore implements Serializable {

    static{
        // Runs once when the class is initialized, so the native methods are bound before any of
        // them is called; if the library cannot be found, System.loadLibrary throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("lbxcoreJNI");
    }

    /**
     * Passed to setResourceColor to pick which colour the r, g, b values apply to.
     */
    public enum ResColorType
    {
        LINK_TEXT,
        LINK_BACK_PARENT,
        LINK_BACK_CHILD,
        LINK_SHADOW,
        DATE_TEXT
    }

    public enum PjPaperMode {
        CUT_SHEET,
        ROLL,
        PERFORRATED_ROLL,
        PERFORRATED_ROLL_RETRACT,
        NONE
    }

    // Initializes the lbxcore library with an LCID
    public static boolean initializeLbxCore(Context context, int lcid, String printerName, String wordsPath) {
       // The LCID overloads pass an empty language code, so an lcid of 0 or less falls through to
       // the language-code initializer with that empty code; overloads without a defaultDataCopy
       // argument pass true, so the assets are copied.
       return initializeLbxCoreFull(context, lcid, "", printerName, wordsPath, "", true);
    }
    public static boolean initializeLbxCore(Context context, int lcid, String printerName, String wordsPath, boolean defaultDataCopy) {
        return initializeLbxCoreFull(context, lcid, "", printerName, wordsPath, "", defaultDataCopy);
    }

    // Initializes the lbxcore library with a language code
    public static boolean initializeLbxCore(Context context, String langCode, String printerName, String wordsPath) {
        // Passing lcid 0 makes initializeLbxCoreFull take the language-code branch.
        return initializeLbxCoreFull(context, 0, langCode, printerName, wordsPath, "", true);
    }

    public static boolean initializeLbxCore(Context context, String langCode, String printerName, String wordsPath, boolean defaultDataCopy) {
        return initializeLbxCoreFull(context, 0, langCode, printerName, wordsPath, "", defaultDataCopy);
    }

    /**
     * Only the overloads with a driverVersion parameter forward one; the others pass an empty
     * string.
     */
    public static boolean initializeLbxCore(Context context, int lcid, String printerName, String wordsPath, String driverVersion) {
        return initializeLbxCoreFull(context, lcid, "", printerName, wordsPath, driverVersion, true);
    }

    public static boolean initializeLbxCore(Context context, int lcid, String printerName, String wordsPath, String driverVersion, boolean defaultDataCopy) {
        return initializeLbxCoreFull(context, lcid, "", printerName, wordsPath, driverVersion, defaultDataCopy);
    }

    public static boolean initializeLbxCore(Context context, String langCode, String printerName, String wordsPath, String driverVersion) {
        return initializeLbxCoreFull(context, 0, langCode, printerName, wordsPath, driverVersion, true);
    }

    public static boolean initializeLbxCore(Context context, String langCode, String printerName, String wordsPath, String driverVersion, boolean defaultDataCopy) {
        return initializeLbxCoreFull(context, 0, langCode, printerName, wordsPath, driverVersion, defaultDataCopy);
    }

    // Uses the LCID when it is positive, otherwise the language code
    private static boolean initializeLbxCoreFull(Context context, int lcid, String langCode, String printerName, String wordsPath, String driverVersion, boolean defaultDataCopy) {
        // The fallback directory serves both as the asset copy target and as the path given to the
        // native initializer.
        if(wordsPath == null)
            wordsPath = context.getApplicationContext().getFilesDir().toString();
        // Turns a null driver version into an empty string before it reaches native code.
        if(driverVersion == null)
            driverVersion = new String("");

        // Each folder is copied to wordsPath/<folder>, overwriting files of the same name, before
        // the native initializer is called with that same wordsPath.
        if (defaultDataCopy) {
            copyAssetsFiles(context, "fonts", wordsPath);
            copyAssetsFiles(context, "lbxdata", wordsPath);
            copyAssetsFiles(context, "ptd", wordsPath);
            copyAssetsFiles(context, "icu", wordsPath);
        }

        // initAndroid receives the cache directory before either initializer runs.
        initAndroid(context.getCacheDir().getAbsolutePath());
        if (lcid > 0) {
            return initializeLbxCoreLCID(lcid, printerName, wordsPath, driverVersion);
        } else {
            return initializeLbxCoreLangCode(langCode, printerName, wordsPath, driverVersion);
        }
    }

    // Copies an asset folder recursively into wordsPath
    private static void copyAssetsFiles(Context context, String folderName, String wordsPath){
        // Asset paths map one-to-one under wordsPath, so the asset folder fonts/sub lands in
        // wordsPath/fonts/sub.
        String newFolderName = wordsPath + "/" + folderName;
        File folder = new File(newFolderName);
        // mkdir makes only the last level; for nested folders the parent already exists because
        // the outer call created it before recursing.
        if (!folder.exists()){
            folder.mkdir();
        }
        if (!folder.exists()){
            Log.d("CopyAssetsFiles", "Cannot make folder:" + newFolderName);
            return;
        }
        try {
            AssetManager assetsManager = context.getResources().getAssets();
            String[] files = assetsManager.list(folderName);
            byte[] buffer = new byte[8 * 1024];
            for (String filename : files) {
                // An entry counts as a file when its name has a dot or listing it returns no
                // children; for example fonts/a.ttf is copied, while a dot-free folder with
                // entries is handled by a recursive call.
                if(filename.contains(".") || (assetsManager.list(folderName + "/" + filename).length == 0)){
                    String srcFile = folderName + "/" + filename;
                    String desFile = newFolderName + "/" + filename;
                    InputStream inputStream = assetsManager.open(srcFile);
                    OutputStream outputStream = new FileOutputStream(desFile);
                    int readBytes;
                    while ((readBytes = inputStream.read(buffer, 0, 8 *1024)) != -1) {
                        outputStream.write(buffer, 0, readBytes);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                } else {
                    copyAssetsFiles(context, folderName + "/" +filename, wordsPath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("CopyAssetsFiles Error", e.getMessage());
        }
    }

	public static native void uninitializeLbxCore();

    public static native void clearPrinter();

   public static native boolean addPrinter(String modelName, String driverVersion, String bluetoothNo);

	public static native boolean addCustomPaper(String printerName, String paperName, int width, int height,
                                                int marginLeft, int marginTop, int marginRight, int marginBottom, 
											    int printableWidth, int printableHeight, int mediaType, boolean autoCut);

   public static native void addExtResource(int LCID, String filesPath);

    public static native PjPaperMode getPjPaperMode(String modelName);

   public static native void setPjPaperMode(String modelName, PjPaperMode padermode);

	public static native boolean getAutomaticallyAddUnknownPaperMode();

	public static native void setAutomaticallyAddUnknownPaperMode(boolean doAuto);

	public static native String[] getInstalledPrinters();

	public static native String[] getSupportedPrinters();

	public static native int[] getSysColor(int nIndex);

	public static native boolean setSysColor(int nIndex, int r, int g, int b);
	
	public static native void setResourceColor(ResColorType nType, int r, int g, int b);

    /**
     * Called only from initializeLbxCoreFull, ahead of the two private initializers below, which
     * are also reached only through it.
     */
    private static native void initAndroid(String cachePath);

    private static native boolean initializeLbxCoreLCID(int lcid, String printerName, String wordsPath, String driverVersion);

    private static native boolean initializeLbxCoreLangCode(String langCode, String printerName, String wordsPath, String driverVersion);

    public static native void removePrinter(String modelName);
}
