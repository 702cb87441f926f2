/*
 * Shows a screen that asks the user to turn on Bluetooth before selecting a printer, with
 * instructions and images chosen by whether the stored printer model is Aura. Below Android 12 it
 * tries to turn Bluetooth on as soon as the view is built. Off HarmonyOS it does this directly; on
 * HarmonyOS it opens the system request dialog and reports the outcome in onActivityResult. The
 * button hands control back to the host activity through the PrinterSelectNotification it captured
 * on attach.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterSelectNotification;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;
import com.obvovan.ptouch.designandprint2.oldstructure.manager.PrinterController;

public class EnabledBluetoothFragment extends Fragment {

    /**
     * Request code that ties the HarmonyOS enable-Bluetooth dialog to its result in
     * onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 8004;

    /**
     * Static, so it is shared by every instance and holds the host from the most recent successful
     * attach.
     */
    private static PrinterSelectNotification mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so a rotation does not recreate it and
        // rerun its state setup.
        setRetainInstance(true);
    }
    @Override
    public void onAttach(Context context) {
        try{
            // The host activity must implement PrinterSelectNotification; if it does not, the
            // error is only printed and the field keeps its previous value.
            mListener = (PrinterSelectNotification) context;
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        super.onAttach(context);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enabled_bluetooth, container, false);
        ImageView bluetoothImage = (ImageView) view.findViewById(R.id.image_bluetooth_connect);
        ImageView auraBluetoothImage = (ImageView) view.findViewById(R.id.image_aura_bluetooth_connect);
        LinearLayout connectLayout = (LinearLayout) view.findViewById(R.id.layout_connect);
        LinearLayout auraConnectLayout = (LinearLayout) view.findViewById(R.id.layout_aura_connect);

        TextView descriptionText = view.findViewById(R.id.EnabledBluetoothText);

        // Aura models get three numbered steps and the Aura image and layout; other models get
        // only the first step and the standard views.
        if (AppPreferences.Printer.Model.INSTANCE.getValue().isAura()){
            descriptionText.setText("1." + getString(R.string.bt_connect1_2) + '\n' + "2." +
                   getString(R.string.ble_connect1_3) + '\n' + "3." + getString(R.string.ble_connect1_4));
            bluetoothImage.setVisibility(View.GONE);
            connectLayout.setVisibility(View.GONE);
            auraBluetoothImage.setVisibility(View.VISIBLE);
            auraConnectLayout.setVisibility(View.VISIBLE);
        }else{
            descriptionText.setText(getString(R.string.bt_connect1_2));
            bluetoothImage.setVisibility(View.VISIBLE);
            connectLayout.setVisibility(View.VISIBLE);
            auraBluetoothImage.setVisibility(View.GONE);
            auraConnectLayout.setVisibility(View.GONE);
        }

        Button enabledButton = (Button) view.findViewById(R.id.button_enabled_bt);
        // Tells the host to start printer selection; this fragment does not check the Bluetooth
        // state itself.
        enabledButton.setOnClickListener(view1 -> mListener.notifyPrinterSelectEvent(PrinterSelectNotification.PrinterSelectEvent.START_SELECT_PRINTER));

        // The automatic enable attempt runs only below Android 12 (API 31); on newer versions
        // nothing is attempted here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            enableBluetoothIfNeed();
        }
        return view;
    }

    private void enableBluetoothIfNeed() {
        boolean enable = PrinterController.Companion.isEnabledBluetooth();
        if (!enable) {
            if (!BrPrintLabelApp.getInstance().isHarmonyOS()) {
                // Asks PrinterController to turn Bluetooth on directly and shows a toast for
                // failure or success from its boolean result.
                if (!PrinterController.Companion.enableBluetooth(getActivity(), true)) {
                    BrPrintLabelApp.showCenteredToast(getActivity(), R.string.bt_failed_turn_on);
                } else {
                    BrPrintLabelApp.showCenteredToast(getActivity(), R.string.bt_turned_on);
                }
            } else {
                // On HarmonyOS, ask the system to turn Bluetooth on and check the result in onActivityResult
                if(getActivity() != null &&
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                        ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    getActivity().startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the adapter state again instead of trusting resultCode, so the toast reflects
        // whether Bluetooth is actually on.
        if (requestCode == REQUEST_ENABLE_BT) {
            boolean enable = PrinterController.Companion.isEnabledBluetooth();
            if(!enable){
                BrPrintLabelApp.showCenteredToast(getActivity(), R.string.bt_failed_turn_on);
            }else{
                BrPrintLabelApp.showCenteredToast(getActivity(), R.string.bt_turned_on);
            }
        }
    }
}
