/*
 * Settings screen that wires each cell to a listener and leaves most decisions to an
 * AppSettingPresenter. The presenter answers through the AppSettingView methods here to update
 * text, show popups and dialogs, and start activities. Events meant for the host (printer changed,
 * region or unit cell tapped, quit cube tag chosen or failed) go to the attached activity, which
 * must implement AppSettingFragmentInteractionInterface. The presenter is created in onCreate,
 * before onCreateView uses it. The inflated root is kept in the field view, which later callbacks
 * search. Printer, region, unit and font-switch state are read again in onResume.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel;
import com.obvovan.ptouch.designandprint2.oldstructure.activities.AppActivity;
import com.obvovan.ptouch.designandprint2.oldstructure.activities.FirmUpdateActivity;
import com.obvovan.ptouch.designandprint2.oldstructure.activities.PrinterSelectActivity;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.RegionSetting;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.UnitSettingManager;
import com.obvovan.ptouch.designandprint2.oldstructure.manager.PrinterController;
import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.PopupWindowAdapter;
import com.obvovan.ptouch.designandprint2.oldstructure.views.presenter.AppSettingPresenter;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.AppSettingView;

import java.util.List;

/**
 * 設定画面
 */
public class AppSettingFragment extends Fragment implements AppSettingView {

    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it only holds a host
     * while the fragment is attached.
     */
    private AppSettingFragmentInteractionInterface mAppSettingFragmentInteractionInterface;
    private AppSettingPresenter mPresenter;

    private TextView mSelectedPrinterNameView;
    private TextView mTextTitle;
    private ListView popupWindowListView;
    /**
     * A new popup is created on each showPopupWindow call, and dismissPopupWindow closes the most
     * recent one.
     */
    private PopupWindow popupWindow;
    private TextView mPrinterContentTextView;

    private LinearLayout printerSwitch;

    private TextView mSelectedUnitName;


    public interface AppSettingFragmentInteractionInterface {
        void onSelectedPrinter();
        void onSelectedQuitCubeTag();
        void onSelectedRegionCell();
        void onSelectedUnitCell();
        void onReceivedQuitCubeTagError();
    }

    /**
     * Shared by several cells, including the printer-switch button. The presenter decides what to
     * do from the clicked view's id.
     */
    private final View.OnClickListener mCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onClickSettingCell(v.getId(), getContext());
         }
    };

    /**
     * Passes the switch's currently shown content together with the tapped row index, so the
     * presenter gets both the current choice and the new one.
     */
    private final AdapterView.OnItemClickListener mPopupWindowClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            mPresenter.onClickPopupWindow(mPrinterContentTextView.getText().toString(), i);
        }
    };


    /**
     * Handles only the quit-cube-tag item. Returning false for any other id leaves that click
     * unconsumed.
     */
    private final PopupMenu.OnMenuItemClickListener mMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.item_quit_cube_tag) {
                mAppSettingFragmentInteractionInterface.onSelectedQuitCubeTag();
                return true;
            }
            return false;
        }
    };

    /**
     * This is a click listener, not a checked-change listener, so the setChecked call in
     * updateDefaultFontSwitch does not write the preference back. Only a user tap stores the new
     * state.
     */
    private final View.OnClickListener mSwitchClickListener = view -> {
        if(view instanceof SwitchCompat) {
            final boolean isChecked = ((SwitchCompat) view).isChecked();
            AppPreferences.AppInfo.ShouldUseFontFromLastTime.INSTANCE.setValue(isChecked);
        }
    };

    private final View.OnClickListener mRegionSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAppSettingFragmentInteractionInterface.onSelectedRegionCell();
        }
    };

    /**
     * Opens a popup menu anchored on the tapped cube-tag row. Its quit item is handled by
     * mMenuItemClickListener.
     */
    private final View.OnClickListener mQuitCubeTagSettingClickListener = (View v) -> {
        showPopupMenu(v);
    };


    private final View.OnClickListener mUnitSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAppSettingFragmentInteractionInterface.onSelectedUnitCell();
        }
    };

    private TextView mSelectedAreaName;
    private RegionSetting mRegionSetting;
    private TextView useGuideSite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView and the listeners it attaches call into the presenter.
        mPresenter = new AppSettingPresenter(this);
    }

    private PrinterModel lastSelectedModel;

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requireActivity throws if the fragment is detached. The title is set only when the host
        // has a support action bar.
        ActionBar actionBar = ((AppCompatActivity)requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_setting_title);
            actionBar.show();
        }

        // Called on every view rebuild, before any printer data is read for display below.
        PrinterController.Companion.updateConnectionInfo(getContext());

        view = inflater.inflate(R.layout.fragment_app_setting, container, false);

        LinearLayout selectPrinterCell = view.findViewById(R.id.app_setting_select_printer);
        selectPrinterCell.setOnClickListener(mCellClickListener);

        LinearLayout unitCell = view.findViewById(R.id.app_setting_unit_setting);
        unitCell.setOnClickListener(mUnitSettingClickListener);

        TextView appVersion = view.findViewById(R.id.app_setting_version);
        appVersion.setOnClickListener(mCellClickListener);

        LinearLayout regionCell = view.findViewById(R.id.app_setting_region_setting);
        regionCell.setOnClickListener(mRegionSettingClickListener);

        TextView usageInfoCell = view.findViewById(R.id.app_setting_usage_info);
        usageInfoCell.setOnClickListener(mCellClickListener);

        useGuideSite = view.findViewById(R.id.app_setting_use_guide_site);
        useGuideSite.setOnClickListener(mCellClickListener);

        TextView supportSiteCell = view.findViewById(R.id.app_setting_support_site);
        supportSiteCell.setOnClickListener(mCellClickListener);

        TextView licenseCell = view.findViewById(R.id.app_setting_license);
        licenseCell.setOnClickListener(mCellClickListener);

        TextView endLicenseCell = view.findViewById(R.id.app_setting_end_license);
        endLicenseCell.setOnClickListener(mCellClickListener);

        TextView firmCell = view.findViewById(R.id.app_setting_firmware_update);
        firmCell.setOnClickListener(mCellClickListener);

        SwitchCompat defaultFontSwitch = view.findViewById(R.id.default_font_switch);
        defaultFontSwitch.setOnClickListener(mSwitchClickListener);

        // Must come after view is assigned, because updateDefaultFontSwitch searches that field.
        updateDefaultFontSwitch();

        // Dropboxの連携状況を確認する
        updateDropboxStatus();

        // Must be assigned before showPopupWindow can run, because the popup width is taken from
        // this view.
        printerSwitch = view.findViewById(R.id.printer_switch_button);
        mTextTitle = printerSwitch.findViewById(R.id.printer_switch_title_id);

        mPrinterContentTextView = printerSwitch.findViewById(R.id.printer_switch_content);
        printerSwitch.setOnClickListener(mCellClickListener);

        // Fills the switch content for the model currently stored in preferences.
        mPresenter.updatePrinterSwitchData(requireContext(), AppPreferences.Printer.Model.INSTANCE.getValue().getModelName());

        mSelectedPrinterNameView = view.findViewById(R.id.app_setting_selected_printer_name);
        // On the first build lastSelectedModel is still null. Unless the stored model is also
        // null, the host's onSelectedPrinter is therefore called once here.
        updateSelectedPrinter();

        mSelectedAreaName = view.findViewById(R.id.app_setting_selected_area_name);

        mSelectedUnitName = view.findViewById(R.id.app_setting_selected_unit_name);


        // Must exist before updateRegionAndUnit, which reads the current region index from it.
        mRegionSetting = new RegionSetting(getContext());
        updateRegionAndUnit();

        // Caches the stored model so that later updateSelectedPrinter calls notify the host only
        // when the model changes.
        lastSelectedModel = AppPreferences.Printer.Model.INSTANCE.getValue();

        // Runs after useGuideSite is assigned, because showUseGuideOrNot changes that view's
        // visibility.
        mPresenter.updateUseGuideItem();

        return view;
    }



    /**
     * Refreshes printer, region, unit and font settings, so values changed while another screen
     * was on top appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSelectedPrinter();
        updateRegionAndUnit();
        updateDefaultFontSwitch();
    }

    private void updateRegionAndUnit() {
        int countryIndex = mRegionSetting.getInitialCountryIndex();
        mSelectedAreaName.setText(mRegionSetting.getRegionName(countryIndex));

        int unitIndex = UnitSettingManager.INSTANCE.getInitialUnitIndex();
        mSelectedUnitName.setText(UnitSettingManager.INSTANCE.getUnitName(unitIndex));
    }

    /**
     * Stores the chosen index in RegionSetting first, then shows the name for that same index.
     * updateSelectedUnit follows the same order with UnitSettingManager.
     */
    public void updateSelectedRegion(int countryIndex) {
        mRegionSetting.updateSelectedRegion(countryIndex);
        mSelectedAreaName.setText(mRegionSetting.getRegionName(countryIndex));
    }

    public void updateSelectedUnit(int unitIndex) {
        UnitSettingManager.INSTANCE.updateSelectedUnit(unitIndex);
        mSelectedUnitName.setText(UnitSettingManager.INSTANCE.getUnitName(unitIndex));
    }

    /**
     * Needs onCreateView to have set view. It mirrors the stored preference into the switch
     * without triggering mSwitchClickListener.
     */
    public void updateDefaultFontSwitch() {
        SwitchCompat defaultFontSwitch = view.findViewById(R.id.default_font_switch);
        final boolean shouldUseFontFromLastTime = AppPreferences.AppInfo.ShouldUseFontFromLastTime.INSTANCE.getValue();
        defaultFontSwitch.setChecked(shouldUseFontFromLastTime);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The refresh runs whatever the result code, so also when the user backs out of printer
        // selection.
        switch (requestCode) {
            // プリンター選択
            case PrinterSelectActivity.PRINTER_SELECT_ACTIVITY:
                updateSelectedPrinter();
                break;
            // プリンター選択後のファームウェア更新
            case PrinterSelectActivity.UPDATE_FIRM_ACTIVITY:
                // This code starts the firmware update screen once a printer was selected, then
                // refreshes the shown printer.
                if (resultCode == Activity.RESULT_OK) {
                    startFirmUpdate();
                }
                updateSelectedPrinter();
        }
    }

    /**
     * The presenter always refreshes the name view. The host is notified only when the stored
     * model differs from the cache, and the cache is updated first. Example: with A cached and B
     * stored, the cache becomes B and onSelectedPrinter fires; a second call with B stored returns
     * early.
     */
    private void updateSelectedPrinter() {
        mPresenter.onSelectedPrinterChanged(getResources());
        if (lastSelectedModel == AppPreferences.Printer.Model.INSTANCE.getValue()) {
            return;
        }
        lastSelectedModel = AppPreferences.Printer.Model.INSTANCE.getValue();
        mAppSettingFragmentInteractionInterface.onSelectedPrinter();
    }

    @Override
    public void updateSelectedPrinterView(String modelName, int resourceId) {
        // resourceId is a text appearance style that is applied to the name view along with the
        // new model name.
        TextViewCompat.setTextAppearance(mSelectedPrinterNameView, resourceId);
        mSelectedPrinterNameView.setText(modelName);
    }

    @Override
    public void updatePrinterContentView(String content) {
        mPrinterContentTextView.setText(content);
    }

    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view, Gravity.START, 0, R.style.DropBoxPopupMenu);
        popup.setOnMenuItemClickListener(mMenuItemClickListener);
        popup.getMenuInflater().inflate(R.menu.selected_quit_cube_tag_popup_menu, popup.getMenu());
        popup.show();
    }

    @Override
    public void showPopupWindow(){
        // Assigned before the presenter is asked for the items, because initPopupWindowListView
        // sets its adapter on this field.
        popupWindowListView = (ListView) LayoutInflater.from(getContext()).inflate(R.layout.single_choice_listview, null);
        popupWindowListView.setDivider(null);

        popupWindowListView.setOnItemClickListener(mPopupWindowClickListener);

        mPresenter.initPopupWindowList();

        // 幅: PrinterSwitch幅 - 左右16dp
        popupWindow = new PopupWindow(popupWindowListView, printerSwitch.getWidth() - getResources().getDimensionPixelSize(R.dimen.space_16), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.popup_background, null));
        // Outside-touchable plus focusable lets a tap outside the popup, or the back key, close
        // it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setElevation(getResources().getDimensionPixelSize(R.dimen.space_16));
        // Drops below the title, shifted horizontally by space_8. For example, a 1000 px switch
        // minus a 48 px space_16 gives a 952 px popup.
        popupWindow.showAsDropDown(mTextTitle, getResources().getDimensionPixelSize(R.dimen.space_8), 0);
    }

    @Override
    public void initPopupWindowListView(List<String> listItems) {
        popupWindowListView.setAdapter(new PopupWindowAdapter(this, popupWindowListView, listItems));
        // Checks the row whose text equals the switch's current content, so the opened list marks
        // the active choice.
        int currentlySelectedPosition = listItems.indexOf(mPrinterContentTextView.getText().toString());
        popupWindowListView.setItemChecked(currentlySelectedPosition, true);
    }

    @Override
    public void updateDropboxStatus() {
        // Returns early when called before onCreateView has inflated the root, because the show
        // and hide account-status methods search view.
        if (view == null) return;
        mPresenter.updateDropboxStatus(getContext());
    }

    @Override
    public void showQubetagAccountStatus(String title, String content) {
        // Makes the row visible, fills in its title and content, and sets it to open the quit
        // popup menu when tapped.
        final LinearLayout cubeTagQuitDropboxButton = view.findViewById(R.id.cube_tag_quit_dropbox_button);
        cubeTagQuitDropboxButton.setVisibility(View.VISIBLE);

        TextView cubeTagTitle = view.findViewById(R.id.app_setting_cube_tag_title);
        cubeTagTitle.setText(title);

        final TextView cubeTagContent = view.findViewById(R.id.app_setting_cube_tag);
        cubeTagContent.setText(content);
        cubeTagQuitDropboxButton.setOnClickListener(mQuitCubeTagSettingClickListener);
    }

    @Override
    public void hideQubetagAccountStatus() {
        LinearLayout cubeTagQuitDropboxButton = view.findViewById(R.id.cube_tag_quit_dropbox_button);
        cubeTagQuitDropboxButton.setVisibility(View.GONE);
    }

    @Override
    public void showPrinterSelectView(int requestCode) {
        Intent intent = new Intent(getActivity(), PrinterSelectActivity.class);
        // The result comes back in onActivityResult with this same requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showSupportSite(String url) {
        //サポートサイトを開く
        Intent i_url = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i_url);
    }

    @Override
    public void showAppActivity(int requestCode) {
        Intent intent = new Intent(getActivity(), AppActivity.class);
        // AppActivity receives the request code under the extra key AppSettingFragmentKey.
        intent.putExtra("AppSettingFragmentKey", requestCode);
        startActivity(intent);
    }

    @Override
    public void startFirmUpdate() {
        Intent intent = new Intent(getActivity(), FirmUpdateActivity.class);
        intent.putExtra("NEED_CHECK_FIRM", true);
        startActivity(intent);
    }

    @Override
    public void dismissPopupWindow() {
        // Requires showPopupWindow to have run first, since popupWindow is created only there.
        popupWindow.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rethrows with a message naming the host, so a host that lacks the interface fails at
        // attach time and not at its first callback.
        try {
            mAppSettingFragmentInteractionInterface = (AppSettingFragmentInteractionInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement AppSettingFragmentInteractionInterface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAppSettingFragmentInteractionInterface = null;
    }

    @Override
    public void showPrinterSwitchDialog(String titleViewResource, String contentViewResource, int position) {
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.printer_switch_dialog_layout, null);
        TextView dialogTitle = dialogLayout.findViewById(R.id.printer_switch_dialog_title);
        TextView dialogContent = dialogLayout.findViewById(R.id.printer_switch_dialog_content);
        dialogTitle.setText(titleViewResource);
        // The two format arguments are the chosen content text and the name of the currently
        // selected unit.
        Object[] param = {contentViewResource, UnitSettingManager.INSTANCE.getUnitName(UnitSettingManager.INSTANCE.getInitialUnitIndex())};
        dialogContent.setText(String.format(getString(R.string.printer_switch_dialog_content), param));

        // Not cancelable, so only OK or Cancel closes the dialog. Cancel changes nothing.
        new AlertDialog.Builder(getContext())
                .setView(dialogLayout)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    // Switches the printer through the presenter, then updateSelectedPrinter
                    // refreshes the shown name and tells the host if the stored model changed.
                    mPresenter.changePrinterForWebContents(position);
                    updateSelectedPrinter();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showQuitCubeTagError() {
        mAppSettingFragmentInteractionInterface.onReceivedQuitCubeTagError();
    }

    @Override
    public void showUseGuideOrNot(boolean activated) {
        useGuideSite.setVisibility(activated ? View.VISIBLE : View.GONE);
    }

    public void requestClearServiceInfo(Context context) {
        mPresenter.requestClearServiceInfo(context);
    }
}
