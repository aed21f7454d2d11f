package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScanConfig {
	public List ignoredViewClasses = new ArrayList();
	public List excludedActivities = new ArrayList();
	public List ignoredViewIds = new ArrayList();
	public List ignoredPackagePrefixes = new ArrayList();
	public String activityClassName;
	public String webViewClassPrefix;
	public String scriptInterface;
	public boolean allowEmptyScan;
	public String excludedViewPaths;
	public boolean useCustomScanner;
	public boolean rescanOnLayout;
	public boolean scanChildViews;
	public boolean logDebug;
	public boolean scanFrames;
	public boolean trackAllViews;

	public ScanConfig() { }

	public ScanConfig(JSONObject json) {
		activityClassName = json.optString(StringFog.decrypt("", ""));
		webViewClassPrefix = json.optString(StringFog.decrypt("", ""));
		scriptInterface = json.optString(StringFog.decrypt("", ""));
		allowEmptyScan = json.optBoolean(StringFog.decrypt("", ""));
		json.optBoolean(StringFog.decrypt("", ""));
		excludedViewPaths = json.optString(StringFog.decrypt("", ""));
		useCustomScanner = json.optBoolean(StringFog.decrypt("", ""));
		rescanOnLayout = json.optBoolean(StringFog.decrypt("", ""));
		scanChildViews = json.optBoolean(StringFog.decrypt("", ""));
		logDebug = json.optBoolean(StringFog.decrypt("", ""), true);
		scanFrames = json.optBoolean(StringFog.decrypt("", ""));
		trackAllViews = json.optBoolean(StringFog.decrypt("", ""), true);

		List classes = null;
		JSONArray jArr1 = json.optJSONArray(StringFog.decrypt("", ""));
		if (jArr1 != null) {
			classes = new ArrayList();
			for (int i = 0; i < jArr1.length(); i++) {
				Object f = jArr1.opt(i);
				if (f != null) classes.add(f);
			}
		}
		if (classes != null) ignoredViewClasses = classes;

		List activities = null;
		JSONArray jArr2 = json.optJSONArray(StringFog.decrypt("", ""));
		if (jArr2 != null) {
			activities = new ArrayList();
			for (int i = 0; i < jArr2.length(); i++) {
				Object f = jArr2.opt(i);
				if (f != null) activities.add(f);
			}
		}
		if (activities != null) excludedActivities = activities;

		List ids = null;
		JSONArray jArr3 = json.optJSONArray(StringFog.decrypt("", ""));
		if (jArr3 != null) {
			ids = new ArrayList();
			for (int i = 0; i < jArr3.length(); i++) {
				Object f = jArr3.opt(i);
				if (f != null) ids.add(f);
			}
		}
		if (ids != null) ignoredViewIds = ids;

		List prefixes = null;
		JSONArray jArr4 = json.optJSONArray(StringFog.decrypt("", ""));
		if (jArr4 != null) {
			prefixes = new ArrayList();
			for (int i = 0; i < jArr4.length(); i++) {
				Object f = jArr4.opt(i);
				if (f != null) prefixes.add(f);
			}
		}
		if (prefixes != null) ignoredPackagePrefixes = prefixes;
	}
}
