/*
 * Lists the license texts bundled in the app's assets. onCreateView asks Storage for the license
 * entries and appends one TextView per entry to the license_list layout, numbered in list order
 * from 1. Each view's text is the numbered title followed by the main license file and any extra
 * files read from assets, with empty contents skipped.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LicenseFile;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.Storage;

import java.util.List;

/**
 * このアプリケーションで利用しているライセンスの詳細を表示するためのFragment
 */
public class LicenseFragment extends Fragment {
    /**
     * 初期化
     */
    public LicenseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_license, container, false);

        AssetManager as = this.getResources().getAssets();
        LinearLayout licList = fragmentView.findViewById(R.id.license_list);

        // assetsに格納したライセンスファイルの情報を定義に従って取得する
        List<LicenseFile> licFileList = Storage.getLicensesInAsset(as);
        // Numbering follows the order Storage returns, e.g. the third entry is titled "3. ".
        int num = 1;
        for (LicenseFile licenseFile : licFileList) {
            TextView tv = createLicenseView(as, licenseFile, num);
            if (tv != null) {
                licList.addView(tv);
            }
            num++;
        }

        return fragmentView;
    }

    /**
     * 各ライセンス詳細Viewを生成する
     */
    private TextView createLicenseView(AssetManager as, LicenseFile licenseFile, int listNo) {
        StringBuffer tmpName = new StringBuffer();
        tmpName.append(listNo).append(". ").append(licenseFile.mTitle)
                .append("\n\n");

        // Any exception while reading stops further files from being appended, but the view is
        // still returned with the text collected so far, at least the title.
        try {
            String aboutLicense = Storage.getFileContents(as, licenseFile.mLicenseFilePath);
            // Empty contents are skipped so no blank separators are added.
            if (!"".equals(aboutLicense)) {
                tmpName.append(aboutLicense);
                tmpName.append("\n\n");
            }

            if (licenseFile.mExtraPath != null) {
                for (String extraFile : licenseFile.mExtraPath) {
                    String exText = Storage.getFileContents(as, extraFile);
                    if (!"".equals(exText)) {
                        tmpName.append(exText);
                        tmpName.append("\n\n");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Inflated without a parent; addView in onCreateView attaches it to the list.
        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_license, null);
        tv.setText(tmpName);
        return tv;
    }
}
