/*
 * Reads the launch payload for label edit mode from a JSON object and keeps the results as plain
 * fields. The constructor stores the JSON and parses it at once, so every getter only returns
 * values that were already read. Version, TmplServer and FromUrl are strings under Params. The
 * Templates array under Params becomes a private list of category and id pairs that the
 * index-based getters read.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//
//	テンプレート編集モード 起動用のURLスキーマ ラベル編集モード用 (HTMLコンテンツ)
//
public class UrlEditLabelObj {

	private JSONObject				mJsonObj;

	private String					mVersion			= "";
	private String					mTemplateServer		= "";
	private String					mFromUrl			= "";
	private ArrayList<TemplateObj>	mTemplateArray		= null;
	
	
	
	//
	//	Constructor
	//
	public UrlEditLabelObj ( JSONObject jsonobjValue ) {
		this.mJsonObj = jsonobjValue;
		initialize ();
	}



	//
	//	初期化
	//
	private void initialize () {
		
		// Each key is read in its own try block, so a missing or malformed key leaves only that
		// field at its default. The other fields are still parsed.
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
			// If Templates is missing, mTemplateArray stays null, and the count and index getters
			// then fall back to 0 and "".
			mTemplateArray = readTemplates ( mJsonObj.getJSONObject("Params").getJSONArray("Templates") );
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
	
	
	
	/**
	 * Returns 0 both when Templates was absent and when it parsed to an empty list.
	 */
	public int getNumOfContents () {
		if (mTemplateArray != null) return mTemplateArray.size();
		return 0;
	}
	
	
	
	/**
	 * Indexes the parsed list, not the raw JSON array. Entries that failed to parse were dropped,
	 * so the positions can shift: if entry 1 of three lacks "template", JSON entry 2 becomes index
	 * 1.
	 */
	public String getContentId (int iIndex) {
		if (mTemplateArray != null) {
			if (iIndex < mTemplateArray.size()) {
				return mTemplateArray.get(iIndex).mId;
			}
		}
		return "";
	}
	

	
	public String getCategoryId (int iIndex) {
		if (mTemplateArray != null) {
			if (iIndex < mTemplateArray.size()) {
				return mTemplateArray.get(iIndex).mCategory;
			}
		}
		return "";
	}
		
	
	
	/**
	 * Sizes the list to the JSON length up front. Any element whose nested template object,
	 * category or id cannot be read is skipped instead of being added half-filled.
	 */
	private ArrayList<TemplateObj> readTemplates ( JSONArray objList ) {
		
		ArrayList<TemplateObj>		list	= new ArrayList<>(objList.length());
		TemplateObj					obj;
		
		for (int i=0; i<objList.length(); ++i) {
			try {
				JSONObject  objJsonWk = objList.getJSONObject(i);
				obj				= new TemplateObj ();
				obj.mCategory	= objJsonWk.getJSONObject("template").getString("category");
				obj.mId			= objJsonWk.getJSONObject("template").getString("id");
				
				list.add(obj);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}
	
	
	
	
	private class TemplateObj {
		
		public String	mCategory		= "";
		public String	mId				= "";
	}
		
}
