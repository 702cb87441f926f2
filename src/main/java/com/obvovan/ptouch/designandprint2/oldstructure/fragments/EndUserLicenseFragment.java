/*
 * Shows the end-user license screen by inflating a fixed layout, with no logic or state of its
 * own.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obvovan.ptouch.designandprint2.R;

public class EndUserLicenseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.end_fragment_license, container, false);
        return view;
    }
}
