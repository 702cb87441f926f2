/*
 * Checks whether the connected printer needs new firmware and then installs it. onCreateView reads
 * the NEED_CHECK_FIRM argument, shows a spinner and runs FirmVerTask in the background. That task
 * waits for FirmUpdater, compares downloaded versions with the printer's and fills firmInfoList.
 * updateView then shows a confirm dialog, the update button or a message. The button runs
 * UpdateFirmTask, which sends the files collected in firmInfoList and shows a result dialog;
 * closing it calls notifyFinish, which tells the listener and removes this fragment, while the
 * static isUpdating flag tells other code that a task is in flight.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor;
import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel;
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment;
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ProgressDialogFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.Error;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.FirmInfo;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;
import com.obvovan.ptouch.designandprint2.oldstructure.manager.PrinterController;
import com.obvovan.ptouch.designandprint2.oldstructure.network.FirmUpdater;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirmUpdateFragment extends Fragment implements ErrorDialogFragment.ErrorDialogListener {

    /**
     * Argument key read in onCreateView; when the bundle lacks it, mCheckFirmVer stays true.
     */
    public static final String NEED_CHECK_FIRM = "NEED_CHECK_FIRM";
    /**
     * FINISH, ERROR and CONFIRM_UPDATE are stored as target request codes on dialogs, and
     * onReceiveErrorDialogEvent and onActivityResult branch on them.
     */
    private final int FINISH = 1;
    private final int ERROR = 2;
    private final int CONFIRM_UPDATE = 6;

    /**
     * Created on the first showProgressDialog call and reused afterwards; closeDialog dismisses it
     * and resets it to null.
     */
    private ProgressDialogFragment mDialogFragment;

    private FrameLayout firmUpdateProgressBar;
    private LinearLayout firmUpdateLayout;
    private Button firmUpdateButton;
    /**
     * Replaced by every createFirmUpdateMessageDialog call, so onReceiveErrorDialogEvent always
     * reads the request code of the most recently built message.
     */
    private ErrorDialogFragment mErrorDialog;

    // true:確認あり false:確認なし
    private boolean mCheckFirmVer = true;

    /**
     * Shared by both tasks: each opens a session with startPrint in doInBackground and calls
     * endPrint in onPostExecute, whatever the result.
     */
    private final PrinterController mPrinterController = new PrinterController();
    /**
     * Static, so every instance reports to whichever caller attached last.
     */
    private static FirmUpdateNotification mListener;

    /**
     * Written by FirmVerTask with the entries that need installing, then read by UpdateFirmTask
     * when the button is pressed.
     */
    private final List<FirmInfo> firmInfoList = new ArrayList<>();
    /**
     * Static so isUpdating() can be asked without an instance; set true when either task starts
     * and cleared in the tasks' onPostExecute.
     */
    private static boolean isUpdating = false;

    /**
     * Each new instance starts out not updating.
     */
    public FirmUpdateFragment() {
        isUpdating = false;
    }

    public static boolean isUpdating() {
        return isUpdating;
    }

    /**
     * Implemented by the calling fragment or activity; notifyFinish is called once the user closes
     * the final message.
     */
    public interface FirmUpdateNotification {
        void notifyFinish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // 呼び出し元を指定
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) {
            targetFragment = getParentFragment();
        }

        try {
            /*
             * 呼び出し元がFragmentに継承されている場合は<Fragment>としてcast
             * されている場合は<Activity>とする.
             */
            mListener = (targetFragment != null) ? (FirmUpdateNotification) targetFragment : (FirmUpdateNotification) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Don't implement OnCustomDialogListener.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCheckFirmVer = bundle.getBoolean(NEED_CHECK_FIRM, true);
        }
        View v = createDescriptionFragment(inflater, container);
        showVersionProgressDialog();
        return v;
    }

    /**
     * Keeps the spinner, the update layout and the update button in fields so the visibility
     * helpers can switch between the checking state and the update-available state.
     */
    private View createDescriptionFragment(LayoutInflater inflater, final ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_update_firm, container, false);
        firmUpdateProgressBar = v.findViewById(R.id.progressbar_searching);
        firmUpdateLayout = v.findViewById(R.id.layout_firm_update);
        firmUpdateButton = v.findViewById(R.id.button_firm_update);

        firmUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFirmUpdate();
            }
        });

        return v;
    }


    /**
     * Hides the update controls and shows the spinner before FirmVerTask starts, so the button
     * can't be pressed while firmInfoList is still being filled.
     */
    private void showVersionProgressDialog() {
        setFirmUpdateButtonVisibility(View.GONE);
        setFirmUpdateLayoutVisibility(View.GONE);
        setFirmUpdateProgressBarVisibility(View.VISIBLE);
        isUpdating = true;
        new FirmVerTask().executeOnExecutor(AsyncTaskExecutor.Companion.getThreadPoolExecutor());
    }

    /**
     * Shows the update button when an update exists but no confirmation dialog is wanted, or after
     * the confirmation dialog has returned.
     */
    private void showOldFirmVersion(){
        setFirmUpdateButtonVisibility(View.VISIBLE);
        setFirmUpdateLayoutVisibility(View.VISIBLE);
        setFirmUpdateProgressBarVisibility(View.GONE);
    }

    /**
     * Builds a single-OK message dialog without showing it; callers add it themselves. The request
     * code id decides what closing it does, and registering this as listener routes both buttons
     * to onReceiveErrorDialogEvent.
     */
    private void createFirmUpdateMessageDialog(String description, int id) {
        mErrorDialog = ErrorDialogFragment.Companion.newInstance(description, BrPrintLabelApp.getInstance().getString(R.string.button_ok));

        mErrorDialog.setTargetFragment(this, id);
        mErrorDialog.setListener(this);
    }


    /**
     * FINISH makes closing this message end the whole flow through notifyFinish.
     */
    private void showNewFirmVersionDialog() {
        String description;
        description = BrPrintLabelApp.getInstance().getString(R.string.firm_update_latest_description);
        createFirmUpdateMessageDialog(description, FINISH);
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved, where a plain commit would throw.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(mErrorDialog, "ERROR_DIALOG").commitAllowingStateLoss();
    }

    /**
     * These three helpers skip the call while a view field is still null.
     */
    private void setFirmUpdateButtonVisibility(int visibility) {
        if (firmUpdateButton != null) {
            firmUpdateButton.setVisibility(visibility);
        }
    }

    private void setFirmUpdateLayoutVisibility(int visibility) {
        if (firmUpdateLayout != null) {
            firmUpdateLayout.setVisibility(visibility);
        }

    }

    private void setFirmUpdateProgressBarVisibility(int visibility) {
        if (firmUpdateProgressBar != null) {
            firmUpdateProgressBar.setVisibility(visibility);
        }
    }

    /**
     * Maps the check result to the UI. ERROR_DIFFERENCE_FIRM_VER shows the confirm dialog when
     * mCheckFirmVer is set, otherwise the button. ERROR_SAME_VER or ERROR_SYSTEM shows the
     * up-to-date message. Any other error shows its own message, with low battery using a
     * dedicated string. Every message dialog here uses FINISH.
     */
    private void updateView(Error error) {
        if (getActivity() == null || getActivity().isFinishing()) return;

        if (error == Error.ERROR_DIFFERENCE_FIRM_VER) {
            // 更新可能なバージョンあり
            if (mCheckFirmVer) {
                showFirmUpdateConfirmDialog();
            } else {
                showOldFirmVersion();
            }

        } else if (error == Error.ERROR_SAME_VER || error == Error.ERROR_SYSTEM) {
            // 更新バージョン無し
            showNewFirmVersionDialog();

        } else {
            // エラー
            int id = (error == Error.ERROR_BATTERY_WEAK)
                    ? R.string.firm_update_message_low_battery : error.getMessageID();
            createFirmUpdateMessageDialog(BrPrintLabelApp.getInstance().getString(id), FINISH);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(mErrorDialog, "ERROR_DIALOG").commitAllowingStateLoss();
        }
    }

    /**
     * On later calls the existing dialog is only retitled, so repeated updates never stack a
     * second progress dialog.
     */
    private void showProgressDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        if (null == mDialogFragment) {
            mDialogFragment = ProgressDialogFragment.Companion.newInstance(getActivity().getString(R.string.firm_update_message_updating));
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(mDialogFragment, "ProgressDialogFragment").commitAllowingStateLoss();
        } else {
            mDialogFragment.setTitle(getActivity().getString(R.string.firm_update_message_updating));
        }
    }

    /**
     * Both references are set to null after dismissing so a later call doesn't dismiss the same
     * dialog twice.
     */
    private void closeDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        if (null != mDialogFragment) {
            mDialogFragment.dismiss();
            mDialogFragment = null;
        }

        if (null != mErrorDialog) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    /**
     * Dialogs are closed before the listener runs and before this fragment removes itself.
     */
    private void notifyFinish() {
        closeDialog();
        mListener.notifyFinish();
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Sends whatever firmInfoList holds at this moment; the button is only visible after
     * FirmVerTask has finished.
     */
    private void startFirmUpdate() {
        isUpdating = true;
        new UpdateFirmTask().executeOnExecutor(AsyncTaskExecutor.Companion.getThreadPoolExecutor());
    }

    /**
     * Runs the install in the background, showing the progress dialog before and the result
     * message after.
     */
    private class UpdateFirmTask extends AsyncTaskExecutor<Void, Void, Error> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            super.onPreExecute();
        }

        @Override
        protected Error doInBackground(ArrayList<Void> voids) {
            if (!AppPreferences.Printer.INSTANCE.isConnected()) {
                return Error.ERROR_COMMUNICATION;
            }
            if (!mPrinterController.startPrint()) {
                return Error.ERROR_COMMUNICATION;
            }

            Error result = Error.ERROR_NONE;
            if (!AppPreferences.Printer.Model.INSTANCE.getValue().isAura()) {

                for (FirmInfo info : firmInfoList) {

                    if (info.getId().equals(FirmUpdater.MEDIA_FIRM)) {
                        result = mPrinterController.updateMedia(info.getPath());
                    }

                    // Entries with other ids leave result unchanged; a failure has already
                    // returned, so result is still ERROR_NONE at that point.
                    if (result != Error.ERROR_NONE) {
                        return result;
                    }
                }

                for (FirmInfo info : firmInfoList) {
                    if (info.getId().equals(FirmUpdater.MAIN_FIRM)
                            || info.getId().equals(FirmUpdater.MAIN_FIRM_01)) {
                        result = mPrinterController.updateFirm(info.getPath());
                    }

                    if (result != Error.ERROR_NONE) {
                        return result;
                    }
                }

            } else {
                ArrayList<String> mData = new ArrayList<>();
                for (FirmInfo info : firmInfoList) {

                    if (info.getId().equals(FirmUpdater.BLUETOOTH_FIRM)
                            || info.getId().equals(FirmUpdater.MEDIA_FIRM)
                            || info.getId().equals(FirmUpdater.MAIN_FIRM)
                            || info.getId().equals(FirmUpdater.MAIN_FIRM_01)) {
                        mData.add(info.getPath());
                    }
                }
                if (mData.size() > 0) {
                    result = mPrinterController.updateFirm(mData);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Error error) {
            // endPrint runs even when doInBackground returned early, before showing the outcome.
            mPrinterController.endPrint();
            showFinishView(error);
            isUpdating = false;
            super.onPostExecute(error);
        }
    }

    /**
     * The confirm dialog reports back through its target fragment with CONFIRM_UPDATE; any result
     * code shows the update button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CONFIRM_UPDATE) {
            showOldFirmVersion();
        }
    }

    private boolean isActivityGone() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * Low battery and other failures use ERROR, and success uses FINISH; both codes end the flow
     * in onReceiveErrorDialogEvent, so the result message is always the last step.
     */
    private void showFinishView(Error error) {
        if (isActivityGone()) return;

        if (error == Error.ERROR_BATTERY_WEAK) {
            createFirmUpdateMessageDialog(BrPrintLabelApp.getInstance().getString(R.string.firm_update_message_low_battery), ERROR);

        } else if (error == Error.ERROR_NONE) {
            createFirmUpdateMessageDialog(BrPrintLabelApp.getInstance().getString(R.string.firm_update_complete), FINISH);

        } else {
            createFirmUpdateMessageDialog(BrPrintLabelApp.getInstance().getString(R.string.firm_update_failed), ERROR);
        }

        getActivity().getSupportFragmentManager().beginTransaction()
                .add(mErrorDialog, "ERROR_DIALOG").commitAllowingStateLoss();
    }

    /**
     * Targeting this fragment with CONFIRM_UPDATE lets the dialog's answer arrive in
     * onActivityResult.
     */
    private void showFirmUpdateConfirmDialog() {
        FirmUpdateConfirmDialogFragment dialog =  FirmUpdateConfirmDialogFragment.newInstance();
        dialog.setTargetFragment(this, CONFIRM_UPDATE);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(dialog, "FIRM_UPDATE_CONFIRM_DIALOG").commitAllowingStateLoss();
    }

    /**
     * Runs the version check and fills firmInfoList; its result drives updateView.
     */
    private class FirmVerTask extends AsyncTaskExecutor<Void, Void, Error> {

        @Override
        protected com.obvovan.ptouch.designandprint2.oldstructure.entities.Error doInBackground(ArrayList<Void> voids) {
            if (!AppPreferences.Printer.INSTANCE.isConnected()) {
                return com.obvovan.ptouch.designandprint2.oldstructure.entities.Error.ERROR_COMMUNICATION;
            }
            if (mCheckFirmVer) {
                // ダウンロードデータ取得
                FirmUpdater.start(true);
            }

            do {
                if (FirmUpdater.getProcessStatus() != AsyncTaskExecutor.Status.RUNNING || isActivityGone()) {
                    break;
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (true);

            if (isActivityGone()) {
                return Error.ERROR_COMMUNICATION;

            } else if (!mPrinterController.startPrint()) {
                return Error.ERROR_COMMUNICATION;

            } else if (AppPreferences.Printer.Model.INSTANCE.getValue().isAura()) {
                return getBluetoothFirmInfoList(mPrinterController);

            } else {
                return getFirmInfoList(mPrinterController);
            }
        }

        /**
         * A null map means loading failed, and an empty map means nothing to install. After the
         * flag, battery and boot-mode checks, each supported entry is compared with the printer's
         * version, and newer ones go into firmInfoList.
         */
        Error getFirmInfoList(PrinterController controller) {
            FirmUpdater updater = new FirmUpdater();
            PrinterModel printerModel = AppPreferences.Printer.Model.INSTANCE.getValue();

            // 検索失敗時
            ConcurrentHashMap<String, FirmInfo> firmInfoMap
                    = updater.getFirmInfoMap(printerModel.getModelName());

            if (firmInfoMap == null) {
                return Error.ERROR_LOADING_FAILED;
            }

            // 必要バージョンとプリンタのバージョン比較
            // FIRM情報
            if (firmInfoMap.isEmpty()) {
                return Error.ERROR_SAME_VER;
            }

            // 0xFE and 0xFF are treated as a communication failure; any other flag is later
            // matched against MAIN_FIRM_FLAG or MAIN_FIRM_01_FLAG to choose which main file
            // applies.
            int flag = controller.getPrinterInternalModelFlag();
            if (flag == 0xFE || flag == 0xFF) {
                return Error.ERROR_COMMUNICATION;
            }
            Error ret;
            ret = controller.getBatteryWeak();
            if (ret != Error.ERROR_NONE) {
                return ret;
            }

            // ERROR_COMMUNICATION stops the check. ERROR_NONE reads both printer versions. Any
            // other result, such as ERROR_SYSTEM, leaves both versions empty and selects files
            // without comparing versions.
            ret = controller.getBootMode();
            if (ret == Error.ERROR_COMMUNICATION) {
                return ret;
            }

            String mediaVer = "";
            String firmVer = "";

            if (ret == Error.ERROR_NONE) {
                // 現在のプリンタ「メディアバージョン」取得
                mediaVer = controller.getMediaVersion();
                // P-910BT以外はバージョン必須
                if (printerModel != PrinterModel.PT_P910BT && mediaVer.equals("")) {
                    return Error.ERROR_COMMUNICATION;
                }

                // 現在のプリンタ「ファームバージョン」取得
                firmVer = controller.getFirmVersion();
                // 機能調査、バージョン監査必須
                if (firmVer.equals("")) {
                    return Error.ERROR_COMMUNICATION;
                }
            }

            String fileInfoMediaVer;
            String fileInfoFirmVer;

            for (Map.Entry<String, FirmInfo> fileInfoEntry : firmInfoMap.entrySet()) {
                // 比較対象の調整
                boolean isMedia = false;
                boolean isFirm = false;

                FirmInfo fileInfo = fileInfoEntry.getValue();
                String strFileInfoName = fileInfoEntry.getKey();

                // Unsupported categories are skipped silently, but a supported entry without a
                // path aborts the whole check.
                if (!fileInfo.isSupportedCategory()) {
                    continue;
                }

                if (fileInfo.getPath() == null || fileInfo.getPath().equals("")) {
                    return Error.ERROR_COMMUNICATION;
                }

                fileInfoMediaVer = "";
                fileInfoFirmVer = "";

                // メディア(Media)
                if (strFileInfoName.equals(FirmUpdater.MEDIA_FIRM)) {
                    isMedia = true;
                    fileInfoMediaVer = fileInfo.getVersion();
                }

                // ファーム(Main)
                if (strFileInfoName.equals(FirmUpdater.MAIN_FIRM)) {
                    // A main entry only counts when the printer's flag matches it, so at most one
                    // of MAIN_FIRM and MAIN_FIRM_01 is selected per printer.
                    if (flag == FirmUpdater.MAIN_FIRM_FLAG) {
                        isFirm = true;
                        fileInfoFirmVer = fileInfo.getVersion();
                    }
                    // ファーム(Main_01)
                } else if (strFileInfoName.equals(FirmUpdater.MAIN_FIRM_01)) {
                    if (flag == FirmUpdater.MAIN_FIRM_01_FLAG) {
                        isFirm = true;
                        fileInfoFirmVer = fileInfo.getVersion();
                    }
                }

                // BST異常の場合、MediaとFirmをダウンロードデータ(json)の情報のみで更新
                if (ret == Error.ERROR_SYSTEM) {
                    if (isMedia || isFirm) {
                        firmInfoList.add(fileInfoEntry.getValue());
                    }
                    // BST正常の場合、各バージョン比較
                } else {
                    // Example: download "105" against printer "104" gives 105 > 104, so the entry
                    // is added; equal versions add nothing.
                    if (isMedia && isDownloadVersionNewer(fileInfoMediaVer, mediaVer)) {
                        firmInfoList.add(fileInfoEntry.getValue());

                        // Firmの比較
                    } else if (isFirm) {
                        if (isDownloadVersionNewer(fileInfoFirmVer, firmVer)) {
                            firmInfoList.add(fileInfoEntry.getValue());
                        }
                    }
                }

            }
            // An empty list here means every installed version is already current.
            if (firmInfoList.isEmpty()) {
                return Error.ERROR_SAME_VER;
            }

            return Error.ERROR_DIFFERENCE_FIRM_VER;
        }

        /**
         * Works like getFirmInfoList, with three differences: the model must be aura, there is no
         * boot-mode step, and the media, firmware and Bluetooth versions must all be non-empty.
         * Each entry is compared as Bluetooth, media or main, and newer ones are added.
         */
        Error getBluetoothFirmInfoList(PrinterController controller) {
            FirmUpdater updater = new FirmUpdater();
            PrinterModel printerModel = AppPreferences.Printer.Model.INSTANCE.getValue();

            if (!printerModel.isAura()) {
                return Error.ERROR_COMMUNICATION;
            }

            // 検索失敗時
            ConcurrentHashMap<String, FirmInfo> firmInfoMap
                    = updater.getFirmInfoMap(printerModel.getModelName());

            if (firmInfoMap == null) {
                return Error.ERROR_LOADING_FAILED;
            }

            // 必要バージョンとプリンタのバージョン比較
            // FIRM情報
            if (firmInfoMap.isEmpty()) {
                return Error.ERROR_SAME_VER;
            }

            int flag = controller.getPrinterInternalModelFlag();
            if (flag == 0xFE || flag == 0xFF) {
                return Error.ERROR_COMMUNICATION;
            }
            Error ret;
            ret = controller.getBatteryWeak();
            if (ret != Error.ERROR_NONE) {
                return ret;
            }

            // 現在のプリンタ「メディアバージョン」取得
            String mediaVer = controller.getMediaVersion();
            // 機能調査、バージョン監査必須
            if (mediaVer.equals("")) {
                return Error.ERROR_COMMUNICATION;
            }

            // 現在のプリンタ「ファームバージョン」取得
            String firmVer = controller.getFirmVersion();
            // 機能調査、バージョン監査必須
            if (firmVer.equals("")) {
                return Error.ERROR_COMMUNICATION;
            }

            // 現在のプリンタ「Bluetoothバージョン」取得
            String btVer = controller.getBluetoothVersion();
            // 機能調査、バージョン監査必須
            if (btVer.equals("")) {
                return Error.ERROR_COMMUNICATION;
            }

            for (Map.Entry<String, FirmInfo> fileInfoEntry : firmInfoMap.entrySet()) {
                // 比較対象の調整
                boolean isBT = false;
                boolean isMedia = false;
                boolean isFirm = false;
                String fileInfoMediaVer;
                String fileInfoFirmVer;
                String fileInfoBTVer;

                FirmInfo fileInfo = fileInfoEntry.getValue();
                String strFileInfoName = fileInfoEntry.getKey();

                if (!fileInfo.isSupportedCategory()) {
                    continue;
                }

                if (fileInfo.getPath() == null || fileInfo.getPath().equals("")) {
                    return Error.ERROR_COMMUNICATION;
                }

                fileInfoMediaVer = "";
                fileInfoFirmVer = "";
                fileInfoBTVer = "";

                // Bluetoothコントローラー基板(DCPG)
                if (strFileInfoName.equals(FirmUpdater.BLUETOOTH_FIRM)) {
                    isBT = true;
                    fileInfoBTVer = fileInfo.getVersion();
                }

                // メディア(Media)
                if (strFileInfoName.equals(FirmUpdater.MEDIA_FIRM)) {
                    isMedia = true;
                    fileInfoMediaVer = fileInfo.getVersion();
                }

                // ファーム(Main)
                if (strFileInfoName.equals(FirmUpdater.MAIN_FIRM)) {
                    if (flag == FirmUpdater.MAIN_FIRM_FLAG) {
                        isFirm = true;
                        fileInfoFirmVer = fileInfo.getVersion();
                    }
                    // ファーム(Main_01)
                } else if (strFileInfoName.equals(FirmUpdater.MAIN_FIRM_01)) {
                    if (flag == FirmUpdater.MAIN_FIRM_01_FLAG) {
                        isFirm = true;
                        fileInfoFirmVer = fileInfo.getVersion();
                    }
                }

                // 各バージョン比較
                if (isBT && isDownloadVersionNewer(fileInfoBTVer, btVer)) {
                    firmInfoList.add(fileInfoEntry.getValue());

                } else if (isMedia && isDownloadVersionNewer(fileInfoMediaVer, mediaVer)) {
                    firmInfoList.add(fileInfoEntry.getValue());

                } else if (isFirm && isDownloadVersionNewer(fileInfoFirmVer, firmVer)) {
                    firmInfoList.add(fileInfoEntry.getValue());
                }
            }

            if (firmInfoList.isEmpty()) {
                return Error.ERROR_SAME_VER;
            }

            return Error.ERROR_DIFFERENCE_FIRM_VER;
        }

        /**
         * Compares as integers, not as text: "0120" against "119" gives 120 > 119, which is newer.
         * A download version that won't parse becomes 0 and so never counts as newer than a
         * non-negative printer version.
         */
        protected boolean isDownloadVersionNewer(String fromDownloadVersion, String fromPrinterVersion) {

            return (parseInt(fromDownloadVersion) > parseInt(fromPrinterVersion));
        }

        /**
         * Returns 0 for null, empty, non-numeric or out-of-range strings, for example "1.2" or "",
         * so callers never see an exception.
         */
        protected int parseInt(String str) {

            if (str == null) return 0;

            int intValue = 0;
            try {
                intValue = Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }

            return intValue;
        }

        /**
         * The session is closed before the activity check, so endPrint runs even when no UI is
         * updated.
         */
        @Override
        protected void onPostExecute(Error error) {
            super.onPostExecute(error);
            mPrinterController.endPrint();

            if (isActivityGone()) return;
            updateView(error);
            isUpdating = false;
        }
    }

    /**
     * Both buttons of the message dialog lead to the same handling, because each message offers
     * only OK.
     */
    @Override
    public void onDialogNegativeClick() {
        onReceiveErrorDialogEvent();
    }

    @Override
    public void onDialogPositiveClick() {
        onReceiveErrorDialogEvent();
    }

    /**
     * Does nothing when no message dialog exists. FINISH and ERROR end the flow; CONFIRM_UPDATE
     * only reveals the update button.
     */
    private void onReceiveErrorDialogEvent() {
        if (mErrorDialog == null) {
            return;
        }

        int id = mErrorDialog.getTargetRequestCode();

        if (id == FINISH || id == ERROR) {
            notifyFinish();
        } else if (id == CONFIRM_UPDATE) {
            showOldFirmVersion();
        }
    }
}
