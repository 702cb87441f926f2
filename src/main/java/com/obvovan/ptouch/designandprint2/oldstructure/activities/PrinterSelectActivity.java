/*
 * Hosts the printer-selection flow in a single fragment container and picks which step to show: a
 * Bluetooth-enable screen, a permission request (fine location below Android 12, Bluetooth scan
 * and connect from 12 on), or the printer list. Events that arrive through
 * notifyPrinterSelectEvent run on the UI thread. They switch the toolbar between a progress bar
 * and a refresh button, open system settings screens, or finish with RESULT_OK. Results from
 * started activities refresh the connection info and run the step choice again. Toolbar visibility
 * survives recreation through the saved-state bundle, and device search is cancelled before a new
 * choice, before Bluetooth settings and on destroy.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.databinding.ActivitySelectPrinterBinding;
import com.obvovan.ptouch.designandprint2.extension.ViewExtension;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterSelectNotification;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.BluetoothPermissionRequestFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.EnabledBluetoothFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.LocationPermissionRequestFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.PrinterSelectFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.Permission;
import com.obvovan.ptouch.designandprint2.oldstructure.manager.PrinterController;

public class PrinterSelectActivity extends AppCompatActivity implements PrinterSelectNotification {
    /**
     * Only the printer-list fragment is added with this tag, which lets onCreate tell after
     * recreation whether that step was showing.
     */
    private static final String PRINTER_SELECT_FRAGMENT_TAG = "PrinterSelect";

    /**
     * Request codes matched in onActivityResult: PRINTER_SELECT_ACTIVITY runs the step choice
     * again and then shows the refresh button, REQUEST_ENABLE_BT_FOR_HARMONY is handed to the
     * fragment in the container, and any other code, UPDATE_FIRM_ACTIVITY included, cancels search
     * first and then runs the choice again.
     */
    public static final int PRINTER_SELECT_ACTIVITY = 8001;
    public static final int UPDATE_FIRM_ACTIVITY = 8003;
    public static final int REQUEST_ENABLE_BT_FOR_HARMONY = 8004;

    /**
     * Bundle keys under which the two toolbar widgets' visibility is stored as booleans across
     * recreation.
     */
    private static final String TOOL_PROGRESSBAR_VISIBILITY = "ToolProgressbarVisibility";
    private static final String REFRESH_BUTTON_VISIBILITY = "RefreshButtonVisibility";

    /**
     * Set in createActionBar and used without null checks by the mode setters and
     * onSaveInstanceState, so the layout must provide a toolbar containing both views.
     */
    private ProgressBar mToolProgressBar;
    private ImageButton mRefreshButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySelectPrinterBinding binding = ActivitySelectPrinterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewExtension.Companion.fixEdgeToEdgeScreen(binding.getRoot(), this);

        createActionBar();

        // On a fresh start, the Bluetooth-enable step comes first when Bluetooth is off or the
        // stored printer is not marked connected. On recreation the fragment manager restores the
        // existing fragment, so nothing is replaced here.
        if (savedInstanceState == null) {
            if (! PrinterController.Companion.isEnabledBluetooth() || !AppPreferences.Printer.INSTANCE.isConnected()) {
                createEnableFragment();
            } else {
                handlePrinterSelectFragment();
            }
        } else {
            // Only the printer-select fragment carries this tag. When it is restored but the
            // permissions its SDK level needs (Bluetooth scan and connect on Android 12 and later,
            // fine location before) are no longer granted, the activity finishes.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(PRINTER_SELECT_FRAGMENT_TAG);
            if (fragment != null) {
                boolean granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? Permission.hasPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                                && Permission.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        : Permission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (!granted) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored as plain booleans: VISIBLE becomes true, and both GONE and INVISIBLE become
        // false.
        outState.putBoolean(TOOL_PROGRESSBAR_VISIBILITY, mToolProgressBar.getVisibility() == View.VISIBLE);
        outState.putBoolean(REFRESH_BUTTON_VISIBILITY, mRefreshButton.getVisibility() == View.VISIBLE);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key reads as false, so that widget ends up GONE.
        if(savedInstanceState.getBoolean(TOOL_PROGRESSBAR_VISIBILITY, false)) {
            mToolProgressBar.setVisibility(View.VISIBLE);
        } else {
            mToolProgressBar.setVisibility(View.GONE);
        }
        if(savedInstanceState.getBoolean(REFRESH_BUTTON_VISIBILITY, false)) {
            mRefreshButton.setVisibility(View.VISIBLE);
        } else {
            mRefreshButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event (repeat count 0) cancels and finishes, so auto-repeats
        // from a held key do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow goes through onBackPressed, so it leaves with the same
        // RESULT_CANCELED as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    private void createActionBar() {
        // Returning here leaves both widget fields null.
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        mToolProgressBar = (ProgressBar) toolbar.findViewById(R.id.progressBar);
        mRefreshButton = (ImageButton) toolbar.findViewById(R.id.imageButton);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().setTitle(R.string.ble_connect1_1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_back);
    }

    /**
     * Three toolbar modes: disabled hides both widgets, enabled shows only the refresh button, and
     * doing shows only the progress bar.
     */
    private void setDisabledSearchMode() {
        mRefreshButton.setVisibility(View.GONE);
        mToolProgressBar.setVisibility(View.GONE);
    }
    private void setEnabledSearchMode() {
        mToolProgressBar.setVisibility(View.GONE);
        mRefreshButton.setVisibility(View.VISIBLE);
    }
    private void setDoingMode(){
        mToolProgressBar.setVisibility(View.VISIBLE);
        mRefreshButton.setVisibility(View.GONE);
    }

    /**
     * Shows the Bluetooth-enable step with both toolbar widgets hidden.
     */
    private void createEnableFragment() {
        setDisabledSearchMode();
        EnabledBluetoothFragment fragment = new EnabledBluetoothFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each step replaces the fragment in the container. Only the printer-select fragment is
        // tagged.
        fragmentTransaction.replace(R.id.printer_select_container, fragment);
        fragmentTransaction.commit();
    }

    private void createLocationPermissionRequestFragment() {
        setDisabledSearchMode();
        LocationPermissionRequestFragment fragment = new LocationPermissionRequestFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.printer_select_container, fragment);
        fragmentTransaction.commit();
    }

    private void createBluetoothPermissionRequestFragment() {
        setDisabledSearchMode();
        BluetoothPermissionRequestFragment fragment = new BluetoothPermissionRequestFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.printer_select_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * When Bluetooth is off, it tries to turn it on through PrinterController. On success it shows
     * a toast and moves to the printer list. On failure it only shows a toast, and the current
     * fragment stays in place.
     */
    private void handleBluetoothEnable() {
        if (! PrinterController.Companion.isEnabledBluetooth()) {
            if (PrinterController.Companion.enableBluetooth(PrinterSelectActivity.this)) {
                BrPrintLabelApp.showCenteredToast(this, R.string.bt_turned_on);
                createPrinterSelectFragment();
            } else {
                BrPrintLabelApp.showCenteredToast(this, R.string.bt_failed_turn_on);
            }
        } else {
            createPrinterSelectFragment();
        }
    }

    /**
     * Replaces the container with the printer list and hides both toolbar widgets. Later events
     * switch the toolbar mode.
     */
    private void createPrinterSelectFragment() {
        createPrinterSelectFragmentOverKitkat();
        setDisabledSearchMode();
    }

    /**
     * The permission model depends on the SDK level: Android 12 (S) and later need Bluetooth scan
     * and connect, earlier versions need fine location.
     */
    private void handlePrinterSelectFragment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            handlePrinterSelectFragmentOnOS12AndHigher();
        } else {
            handlePrinterSelectFragmentBelowOS12();
        }
    }

    /**
     * Below Android 12, both the fine-location permission and an enabled GPS provider are needed.
     * If either is missing, the location request step is shown. This path goes straight to the
     * list without checking whether Bluetooth is on.
     */
    private void handlePrinterSelectFragmentBelowOS12() {
        if (Permission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (confirmLocationAvailable()) {
                createPrinterSelectFragment();
            } else {
                createLocationPermissionRequestFragment();
            }
        } else {
            createLocationPermissionRequestFragment();
        }
    }

    /**
     * Both Bluetooth permissions must be granted before the Bluetooth-on check. If either is
     * missing, the permission request step is shown.
     */
    private void handlePrinterSelectFragmentOnOS12AndHigher() {
        if (Permission.hasPermission(this, Manifest.permission.BLUETOOTH_SCAN) &&
                Permission.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            handleBluetoothEnable();
        } else {
            createBluetoothPermissionRequestFragment();
        }
    }

    private void createPrinterSelectFragmentOverKitkat() {
        PrinterSelectFragment fragment = new PrinterSelectFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.printer_select_container, fragment, PRINTER_SELECT_FRAGMENT_TAG);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Connection info is refreshed before any branch, so the step choice below sees the
        // current state.
        PrinterController.Companion.updateConnectionInfo(getApplicationContext());

        if (requestCode == PRINTER_SELECT_ACTIVITY) {
            // Refresh
            handlePrinterSelectFragment();
            // This runs after the choice has set the disabled mode, so for this request code the
            // refresh button ends up visible (for example, on the list path: GONE, then VISIBLE).
            setEnabledSearchMode();
        } else if (requestCode == REQUEST_ENABLE_BT_FOR_HARMONY) {
            // The fragment currently in the container receives the result, whichever step that is.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.printer_select_container);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            cancelSearchIfNeed();
            handlePrinterSelectFragment();
        }
    }

    private void startBluetoothSetting() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);

        // The settings screen is launched as a separate new task rather than on top of this
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
    }

    private boolean confirmLocationAvailable() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with just network location enabled reads
        // as unavailable.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void notifyPrinterSelectEvent(final PrinterSelectEvent event) {
        // Posted with runOnUiThread so that events raised on other threads can still change views
        // safely.
        this.runOnUiThread(() -> {
            switch (event) {
                case GO_BT_SETTING:
                    // Search is cancelled before leaving for Bluetooth settings.
                    cancelSearchIfNeed();
                    startBluetoothSetting();
                    break;

                case GO_APP_SETTING:
                    // Opens this app's own details page in system settings, identified by its
                    // package URI.
                    Intent intent2 = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
                                      Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                    break;
                case GO_LOCATION_SETTING:
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case START_SELECT_PRINTER:
                    // Cancels any running search, then runs the step choice again from scratch.
                    cancelSearchIfNeed();
                    handlePrinterSelectFragment();
                    break;
                // Searching and pairing hide both toolbar widgets, a found printer shows the
                // progress bar, and idle shows the refresh button.
                case SEARCHING:
                case PARING:
                    setDisabledSearchMode();
                    break;
                case FOUND_PRINTER:
                    setDoingMode();
                    break;
                case IDLE:
                    setEnabledSearchMode();
                    break;
                case FINISH:
                    // FINISH is the only path that returns RESULT_OK to the caller.
                    setResult(Activity.RESULT_OK, null);
                    finish();
                    break;
            }
        });
    }

    public void onClickRefresh(@Nullable View v) {
        // Unlike START_SELECT_PRINTER, refresh runs the step choice without cancelling search
        // first.
        this.runOnUiThread(() -> {
            handlePrinterSelectFragment();
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, while the activity is still valid for unregistering
        // its receivers.
        cancelSearchIfNeed();
        super.onDestroy();
    }

    /**
     * On Android 12 and later, cancelling is skipped without BLUETOOTH_SCAN, because the Bluetooth
     * scan APIs require that permission there. The receivers were registered on this activity, so
     * they are unregistered on it too.
     */
    private void cancelSearchIfNeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (Permission.hasPermission(this, Manifest.permission.BLUETOOTH_SCAN)) {
                PrinterController.Companion.cancelDeviceSearch(this);
            }
        } else {
            PrinterController.Companion.cancelDeviceSearch(this);
        }
    }
}
