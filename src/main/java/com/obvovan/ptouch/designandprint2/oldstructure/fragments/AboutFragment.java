package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvovan.ptouch.designandprint2.BuildConfig;
import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ProductFlavor;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;

/**
 * about page
 */
public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a themed context makes the inflated views use AboutTheme
        // instead of the activity's own theme.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AboutTheme));

        View view = inflater.inflate(R.layout.fragment_about, container, false);

        TextView aboutTextView = (TextView) view.findViewById(R.id.about_text_view);

        String flavorSuffix = "";
        // Only the development and staging flavors get a marker. Any other flavor shows the bare
        // version.
        if (BuildConfig.PRODUCT_FLAVOR == ProductFlavor.DEVELOPMENT) {
            flavorSuffix = "[DEV]";
        } else if (BuildConfig.PRODUCT_FLAVOR == ProductFlavor.STAGING) {
            flavorSuffix = "[STAGING]";
        }

        String debugSuffix = "";
        // Tests the debuggable bit of the installed app's flags, so the marker follows the build
        // actually installed and not a source constant.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            debugSuffix = "[debug]";
        }

        final String version = getString(R.string.app_name) + " " + BrPrintLabelApp.getVersionName(getContext()) +
                flavorSuffix + debugSuffix + "\n";

        aboutTextView.setText(version + getString(R.string.about_copy_right));

        return view;
    }
}
