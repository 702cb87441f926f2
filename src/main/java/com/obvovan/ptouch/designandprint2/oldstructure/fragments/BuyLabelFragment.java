/*
 * Fragment with only an empty public constructor and no behavior of its own.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import androidx.fragment.app.Fragment;

/**
 * ラベル購入画面
 */
public class BuyLabelFragment extends Fragment {

    public BuyLabelFragment() {
    }
}
