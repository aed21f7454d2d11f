package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class WebViewScanner extends BaseEventTracker {
	public static final String TAG = StringFog.decrypt("", "");
	public final WeakHashMap scannedWebViews = new WeakHashMap();
	public final WeakHashMap viewOwners = new WeakHashMap();
	public final WeakHashMap pendingViews = new WeakHashMap();
	public ScanConfig config = new ScanConfig();
	public final ArrayList scanQueue;
	public final ProductClickListener activityCallbacks;
	public ScriptFilter listener;
	public final LayoutChangeListener layoutListener;
	public Class activityClass;

	public WebViewScanner(JSONObject json, ScriptFilter cb) {
		super();
		scanQueue = new ArrayList();
		config = new ScanConfig(json);
		listener = cb;
		layoutListener = new LayoutChangeListener(this);
		activityCallbacks = new ProductClickListener(this);
		ActivityTracker.getInstance().register(activityCallbacks);
	}

	public static void scanViews(WebViewScanner self, ArrayList views) {
		ScanConfig cfg;
		nextView:
		for (int i = 0; i < views.size(); i++) {
			View v = (View) views.get(i);
			cfg = self.config;
			if (self.listener != null) {
				List prefixes = cfg.ignoredPackagePrefixes;
				// the view's package has to start with one of the prefixes (cut to three segments)
				if (prefixes != null && !prefixes.isEmpty()) {
					String pkgName = v.getClass().getPackage().getName();
					Iterator iterator = prefixes.iterator();
					String prefix = null;
					while (true) {
						if (!iterator.hasNext()) {
							continue nextView;
						}
						prefix = (String) iterator.next();
						if (!TextUtils.isEmpty(prefix)) {
							List parts = Arrays.asList(prefix.split(StringFog.decrypt("", "")));
							if (parts.size() > 3) {
								prefix = TextUtils.join(StringFog.decrypt("", ""), parts.subList(0, 3));
							}
						} else {
							prefix = null;
						}
						if (!TextUtils.isEmpty(prefix)) {
							if (pkgName.startsWith(prefix)) {
								break;
							}
						}
					}
				}
				ScriptFilter filter = self.listener;
				Function js = filter.function;
				Interpreter env = filter.interpreter;
				ScriptEnvironment ctx = env.environment;
				List callArgs = Collections.singletonList(v);
				if (!js.apply(ctx, ctx.context, env, callArgs).isSuccess()) continue;
			}
			if (cfg.useCustomScanner) {
				WebViewScanner owner = (WebViewScanner) self.viewOwners.get(v);
				if (owner == null) {
					self.viewOwners.put(v, self);
					self.dispatch(new JSONObject(), v, null);
				} else if (cfg.rescanOnLayout) {
					self.dispatch(new JSONObject(), v, null);
				}
			} else {
				ArrayList found = new ArrayList();
				ViewHelper.collectChildren(v, WebView.class, null, false, cfg.scanChildViews, cfg.ignoredViewClasses, cfg.ignoredViewIds, found);
				if (v instanceof WebView) {
					found.add((WebView) v);
				}
				for (Object o : found) {
					WebView wv = (WebView) o;
					if (self.viewOwners.get(wv) == null) {
						if (wv.getClass().getName().startsWith(cfg.webViewClassPrefix)) {
							WebViewTargetTracker tracker = new WebViewTargetTracker();
							self.scannedWebViews.put(wv, tracker);
							String scriptInterface = cfg.scriptInterface;
							List paths = TextUtils.isEmpty(cfg.excludedViewPaths) ? null : Arrays.asList(cfg.excludedViewPaths.split(StringFog.decrypt("", "")));
							boolean logDebug = cfg.logDebug;
							boolean allowEmptyScan = cfg.allowEmptyScan;
							boolean scanFrames = cfg.scanFrames;
							tracker.active = logDebug;
							tracker.worker = new TrackerController(scriptInterface, scanFrames);
							tracker.ready = allowEmptyScan;
							tracker.entries = paths;
							tracker.callback = new WebViewCallbackAdapter(self);
							tracker.trackView(wv);
							tracker.label = Integer.toHexString(wv.hashCode());
							self.viewOwners.put(wv, self);
						}
					}
				}
			}
		}
	}

	public final void checkActivity(View v) {
		try {
			if (activityClass == null) activityClass = Class.forName(config.activityClassName);
			Activity curr = ActivityProvider.get().getCurrentActivity();
			if (curr != null) {
				if (!config.excludedActivities.isEmpty()) {
					Activity host = ViewHelper.findActivity(v);
					if (host != null && config.excludedActivities.contains(host.getClass().getName())) return;
				}
				TaskRunner.execute(new ViewCheckTask(this, curr, v));
			}
		} catch (Throwable t) {
			SdkLogger.error(TAG, StringFog.decrypt("", "") + config.activityClassName + StringFog.decrypt("", "") + t.getLocalizedMessage());
			release();
		}
	}

	@Override
	public final String describe(Object context) {
		Activity activity = (Activity) context;
		return null;
	}

	public final void release() {
		eventListener = null;
		ActivityTracker.getInstance().unregister(activityCallbacks);
		HashSet copy = new HashSet(pendingViews.keySet());
		pendingViews.clear();
		Iterator it = copy.iterator();
		while (it.hasNext()) {
			View v = (View) it.next();
			v.removeOnLayoutChangeListener(layoutListener);
		}
	}
}
