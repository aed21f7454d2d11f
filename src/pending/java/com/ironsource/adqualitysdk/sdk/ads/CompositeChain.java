package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Evaluates the second link repeatedly while the first expression holds.
 */
public final class CompositeChain extends ChainLink {

    public final Expression first;
    public final ChainLink second;

    public CompositeChain(Expression firstLink, ChainLink secondLink) {
        this.first = firstLink;
        this.second = secondLink;
    }

    @Override
    public int count(Environment2 info) {
        return 0;
    }

    @Override
    public int size() {
        return second.size();
    }

    @Override
    public String toString() {
        return StringFog.decrypt("", "") + first +
                StringFog.decrypt("", "") + second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;

        CompositeChain that = (CompositeChain) o;

        if (first != null ? !first.equals(that.first) : that.first != null) return false;
        return second != null ? second.equals(that.second) : that.second == null;

    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    @Override
    public Result2 find(Environment2 info, Interpreter interpreter) {
        while (first.evaluate(info, interpreter).isTrue()) {
            Result2 result = second.evaluate(info, interpreter);
            if (result.stop) {
                break;
            }

            if (result.found) {
                return result;
            }
        }

        return new Result2(null);
    }
}
