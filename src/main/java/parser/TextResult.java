package parser;

import com.google.zxing.client.result.TextParsedResult;

/** Plain text: what a value that no parser accepts reads as. */
public final class TextResult extends ParsedResult2 {

    public TextResult(String text) {
        // Wraps the text unchanged, with no language.
        this(new TextParsedResult(text, null));
    }

    TextResult(TextParsedResult result) {
        super(result);
    }

    public String getText() {
        return ((TextParsedResult) result).getText();
    }
}
