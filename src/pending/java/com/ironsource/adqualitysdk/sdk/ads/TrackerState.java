package com.ironsource.adqualitysdk.sdk.ads;

import android.util.Log;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.StringFog;

import helper.StringBuilders;

public final class TrackerState {
    public static final String SPECIAL_FIELD_NAME = StringFog.decrypt("", "");

    public String id;
    public String label;
    public String adUnitId;
    public String separator;
    public String fieldName;
    public String detailKey;
    public String detailValue;

    public boolean enabled;
    public TrackState state = TrackState.IDLE;
    public FailureReason reason = FailureReason.NONE;

    public long startedAt = 0L;
    public long pausedAt = 0L;
    public long stoppedAt = 0L;

    public TrackerState(String id) {
        this.id = id;
        this.label = id;
    }

    public final void setState(TrackState newState) {
        this.state = newState;
        // Auto transitions (timestamps + log summary).
        if (newState != TrackState.ACTIVE) {
            reason = FailureReason.NONE;
        }
        // transitions follow the declaration order of the states
        switch (newState.ordinal()) {
            case 1:
                startedAt = System.currentTimeMillis();
                break;
            case 2:
                pausedAt = System.currentTimeMillis();
                break;
            case 3:
                stoppedAt = System.currentTimeMillis();
                logTransition();
                break;
            case 4:
            case 5:
                logTransition();
                break;
            default:
                break;
        }
    }

    private void logTransition() {

        String skippedLabel = StringFog.decrypt("", "");
        if (label.equals(skippedLabel)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        String header = TextAppender.appendDecrypted("", "",
                new StringBuilder().append(StringFog.decrypt("", ""))
                        .append(label));
        String tagLine = StringBuilders.newBuilder(separator != null
                ? androidx.datastore.preferences.protobuf.Y_2.q(StringBuilders.newBuilder(header), separator, " ")
                : header)
                .append(StringFog.decrypt("", "")).toString();
        sb.append(tagLine).append("\n");

        // Field name line
        String fieldLine = null;
        if (label != null && fieldName != null) {
            String displayValue = fieldName;
            if (fieldName.equals(SPECIAL_FIELD_NAME) && state != TrackState.EMPTY) {
                displayValue = StringFog.decrypt("", "");
            }
            fieldLine = TextJoiner.join("", "", new StringBuilder().append(label), displayValue);
        }
        if (fieldLine != null) {
            sb.append(fieldLine.concat("\n"));
        }

        // Detail line
        String detailLine = null;
        if (detailKey != null && detailValue != null) {
            StringBuilder detail = new StringBuilder();
            detail.append(StringFog.decrypt("", ""));
            com.mbridge.msdk.video.bt.component.e_2.m(detailKey, "", detail, "");
            detailLine = detail.append(detailValue).toString();
        }
        if (detailLine != null) {
            sb.append(detailLine.concat("\n"));
        }

        // State line
        String stateStr = state == TrackState.ACTIVE ? StringFog.decrypt("", "") : state.name();
        sb.append(StringFog.decrypt("", "")).append(stateStr).append("\n");

        // Reason line
        String tag;
        if (state == TrackState.FAILED || state == TrackState.EMPTY) {
            tag = StringFog.decrypt("", "");
            Logger2.log(tag, tag, sb.toString(), true);
        } else {
            String reasonText = describeReason(reason);
            if (reasonText != null) {
                sb.append(StringFog.decrypt("", "") + reasonText);
            }

            tag = StringFog.decrypt("", "");
            String message = sb.toString();

            if (Logger2.isDebugEnabled()) {
                Log.w(Logger2.tagFor(tag), message);
            } else if (Logger2.getInstance().shouldPrintLog(ISAdQualityLogLevel.WARNING)) {
                Log.w(Logger2.tagFor(tag), message);
            }
        }
    }

    public final String describeReason(FailureReason reason) {
        if (reason != null) {
            switch (reason.ordinal()) {
                case 1:
                    return String.format(StringFog.decrypt("", ""), label, fieldName, adUnitId);
                case 2:
                    return String.format(StringFog.decrypt("", ""), label, fieldName);
                case 3:
                    return StringFog.decrypt("", "");
                case 4:
                    return StringFog.decrypt("", "");
                case 5:
                    return StringFog.decrypt("", "");
                case 6:
                    return StringFog.decrypt("", "");
                default:
                    break;
            }
        }
        return null;
    }
}
