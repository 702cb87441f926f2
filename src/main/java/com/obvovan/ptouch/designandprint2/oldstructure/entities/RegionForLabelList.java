/*
 * Maps a two-letter country code to a sales region, each region owning one LabelProduct instance
 * created when the enum loads; getRegionForLabelList picks the region and getLabelProduct hands
 * out that same instance on every call.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

enum RegionForLabelList
{

    US(new LabelProductUS()),
    EU(new LabelProductEU()),
    AP(new LabelProductAP()),
    CH(new LabelProductCH()),
    JP(new LabelProductJP()),
    Other(new LabelProductDefault());

    /**
     * Membership tests are exact, case-sensitive string matches; a code absent from all five lists
     * falls to Other.
     */
    private static ArrayList<String> sRegionUS = new ArrayList<>(Arrays.asList("AR", "BR", "CL", "MX", "PE", "PY", "US", "CB"));
    private static ArrayList<String> sRegionEU = new ArrayList<>(Arrays.asList("AT", "BE", "BG", "CH", "CZ", "DE", "DK", "ES", "FI", "FR", "GB", "HR", "HU", "IE", "IT", "NL", "NO", "PL", "PT", "RO", "RU", "SK", "SI", "SE", "CA"));
    private static ArrayList<String> sRegionAP = new ArrayList<>(Arrays.asList("AF", "AE", "AU", "BD", "BH", "CD", "EG", "ET", "HK", "ID", "IN", "IR", "IQ", "JO", "KE", "KR", "KW", "LB", "LY", "MU", "MY", "NG", "NP", "NZ", "OM", "PK", "PH", "QA", "SA", "SD", "SG", "SY", "TW", "TH", "TR", "TZ", "UG", "UY", "VN", "YE", "ZA"));
    private static ArrayList<String> sRegionCH = new ArrayList<>(Collections.singletonList("CN"));
    private static ArrayList<String> sRegionJP = new ArrayList<>(Collections.singletonList("JP"));

	private LabelProduct mLabelProduct;

	RegionForLabelList(LabelProduct labelProduct) {
		this.mLabelProduct = labelProduct;
	}

	public LabelProduct getLabelProduct() {
		return this.mLabelProduct;
	}

	/**
	 * Tests the lists in a fixed order and the first hit wins, so a code listed in two regions
	 * goes to the earlier one; for example "CN" misses US, EU and AP and lands on CH, "CA" lands
	 * on EU, and "us" or null matches nothing and returns Other.
	 */
	public static RegionForLabelList getRegionForLabelList(String coutryCode) {
		RegionForLabelList regionForLabelList;
		if(sRegionUS.contains(coutryCode))
		{
			regionForLabelList = RegionForLabelList.US;
		}
		else if(sRegionEU.contains(coutryCode))
		{
		    regionForLabelList = RegionForLabelList.EU;
		}
		else if(sRegionAP.contains(coutryCode))
        {
		    regionForLabelList = RegionForLabelList.AP;
        }
        else if(sRegionCH.contains(coutryCode))
        {
		    regionForLabelList = RegionForLabelList.CH;
        }
        else if(sRegionJP.contains(coutryCode))
        {
            regionForLabelList = RegionForLabelList.JP;
        }
        else
        {
            regionForLabelList = RegionForLabelList.Other;
        }
		return regionForLabelList;
	}

}
