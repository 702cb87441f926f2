/*
 * Hosts one information screen, chosen by an int extra in the launching Intent: version, usage
 * info, licenses, privacy policy or a data-transfer notice. onCreate inflates the layout and turns
 * on the back arrow. On first creation it asks getDisplayFragment for the fragment, which also
 * sets the window title, and adds that fragment to the container. The home arrow simply finishes
 * the activity.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.databinding.ActivityAppBinding;
import com.obvovan.ptouch.designandprint2.extension.ViewExtension;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.AboutFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.EndUserLicenseFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.LicenseFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.OverseasAgreementFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.PrivacyPolicyFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.ThirdPartiesAgreementFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.UsageInfoFragment;

public class AppActivity extends AppCompatActivity {

    /**
     * Intent extra key whose value is the resource id of the settings item that was tapped;
     * getDisplayFragment matches it against R.id constants.
     */
    public static final String APP_SETTING_FRAGMENT_KEY = "AppSettingFragmentKey";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAppBinding binding = ActivityAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewExtension.Companion.fixEdgeToEdgeScreen(binding.getRoot(), this);

        ActionBar bar = getSupportActionBar();

        if (bar != null) {
            // 戻るボタンの許可
            bar.setHomeButtonEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(R.drawable.ic_nav_back);
        }

        // Runs only on first creation. After a configuration change the fragment manager restores
        // the fragment it already holds, and adding another would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            Fragment fragment = getDisplayFragment();

            // An absent or unknown extra leaves no screen to show, so the activity fails at once
            // instead of showing an empty container.
            if (fragment == null) {
                throw new RuntimeException();
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.app_container, fragment);
            transaction.commit();
        }
    }

    private Fragment getDisplayFragment() {

        Intent intent = getIntent();

        // Defaults to -1 when the extra is absent; that value matches none of the branches, so the
        // method returns null.
        int fragmentType = intent.getIntExtra(APP_SETTING_FRAGMENT_KEY, -1);

        // Each branch sets the activity title as a side effect and then returns a new fragment
        // instance, so this method belongs only where a fragment is about to be added.
        if (fragmentType == R.id.app_setting_version) {
            setTitle(R.string.version);
            return new AboutFragment();
        } else if (fragmentType == R.id.app_setting_usage_info) {
            setTitle(R.string.activity_usage_info);
            return new UsageInfoFragment();
        } else if (fragmentType == R.id.app_setting_license) {
            setTitle(R.string.info_item_label_license);
            return new LicenseFragment();
        } else if (fragmentType == R.id.app_setting_end_license) {
            setTitle(R.string.generic_title_end_user_lisence_agreement);
            return new EndUserLicenseFragment();
        } else if(fragmentType == R.id.privacy_policy_button) {
            setTitle(R.string.usage_btn_privacypolicy);
            return new PrivacyPolicyFragment();
        } else if(fragmentType == R.id.siteTransfersTextView) {
            setTitle(R.string.transfer_info_title);
            return new OverseasAgreementFragment();
        } else if(fragmentType == R.id.thirdPartiesTransfersTextView) {
            setTitle(R.string.transfer_third_parties_title);
            return new ThirdPartiesAgreementFragment();
        }

        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
