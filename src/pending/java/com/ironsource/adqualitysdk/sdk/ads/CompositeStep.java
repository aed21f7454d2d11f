package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Step that evaluates another step and stores its value under a key.
 */
public final class CompositeStep extends BaseStep {

    public final Key first;
    public final BaseStep second;

    public CompositeStep(Key first, BaseStep second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!super.equals(other)) return false;

        CompositeStep that = (CompositeStep) other;

        if (first != null ? !first.equals(that.first) : that.first != null) return false;
        return second != null ? second.equals(that.second) : that.second == null;

    }

    @Override
    public int hashCode() {
        int result = (first != null ? first.hashCode() : 0) * 31;
        return result + (second != null ? second.hashCode() : 0);
    }

    @Override
    public String toString() {
        return first + StringFog.decrypt("", "") + second;
    }

    @Override
    public Result2 apply(Environment2 env, JsBridge command) {
        Result2 result = second.evaluate(env, command);
        env.put(first.name, result.value);
        return result;
    }
}
