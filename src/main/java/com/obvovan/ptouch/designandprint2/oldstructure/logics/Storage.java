/*
 * Static storage helpers. Temp paths live under the app's internal files directory.
 * updatePrintLogSettings fills static print-log fields of EsCloudConnection, using a client id
 * that is persisted once. checkSdCard grades free external space. The remaining helpers copy or
 * recursively delete files, read asset text, list bundled license files with their companions, and
 * find a version-up file in a directory.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LicenseFile;
import com.obvovan.ptouch.escloud.EsCloudConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Storage {
    /**
     * Purpose       : This class supports functions of external storage.
     */

    private static final String PROJECT_DIRECTORY = "/com.obvovan.ptouch.designprint/";

    /**
     * Returns Temp Path
     *
     * @return     Path
     */
    public static String getTempPath(Context context) {
        // Ends with a separator, so callers append file names directly, as getImageTempPath does.
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * Returns Image Temp path
     *
     * @return     Path
     */
    public static String getImageTempPath(Context context) {
        return getTempPath(context) + "image_gallery.jpg";
    }

    /**
     * Updates data when saving the print log.
     * @param activity
     */
    public static void updatePrintLogSettings(Activity activity) {
        // Fills the print-log identity from the app version, the stored printer model name and the
        // stored serial number.
        EsCloudConnection.appName = "Design and Print " + BrPrintLabelApp.getVersionName(activity);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        EsCloudConnection.printerName = "Brother " + AppPreferences.Printer.Model.INSTANCE.getValue().getModelName();
        EsCloudConnection.printerId = AppPreferences.Printer.SerialNumber.INSTANCE.getValue();
        // Gets unique id, when getting null, assigns a new id.
        String clientId = sharedPreferences.getString(clientID_key, null);
        // The id is generated only when none is stored under clientID_key, so later calls reuse
        // the same one. apply writes in the background, but the new value is readable at once.
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(clientID_key, clientId).apply();
        }
        EsCloudConnection.clientId = clientId;
    }

    ////////////////////////////////////////////////////////////////////
    // LBX files storage.
    ////////////////////////////////////////////////////////////////////

    /**
     * Extension of lbx files.
     */
    public static final String LBX_EXTENSION = ".lbx";

    /**
     * Returns the level of SDcard size.
     */
    public static int checkSdCard() {
        // Not mounted.
        int level = 0;

        // Levels: 0 means not mounted, 1 means under 5 MB free, 2 means under 50 MB free, and 3
        // means more space or no external files directory.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            // Get file path.
            File file = BrPrintLabelApp.getInstance().getExternalFilesDir(null);
            // A missing directory is graded 3, the same as plenty of space.
            if(file == null){
                // No external files directory.
                level = 3;
            } else {
                // Get SD card size.
                StatFs sdcardStatus = new StatFs(file.getAbsoluteFile().getParent());
                // Free bytes are computed in long. For example, 4096-byte blocks times 3000
                // available blocks gives 12,288,000 bytes, which is level 2.
                long sz = sdcardStatus.getBlockSizeLong() * sdcardStatus.getAvailableBlocksLong();

                if (sz < 5 * 1024 * 1024) {
                    // Less than 5MB.
                    level = 1;
                } else if (sz < 50 * 1024 * 1024) {
                    // Less than 50MB.
                    level = 2;
                } else {
                    level = 3;
                }
            }
        }

        return level;
    }

    /**
     * Lower-cases with Locale.ENGLISH, so "LABEL.LBX" is accepted whatever the device locale's
     * case rules.
     */
    public static final FilenameFilter LBX_FILENAME_FILTER = new FilenameFilter() {
        @Override
        public boolean accept(File f, String filename) {
            return filename.toLowerCase(Locale.ENGLISH).endsWith(LBX_EXTENSION);
        }
    };

    /**
     * Copy file
     *
     * @param srcFileName  Target File
     * @param destFileName  Out File
     * @return Success or Fail
     */
    public static boolean copyFile(String srcFileName, String destFileName) {
        // Truncates or creates the destination and transfers the whole source. An exception during
        // opening or transfer returns false.
        FileChannel src = null;
        FileChannel dest = null;
        boolean result = false;
        try {
            src = new FileInputStream(srcFileName).getChannel();
            dest = new FileOutputStream(destFileName).getChannel();
            src.transferTo(0, src.size(), dest);
            result = true;
        } catch (Exception e) {
            Log.i("Design&Print", "Failed to copyFile(1).");
        } finally {
            // The source is opened first, so if opening the destination fails the source channel
            // is still closed here. A failure while closing turns a completed copy into false.
            try {
                if (src != null){
                    src.close();
                }
                if (dest != null){
                    dest.close();
                }
            } catch (Exception e) {
                Log.i("Design&Print", "Failed to copyFile(2).");
                result = false;
            }
        }
        return result;
    }

    /**
     * Delete File
     *
     * @param file  Target File
     */
    public static void deleteFile(File file){
        // Deletes depth-first so that each directory is empty when its own delete runs. A null
        // listing skips the children, and the delete result is ignored.
        if(file.isDirectory()){
            File[] files = file.listFiles();
            if(files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }

    /**
     * Get Contents in File
     *
     * @param assetManager Asset Manager
     * @param fileName  Target FileName
     * @return Result of Contents
     */
    public static String getFileContents(AssetManager assetManager, String fileName) throws IOException {
        // Reads the asset in 4096-byte chunks until read returns 0 or -1, then decodes the bytes
        // with the platform default charset. Open and read errors propagate, and the stream is
        // closed either way.
        InputStream inputStream = null;
        try {
            int sz;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            inputStream = assetManager.open(fileName);
            byte[] buf = new byte[4096];
            while ((sz = inputStream.read(buf, 0, buf.length)) > 0) {
                bos.write(buf, 0, sz);
            }
            sz = bos.size();
            return new String(bos.toByteArray(), 0, sz);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Get Licenses In Asset
     *
     * @param assetManager Asset Manager
     * @return List of License File
     */
    public static List<LicenseFile> getLicensesInAsset(AssetManager assetManager) {

        // Each ".license" asset becomes an entry titled by its name without extension. Every other
        // file in the folder whose name contains that title is attached as an extra path. For
        // example, "foo.license" gives title "foo", and "foo_notice.txt" adds
        // "license/foo_notice.txt". Any exception leaves the list built so far.
        List<LicenseFile> mLicenseFileList = new ArrayList<>();

        try {
            String license = "license";
            String[] files = assetManager.list(license);
            List<String> mOtherLicenseFile = new ArrayList<>();
            for (String file : files) {
                if(file.toLowerCase(Locale.ENGLISH).endsWith(".license")) {
                    // lastIndexOf always finds the dot, because the name ends with ".license".
                    String title = file.substring(0, file.lastIndexOf("."));
                    LicenseFile licenseFile = new LicenseFile();
                    licenseFile.mTitle = title;
                    licenseFile.mLicenseFilePath = license + File.separator + file;
                    mLicenseFileList.add(licenseFile);
                } else {
                    mOtherLicenseFile.add(file);
                }
            }

            //Search other license files
            for (LicenseFile licenseFile : mLicenseFileList) {
                for (String lic : mOtherLicenseFile) {
                    // Substring matching lets one extra file attach to several entries whose
                    // titles it contains.
                    if(lic.contains(licenseFile.mTitle)) {
                        if(licenseFile.mExtraPath == null) licenseFile.mExtraPath = new ArrayList<>();
                        licenseFile.mExtraPath.add(license + File.separator + lic);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLicenseFileList;
    }

    /**
     * Get Version Up File
     *
     * @param path Path
     * @return Result of File Name
     */
    public static String getVersionUpFile(String path) {

        // Returns path joined directly with the name of the first regular file listed, so path
        // must end with a separator. The order of listFiles is unspecified. A missing path or a
        // directory without files gives "".
        File f = new File(path);

        if(!f.exists()){
            return "";
        }

        for (File file : f.listFiles()) {
            if (file.isFile()) {
                return path + file.getName();
            }
        }
        return "";
    }
    
    /**
     * Preference key under which the generated client UUID is persisted.
     */
    public static final String clientID_key = "clientID";
}
