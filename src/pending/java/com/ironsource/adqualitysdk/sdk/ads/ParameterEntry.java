package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import helper.StringBuilders;

public final class ParameterEntry {

    public final String type;
    public final int index;
    public final String name;
    public final String suffix; // may be null
    public final String value;

    public ParameterEntry(String name, String type, String value, int index, String suffix) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.index = index;
        this.suffix = suffix;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        com.mbridge.msdk.video.bt.component.e_2.m(name, "", sb, "");
        com.mbridge.msdk.video.bt.component.e_2.m(type, "", sb, "");
        com.mbridge.msdk.video.bt.component.e_2.m(value, "", sb, "");
        String text = TextAppender.appendDecrypted("", "", sb.append(index));
        return suffix != null
                ? TextAppender.appendDecrypted("", "",
                StringBuilders.newBuilder(text).append(StringFog.decrypt("", "")).append(suffix))
                : text;
    }
}
