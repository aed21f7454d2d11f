package parser;

import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned value parsed by one of ResultParser.parsers. type is the ZXing ParsedResultType's
 * ordinal plus one, so 0 means no type.
 */
public abstract class ParsedResult2 {

    protected final ParsedResult result;

    protected ParsedResult2(ParsedResult result) {
        this.result = result;
    }

    public final int getType() {
        // Ordinal plus one keeps 0 for no type, so TEXT is 5; reordering ParsedResultType would
        // shift every number.
        return result.getType().ordinal() + 1;
    }

    public final String getDisplayResult() {
        return result.getDisplayResult();
    }

    // Callers read the type and the display text under these names too.
    public final int getTypeCode() { return getType(); }
    public final int getTypeId() { return getType(); }
    public final String displayResult() { return getDisplayResult(); }
    public final String displayText() { return getDisplayResult(); }
    public final String text() { return getDisplayResult(); }
}
