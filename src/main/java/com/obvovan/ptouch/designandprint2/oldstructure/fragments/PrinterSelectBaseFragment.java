/*
 * Base for list screens where the user picks a Bluetooth printer. Subclasses fill
 * printerSelectAdapterList with updatePrinterList or addNotFoundItem, tick the stored printer with
 * updateSelectedPrinter, and store a choice with saveSelectPrinter. The chosen printer is kept in
 * AppPreferences as MAC address, model and name, and updateSelectedPrinter reads the address and
 * local name back to find the matching row. The host activity is held in a static
 * PrinterSelectNotification listener that all instances share.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.ListFragment;

import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterSelectItem;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterSelectNotification;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;
import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.PrinterSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrinterSelectBaseFragment extends ListFragment{

    /** ActivityCallback interface */
    static PrinterSelectNotification mListener;

    /**
     * final, so the same list object is cleared and refilled rather than replaced.
     */
    final List<PrinterSelectItem> printerSelectAdapterList = new ArrayList<>();
    PrinterSelectAdapter mAdapter;
    ListView mSearchingListView;

    /**
     * Save Printer Info
     * @param device selected Bluetooth device
     */
    void saveSelectPrinter(BluetoothDevice device) {
        // From API 31, reading the device name and address needs BLUETOOTH_CONNECT; without that
        // permission nothing is saved.
        if (Build.VERSION.SDK_INT >= 31) {
            if (ActivityCompat.checkSelfPermission(BrPrintLabelApp.getInstance(),
                    Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        AppPreferences.Printer.MacAddress.INSTANCE.setValue(device.getAddress());

        // Removed so that a local name left over from an earlier choice is not kept alongside this
        // address.
        AppPreferences.Printer.LocalName.INSTANCE.removeValue();

        PrinterModel printerModel = PrinterModel.getPrinterModel(device.getName());
        // The model is added to the connected-printer list at most once, and the list is written
        // back only when it changed.
        ArrayList<PrinterModel> list = AppPreferences.AppInfo.ConnectedPrinterList.INSTANCE.getValue();
        if (!list.contains(printerModel)) {
            list.add(printerModel);
            AppPreferences.AppInfo.ConnectedPrinterList.INSTANCE.setValue(list);
        }
        AppPreferences.Printer.Model.INSTANCE.setValue(printerModel);
        AppPreferences.Printer.Name.INSTANCE.setValue(device.getName());
    }

    void updatePrinterList(List<PrinterSelectItem> list, List<BluetoothDevice> bluetoothDeviceList) {
        // Rebuilds from scratch; an empty device list leaves the list empty, and a caller can then
        // add the not-found row.
        list.clear();
        for (BluetoothDevice device : bluetoothDeviceList) {
            PrinterSelectItem item = new PrinterSelectItem();
            item.setBluetoothDevice(device);
            item.setType(PrinterSelectItem.PrinterSelectListType.PRINT_LIST);
            list.add(item);
        }
    }

    void addNotFoundItem(List<PrinterSelectItem> list) {
        PrinterSelectItem item = new PrinterSelectItem();
        item.setType(PrinterSelectItem.PrinterSelectListType.NOT_FOUND);
        list.add(item);
    }

    void updateSelectedPrinter(List<PrinterSelectItem> list) {
        for (PrinterSelectItem item : list) {
            // Same permission rule as in saveSelectPrinter, since above 30 means 31 and up;
            // returning here leaves every row's checked state as it was.
            if (Build.VERSION.SDK_INT> 30) {
                if (ActivityCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.BLUETOOTH_CONNECT)!= PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // BLE rows match on the stored local name, other device rows on the stored MAC
            // address; each row that matches neither, including a NOT_FOUND row, is unchecked.
            if (item.isBlePrinter()
                && item.getType() == PrinterSelectItem.PrinterSelectListType.PRINT_LIST
                && AppPreferences.Printer.LocalName.INSTANCE.getValue().equals(item.getBluetoothDevice().getName())) {
                item.setChecked(true);
            }
            else if (item.getBluetoothDevice() != null
                    && item.getType() == PrinterSelectItem.PrinterSelectListType.PRINT_LIST
                    && AppPreferences.Printer.MacAddress.INSTANCE.getValue().equals(item.getBluetoothDevice().getAddress())) {
                item.setChecked(true);
            }
            else {
                item.setChecked(false);
            }
        }
    }

    /**
     * @see androidx.fragment.app.Fragment#onAttach(Context)
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, only the stack trace is printed and
            // mListener keeps its previous value.
            mListener = (PrinterSelectNotification) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * @see androidx.fragment.app.Fragment#onDetach()
     */
    @Override
    public void onDetach() {
        // Only a finishing host is let go: a fragment replaced or recreated on the same screen
        // may detach after the next one has attached, and the listener must stay for that one.
        if (mListener == getContext() && requireActivity().isFinishing()) {
            mListener = null;
        }
        super.onDetach();
    }
}
