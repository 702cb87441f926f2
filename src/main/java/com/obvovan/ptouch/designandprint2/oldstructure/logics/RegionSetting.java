/*
 * Lets the user pick a country from two resource string arrays, one of display names and one of
 * two-letter codes, both addressed by the same index. getInitialCountryIndex resolves the start
 * index from the stored BuyLabelCountry preference or the device locale, and it sets mCountry.
 * saveSelectedRegion writes mCountry back and notifies the context if it implements
 * OnRegionChangedListener. Calling saveSelectedRegion before either getInitialCountryIndex or
 * updateSelectedRegion stores the empty string.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * This class set region setting
 */

public class RegionSetting {
    private final SharedPreferences mSharedPreferences;
    private String mCountry;
    /**
     * Display names at the same indices as COUNTRY2CODE.
     */
    private final ArrayList<String> mAreaName;
    private final String[] COUNTRY2CODE;
    private OnRegionChangedListener mOnRegionChangedListener;

    public RegionSetting(Context context) {
        mCountry = "";

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Resources res = context.getResources();
        mAreaName = new ArrayList<>(Arrays.asList(res.getStringArray(R.array.country_name)));
        COUNTRY2CODE = res.getStringArray(R.array.country_2code);

        // A context that does not implement the listener leaves it null, and saving then skips the
        // notification.
        try {
            mOnRegionChangedListener = (OnRegionChangedListener) context;
        } catch (ClassCastException e) {
            // context does not implement the listener
        }
    }

    /**
     * Defaults to the last code and takes the first code that contains the locale country as a
     * substring. An empty locale country matches index 0, and an empty code array returns -1.
     */
    private int getSelectedCountryIndexFromLocale() {
        int ret = COUNTRY2CODE.length - 1;
        String currentCountry = Locale.getDefault().getCountry();

        for (int index = 0; index < COUNTRY2CODE.length; index++) {
            String country = COUNTRY2CODE[index];
            if (country.contains(currentCountry)) {
                ret = index;
                break;
            }
        }
        return ret;
    }

    /**
     * Check Selected Region
     */
    public boolean isSelectedRegion() {
        return AppPreferences.AppInfo.BuyLabelCountry.INSTANCE.getExists();
    }

    /**
     * This function get selected country index.
     */
    public int getInitialCountryIndex() {
        int countryId = 0;
        // A stored code is matched exactly. If no entry matches, the index falls back to the
        // locale, but mCountry keeps the stored code.
        if (AppPreferences.AppInfo.BuyLabelCountry.INSTANCE.getExists()) {
            mCountry = AppPreferences.AppInfo.BuyLabelCountry.INSTANCE.getValue();
            int index = -1;
            for (int i = 0; i < COUNTRY2CODE.length; i++) {
                if (COUNTRY2CODE[i].equals(mCountry)) {
                    index = i;
                    break;
                }
            }
            countryId = index == -1 ? getSelectedCountryIndexFromLocale() : index;
        } else {
            countryId = getSelectedCountryIndexFromLocale();
            // Only in this branch does mCountry follow the locale-derived index.
            mCountry = COUNTRY2CODE[countryId];
        }
        return countryId;
    }

    /**
     * This function save selected region.
     */
    public void updateSelectedRegion(int indexCountry) {
        // Only the upper bound is checked, so a negative index throws
        // ArrayIndexOutOfBoundsException.
        if (indexCountry >= COUNTRY2CODE.length) {
            return;
        }
        mCountry = COUNTRY2CODE[indexCountry];
        saveSelectedRegion();
    }

    /**
     * This function save selected region.
     */
    public void saveSelectedRegion() {

        // The preference is written before listeners are told, so a listener reading
        // BuyLabelCountry sees the new code.
        AppPreferences.AppInfo.BuyLabelCountry.INSTANCE.setValue(mCountry);

        if (mOnRegionChangedListener != null) {
            mOnRegionChangedListener.onRegionChanged();
        }
    }

    /**
     * This function get region name
     */
    public String getRegionName(int index) {
        return mAreaName.get(index);
    }

    ///////////////////////////////////////////////////////////////
    // Get functions
    ///////////////////////////////////////////////////////////////

    public String getCountry2Code(int index) {
        return COUNTRY2CODE[index];
    }

    /**
     * This function get Area Name List
     *
     * @return Area Name List
     */
    public ArrayList<String> getAreaNameList() {
        // Returns the internal list itself, so a caller that edits it changes what getRegionName
        // returns.
        return mAreaName;
    }

    /**
     * This interface support save region has been changed.
     */
    public interface OnRegionChangedListener {
        void onRegionChanged();
    }
}
