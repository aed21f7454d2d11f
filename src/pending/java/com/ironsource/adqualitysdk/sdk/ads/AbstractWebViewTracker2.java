package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public abstract class AbstractWebViewTracker2 extends BaseEventTracker {

    static {
        StringFog.decrypt("", "");
    }

    public final WeakHashMap<Object, AbstractWebViewTracker> statesByView = new WeakHashMap<>();

    public TrackerOptions options = new TrackerOptions();
    public TrackerBridge bridge;

    public AbstractWebViewTracker lastState;

    public AbstractWebViewTracker2(TrackerBridge bridge2) {
        this.bridge = bridge2;
    }

    public abstract void collectViews(Object obj, ArrayList arrayList);

    public abstract AbstractWebViewTracker createState();

    public abstract View findView(Object obj);

    public abstract EventListener createDefaults();

    public final void track(JSONObject data, Object target, String ctx) {
        boolean enabled = this.options.enabled && !TextUtils.isEmpty(this.options.id);
        AbstractWebViewTracker abstractWebViewTracker = getState(target);
        if (abstractWebViewTracker == null) {
            abstractWebViewTracker = createState();
            if (this.options.perView) {
                this.statesByView.put(target, abstractWebViewTracker);
            } else {
                this.lastState = abstractWebViewTracker;
            }
            abstractWebViewTracker.defaults = createDefaults();
        }
        Iterator iterator = abstractWebViewTracker.stateByView.keySet().iterator();
        while (iterator.hasNext()) {
            WebView next = (WebView) iterator.next();
            next.removeOnLayoutChangeListener(abstractWebViewTracker);
            ViewState viewState = (ViewState) abstractWebViewTracker.stateByView.get(next);
            for (Object remove : abstractWebViewTracker.bridgeHandlers) {
                viewState.listeners.remove((WebViewBridgeListener) remove);
            }
        }
        abstractWebViewTracker.bridgeHandlers.clear();
        abstractWebViewTracker.mainState = null;
        abstractWebViewTracker.stateByView.clear();
        TrackerOptions current = this.options;
        String id = current.id;
        List filters = current.filters;
        boolean useHashes = current.useHashes;
        boolean ready = current.ready;
        abstractWebViewTracker.enabled = enabled;
        abstractWebViewTracker.trackerId = new TrackerId(id, ready);
        abstractWebViewTracker.useHashes = useHashes;
        abstractWebViewTracker.filters = filters;
        abstractWebViewTracker.label = ctx;
        if (!this.options.nested) {
            super.dispatch(data, null, target);
        } else {
            ArrayList nestedViews = new ArrayList<>();
            collectViews(target, nestedViews);
            List found = new ArrayList<>();
            TrackerBridge currentBridge = this.bridge;
            if (currentBridge != null) {
                try {
                    ScriptRunner runner = currentBridge.runner;
                    ScriptContext context = currentBridge.context;
                    ScriptFunction function = context.function;
                    List args = Collections.singletonList(target);
                    found = (List) runner.run(function, function.body, context, args).value;
                } catch (Exception e) {
                    SdkLogger.error(StringFog.decrypt("", ""),
                            StringFog.decrypt("", "") + currentBridge.name);
                    found = null;
                }
            }
            String s = Strings.EMPTY;
            Set views = new HashSet<>(nestedViews);
            if (found != null) {
                views.addAll(found);
            }
            ArrayList allViews = new ArrayList<>(views);
            if (allViews.isEmpty() || this.options.attachAll) {
                View view = findView(target);
                if (view != null) {
                    view.addOnLayoutChangeListener(new LayoutListener(this, target));
                }
                if (allViews.isEmpty()) {
                    super.dispatch(data, null, target);
                    return;
                }
            }
            if (!this.options.postAsync) {
                attachViews(target, allViews);
                super.dispatch(data, (WebView) allViews.get(0), target);
            } else {
                TaskRunner.handler.post(new TrackRunnable(this, target, allViews, data));
            }
        }
    }

    public final void attachViews(Object target, ArrayList views) {
        AbstractWebViewTracker state = getState(target);
        Iterator it = views.iterator();
        while (it.hasNext()) {
            state.trackView((WebView) it.next());
        }
        if (this.options.hashState) {
            getState(target).label = Integer.toHexString(((WebView) views.get(0)).hashCode());
        }
    }

    public final void sendImpression(Object target) {
        JSONObject data = new JSONObject();
        ViewState viewState = getState(target).mainState;
        reportView(data, viewState != null ? (WebView) viewState.viewRef.ref.get() : null, target);
    }

    @Override
    public final void dispatch(JSONObject response, View view, Object target) {
        sendWebView(response, (WebView) view, target);
    }

    @Override
    public final String getLabel(Object target) {
        return getState(target).label;
    }

    public final AbstractWebViewTracker getState(Object target) {
        if (this.options.perView) {
            return this.statesByView.get(target);
        }
        return this.lastState;
    }

    // Lets posted tasks reach the base dispatch, bypassing this class's override.
    public static void dispatchDirectly(AbstractWebViewTracker2 tracker, JSONObject data, WebView view, Object target) {
        tracker.superDispatch(data, view, target);
    }

    private void superDispatch(JSONObject data, View view, Object target) {
        super.dispatch(data, view, target);
    }
}
