/*
 * Reads Version and FromUrl from the payload's Params object once, at construction.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlAppVersionObj {
	
	private JSONObject mJsonObj;
	private String mVersion = "";
	private String mFromUrl = "";
	
	public UrlAppVersionObj(JSONObject jsonObj) {
		this.mJsonObj = jsonObj;
		initialize();
	}
	
	public String getVersion() {
		return this.mVersion;
	}
	
	public String getFromUrl() {
		return this.mFromUrl;
	}
	
	private void initialize() {
		// Each field is read in its own try, so a missing FromUrl does not lose a valid Version; a
		// failed read leaves the empty-string default.
		try {
			this.mVersion = this.mJsonObj.getJSONObject("Params").getString("Version"); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			this.mFromUrl = this.mJsonObj.getJSONObject("Params").getString("FromUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}
}
