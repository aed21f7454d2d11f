package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractWebViewTracker extends BaseEventTracker
    implements View.OnLayoutChangeListener
{
    public static final String LOG_TAG =
            StringFog.decrypt(
                    "",
                    "");

    public final ArrayList bridgeHandlers = new ArrayList();

    public String label;
    public ViewState mainState;

    public final WeakHashMap stateByView = new WeakHashMap();

    public boolean active;
    public boolean ready;
    public List entries;
    public TrackerController worker;

    public AbstractWebViewTracker()
    {
        super();
    }

    public static JSONObject parseParams(final AbstractWebViewTracker tracker,
                                         final String raw)
    {
        try
        {
            String decoded = URLDecoder.decode(
                    raw,
                    StringFog.decrypt(
                            "",
                            ""));
            if (!TextUtils.isEmpty(decoded))
            {
                return new JSONObject(decoded);
            }
        }
        catch (Exception exception)
        {
            String tag = LOG_TAG;
            Logger2.log(
                    tag,
                    tag,
                    StringFog.decrypt(
                            "",
                            ""),
                    exception,
                    null,
                    false);
        }
        return new JSONObject();
    }

    @Override
    public final void onLayoutChange(final View view,
                                     final int left,
                                     final int top,
                                     final int right,
                                     final int bottom,
                                     final int oldLeft,
                                     final int oldTop,
                                     final int oldRight,
                                     final int oldBottom)
    {
        try
        {
            if (view instanceof WebView && stateByView.containsKey(view))
            {
                updateView((WebView) view);
            }
        }
        catch (final Throwable throwable)
        {
            EventReporter.reportException(
                    LOG_TAG,
                    StringFog.decrypt(
                            "",
                            ""),
                    throwable,
                    false);
        }
    }

    @Override
    public final void prepareEvent(final JSONObject data,
                                   final View view,
                                   final Object target)
    {
        final WebView webView = (WebView) view;
        data.remove(WebViewKeys.KEY_METADATA);
        super.prepareEvent(data, webView, target);
    }

    @Override
    public final void dispatch(final JSONObject jsonObject,
                               final View view,
                               final Object target)
    {
        addWindowState(jsonObject, (WebView) view, target);
    }

    public final void updateView(final WebView webView)
    {
        final ViewState state = (ViewState) stateByView.get(webView);
        if (active && state.info.attached)
        {
            if (!(WebClientProvider.getWebViewClient(webView) instanceof NativeViewType))
            {
                state.refresh();
            }
            final TrackerController controller = worker;
            try
            {
                TaskRunner.post(new ViewUpdateTask(controller, webView));
            }
            catch (Exception exception)
            {
                Logger2.warn(
                        TrackerController.TAG,
                        StringFog.decrypt(
                                "",
                                "")
                        + exception.getLocalizedMessage());
            }
        }
    }

    public final void trackView(WebView view)
    {
        if (view != null && !stateByView.containsKey(view))
        {
            String identifier =
                    StringFog.decrypt(
                            "",
                            "");
            ViewState state = (ViewState) ViewState.instances.get(view);
            if (state == null)
            {
                state = new ViewState(view, identifier);
                ViewState.instances.put(view, state);
            }
            if (mainState == null)
            {
                mainState = state;
            }
            stateByView.put(view, state);
            WebViewBridgeHandler handler = new WebViewBridgeHandler(this);
            bridgeHandlers.add(handler);
            state.listeners.add(handler);
            updateView(view);
            view.addOnLayoutChangeListener(this);
        }
    }

    public abstract Object resolveTarget(final WebView webView);

    @Override
    public final String describe(final Object target)
    {
        return label;
    }

    public final void addWindowState(final JSONObject data,
                                     final WebView webView,
                                     final Object target)
    {
        if (webView != null)
        {
            try
            {
                data.put(
                        WebViewKeys.KEY_ATTACHED_TO_WINDOW,
                        webView.getWindowToken() != null);
            }
            catch (JSONException ignored)
            {
            }
        }
        super.dispatch(data, webView, target);
    }
}
