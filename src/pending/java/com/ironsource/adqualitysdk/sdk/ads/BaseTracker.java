package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import common.StringBuilders;

import org.json.JSONObject;

public abstract class BaseTracker {

    public final String category;
    public final String action;
    public final String label;

    public String extra;

    public boolean enabled;
    public boolean active;

    public static final String separator = StringFog.decrypt("", "");
    public static final String terminator;

    public BaseTracker(String category, String action, String label, String extra) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.extra = extra;
        this.enabled = true;
        this.active = true;
    }

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        terminator = StringFog.decrypt("", "");
    }

    /**
     * Returns the base key, extended with the configured value when enabled and present.
     */
    public final String getStorageKey() {
        String startKey = StringFog.decrypt("", "");
        if (enabled) {
            ConfigStore config = (ConfigStore) ConfigHolder.getInstance();
            JSONObject values;
            synchronized (config) {
                values = config.values;
            }
            String key = values.optString(config.key);
            if (!TextUtils.isEmpty(key)) {
                return MessageFormatter.format("", "", StringBuilders.create(startKey).append(separator).append(key));
            }
        }
        return startKey;
    }

    public String toString2() {
        StringBuilder builder = StringBuilders.create(getStorageKey());
        com.mbridge.msdk.video.bt.component.e_2.m(category, "", builder, "");
        com.mbridge.msdk.video.bt.component.e_2.m(action, "", builder, "");
        com.mbridge.msdk.video.bt.component.e_2.m(terminator, "", builder, "");
        com.mbridge.msdk.video.bt.component.e_2.m(label, "", builder, "");
        return builder.append(extra).toString();
    }

    public final String build(String req_code) {
        StringBuilder builder = StringBuilders.create(getStorageKey());
        com.mbridge.msdk.video.bt.component.e_2.m(category, "", builder, "");
        String string_terminator = terminator;
        StringBuilder append = BuilderUtils.append("", "",
                BuilderUtils.append("", "", builder.append(string_terminator), req_code)
                .append(StringFog.decrypt("", "")).append(action), string_terminator);
        append.append(StringFog.decrypt("", ""));
        com.mbridge.msdk.video.bt.component.e_2.m(label, "", append, "");
        return append.append(extra).toString();
    }
}
