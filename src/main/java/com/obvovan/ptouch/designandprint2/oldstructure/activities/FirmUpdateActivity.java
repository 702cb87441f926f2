/*
 * Hosts the firmware update screen and keeps the user from leaving while an update runs. onCreate
 * takes the NEED_CHECK_FIRM flag from the launching Intent, or from the saved state on recreation,
 * and builds the action bar. On first creation it passes the flag to a new FirmUpdateFragment. The
 * back key, back press and up arrow all check FirmUpdateFragment.isUpdating() and finish with
 * RESULT_CANCELED only when it is false. The fragment ends the screen itself through notifyFinish.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.databinding.ActivityFirmUpdateBinding;
import com.obvovan.ptouch.designandprint2.extension.ViewExtension;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.FirmUpdateFragment;

public class FirmUpdateActivity extends AppCompatActivity
        implements FirmUpdateFragment.FirmUpdateNotification {

    /**
     * Whether the fragment should check the firmware; false unless the extra or the saved state
     * says otherwise.
     */
    private boolean needUpdateFirm = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFirmUpdateBinding binding = ActivityFirmUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewExtension.Companion.fixEdgeToEdgeScreen(binding.getRoot(), this);

        if (savedInstanceState == null) {
            //インテントからのパラメータ取得
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                needUpdateFirm = bundle.getBoolean("NEED_CHECK_FIRM", false);
            }
        } else {
            needUpdateFirm = savedInstanceState.getBoolean("NEED_CHECK_FIRM", false);
        }

        createActionBar();
        // The fragment is added only once; on recreation the fragment manager restores it with the
        // arguments it was given.
        if (savedInstanceState == null) {
            createUpdateFirmFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first event of a held back key is acted on, and every path returns false,
        // reporting the key as not consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            // ファームアップ中は何もしない
            if (FirmUpdateFragment.isUpdating() == false) {
                setResult(RESULT_CANCELED, null);
                this.finish();
            }
            return false;
        }
        return false;
    }

    /**
     * オプションメニューがタップされた時の処理.
     *
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // The up arrow goes through onBackPressed so it obeys the same update guard; other items
        // return false.
        switch (item.getItemId()) {
            /* actionbar back button */
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                ret = false;
        }
        return ret;
    }

    // バックキー押下
    @Override
    public void onBackPressed() {

        // ファームアップ中は何もしない
        if (FirmUpdateFragment.isUpdating() == false) {
            super.onBackPressed();
            setResult(RESULT_CANCELED, null);
            this.finish();
        }
    }

    private void createActionBar() {

        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(R.string.firm_update_title);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeButtonEnabled(true);
            // 戻るボタンの許可
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_back);
        }
    }

    private void createUpdateFirmFragment() {

        Fragment fragment = new FirmUpdateFragment();

        Bundle bundle = new Bundle();
        // Passed under the same key the activity reads from its Intent.
        bundle.putBoolean("NEED_CHECK_FIRM", needUpdateFirm);
        fragment.setArguments(bundle);


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.firm_update_container, fragment);
        transaction.commit();
    }

    @Override
    public void notifyFinish() {
        finish();
    }
}
