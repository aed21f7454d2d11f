package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackingConfig extends BaseConfig {
	public String viewId;
	public String webViewClassName;
	public String containerClassPrefix;

	public TrackingConfig() { }

	public TrackingConfig(JSONObject json) {
		viewId = json.optString(StringFog.decrypt("", ""));
		webViewClassName = json.optString(StringFog.decrypt("", ""));
		containerClassPrefix = json.optString(StringFog.decrypt("", ""));
		eventName = json.optString(StringFog.decrypt("", ""));
		debug = false;

		ignoreDuplicates = !TextUtils.isEmpty(json.optString(StringFog.decrypt("", "")));
		ignoreDuplicates |= json.optBoolean(StringFog.decrypt("", ""));
		ignoreDuplicates |= json.optBoolean(StringFog.decrypt("", ""));
		scanWebViews = json.optBoolean(StringFog.decrypt("", ""));
		trackClicks = json.optBoolean(StringFog.decrypt("", ""));

		String tags = json.optString(StringFog.decrypt("", ""));
		excludedTags = TextUtils.isEmpty(tags) ? null : Arrays.asList(json.optString(StringFog.decrypt("", "")).split(StringFog.decrypt("", "")));

		trackImpressions = json.optBoolean(StringFog.decrypt("", ""), true);
		verbose = false;

		trackLayout = json.optBoolean(StringFog.decrypt("", ""));
		trackScroll = json.optBoolean(StringFog.decrypt("", ""));

		List<Object> list = null;
		JSONArray array = json.optJSONArray(StringFog.decrypt("", ""));
		if (array != null) {
			list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				Object f = array.opt(i);
				if (f != null) list.add(f);
			}
		}
		if (list != null) filters = list;
	}
}
