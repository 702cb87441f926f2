/*
 * Shows the license agreement and privacy policy, and records the user's consent along with the
 * region and push-notification choices. initViews wires the screen: the agree switch gates the Yes
 * button, and the region row opens a list dialog whose pick comes back through onClickedListItem.
 * Yes saves the choices and closes the screen. Back does not close it; it sends the whole task to
 * the background.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.text.util.LinkifyCompat;

import com.obvovan.ptouch.cubetag.manager.LocaleUtilKt;
import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.databinding.ActivityEulaBinding;
import com.obvovan.ptouch.designandprint2.extension.ViewExtension;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.DialogEvent;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ListEventMessage;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.MessageDialogFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.RegionSetting;
import com.obvovan.ptouch.designandprint2.oldstructure.manager.BrFirebaseMessagingService;

import java.util.List;
import java.util.Locale;

public class EulaActivity extends AppCompatActivity
        implements MessageDialogFragment.MessageDialogFragmentInteractionInterface {

    private TextView regionTextView;
    /**
     * Holds the selected region; it is updated once at setup with the initial index and again on
     * each pick from the dialog.
     */
    private RegionSetting mRegionSetting;

    /**
     * One dialog instance and its message are built once in initViews and reused every time the
     * dialog is shown, so the selected index written into mMessage is what the dialog marks next
     * time.
     */
    private MessageDialogFragment mMessageDialogFragment;
    private ListEventMessage mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityEulaBinding binding = ActivityEulaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewExtension.Companion.fixEdgeToEdgeScreen(binding.getRoot(), this);

        if (getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        initViews();
    }

    @Override
    public void onBackPressed() {
        // Keeps the agreement screen in place instead of returning to whatever launched it.
        moveTaskToBack(true);
    }

    private void initViews() {
        // Under a Chinese default locale the screen closes at once, without recording agreement or
        // wiring any view.
        if (LocaleUtilKt.isChina(Locale.getDefault())) {
            // 中国ロケール
            finish();
            return;
        }

        final SwitchCompat pushNotificationSwitch = findViewById(R.id.push_notification_switch);

        SwitchCompat eulaCheck = findViewById(R.id.eula_switch);

        final Button yesButton = findViewById(R.id.yes);
        yesButton.setText(R.string.button_yes);
        yesButton.setOnClickListener(v -> {
            // True only when the default locale's country is Canada's; the one-element list
            // compares country codes.
            boolean isCanada = List.of(Locale.CANADA.getCountry())
                    .contains(Locale.getDefault().getCountry());
            // Analytics and the BOLAP flag are set only on the first agreement: off for Canada, on
            // elsewhere. Later passes through this screen keep whatever has been chosen since.
            if (!BrPrintLabelApp.getInstance().isShownEula()) {
                BrPrintLabelApp.getInstance().setEnableFirebaseAnalytics(!isCanada);
                BrPrintLabelApp.getInstance().setEnableBOLAP(!isCanada);
            }
            // Agreement is recorded before the notification preference. The channel is then
            // registered or removed to match the switch, so the saved value and the system channel
            // agree.
            BrPrintLabelApp.onEulaAgreedCompleted(this);
            AppPreferences.AppInfo.EnableAppNotification.INSTANCE.setValue(pushNotificationSwitch.isChecked());
            if (pushNotificationSwitch.isChecked()) {
                BrFirebaseMessagingService.registerNotificationChannel(this);
            } else {
                BrFirebaseMessagingService.unregisterNotificationChannel(this);
            }
            finish();
        });

        eulaCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The Yes button follows the agree switch, so agreement cannot be confirmed while
                // the switch is off.
                yesButton.setEnabled(isChecked);
            }
        });

        // 地域選択
        regionTextView = (TextView) findViewById(R.id.country_text_view);

        // 地域選択リストダイアログのセットアップ
        mRegionSetting = new RegionSetting(this);
        int id = mRegionSetting.getInitialCountryIndex();
        mMessage = new ListEventMessage(getResources()
                .getString(R.string.region_setting_dialog_title),
                mRegionSetting.getAreaNameList(), DialogEvent.AREA_SELECT, id);
        mMessageDialogFragment = MessageDialogFragment.newInstance(mMessage);

        // Applies the initial region right away, so the stored setting matches the label even if
        // the user never opens the dialog.
        mRegionSetting.updateSelectedRegion(id);
        regionTextView.setText(mRegionSetting.getRegionName(id));

        LinearLayout countrySelectLayout = (LinearLayout) findViewById(R.id.country_select_layout);
        countrySelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // リストダイアログの表示
                mMessageDialogFragment.show(getSupportFragmentManager(), DialogEvent.AREA_SELECT.name());
            }
        });

        TextView privacyPolicyText = (TextView) this.findViewById(R.id.eula_privacy_policy_text);
        privacyPolicyText.setText(BrPrintLabelApp.getPrivacyPolicyText());
        // Turns web addresses in the loaded text into tappable links.
        LinkifyCompat.addLinks(privacyPolicyText, Linkify.WEB_URLS);

        TextView tv = (TextView) this.findViewById(R.id.eula);
        tv.setText(BrPrintLabelApp.getEulaText());
        LinkifyCompat.addLinks(tv, Linkify.WEB_URLS);

        TextView region_setting_message_tv = (TextView) this.findViewById(R.id.region_setting_message);

        Resources res = getResources();
        region_setting_message_tv.setText(res.getString(R.string.region_setting_message1)
                + "\n" + res.getString(R.string.region_setting_message2));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClickedListItem(DialogEvent id, int which) {
        // 地域選択
        mRegionSetting.updateSelectedRegion(which);
        regionTextView.setText(mRegionSetting.getRegionName(which));
        // Keeps the dialog's highlighted row in step with the chosen region for the next time it
        // opens.
        mMessage.setSelectedIndex(which);
        mMessageDialogFragment.dismiss();
    }

    /**
     * そのDialogEventで定義されたボタンがクリックされた際の処理
     *
     * {@inheritDoc}
     */
    @Override
    public void onClickedDialogButton(DialogEvent id, int which) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
