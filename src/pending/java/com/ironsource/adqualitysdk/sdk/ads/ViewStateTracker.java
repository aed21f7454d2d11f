package com.ironsource.adqualitysdk.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewStateTracker {
    public final TrackerConfig config;
    public final HashMap<String, TrackerState> states;

    public TrackerSession session;

    public ViewStateTracker(TrackerConfig config) {
        this.config = config;
        this.states = new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

    public static void updateSession(ViewStateTracker tracker, TrackerState state) {
        TrackerSession session = tracker.session;
        if (session == null || state.status == StateKind.IDLE || state.status == StateKind.LOADING || state.status == StateKind.CLOSED || session.finished) {
            return;
        }
        String s = Strings.EMPTY;
        session.lastEventTime = SystemClock.elapsedRealtime();
        session.hash = Hashes.compute(session.config.id);
        if (session.scheduled && !session.paused) {
            Handler handler = session.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            Handler handler2 = session.handler;
            if (handler2 != null) {
                handler2.postDelayed(new SessionTimeout(session), session.delay);
            }
        }
        if (session.ready) {
            HashMap<String, TrackerState> states = session.owner.tracker.states;
            for (TrackerState state2 : Collections.unmodifiableCollection(
                states != null && !states.isEmpty() ? new ArrayList<>(states.values()) : new ArrayList<TrackerState>()
            )) {
                StateKind kind = state2.status;
                if (kind == StateKind.IDLE || kind == StateKind.LOADING || kind == StateKind.CLOSED) return;
            }
            session.refresh(false);
        }
    }

    public final TrackerState getState(String key) {
        HashMap<String, TrackerState> stateMap = this.states;
        return stateMap != null ? (TrackerState) stateMap.get(key) : null;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject metricsJson = new JSONObject();
        HashMap<String, TrackerState> stateMap = this.states;
        Iterable<TrackerState> stateIterable = Collections.unmodifiableCollection(
            stateMap != null && !stateMap.isEmpty() ? new ArrayList<>(stateMap.values()) : new ArrayList<TrackerState>()
        );
        for (TrackerState state : stateIterable) {
            String key = state.id;
            JSONObject stateJson = new JSONObject();
            try {
                stateJson.put(WebViewKeys.VALUE_KEY, state.value);
                if (state.hidden) {
                    stateJson.put(StringFog.decrypt("", ""), true);
                }
                stateJson.put(StringFog.decrypt("", ""), state.status.name());
                if (state.source != ViewSource.NONE) {
                    stateJson.put(StringFog.decrypt("", ""), (state.status == StateKind.ERROR) ? state.source.name() : null);
                    if (state.source == ViewSource.CHILD || state.source == ViewSource.ROOT) {
                        stateJson.put(WebViewKeys.EXTRA_KEY, state.extra);
                        if (state.source == ViewSource.ROOT) {
                            stateJson.put(StringFog.decrypt("", ""), state.flag);
                        }
                    }
                }
                if (state.startedAt > 0 && !state.hidden) {
                    stateJson.put(StringFog.decrypt("", ""), state.startedAt - state.updatedAt);
                }
                if (state.endedAt > 0) {
                    stateJson.put(StringFog.decrypt("", ""), state.endedAt - state.startedAt);
                }
            } catch (JSONException ignored) {}
            metricsJson.put(key, stateJson);
        }
        return metricsJson;
    }

    public final synchronized boolean isReady(boolean all) {
        List<String> ids = new ArrayList<>();
        if (!all) {
            ids.add(TrackerKeys.DEFAULT_TAG.toLowerCase());
        } else {
            for (String id : TrackerKeys.PROBE_NAMES) {
                ids.add(id.toLowerCase());
            }
        }
        for (String id : ids) {
            TrackerState state = getState(id);
            if (state == null || state.status != StateKind.READY) return false;
        }
        HashMap<String, TrackerState> stateMap = this.states;
        if (stateMap == null || stateMap.isEmpty()) return false;
        for (String id : stateMap.keySet()) {
            if (ids.contains(id)) continue;
            TrackerState state = getState(id);
            if (state != null && state.status == StateKind.READY) {
                return true;
            }
        }
        return false;
    }
}
