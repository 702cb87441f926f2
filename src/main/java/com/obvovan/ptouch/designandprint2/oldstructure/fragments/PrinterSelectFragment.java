/*
 * Searches for nearby Bluetooth printers, lists them, and pairs with and connects to the one the
 * user taps. The field event is a small state machine (IDLE, SEARCHING, PARING) shared by the
 * search callbacks, the adapter callbacks and the pairing task, and each change is also reported
 * to the host through mListener. A search starts only from createSearchingView while idle, and
 * found devices flow through mBluetoothFoundEvent into printerSelectAdapterList and then
 * updateView. Tapping a device switches to PARING, which silences search callbacks, and runs
 * BluetoothParingTask. That task waits for the bond result, then opens a channel to read boot mode
 * and serial number before reporting FINISH.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.obvovan.ptouch.bolap.EventLogger;
import com.obvovan.ptouch.bolap.GATapPtouchSelectEvent;
import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor;
import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.extension.bolap.BolapEventInfoSendable;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel;
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment;
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ProgressDialogFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.activities.PrinterSelectActivity;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.Error;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterFoundNotification;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterParingNotification;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterSelectNotification;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterSelectNotification.PrinterSelectEvent;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;
import com.obvovan.ptouch.designandprint2.oldstructure.manager.PrinterController;
import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.PrinterSelectAdapter;
import com.obvovan.ptouch.lbxprinter.PrintFacadeV4;
import com.obvovan.ptouch.lbxprinter.V4PrintError;
import com.obvovan.ptouch.lbxprinter.v4operation.ConnectPrinterParametersV4;
import com.obvovan.ptouch.lbxprinter.v4operation.FetchBootModeResult;
import com.obvovan.ptouch.sdk.BLEPrinter;
import com.obvovan.sdk.lmprinter.Channel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// printer select, search printer, and pair with printer
public class PrinterSelectFragment extends PrinterSelectBaseFragment {

    /**
     * Request code given to the error dialog's target fragment; onActivityResult matches it to
     * dismiss that dialog.
     */
    private final int ERROR = 1;

    /**
     * Holds the most recent pairing task, so paring can refuse to start a second one while it is
     * still processing and onDestroyView can stop it.
     */
    private BluetoothParingTask mBluetoothParingTask;

    private ProgressBar mSearchingProgressBar;
    /**
     * Current selection state; every callback below checks it before touching the list or the
     * view.
     */
    private PrinterSelectEvent event;
    private ProgressDialogFragment mDialogFragment;

    private final int BOOT_MODE_CODE = 1;
    private final Long OperationStopCommunicationDelay = 5000L;
    private ErrorDialogFragment mErrorDialog;
    /**
     * Receives search results; every method returns early during PARING so a late result cannot
     * redraw the list under the pairing dialog.
     */
    private final PrinterFoundNotification mBluetoothFoundEvent = new PrinterFoundNotification() {

        @Override
        public void notifySuccess() {
            if (event == PrinterSelectEvent.PARING) {
                return;
            }
            // Callbacks may arrive off the main thread, so view updates are posted to the UI
            // thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Resetting to IDLE before updateView makes the empty-list case show the
                    // not-found item rather than the searching view.
                    initState();
                    updateView();
                }
            });

        }

        @Override
        public void notifyError() {
            if (event == PrinterSelectEvent.PARING) {
                return;
            }
            getActivity().runOnUiThread((new Runnable() {
                @Override
                public void run() {
                    initState();
                    // A failed search drops any partial results, so updateView always ends in the
                    // not-found state here.
                    printerSelectAdapterList.clear();
                    updateView();
                }
            }));

        }

        @Override
        public void notifyFoundDevice(List<BluetoothDevice> deviceList) {

            if (event == PrinterSelectEvent.PARING) {
                return;
            }
            // The list is updated on the calling thread, and only the host notification and redraw
            // are posted to the UI thread.
            updatePrinterList(printerSelectAdapterList, deviceList);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.notifyPrinterSelectEvent(PrinterSelectEvent.FOUND_PRINTER);
                    updateView();
                }
            });

        }
    };

    /**
     * Handles taps from the list adapter; both methods are synchronized so two quick taps cannot
     * both see a non-PARING state.
     */
    private final PrinterSelectAdapter.BluetoothPrinterSelectedNotification adapterEvent = new PrinterSelectAdapter.BluetoothPrinterSelectedNotification() {

        @Override
        public synchronized void select(BluetoothDevice device) {

            if (device == null || event == PrinterSelectEvent.PARING) {
                return;
            }
            // On Android 12 and later a missing BLUETOOTH_CONNECT grant makes the tap do nothing,
            // and the state stays unchanged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // Setting PARING first blocks further taps and search callbacks until initState
            // returns the state to IDLE.
            event = PrinterSelectEvent.PARING;
            mListener.notifyPrinterSelectEvent(PrinterSelectEvent.PARING);
            // Classic and dual-mode devices go through bonding, and LE-only devices are handled by
            // name through the BLE path.
            if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                paring(device);
            } else {
                bleParing(new BLEPrinter(device.getName()));
            }
        }

        @Override
        public synchronized void startSearching() {
            // A new search is only allowed from IDLE, not while searching or pairing.
            if (event != PrinterSelectEvent.IDLE) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createSearchingView();
                }
            });

        }
    };

    /**
     * Bond results from createBond; setting the task's flags ends its polling loop in
     * doInBackground.
     */
    private final PrinterParingNotification mPrinterParingNotification = new PrinterParingNotification() {
        @Override
        public void notifyError() {
            // setError marks the task as failed, so onPostExecute shows the communication error.
            if (mBluetoothParingTask != null) {
                mBluetoothParingTask.setError();
            }
            initState();
        }

        @Override
        public void notifySuccess(BluetoothDevice device) {
            // The printer is saved before the task is released, so the connection step in
            // doInBackground reads the new address.
            saveSelectPrinter(device);
            if (mBluetoothParingTask != null) {
                mBluetoothParingTask.setSucceed();
            }
            initState();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so a running pairing task and its
        // callbacks keep pointing at the same fragment.
        setRetainInstance(true);
    }

    /**
     * Returns the state to IDLE and tells the host; it is called after search end, pairing end and
     * any error dialog.
     */
    private void initState() {
        event = PrinterSelectEvent.IDLE;
        mListener.notifyPrinterSelectEvent(PrinterSelectEvent.IDLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement PrinterSelectNotification; otherwise attaching fails
            // with a ClassCastException.
            mListener = (PrinterSelectNotification) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException();
        }
    }

    @Override
    public void onDestroyView() {
        // onCancelled is called directly to set the task's own flag, which makes the background
        // polling loop exit on its next check.
        if (mBluetoothParingTask != null) {
            mBluetoothParingTask.onCancelled();
        }
        // Stops any running device search so its callbacks do not reach a fragment without a view.
        PrinterController.Companion.cancelDeviceSearch(getContext());

        super.onDestroyView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initialize
        event = PrinterSelectEvent.IDLE;
        View v = createPrinterSelectView(inflater, container);
        // Starts the first search right away, because event was just set to IDLE.
        createSearchingView();

        Button connectGuidanceButton = (Button) v.findViewById(R.id.connect_guidance_button);
        connectGuidanceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGuidanceView();
            }

        });

        GATapPtouchSelectEvent gaTapPtouchSelectEvent = new GATapPtouchSelectEvent(1);
        // Logs one tap-select event with the device info each time the view is created.
        EventLogger.storeTapPtouchSelectEvent(BolapEventInfoSendable.Companion.createDeviceEventInfo(), gaTapPtouchSelectEvent);
        return v;
    }

    private View createPrinterSelectView(LayoutInflater inflater, ViewGroup container) {
        // The view starts with the progress bar shown and the list hidden until results or a
        // not-found state arrive.
        View v = inflater.inflate(R.layout.fragment_searching_printer, container, false);

        mSearchingProgressBar = (ProgressBar) v.findViewById(R.id.progressbar_searching);
        mSearchingProgressBar.setVisibility(View.VISIBLE);

        mSearchingListView = (ListView) v.findViewById(android.R.id.list);
        mSearchingListView.setVisibility(View.GONE);

        mAdapter = new PrinterSelectAdapter(inflater, adapterEvent);
        mSearchingListView.setAdapter(mAdapter);
        return v;
    }

    private void finishError() {
        // Dismisses and forgets the error dialog when its result comes back under the ERROR
        // request code.
        if (mErrorDialog != null) {
            mErrorDialog.getDialog().dismiss();
            mErrorDialog = null;
        }
    }

    /**
     * Always shows the progress bar, but only starts a new search when the state is IDLE. From
     * SEARCHING it just keeps the spinner visible.
     */
    private void createSearchingView() {
        mSearchingProgressBar.setVisibility(View.VISIBLE);
        mSearchingListView.setVisibility(View.GONE);

        if (PrinterSelectEvent.IDLE == event) {
            event = PrinterSelectEvent.SEARCHING;
            // Old results are cleared before the search starts, so the list never mixes devices
            // from two searches.
            printerSelectAdapterList.clear();
            mListener.notifyPrinterSelectEvent(PrinterSelectEvent.SEARCHING);
            // HarmonyOS devices check the Bluetooth adapter first and may ask the user to turn it
            // on, while other systems rely on searchPrinters returning false on failure.
            if (BrPrintLabelApp.getInstance().isHarmonyOS()) {
                // Without an activity the search cannot start, so the not-found state with a
                // communication error is shown.
                if (getActivity() == null) {
                    updateViewOnError();
                    return;
                }
                if (PrinterController.Companion.isEnabledBluetooth()) {
                    PrinterController.Companion.searchPrinters(getActivity(), mBluetoothFoundEvent);
                } else {
                    // Enabling Bluetooth needs the connect permission
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            updateViewOnError();
                            return;
                        }
                    }
                    // Ask the user to turn Bluetooth on
                    final Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                    // The request code is handled in onActivityResult, which starts the search
                    // once Bluetooth is on.
                    getActivity().startActivityForResult(intent, PrinterSelectActivity.REQUEST_ENABLE_BT_FOR_HARMONY);

                }
            } else if (!PrinterController.Companion.searchPrinters(getActivity(),
                    mBluetoothFoundEvent)) {
                // searchPrinters returned false, so no callbacks will come; the error path resets
                // the state and shows the not-found item.
                updateViewOnError();
            }
        }
    }

    /**
     * Shows the error dialog, which also resets the state to IDLE, then replaces the list with the
     * not-found item.
     */
    private void updateViewOnError() {
        showError(Error.ERROR_COMMUNICATION);
        setNotFound();
    }

    /**
     * Picks the view for the current data: a non-empty list shows devices, an empty list while
     * SEARCHING keeps the spinner, and an empty list in any other state shows not-found.
     */
    private void updateView() {
        // Connection info is refreshed first so updateSelectedPrinter can mark the currently saved
        // printer.
        PrinterController.Companion.updateConnectionInfo(getContext());
        if (!printerSelectAdapterList.isEmpty()) {
            setPrinterList();
        } else if (PrinterSelectEvent.SEARCHING == event
                && printerSelectAdapterList.isEmpty()) {
            createSearchingView();
        } else if (PrinterSelectEvent.SEARCHING != event
                && printerSelectAdapterList.isEmpty()) {
            setNotFound();
        }
    }

    private void setNotFound() {
        // Nothing is drawn before createPrinterSelectView has built the adapter.
        if (mAdapter == null) {
            return;
        }
        mSearchingProgressBar.setVisibility(View.GONE);
        mSearchingListView.setVisibility(View.VISIBLE);

        printerSelectAdapterList.clear();

        // The list holds exactly one not-found entry, so the user still sees a row instead of an
        // empty screen.
        addNotFoundItem(printerSelectAdapterList);

        mAdapter.setDeviceList(printerSelectAdapterList);
        mAdapter.notifyDataSetChanged();
    }

    private void setPrinterList() {
        if (mAdapter == null) {
            return;
        }
        mSearchingProgressBar.setVisibility(View.GONE);
        mSearchingListView.setVisibility(View.VISIBLE);

        // Marks the saved printer in the list before handing the list to the adapter.
        updateSelectedPrinter(printerSelectAdapterList);

        mAdapter.setDeviceList(printerSelectAdapterList);
        mAdapter.notifyDataSetChanged();
    }

    private void paring(BluetoothDevice device) {

        // check connected printer
        PrinterController.Companion.updateConnectionInfo(getContext());
        // Tapping the printer whose MAC address is already saved finishes at once without bonding
        // again.
        if (AppPreferences.Printer.MacAddress.INSTANCE.getValue().equals(device.getAddress())) {
            // already connected, return to home
            mListener.notifyPrinterSelectEvent(PrinterSelectEvent.FINISH);
            return;
        }

        // start parings
        if (mBluetoothParingTask != null && mBluetoothParingTask.getProcessing()) {
            // A task that is still processing blocks a new one. The error dialog also resets the
            // state to IDLE so the list can be tapped again.
            showError(Error.ERROR_UNKNOWN);
            return;
        }
        mBluetoothParingTask = new BluetoothParingTask();
        mBluetoothParingTask.setBluetoothDevice(device);
        // Runs on the shared thread pool rather than the default serial executor.
        mBluetoothParingTask.executeOnExecutor(AsyncTaskExecutor.Companion.getThreadPoolExecutor());
    }

    private void bleParing(BLEPrinter blePrinter) {
        // check connected printer
        PrinterController.Companion.updateConnectionInfo(getContext());
        // For BLE printers the saved local name, not a MAC address, identifies the current
        // printer.
        if (AppPreferences.Printer.LocalName.INSTANCE.getValue().equals(blePrinter.localName)) {
            // already connected, return to home
            mListener.notifyPrinterSelectEvent(PrinterSelectEvent.FINISH);
            return;
        }

        // start parings
        if (mBluetoothParingTask != null && mBluetoothParingTask.getProcessing()) {
            showError(Error.ERROR_UNKNOWN);
            return;
        }
        // The saved printer is switched to this BLE printer before the task runs, because
        // getChannel and the Aura check in doInBackground read these preferences. Clearing the MAC
        // address keeps the old classic printer from staying selected.
        AppPreferences.Printer.MacAddress.INSTANCE.removeValue();
        AppPreferences.Printer.LocalName.INSTANCE.setValue(blePrinter.localName);
        AppPreferences.Printer.Model.INSTANCE.setValue(PrinterModel.getPrinterModel(blePrinter.localName));
        AppPreferences.Printer.Name.INSTANCE.setValue(blePrinter.localName);

        mBluetoothParingTask = new BluetoothParingTask();
        mBluetoothParingTask.setBlePrinter(blePrinter);
        mBluetoothParingTask.executeOnExecutor(AsyncTaskExecutor.Companion.getThreadPoolExecutor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ERROR closes the error dialog. The HarmonyOS enable request resumes the search only if
        // the user actually turned Bluetooth on.
        switch (requestCode) {
            case ERROR:
                finishError();
                break;
            case PrinterSelectActivity.REQUEST_ENABLE_BT_FOR_HARMONY:
                if (PrinterController.Companion.isEnabledBluetooth()) {
                    PrinterController.Companion.searchPrinters(getActivity(), mBluetoothFoundEvent);
                } else {
                    updateViewOnError();
                }
                break;
        }
    }

    private void showGuidanceView() {

        PrinterConnectGuidanceFragment printerConnectGuidanceFragment = new PrinterConnectGuidanceFragment();
        printerConnectGuidanceFragment.show(requireActivity().getSupportFragmentManager(), "PrinterConnectGuidanceFragment");
    }

    /**
     * Builds and shows the error dialog, then resets the state to IDLE, so each error also ends
     * any search or pairing state.
     */
    private void showError(Error error) {

        String okString = getContext().getString(android.R.string.ok);
        String message = getContext().getString(error.getMessageID());

        mErrorDialog = ErrorDialogFragment.Companion.newInstance(message, okString);
        mErrorDialog.setTargetFragment(getTargetFragment(), ERROR);
        // commitAllowingStateLoss lets the dialog be added even when the activity state has
        // already been saved, for example when a task finishes in the background.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(mErrorDialog, "ERROR_DIALOG")
                .commitAllowingStateLoss();

        initState();
    }

    /**
     * Runs one pairing attempt. onPreExecute shows the progress dialog, doInBackground bonds or
     * skips bonding for BLE and then polls until a result flag is set, and onPostExecute reports
     * success or error.
     */
    class BluetoothParingTask extends AsyncTaskExecutor<Void, Void, Void> {

        private boolean succeed;
        private PrinterController mPrinterController;
        /**
         * Set by setSucceed, setError or onCancelled, and checked by the polling loop. It is
         * separate from the executor's own cancellation state.
         */
        private boolean isCanceled;
        /**
         * True from onPreExecute until onPostExecute finishes; paring and bleParing read it to
         * reject an overlapping attempt.
         */
        private boolean isProcessing;
        BluetoothDevice device;
        BLEPrinter blePrinter;

        boolean getProcessing() {
            return isProcessing;
        }

        /**
         * Both result setters also set isCanceled, since that flag is what ends the polling loop.
         */
        void setSucceed() {
            succeed = true;
            isCanceled = true;
        }

        void setError() {
            isCanceled = true;
            succeed = false;
        }

        @Override
        protected void onPreExecute() {

            isProcessing = true;
            super.onPreExecute();
            showPrintAlert();

            // The result flags are reset here, before doInBackground runs, so leftovers from a
            // reused object cannot end the loop early.
            succeed = false;
            isCanceled = false;
            mPrinterController = new PrinterController();
        }

        void setBluetoothDevice(BluetoothDevice device) {
            this.device = device;
        }

        void setBlePrinter(BLEPrinter blePrinter) {
            this.blePrinter = blePrinter;
        }

        @Override
        protected Void doInBackground(ArrayList<Void> params) {
            if (isCancelled()) {
                return null;
            }
            // Classic path: if createBond reports false, no bond callback will come, so the task
            // fails at once instead of polling.
            if (device != null && blePrinter == null && !PrinterController.Companion.createBond(getActivity(),
                    device, mPrinterParingNotification)) {
                succeed = false;
                return null;
            }
            // BLE path: there is no bonding step, so success is set at once and the loop below
            // exits on its first check.
            if (blePrinter != null && device == null) {
                setSucceed();
            }
            // Polls every 200 ms until a bond callback, onCancelled or executor cancellation sets
            // a flag; for example, a bond confirmed after one second ends the loop after about
            // five sleeps.
            while (true) {
                if (isCanceled || isCancelled()) {
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Once pairing is confirmed, we will create a connection with the printer again.
            if (succeed) {
                // The channel type follows the saved model, which bleParing or saveSelectPrinter
                // has just written.
                Channel channel = getChannel();
                ConnectPrinterParametersV4 connectPrinterParametersV4 = new ConnectPrinterParametersV4(channel);
                Function2<String, V4PrintError, Unit> fetchSerialNumberFunction = (serialNumber, error) -> {
                    // An empty or missing serial number clears the saved connection rather than
                    // saving a blank one.
                    if (serialNumber == null || serialNumber.isEmpty()) {
                        AppPreferences.Printer.INSTANCE.disConnect();
                        return Unit.INSTANCE;
                    }
                    AppPreferences.Printer.SerialNumber.INSTANCE.setValue(serialNumber);
                    AppPreferences.Printer.ConnectedUseSerialNumber.INSTANCE.setValue(serialNumber);
                    return Unit.INSTANCE;
                };
                // Aura models are connected first
                if (AppPreferences.Printer.Model.INSTANCE.getValue().isAura()) {
                    // For Aura models connect is called before the boot mode query, and its result
                    // is ignored.
                    PrintFacadeV4.Companion.connect(connectPrinterParametersV4, printError -> Unit.INSTANCE);
                }
                PrintFacadeV4.Companion.fetchBootMode(connectPrinterParametersV4, ((bootMode, v4PrintError) -> {
                    // When the boot mode is missing or equals BOOT_MODE, the serial number is not
                    // read and the saved serial number stays as it was.
                    if (bootMode == null || bootMode == FetchBootModeResult.BOOT_MODE){
                        return Unit.INSTANCE;
                    }
                    PrintFacadeV4.Companion.fetchDeviceSerialNumber(connectPrinterParametersV4, fetchSerialNumberFunction);
                    return Unit.INSTANCE;
                }));
            }
            return null;
        }

        // Get a channel for BLE/Bluetooth.
        private Channel getChannel() {
            // Aura models use a BLE channel addressed by local name, and all other models use a
            // classic Bluetooth channel addressed by MAC address.
            if (AppPreferences.Printer.Model.INSTANCE.getValue().isAura()) {
                return Channel.newBluetoothLowEnergyChannel(AppPreferences.Printer.LocalName.INSTANCE.getValue(), BrPrintLabelApp.getInstance(), BrPrintLabelApp.getInstance().getBluetoothAdapter());
            }
            return Channel.newBluetoothChannel(AppPreferences.Printer.MacAddress.INSTANCE.getValue(), BrPrintLabelApp.getInstance().getBluetoothAdapter());
        }

        @Override
        protected void onPostExecute(Void tmp) {

            // The progress dialog is dismissed before any other check, so it also closes when the
            // task was cancelled or the host is gone.
            dismissPrintAlert();

            if (isCancelled() || mListener == null) {
                return;
            }

            // succeed reflects the bond result, or true for BLE. The boot mode and serial number
            // callbacks do not change it.
            if (!succeed) {
                showError(Error.ERROR_COMMUNICATION);
            } else {
                BrPrintLabelApp.showCenteredToast(getActivity(), R.string.bt_connect_succeeded);
                mListener.notifyPrinterSelectEvent(PrinterSelectEvent.FINISH);
            }
            super.onPostExecute(tmp);
            // Cleared only after the result is handled, so paring rejects new attempts until this
            // point.
            isProcessing = false;
        }

        private void showPrintAlert() {

            FragmentActivity activity = getActivity();
            // Reuses a dialog that is already showing and only updates its title, so repeated
            // attempts do not stack dialogs.
            if (mDialogFragment == null) {
                mDialogFragment = ProgressDialogFragment.Companion.newInstance(activity.getString(R.string.connecting));
                mDialogFragment.show(activity.getSupportFragmentManager(), "ProgressDialogFragment");
            } else {
                mDialogFragment.setTitle(activity.getString(R.string.connecting));
            }
        }

        private void dismissPrintAlert() {
            // The dialog reference is cleared only after dismissing, so showPrintAlert builds a
            // fresh dialog next time.
            if (mDialogFragment != null && mDialogFragment.getDialog() != null) {
                mDialogFragment.getDialog().dismiss();
                mDialogFragment = null;
            }
        }

        @Override
        protected void onCancelled() {
            // Setting this flag is enough to stop the polling loop in doInBackground.
            isCanceled = true;
        }

    }

}
