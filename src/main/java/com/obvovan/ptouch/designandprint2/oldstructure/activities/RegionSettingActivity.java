/*
 * Asks the user for a region on first run. A button shows the current region and opens a list
 * dialog, and picking a row updates the RegionSetting selection and the button text. OK saves the
 * selection and moves on. When a region is already saved, onCreate moves on at once. Moving on
 * opens InitialGuidanceActivity on first launch or after an app update and otherwise just
 * finishes, so this activity never stays behind the next screen.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.databinding.ActivityRegionSettingBinding;
import com.obvovan.ptouch.designandprint2.extension.ViewExtension;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.model.MyLifecycleListener;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.DialogEvent;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ListEventMessage;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.MessageDialogFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.RegionSetting;

/**
 * List-row clicks from the area dialog come back through onClickedListItem.
 */
public class RegionSettingActivity extends AppCompatActivity implements MessageDialogFragment.MessageDialogFragmentInteractionInterface {
	private Button mAreaSelectButton;
	private MessageDialogFragment mMessageDialogFragment;
	private ListEventMessage mMessage;
	private SharedPreferences mSharedPreferences;
	private RegionSetting mRegionSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		registerActivityLifecycleCallbacks(new MyLifecycleListener());
		
		ActivityRegionSettingBinding binding = ActivityRegionSettingBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		ViewExtension.Companion.fixEdgeToEdgeScreen(binding.getRoot(), this);

		ActionBar ab = getSupportActionBar();

		if (ab != null) {
			// Hides the home icon, so the action bar shows only the title.
			ab.setDisplayShowHomeEnabled(false);
			ab.setTitle(getResources().getString(R.string.region_setting_activity_title));
		}

		mAreaSelectButton = (Button) findViewById(R.id.select_area_button);

		mRegionSetting = new RegionSetting(this);
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		setupRegionSettingDialog();

		Button okButton = (Button) findViewById(R.id.button_ok);

		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    // Saving before the transition makes isSelectedRegion true on later launches,
                    // so this screen is then skipped.
                    mRegionSetting.saveSelectedRegion();

					transitionInitialGuidanceActivity();
				}
			});
		}
		
		// The dialog and button are set up before this check, so a returning user still passes
		// through setup before the activity finishes.
		if (mRegionSetting.isSelectedRegion()) {
			transitionInitialGuidanceActivity();
		}
	}

	/**
	 * バックキーではタスクをバックグラウンドへ移動する
	 */
	@Override
	public void onBackPressed() {
		// super is not called, so the activity is not finished and is shown again when the task
		// returns to the foreground.
		moveTaskToBack(true);
	}

	private void transitionInitialGuidanceActivity() {
		if ( AppPreferences.AppInfo.FirstLaunch.INSTANCE.getValue() || BrPrintLabelApp.getInstance().isAppUpdated() ) {
			// First time, call InitialGuidance.
			Intent intent = new Intent(RegionSettingActivity.this, InitialGuidanceActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * ダイアログのセットアップ
	 */
	private void setupRegionSettingDialog() {
		// One index sets both the dialog's preselected row and the button's starting text.
		final int selectedIndex = mRegionSetting.getInitialCountryIndex();

		mMessage = new ListEventMessage(getResources().getString(R.string.region_setting_dialog_title), mRegionSetting
				.getAreaNameList(), DialogEvent.AREA_SELECT, selectedIndex);

		// A single dialog instance is built once and shown again on every button click, tagged
		// with the AREA_SELECT name.
		mMessageDialogFragment = MessageDialogFragment.newInstance(mMessage);
		mAreaSelectButton.setText(mRegionSetting.getRegionName(selectedIndex));
		mAreaSelectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMessageDialogFragment.show(getSupportFragmentManager(), DialogEvent.AREA_SELECT.name());
			}
		});
	}

	@Override
	public void onClickedDialogButton(DialogEvent tag, int which) {

	}

	@Override
	public void onClickedListItem(DialogEvent tag, int whichRow) {
		// Only updates the current selection. saveSelectedRegion is called only from the OK
		// handler.
		mRegionSetting.updateSelectedRegion(whichRow);
		mAreaSelectButton.setText(mRegionSetting.getRegionName(whichRow));
		// mMessage is the object the reused dialog was built from, so its selected index follows
		// the most recent row picked.
		mMessage.setSelectedIndex(whichRow);
		mMessageDialogFragment.dismiss();
	}
}
