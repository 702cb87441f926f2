/*
 * Application class that keeps the process-wide instance and a set of static helpers used across
 * screens. onCreate stores the instance for getInstance and sets the CubeTag root directory.
 * Instance methods read and write EULA, BaiDu and update flags in the default SharedPreferences,
 * and the sending setters copy their flag into AppPreferences and the matching analytics or logger
 * switch. Static helpers cover click debouncing through one shared timestamp, one toast and one
 * alert at a time through static fields, window measurements, version lookups and locale and SDK
 * checks. reInitLbxIfNeeded restarts Lbx only while no label editor is on top and isPrinting is
 * false.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowMetrics;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import com.obvovan.ptouch.bolap.EventLogger;
import com.obvovan.ptouch.cubetag.entities.CubeTagCustomSettings;
import com.obvovan.ptouch.cubetag.manager.LocaleUtilKt;
import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.extension.SharedFileReceiver;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel;
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedLocaleInfo;
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelActivity;
import com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont.CustomFontManager;
import com.obvovan.ptouch.lbxwrapper.Lbx;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.Objects;

public class BrPrintLabelApp extends MultiDexApplication {

    /**
     * Constant names become SharedPreferences keys through name(), so renaming a constant changes
     * its stored key and loses values saved earlier.
     */
    private enum PrefKey {
        ShowEULA, EULAVersion, ShowNotFoundServer, isAppUpdated,
        isSupportBaiDuService,
        ChinaAgreementIsShown
    }

    /**
     * isEulaAgreed accepts only this version, so a stored 6 counts as not agreed.
     * EULA_DEFAULT_VERSION is what it reads when no version was ever saved.
     */
    private static final int EULA_VERSION = 7;
    private static final int EULA_DEFAULT_VERSION = 1;

    /**
     * Set in onCreate and null before then, so getInstance, getPrivacyPolicyText and getEulaText
     * depend on onCreate having run.
     */
    private static BrPrintLabelApp mSelf;
    private static androidx.appcompat.app.AlertDialog dialog;
    /**
     * Time of the last accepted click, shared by isMultipleClicked and isShortMultipleClicked.
     * Because it starts at class-load time, clicks in the first second after loading count as
     * repeats.
     */
    public static long lastClick = System.currentTimeMillis();

    /**
     * Keeps the latest toast so the next show call can cancel it and only one is on screen.
     */
    private static Toast sToast = null;

    /**
     * The top of the visible display frame is the height that the status bar covers above the
     * window content.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);

        return rect.top;
    }

    /**
     * Window bottom minus the visible frame's height and top. For example, bottom 2400, top 80 and
     * height 2200 give 2400 - 2200 - 80 = 120.
     */
    public static int getNavBarHeight(Activity activity)
    {
        WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
        int maxHeight = metrics.getBounds().bottom;

        Rect rect = new Rect();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);

        return maxHeight - rect.height() - rect.top;
    }

    /**
     * Returns an empty string when the package lookup throws NameNotFoundException.
     */
    static public String getVersionName(final Context context) {
        PackageManager pm = context.getPackageManager();
        String ver = "";
        try {
            PackageInfo info = isOverTarget33() ? pm.getPackageInfo("com.obvovan.ptouch.designandprint2", PackageManager.PackageInfoFlags.of(0)) : pm.getPackageInfo("com.obvovan.ptouch.designandprint2", 0);
            ver = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return ver;
    }

    /**
     * Takes the text before the first "(", so "2.5.0(583)" gives "2.5.0".
     */
    static public String getAppVersion(){
        String fullVer = "2.5.0(583)";
        return fullVer.split("\\(")[0];
    }

    public static void alertAndFinish(final Activity activity, int messageId) {
        // A finishing activity cannot show a dialog, so the call is skipped.
        if (activity.isFinishing()) {
            return;
        }

        // Only one alert at a time: the dialog is kept in a static field, and a new one is skipped
        // while it is still showing. The OK button dismisses it and finishes the activity.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        });

        // A messageId of 0 produces a dialog with only the OK button.
        if (messageId != 0) {
            builder.setMessage(messageId);
        }

        dialog = builder.create();
        dialog.show();
    }

    public static void setmSelf(BrPrintLabelApp self) {
        mSelf = self;
    }

    /**
     * Returns null until onCreate has called setmSelf.
     */
    public static BrPrintLabelApp getInstance() {
        return mSelf;
    }

    /**
     * Clears only ShowEULA and leaves EULAVersion, so afterwards isEulaAgreed and isShownEula
     * return false and isFirstInstall returns true.
     */
    public static void resetEulaAgreed(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PrefKey.ShowEULA.name(), false);
        editor.apply();
    }

    /**
     * Unlike setPrefEulaAgree, this does not set ChinaAgreementIsShown. Under a locale that
     * LocaleUtilKt.isChina accepts, isEulaAgreed therefore stays false until that flag is written.
     */
    public static void onEulaAgreedCompleted(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PrefKey.ShowEULA.name(), true);
        editor.putInt(PrefKey.EULAVersion.name(), EULA_VERSION);
        editor.apply();
    }

    /**
     * First puts the privacy policy URL, wrapped as "< url >", in place of the "<xxx>"
     * placeholder. Then the four titles fill the format slots in order: the BOLAP title twice,
     * then app notifications, then the Firebase title.
     */
    public static String getPrivacyPolicyText() {
        return String.format(mSelf.getString(R.string.generic_msg_privacy_policy).replace("<xxx>", "< " + BrotherSite.INSTANCE.getLabelPlacePPURL() + " >")
                , mSelf.getString(R.string.usage_ckbx_bolap_title)
                , mSelf.getString(R.string.usage_ckbx_bolap_title)
                , mSelf.getString(R.string.app_notifications)
                , mSelf.getString(R.string.usage_ckbx_fa_title));
    }

    public static String getEulaText() {
        return mSelf.getString(R.string.generic_msg_end_user_lisence_agreement);
    }

    /**
     * A click counts as a repeat when it comes within 1000 ms of lastClick, and only non-repeats
     * move lastClick. With lastClick at 10000, a click at 10500 (500 ms) is a repeat and lastClick
     * stays; a click at 11200 (1200 ms) is accepted and lastClick becomes 11200. Math.abs also
     * treats a clock that went backwards by under a second as a repeat.
     */
    public static boolean isMultipleClicked() {
        long currentTime = System.currentTimeMillis();
        long intervalTime = Math.abs(currentTime - lastClick);
        if (intervalTime <= 1000) {
            return true;
        } else {
            lastClick = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Same as isMultipleClicked with a 300 ms window; both share lastClick, so a click accepted by
     * one restarts the window for the other.
     */
    public static boolean isShortMultipleClicked() {
        long currentTime = System.currentTimeMillis();
        long intervalTime = Math.abs(currentTime - lastClick);
        if (intervalTime <= 300) {
            return true;
        }else{
            lastClick = System.currentTimeMillis();
            return false;
        }
    }

    public static void showCenteredToast(Context context, String message) {
        // Cancels any earlier toast first, so quick calls replace each other rather than queueing.
        dismissToast();
        sToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }

    public static void showCenteredToast(Context context, int messageId) {
        dismissToast();
        sToast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }

    public static void showBottomToast(Context context, String message) {
        dismissToast();
        sToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showBottomToast(Context context, int messageId) {
        dismissToast();
        sToast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * sToast keeps the cancelled toast afterwards, so a later call just cancels it again.
     */
    public static void dismissToast() {
        if (sToast != null) {
            sToast.cancel();
        }
    }

    /**
     * True only when the stored unit name maps to LengthUnit.Inch; any other unit gives false.
     */
    public static boolean isUsingInchCountry() {
        String unitString = AppPreferences.AppInfo.LabelUnitString.INSTANCE.getValue();
        LengthUnit unit = LengthUnit.Companion.getUnitFromName(unitString);
        return unit == LengthUnit.Inch;
    }

    /**
     * Narrows the long version code to int and returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = isOverTarget33() ? pm.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0)) : pm.getPackageInfo(context.getPackageName(), 0);
            return (int) PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first so getInstance and the static helpers can reach this instance.
        setmSelf(BrPrintLabelApp.this);
        // Root path used by the Cubetag libraries
        CubeTagCustomSettings.INSTANCE.setRootDir(getFilesDir().getAbsolutePath());
    }

    /**
     * All three conditions must hold: the stored version equals EULA_VERSION, ShowEULA is true,
     * and either the locale is not accepted by LocaleUtilKt.isChina or ChinaAgreementIsShown is
     * true. For example, a stored version of 6 gives false whatever the other flags hold.
     */
    public boolean isEulaAgreed() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isShowEula = pref.getBoolean(PrefKey.ShowEULA.name(), false);
        int currentEulaVersion = pref.getInt(PrefKey.EULAVersion.name(), EULA_DEFAULT_VERSION);
        boolean isAgreeChina = pref.getBoolean(PrefKey.ChinaAgreementIsShown.name(), false);
        return currentEulaVersion == EULA_VERSION && (!LocaleUtilKt.isChina(Locale.getDefault()) || isAgreeChina) && isShowEula;
    }

    /**
     * Writes all three flags that isEulaAgreed reads, so it returns true afterwards in any locale.
     */
    synchronized public void setPrefEulaAgree() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PrefKey.ShowEULA.name(), true);
        editor.putInt(PrefKey.EULAVersion.name(), EULA_VERSION);
        editor.putBoolean(PrefKey.ChinaAgreementIsShown.name(), true);
        editor.apply();
    }

    public boolean isShownEula() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isShowEula = pref.getBoolean(PrefKey.ShowEULA.name(), false);
        return isShowEula;
    }

    /**
     * Stores the preference, then turns Firebase collection on or off to match, keeping the two in
     * step.
     */
    synchronized public void setEnableFirebaseAnalytics(boolean enable) {
        AppPreferences.AppInfo.EnableSendInformationToBrother.INSTANCE.setValue(enable);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(enable);
    }

    /**
     * Stores the BOLAP preference and switches EventLogger to match.
     */
    synchronized public void setEnableBOLAP(boolean enable) {
        AppPreferences.AppInfo.EnableSendInformationToBOLAP.INSTANCE.setValue(enable);
        EventLogger.INSTANCE.setEnableLogger(enable);
    }

    /**
     * Defaults to false when the flag was never written.
     */
    public boolean isEnableBaiDuService() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        return pref.getBoolean(PrefKey.isSupportBaiDuService.name(), false);
    }

    synchronized public void setEnableBaiDuService(boolean enable) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PrefKey.isSupportBaiDuService.name(), enable);
        editor.apply();
    }

    public static final String HarmonyOS = "harmony";

    public static boolean isJapanese(){
        return Locale.getDefault().getLanguage().equals("ja");
    }

    public static boolean isOverTarget33() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public boolean isHarmonyOS() {
        // Looks up a system string resource by name. If it does not exist the id is 0, getString
        // throws, and the catch returns false.
        try {
            @SuppressLint("DiscouragedApi") final int brandId = Resources.getSystem()
                    .getIdentifier("config_os_brand", "string", "android");
            String brand = getResources().getString(brandId);
            return HarmonyOS.equals(brand);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Needs both a non-null current locale from ConnectedLocaleInfo and a stored printer model
     * that reports connected support.
     */
    public boolean availableConnected() {
        PrinterModel model = AppPreferences.Printer.Model.INSTANCE.getValue();
        return ConnectedLocaleInfo.Companion.currentLocale() != null && model.getAvailableConnected();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(BLUETOOTH_SERVICE);
        return bluetoothManager.getAdapter();
    }

    public String getPrintSDKWorkPath() {
        return getFilesDir().getAbsolutePath() + "/workPath";
    }

    /**
     * Skipped while EditLabelActivity is the top activity of an app task or while isPrinting is
     * true, so Lbx is not reset under an open editor or a running print.
     */
    public void reInitLbxIfNeeded() {
        if (!isVisibleEditLabelView() && !isPrinting) {
            String fontPath = null;
            // The shared font directory is passed only when connected font assets or user-added
            // custom fonts exist; otherwise fontPath stays null.
            if ((getInstance().availableConnected() && !AppPreferences.Connected.Assets.FontList.INSTANCE.getValue().isEmpty()) || (CustomFontManager.INSTANCE.getAvailableCustomFont() && !AppPreferences.AppInfo.AddedFontList.INSTANCE.getValue().isEmpty())) {
                fontPath = Objects.requireNonNull(SharedFileReceiver.Companion.sharedFontSaveDir(getInstance()));
            }
            // hasUnregisteredFont is passed once and then cleared, so each request is handed to
            // Lbx on the next reinitialization only.
            Lbx.initializeLbx(getInstance(), getPackageName(), null, null, fontPath, hasUnregisteredFont);
            hasUnregisteredFont = false;
        }
    }

    /**
     * Compares the top activity class of each app task of this app with EditLabelActivity. A null
     * ActivityManager counts as not visible.
     */
    private boolean isVisibleEditLabelView() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.getAppTasks().stream().anyMatch(appTask ->
                appTask.getTaskInfo().topActivity
                        .getClassName()
                        .equals(EditLabelActivity.class.getName()));
    }

    public boolean hasUnregisteredFont = false;

    /**
     * Maps the device's initial country index to its two-letter code and returns true if that code
     * appears in model_target_area_code_list.
     */
    public boolean isShowAura() {
        RegionSetting regionSetting = new RegionSetting(getApplicationContext());
        int deviceCountry = regionSetting.getInitialCountryIndex();
        String deviceCountry2Code = regionSetting.getCountry2Code(deviceCountry);

        String[] auraLimitedCountries = getApplicationContext().getResources().getStringArray(R.array.model_target_area_code_list);
        for (String s : auraLimitedCountries) {
            if (Objects.equals(deviceCountry2Code, s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOverOS15() {
        return (Build.VERSION.SDK_INT >= 35);
    }

    /**
     * While true, reInitLbxIfNeeded does nothing.
     */
    public boolean isPrinting = false;

    /**
     * True whenever ShowEULA is false, including after resetEulaAgreed.
     */
    public boolean isFirstInstall() {  // eula agree check
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isShowEula = pref.getBoolean(PrefKey.ShowEULA.name(), false);
        return  !isShowEula;
    }

    /**
     * Defaults to false until setAppUpdate writes the flag.
     */
    public boolean isAppUpdated() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isAppUpdated = pref.getBoolean(PrefKey.isAppUpdated.name(), false);
        return isAppUpdated;
    }

    public void setAppUpdate(boolean isAppUpdated) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PrefKey.isAppUpdated.name(), isAppUpdated);
        editor.apply();
    }

    public boolean isInitializingLbx = false;

}
