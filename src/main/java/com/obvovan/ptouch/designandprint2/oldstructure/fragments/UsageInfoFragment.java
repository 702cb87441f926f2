/*
 * Backs the usage-information settings screen: check boxes for Firebase analytics sending, BOLAP
 * sending, app notifications and the BaiDu service, plus buttons that open policy and transfer
 * pages. onViewCreated loads each box from AppPreferences or BrPrintLabelApp before attaching its
 * listener, and each listener writes the new state back through BrPrintLabelApp or AppPreferences.
 * The notification box is tied to the two sending boxes. Turning notifications on without both
 * sending options set, or turning a sending option off while notifications are on, opens a dialog.
 * That dialog's buttons change boxes with setChecked, which runs those boxes' listeners again.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.obvovan.ptouch.cubetag.manager.LocaleUtilKt;
import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.oldstructure.activities.AppActivity;
import com.obvovan.ptouch.designandprint2.oldstructure.activities.BaiduLicenseWithoutAgreeActivity;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;

import java.util.Locale;

public class UsageInfoFragment extends Fragment {
    private CheckBox sendInfoToFirebaseCheckBox;
    private CheckBox sendInfoToBrotherCheckBox;

    private CheckBox appNotificationCheckBox;

    /**
     * Starts AppActivity with the privacy policy button's id under AppSettingFragmentKey.
     * isMultipleClicked drops a tap that comes within a second of the last accepted tap anywhere
     * in the app, so a double tap starts one activity.
     */
    private View.OnClickListener mOnPrivacyPolicyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (BrPrintLabelApp.isMultipleClicked()) {
                return;
            }
            Intent intent = new Intent(getActivity(), AppActivity.class);
            intent.putExtra("AppSettingFragmentKey", R.id.privacy_policy_button);
            startActivity(intent);
        }
    };
    /**
     * Same pattern as the privacy policy listener, passing the siteTransfersTextView id as
     * AppSettingFragmentKey.
     */
    private final View.OnClickListener mOnPersonalInfoAgreementClickListener = view -> {
        if (BrPrintLabelApp.isMultipleClicked()) {
            return;
        }
        Intent intent = new Intent(getActivity(), AppActivity.class);
        intent.putExtra("AppSettingFragmentKey", R.id.siteTransfersTextView);
        startActivity(intent);
    };

    /**
     * Same pattern again, with the thirdPartiesTransfersTextView id.
     */
    private final View.OnClickListener mOnThirdPartiesAgreementClickListener = view -> {
        if (BrPrintLabelApp.isMultipleClicked()) {
            return;
        }
        Intent intent = new Intent(getActivity(), AppActivity.class);
        intent.putExtra("AppSettingFragmentKey", R.id.thirdPartiesTransfersTextView);
        startActivity(intent);
    };

    /**
     * Turning the box off, or on while both sending preferences are already true, only calls
     * disableRequest. Turning it on while either preference is false opens the dialog asking to
     * enable both. The preference is written straight away in every case because the dialog does
     * not block. If the user then declines, the dialog unchecks this box, which runs this listener
     * again with false.
     */
    private CompoundButton.OnCheckedChangeListener mAppNotificationCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if ((AppPreferences.AppInfo.EnableSendInformationToBrother.INSTANCE.getValue()
                    && AppPreferences.AppInfo.EnableSendInformationToBOLAP.INSTANCE.getValue())
                    || !isChecked) {
                AppPreferences.EnableNotificationRequest.INSTANCE.disableRequest();
            } else {
                UsageInfoFragment.this.showChangeAppNotificationStateDialog(true);
            }
            AppPreferences.AppInfo.EnableAppNotification.INSTANCE.setValue(isChecked);
        }
    };

    /**
     * setEnableFirebaseAnalytics stores the flag and switches Firebase collection. Unchecking
     * while notifications are enabled opens the dialog in its negative flow. Checking never opens
     * it, so the dialog's own setChecked(true) calls do not loop back into another dialog.
     */
    private CompoundButton.OnCheckedChangeListener mSendInfoToFirebaseCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
            BrPrintLabelApp.getInstance().setEnableFirebaseAnalytics(isChecked);
            if (AppPreferences.AppInfo.EnableAppNotification.INSTANCE.getValue() && !isChecked) {
                UsageInfoFragment.this.showChangeAppNotificationStateDialog(false);
            }
        }
    };

    /**
     * Mirrors the Firebase listener for BOLAP: setEnableBOLAP stores the flag and switches
     * EventLogger, and unchecking with notifications on opens the negative-flow dialog.
     */
    private CompoundButton.OnCheckedChangeListener mSendInfoToBrotherCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
            BrPrintLabelApp.getInstance().setEnableBOLAP(isChecked);
            if (AppPreferences.AppInfo.EnableAppNotification.INSTANCE.getValue() && !isChecked) {
                UsageInfoFragment.this.showChangeAppNotificationStateDialog(false);
            }
        }
    };

    private View.OnClickListener mOnBaiDuPrivacyPolicyClickListener = view -> {
        if (BrPrintLabelApp.isMultipleClicked()) {
            return;
        }
        startActivity(new Intent(getActivity(), BaiduLicenseWithoutAgreeActivity.class));
    };

    /**
     * Only stores the BaiDu flag; this box has no link to the notification dialog.
     */
    private CompoundButton.OnCheckedChangeListener mBaiDuCheckedChangeListener = (buttonView, isChecked) -> BrPrintLabelApp
            .getInstance().setEnableBaiDuService(isChecked);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_usage_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendInfoToFirebaseCheckBox = (CheckBox) view.findViewById(R.id.send_info_to_firebase_check);
        sendInfoToBrotherCheckBox = (CheckBox) view.findViewById(R.id.send_info_to_brotehr_check);

        // Each box gets its stored value before its listener is attached, so the initial
        // setChecked does not call into BrPrintLabelApp or open a dialog.
        boolean sendEnable = AppPreferences.AppInfo.EnableSendInformationToBrother.INSTANCE.getValue();
        // The analytics box reflects EnableSendInformationToBrother, the same preference that
        // setEnableFirebaseAnalytics writes.
        sendInfoToFirebaseCheckBox.setChecked(sendEnable);
        sendInfoToFirebaseCheckBox.setOnCheckedChangeListener(mSendInfoToFirebaseCheckedChangeListener);

        sendEnable = AppPreferences.AppInfo.EnableSendInformationToBOLAP.INSTANCE.getValue();
        sendInfoToBrotherCheckBox.setChecked(sendEnable);
        sendInfoToBrotherCheckBox.setOnCheckedChangeListener(mSendInfoToBrotherCheckedChangeListener);

        appNotificationCheckBox = (CheckBox) view.findViewById(R.id.app_notifications_check);
        sendEnable = AppPreferences.AppInfo.EnableAppNotification.INSTANCE.getValue();
        appNotificationCheckBox.setChecked(sendEnable);
        appNotificationCheckBox.setOnCheckedChangeListener(mAppNotificationCheckedChangeListener);

        Button btnPrivacyPolicy = (Button) view.findViewById(R.id.privacy_policy_button);
        btnPrivacyPolicy.setOnClickListener(mOnPrivacyPolicyClickListener);


        CheckBox baiDuSendCheckBox = (CheckBox) view.findViewById(R.id.send_baiDu_check);
        baiDuSendCheckBox.setChecked(BrPrintLabelApp.getInstance().isEnableBaiDuService());
        baiDuSendCheckBox.setOnCheckedChangeListener(mBaiDuCheckedChangeListener);

        Button baiDuBtnPrivacyPolicy = (Button) view.findViewById(R.id.baiDu_privacy_policy_button);
        baiDuBtnPrivacyPolicy.setOnClickListener(mOnBaiDuPrivacyPolicyClickListener);

        Button btnTransferInfo = (Button) view.findViewById(R.id.transfer_info_button);
        Button btnTransferThirdParties = (Button) view.findViewById(R.id.transfer_third_parties_button);
        btnTransferInfo.setOnClickListener(mOnPersonalInfoAgreementClickListener);
        btnTransferThirdParties.setOnClickListener(mOnThirdPartiesAgreementClickListener);

        LinearLayout baiduPrivacyPolicy = (LinearLayout) view.findViewById(R.id.baidu_privacy_policy_layout);
        // The two transfer buttons and the BaiDu policy layout appear only when
        // LocaleUtilKt.isChina accepts the default locale. Otherwise they are GONE, so they take
        // no layout space.
        if(LocaleUtilKt.isChina(Locale.getDefault())) {
            btnTransferInfo.setVisibility(View.VISIBLE);
            btnTransferThirdParties.setVisibility(View.VISIBLE);
            baiduPrivacyPolicy.setVisibility(View.VISIBLE);
        } else {
            btnTransferInfo.setVisibility(View.GONE);
            btnTransferThirdParties.setVisibility(View.GONE);
            baiduPrivacyPolicy.setVisibility(View.GONE);
        }
    }

    /**
     * With isPositiveFlow true (notifications just turned on), OK checks both sending boxes and
     * Cancel unchecks the notification box. With false (a sending box just turned off), the
     * positive button, labelled cancel, checks both sending boxes again, undoing the change. The
     * negative button, labelled disable_app_notifications, unchecks the notification box.
     */
    private void showChangeAppNotificationStateDialog(Boolean isPositiveFlow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The message template takes the analytics and BOLAP check box titles as its two format
        // arguments.
        String message = String.format(getString(R.string.dialog_push_notification_on_message), 
            getString(R.string.usage_ckbx_fa_title), 
            getString(R.string.usage_ckbx_bolap_title));
        builder.setMessage(message);
        int onText = isPositiveFlow?android.R.string.ok:android.R.string.cancel;
        int offText = isPositiveFlow?android.R.string.cancel:R.string.disable_app_notifications;

        // Checking the boxes runs their listeners with true, which write both preferences and turn
        // Firebase collection and EventLogger on before the request is disabled.
        builder.setPositiveButton(onText, (dialog, id) -> {
            UsageInfoFragment.this.sendInfoToBrotherCheckBox.setChecked(true);
            UsageInfoFragment.this.sendInfoToFirebaseCheckBox.setChecked(true);
            AppPreferences.EnableNotificationRequest.INSTANCE.disableRequest();
        });
        builder.setNegativeButton(offText, (dialog, id) -> UsageInfoFragment.this.appNotificationCheckBox.setChecked(false));

        // Back and outside taps cannot close the dialog, so one of the two buttons settles the
        // check box states.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
