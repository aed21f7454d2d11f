package com.ironsource.adqualitysdk.sdk.ads;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.Reference;

import org.json.JSONObject;

public final class WebViewBridgeHandler implements WebViewBridgeListener
{
    public final AbstractWebViewTracker tracker;

    public WebViewBridgeHandler(final AbstractWebViewTracker tracker)
    {
        this.tracker = tracker;
    }

    @Override
    public final void onWebViewReady(final WebView webView)
    {
        tracker.updateView(webView);
    }

    @Override
    public final void handleBridgeCall(final WebView webView,
                                       final String command,
                                       final String payload)
    {
        // The payload has the form "action?params"
        final String action = payload.substring(0, payload.indexOf('?'));
        final String params = payload.substring(payload.indexOf('?') + 1);
        if (action.equals(StringFog.decrypt("", "")))
        {
            tracker.updateView(webView);
        }
        else if (action.equals(StringFog.decrypt("", "")))
        {
            final JSONObject response = AbstractWebViewTracker.parseParams(
                    tracker,
                    params);
            tracker.addWindowState(
                    response,
                    webView,
                    tracker.resolveTarget(webView));
        }
        else if (action.equals(StringFog.decrypt(
                "",
                "")))
        {
            final JSONObject eventParams = AbstractWebViewTracker.parseParams(
                    tracker,
                    params);
            final ViewState state = tracker.mainState;
            Reference reference;
            AdSession session;
            if (state != null && (reference = state.info.adReference) != null)
            {
                session = (AdSession) reference.get();
            }
            else
            {
                session = null;
            }
            tracker.reportEvent(
                    eventParams,
                    webView,
                    session,
                    tracker.resolveTarget(webView));
        }
        else if (action.equals(StringFog.decrypt(
                "",
                "")))
        {
            final JSONObject eventParams = AbstractWebViewTracker.parseParams(
                    tracker,
                    params);
            eventParams.remove(WebViewKeys.KEY_METADATA);
            tracker.sendUpdate(
                    eventParams,
                    webView,
                    tracker.resolveTarget(webView));
        }
        else if (action.equals(StringFog.decrypt("", "")))
        {
            final JSONObject eventParams = AbstractWebViewTracker.parseParams(
                    tracker,
                    params);
            final String tag = eventParams.
                    optString(StringFog.decrypt("", ""));
            final String message = eventParams.
                    optString(StringFog.decrypt("", ""));
            final String details = eventParams.
                    optString(StringFog.decrypt("", ""));
            final String extra = eventParams.
                    optString(StringFog.decrypt("", ""));
            try
            {
                EventReporter.report(
                        tag,
                        message,
                        details,
                        extra);
            }
            catch (Throwable ignored)
            {
            }
        }
    }

    @Override
    public final void handleFlag(final WebView webView,
                                 final String event,
                                 final boolean value)
    {
        TaskRunner.execute(new VisibilityTask(
                this,
                webView,
                event,
                value));
    }

    @Override
    public final void sendEvent(final WebView webView,
                                final String type)
    {
        try
        {
            JSONObject data = new JSONObject();
            data.put(
                    WebViewKeys.KEY_TYPE,
                    type);
            data.put(
                    WebViewKeys.KEY_ORIGIN,
                    WebViewKeys.ORIGIN_WEBVIEW);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(
                    WebViewKeys.KEY_PAYLOAD,
                    data);
            tracker.respond(
                    jsonObject,
                    webView,
                    this,
                    tracker.resolveTarget(webView));
        }
        catch (Exception exception)
        {
            EventReporter.reportException(
                    StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""),
                    exception,
                    false);
        }
    }
}
