/*
 * Reads the top-level strings FromUrl and OpenUrl from a JSON payload once, in the constructor,
 * and exposes them through getters. Each key is read separately, so a missing one stays "" without
 * blocking the other.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import org.json.JSONException;
import org.json.JSONObject;

//
//	JSにより新たにブラウザを開いた後、特定の条件でJavaを呼び出す際のpayload情報
//
public class UrlOpenBrowserObj {

	private JSONObject				mJsonObj;

	private String					mFromUrl			= "";
	private String					mOpenUrl			= "";		
	
	
	
	//
	//	Constructor
	//
	public UrlOpenBrowserObj ( JSONObject jsonobjValue ) {
		mJsonObj = jsonobjValue;
		initialize ();
	}


	public String getFromUrl () {
		return mFromUrl;
	}
	
	
	
	public String getOpenUrl () {
		return mOpenUrl;
	}

	
	
	//
	//	初期化
	//
	private void initialize () {
		
		try {
			mFromUrl = mJsonObj.getString("FromUrl");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		
		try {
			mOpenUrl = mJsonObj.getString("OpenUrl");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}
}
