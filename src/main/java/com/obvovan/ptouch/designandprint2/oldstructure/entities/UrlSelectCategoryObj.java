/*
 * Reads the launch payload for category-select mode from a JSON object at construction time and
 * exposes the values through getters. Version, TmplServer and FromUrl are strings under Params.
 * The category id is nested one level deeper, in Params.Category.id. Each value is read in its own
 * try block, so any key that is absent keeps its "" default.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import org.json.JSONException;
import org.json.JSONObject;

//
//	テンプレート編集モード 起動用のURLスキーマ （DESIGN&Print2 カテゴリー選択モード用 (HTMLコンテンツ)
//
public class UrlSelectCategoryObj {

	private JSONObject				mJsonObj;

	private String					mVersion			= "";
	private String					mTemplateServer		= "";
	private String					mFromUrl			= "";
	private String					mCategoryId			= "";
	
	
	
	//
	//	Constructor
	//
	public UrlSelectCategoryObj ( JSONObject jsonobjValue ) {
		mJsonObj = jsonobjValue;
		initialize ();
	}



	//
	//	初期化
	//
	private void initialize () {
		
		try {
			mVersion = mJsonObj.getJSONObject("Params").getString("Version");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		
		try {
			mTemplateServer = mJsonObj.getJSONObject("Params").getString("TmplServer");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		
		try {
			mFromUrl = mJsonObj.getJSONObject("Params").getString("FromUrl");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		
		try {
			// Fails, leaving mCategoryId as "", when either Params or its Category object lacks
			// the expected key.
			mCategoryId = mJsonObj.getJSONObject("Params").getJSONObject("Category").getString("id");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	


	public String getVersion () {
		return mVersion;
	}
	
	
	
	public String getTemplateServerUrl () {
		return mTemplateServer;
	}
	

	
	public String getFromUrl () {
		return mFromUrl;
	}

	
	
	public String getCategoryId () {
		return mCategoryId;
	}

		
}
