package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.webkit.WebViewCompat;

import d2.q_2;

import java.util.Set;

public class WebViewMessageHelper {
    public void removeWebMessageListener(@NonNull WebView webview,
            @NonNull String mjsAlias) {
        WebViewCompat.removeWebMessageListener(webview, mjsAlias);
    }

    public void addWebMessageListener(@NonNull WebView webview,
            @NonNull String mjsAlias,
            @NonNull Set<String> mjsAllowedOriginRules,
            @NonNull q_2 mjsListener) {
        WebViewCompat.addWebMessageListener(webview, mjsAlias, mjsAllowedOriginRules, mjsListener);
    }
}
