/*
 * Builds the rows of a printer selection list from PrinterSelectItem entries, each either a
 * printer row or a not-found row chosen by its type. Printer rows show the Bluetooth device name
 * when the platform allows it and mark checked entries with an image. Tapping a printer row passes
 * that row's device to the listener's select. On the final row of either kind the divider line is
 * hidden.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.views.adapters;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterSelectItem;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;

import java.util.ArrayList;
import java.util.List;

/**
 * プリンター選択の一覧画面のアダプタ.
 */
public class PrinterSelectAdapter extends BaseAdapter {

    // Inflater
    private final LayoutInflater inflater;

    // Device list
    private List<PrinterSelectItem> deviceList = new ArrayList<>();

    // 通知処理（コールバック）
    private final BluetoothPrinterSelectedNotification listener;

    /**
     * プリンター選択中にAdapterからActivityへ通知するためのインターフェース.
     */
    public interface BluetoothPrinterSelectedNotification {
        /**
         * Receives the tapped row's device; a row without a device never calls it.
         */
        void select(BluetoothDevice device);
        void startSearching();
    }

    /**
     * コンストラクタ.
     *
     * @param inflater List view inflater
     * @param listener callback
     */
    public PrinterSelectAdapter(LayoutInflater inflater,
                                BluetoothPrinterSelectedNotification listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    /**
     * デバイスリストをセットする.
     *
     * @param deviceList device list
     */
    public void setDeviceList(List<PrinterSelectItem> deviceList) {
        // Stores the list as given. It must not be null, since getCount reads its size, and the
        // caller must call notifyDataSetChanged for the list to show it.
        this.deviceList = deviceList;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row; any type other than PRINT_LIST
        // gets the not-found layout.
        PrinterSelectItem item = (PrinterSelectItem) getItem(position);
        if (item.getType() == PrinterSelectItem.PrinterSelectListType.PRINT_LIST) {
            return getPrinterListView(position);
        } else {
            return getNotFoundView(position);
        }
    }

    private View getNotFoundView(final int finalPosition) {
        View view = inflater.inflate(R.layout.view_selected_printer_not_found_item, null);

        // 「プリンターが見つかりませんでした」の下の線の表示、非表示
        // リストの最後の項目の場合は、下線をつけない
        View dividerLine = view.findViewById(R.id.divider_line);
        // With 3 entries, only position 2 equals getCount() - 1, so only that row loses its
        // divider.
        if (finalPosition == getCount() - 1) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private View getPrinterListView(final int position) {
        // Without BLUETOOTH_CONNECT the row is still built; only the device name is left out.
        View view = inflater.inflate(R.layout.view_selected_printer_list_item, null);

        // 項目がない場合は「見つかりませんでした」の表示を返す
        if (getCount() <= 0) {
            return getNotFoundView(position);
        }

        final PrinterSelectItem item = (PrinterSelectItem) getItem(position);

        TextView textView = view.findViewById(R.id.printer_select_name);
        if (item.getBluetoothDevice() != null) {
            // From Android S onward BluetoothDevice.getName needs BLUETOOTH_CONNECT; below S no
            // runtime permission guards it, so the name is always shown there.
            if (android.os.Build.VERSION.SDK_INT
                    < android.os.Build.VERSION_CODES.S
                    || ActivityCompat.checkSelfPermission(BrPrintLabelApp.getInstance()
                    .getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT)
                    == PackageManager.PERMISSION_GRANTED) {
                textView.setText(item.getBluetoothDevice().getName());
            }
        }

        // The item was captured as final at bind time, so a tap acts on the entry this row was
        // built for, not on whatever sits at that position when tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // コールバックを通して、Activity側に通知
                if (listener != null && item.getBluetoothDevice() != null) {
                    listener.select(item.getBluetoothDevice());
                }
            }
        });

        ImageView checkImage = view.findViewById(R.id.printer_select_check_image);
        // INVISIBLE rather than GONE keeps the image's space in the layout whether or not the row
        // is checked.
        if (item.isChecked()) {
            checkImage.setVisibility(View.VISIBLE);
        } else {
            checkImage.setVisibility(View.INVISIBLE);
        }

        // リストの下の線の表示、非表示
        // 最後の項目には下線をつけない
        View dividerLine = view.findViewById(R.id.divider_line);
        if (position == getCount() - 1) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
