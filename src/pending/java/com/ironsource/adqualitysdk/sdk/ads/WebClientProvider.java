package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Resolves the WebViewClient and WebChromeClient currently set on a WebView.
 */
public abstract class WebClientProvider {

    public static final String TAG = StringFog.decrypt(
            "",
            "");

    public static boolean initDone = true;

    public static boolean needWebViewCheck = true;
    public static boolean needChromeCheck = true;

    public static boolean webClientSupported = false;
    public static boolean chromeClientSupported = false;

    public static ProbeResult webClientHolder = new ProbeResult();
    public static ProbeResult chromeClientHolder = new ProbeResult();

    public static WebViewClient getWebViewClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ClientConfig config = getConfig();
            JSONObject flags;
            synchronized (config) {
                flags = config.flags;
            }
            if (flags.optBoolean(
                    StringFog.decrypt("", ""),
                    true)) {
                if (needWebViewCheck) {
                    try {
                        final Context context = webView.getContext();
                        needWebViewCheck = false;
                        WebView pureWebView = new WebView(context);
                        WebViewClient webViewClient = new NativeViewType(null, new WebViewClientHandler());
                        pureWebView.setWebViewClient(webViewClient);
                        webClientSupported = webViewClient == pureWebView.getWebViewClient();
                    } catch (Throwable throwable) {
                        EventReporter.report(TAG, StringFog.decrypt(
                                "",
                                ""), throwable, false);
                    }
                }
                if (webClientSupported) {
                    return (WebViewClient) webView.getWebViewClient();
                }
            }
        }
        initClients(webView.getContext());
        final ProxyHandle handle = createProxyFromView(webView, new WebViewClientFactory(), webClientHolder);
        if (handle == null) {
            throw new RuntimeException(StringFog.decrypt(
                    "",
                    ""));
        }
        return (WebViewClient) ((FieldProxyHandle) handle).getClient();
    }

    public static WebChromeClient getWebChromeClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ClientConfig config = getConfig();
            JSONObject flags;
            synchronized (config) {
                flags = config.flags;
            }
            if (flags.optBoolean(
                    StringFog.decrypt("", ""),
                    true)) {
                if (needChromeCheck) {
                    final Context context = webView.getContext();
                    needChromeCheck = false;
                    WebView pureWebView = new WebView(context);
                    WebChromeClient webChromeClient = new ChromeClientWrapper(new ChromeClientHandler());
                    pureWebView.setWebChromeClient(webChromeClient);
                    chromeClientSupported = webChromeClient == pureWebView.getWebChromeClient();
                }
                if (chromeClientSupported) {
                    return (WebChromeClient) webView.getWebChromeClient();
                }
            }
        }
        initClients(webView.getContext());
        final ProxyHandle handle = createProxyFromView(webView, new WebChromeClientFactory(), chromeClientHolder);
        if (handle == null) {
            throw new RuntimeException(StringFog.decrypt(
                    "",
                    ""));
        }
        return (WebChromeClient) ((FieldProxyHandle) handle).getClient();
    }

    public static void initClients(final Context context) {
        if (initDone) {
            initDone = false;
            // Probe both client types once on a fresh WebView
            try {
                WebView webView = new WebView(context);

                NativeViewType webViewClient = new NativeViewType(null, new AppOpenWrapper());
                webView.setWebViewClient(webViewClient);

                ChromeClientWrapper webChromeClient = new ChromeClientWrapper(new WebChromeHandler());
                webView.setWebChromeClient(webChromeClient);

                webClientHolder = probeClient(webView, webViewClient, new WebViewClientFactory());
                chromeClientHolder = probeClient(webView, webChromeClient, new WebChromeClientFactory());
            } catch (Throwable throwable) {
                EventReporter.report(TAG, StringFog.decrypt(
                        "",
                        ""), throwable, false);
            }
        }
    }

    public static ProxyHandle createProxyFromView(
            final WebView view,
            ClientSource clientSource,
            ProbeResult probeResult) {
        try {
            if (probeResult.matched || probeResult.fallback) {
                ProbeConfig probeConfig = getConfig().probe;
                JSONArray primaryArray = probeConfig.json.optJSONArray(probeConfig.primaryKey);
                List primarySignatures = primaryArray != null
                        ? ObjectFactory.parseList(primaryArray)
                        : probeConfig.primaryDefaults;
                probeConfig = getConfig().probe;
                ProxyHandle handle = createClientProxy(
                        view,
                        clientSource,
                        primarySignatures,
                        probeConfig.json.optInt(probeConfig.primaryDepthKey, 7));

                if (probeResult.fallback && handle != null) {
                    Object clientObject = ((FieldProxyHandle) handle).getClient();
                    if (clientObject != null
                            && !clientObject.getClass().equals(((FieldProxyHandle) handle).field.getType())) {
                        probeConfig = getConfig().probe;
                        JSONArray secondaryArray = probeConfig.json.optJSONArray(probeConfig.secondaryKey);
                        List secondarySignatures = secondaryArray != null
                                ? ObjectFactory.parseList(secondaryArray)
                                : probeConfig.secondaryDefaults;
                        probeConfig = getConfig().probe;
                        handle = createClientProxy(
                                clientObject,
                                clientSource,
                                secondarySignatures,
                                probeConfig.json.optInt(probeConfig.secondaryDepthKey, 2));
                    }
                }

                return handle;
            }
        } catch (Throwable throwable) {
            EventReporter.report(TAG, StringFog.decrypt(
                    "",
                    ""), throwable, false);
        }

        return null;
    }

    public static ProxyHandle createClientProxy(
            Object target,
            ClientSource clientSource,
            List signatures,
            int depth) {
        ProxyFactory proxyFactory = ProxyFactoryHolder.instance().proxyFactory;
        ClientArgs args = new ClientArgs(signatures);

        ProxyRequest request = new ProxyRequest();
        ProxyFindParams params = request.params;
        params.startIndex = -1;
        request.clientSource = clientSource;
        request.args = args;
        params.signatures = signatures;
        params.depth = depth;
        params.sourceType = clientSource.getClass();
        request.params.argsType = ClientArgs.class;

        return proxyFactory.create(target, request);
    }

    public static ProbeResult probeClient(WebView webView, NativeFunction nativeFunction, ClientSource clientSource) {
        ProbeResult matchResult = new ProbeResult();
        ProbeConfig probeConfig = getConfig().probe;
        JSONArray primaryArray = probeConfig.json.optJSONArray(probeConfig.primaryKey);
        List primarySignatures = primaryArray != null
                ? ObjectFactory.parseList(primaryArray)
                : probeConfig.primaryDefaults;
        probeConfig = getConfig().probe;

        // Search the WebView first, then one level inside the client found there
        ProxyHandle firstHandle = createClientProxy(
                webView,
                clientSource,
                primarySignatures,
                probeConfig.json.optInt(probeConfig.primaryDepthKey, 7));

        if (firstHandle != null) {
            Object inner = ((FieldProxyHandle) firstHandle).getClient();
            if (inner == nativeFunction) {
                matchResult.matched = true;
            } else {
                probeConfig = getConfig().probe;
                JSONArray secondaryArray = probeConfig.json.optJSONArray(probeConfig.secondaryKey);
                List secondarySignatures = secondaryArray != null
                        ? ObjectFactory.parseList(secondaryArray)
                        : probeConfig.secondaryDefaults;
                probeConfig = getConfig().probe;
                ProxyHandle secondHandle = createClientProxy(
                        inner,
                        clientSource,
                        secondarySignatures,
                        probeConfig.json.optInt(probeConfig.secondaryDepthKey, 2));

                if (secondHandle != null && ((FieldProxyHandle) secondHandle).getClient() == nativeFunction) {
                    matchResult.fallback = true;
                }
            }
        }

        return matchResult;
    }

    public static synchronized ClientConfig getConfig() {
        return ((SdkCore) SdkHolder.instance()).config;
    }
}
