package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class WebViewLayoutScanner extends AbstractWebViewTracker implements ViewCallback, View.OnLayoutChangeListener {
	public static final String TAG = StringFog.decrypt("", "");
	public final WeakHashMap scannedViews = new WeakHashMap();
	public TrackingConfig config = new TrackingConfig();
	public Class targetViewClass;

	public WebViewLayoutScanner(JSONObject json) {
		super(null);
		loadConfig(json);
	}

	@Override
	public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		try {
			View childView = findChildOfClass(view, targetViewClass);
			if (childView != null) {
				if (!scannedViews.containsKey(childView)) {
					scannedViews.put(childView, Boolean.TRUE);
					String id = Integer.toHexString(childView.hashCode());
					track(new JSONObject(), (Object) childView, id);
				}
				view.removeOnLayoutChangeListener(this);
			}
		} catch (Throwable t) {
			EventReporter.report(TAG, StringFog.decrypt("", ""), t, false);
		}
	}

	@Override
	public final void collectViews(Object view, ArrayList out) {
		ViewHelper.collectChildren((View) view, WebView.class, config.viewId, true, false, null, config.filters, out);
	}

	@Override
	public final View findView(Object t) {
		return (View) t;
	}

	@Override
	public final EventListener createDefaults() {
		return this;
	}

	@Override
	public final TrackerState createState() {
		return new RootViewTracker();
	}

	public final void loadConfig(JSONObject json) {
		TrackingConfig cfg = new TrackingConfig(json);
		options = cfg;
		config = cfg;
		try {
			targetViewClass = Class.forName(cfg.webViewClassName);
		} catch (ClassNotFoundException e) {
			SdkLogger.warn(TAG, StringFog.decrypt("", "") + cfg.webViewClassName + StringFog.decrypt("", "") + e.getLocalizedMessage());
			return;
		}
		ActivityTracker.getInstance().register(this);
	}

	@Override
	public final void onViewAttached(View view) {
		View targetChild = findChildOfClass(view, targetViewClass);
		if (targetChild != null && scannedViews.remove(targetChild) != null) sendImpression(view);
	}

	@Override
	public final void onViewDetached(View view) {
		View target = findChildOfClass(view, targetViewClass);
		if (target != null) {
			if (!scannedViews.containsKey(target)) {
				scannedViews.put(target, Boolean.TRUE);
				String id = Integer.toHexString(target.hashCode());
				track(new JSONObject(), (Object) target, id);
			}
		} else if (!TextUtils.isEmpty(config.containerClassPrefix)) {
			View container = findChildByClassPrefix(view, config.containerClassPrefix);
			if (container != null) container.addOnLayoutChangeListener(this);
		}
	}

	public static View findChildOfClass(View root, Class targetClass) {
		if (root instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) root;
			for (int i = 0; i < vg.getChildCount(); i++) {
				View child = vg.getChildAt(i);
				if (targetClass.isAssignableFrom(child.getClass())) {
					return child;
				}
				View found = findChildOfClass(child, targetClass);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static View findChildByClassPrefix(View root, String prefix) {
		if (root instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) root;
			for (int i = 0; i < vg.getChildCount(); i++) {
				View child = vg.getChildAt(i);
				if (child.getClass().getName().startsWith(prefix)) {
					return child;
				}
				View found = findChildByClassPrefix(child, prefix);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
