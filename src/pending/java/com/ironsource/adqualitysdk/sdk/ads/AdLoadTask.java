package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

/**
 * Loads an ad unit's handlers and registers the unit with the manager.
 */
public final class AdLoadTask extends BaseTask {

    public final AdManager manager;
    public final AdUnit adUnit;
    public final ClassProbe probe;
    public final String className;
    public final boolean isDebug;
    public final FailureCallback failureCallback;
    public final String tag;
    public final HandlerRegistry registry;

    public AdLoadTask(
            AdManager manager,
            AdUnit adUnit,
            ClassProbe probe,
            String className,
            boolean isDebug,
            FailureCallback failureCallback,
            String tag,
            HandlerRegistry registry,
            Context context) {
        this.manager = manager;
        this.adUnit = adUnit;
        this.probe = probe;
        this.className = className;
        this.isDebug = isDebug;
        this.failureCallback = failureCallback;
        this.tag = tag;
        this.registry = registry;
    }

    @Override
    public void run() {
        if (!manager.destroyed.get()) {
            if (adUnit != null && !AdManager.getPending(manager).contains(probe)) {
                ViewStateTracker viewState = manager.viewState;
                if (viewState != null) {
                    TaskRunner.post(new StateLoadTask(viewState, className, adUnit, isDebug));

                    boolean loaded;
                    synchronized (adUnit) {
                        loaded = adUnit.gate.isOpen();
                    }
                    if (!loaded && failureCallback != null) {
                        TaskRunner.notifyFailure(failureCallback);
                    }

                    String version = adUnit.getMinSdkVersion();
                    if (version == null || VersionUtil.compare(IronSourceAdQuality.getSDKVersion(), version) >= 0) {
                        String tagTitle = StringFog.decrypt("", "");
                        StringBuilder builder = new StringBuilder();
                        builder.append(StringFog.decrypt("", ""));
                        com.mbridge.msdk.video.bt.component.e_2.m(tag, "", builder, "");
                        String tagStateMessage = builder.append(
                                isDebug ? StringFog.decrypt("", "") : StringFog.decrypt("", "")).toString();
                        int logLevel = LogSettings.level;
                        String logTag = StringHelper.append("5Iyi+A==\n", "t97u2HRbwRc=\n", new StringBuilder(), tagTitle);
                        Logger2.log(logTag, logTag, tagStateMessage, false);

                        HashMap handlerMap = registry.newHandlerMap();
                        registry.handlers = handlerMap;
                        handlerMap.put(HandlerRegistry.INIT_KEY, new InitHandler(registry));
                        registry.handlers.put(HandlerRegistry.UPDATE_KEY, new UpdateHandler(registry));
                        registry.handlers.put(HandlerRegistry.RESET_KEY, new ResetHandler(registry));

                        if (adUnit.isCached() && failureCallback != null) {
                            TaskRunner.notifyFailure(failureCallback);
                        }

                        if (!SdkSettings.instance().isTestMode()) {
                            if (!manager.destroyed.get()) {
                                String unitKey = adUnit.config.key;
                                ViewStateTracker tracker = manager.viewState;
                                if (tracker != null) {
                                    TaskRunner.post(new StateUpdateTask(tracker, unitKey, UnitState.REGISTERED));
                                    TaskRunner.post(new AdUnitSetupTask(manager, adUnit, unitKey, tag));
                                }
                            }
                            if (!manager.isAllowed(adUnit.config.key)) {
                                AdManager.getPending(manager).add(probe);
                            }
                        }
                    } else {
                        TaskRunner.post(new VersionMismatchTask(this));
                    }
                }
            }
        }
    }
}
