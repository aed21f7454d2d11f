package enums;

import com.google.zxing.client.result.ParsedResultType;

/**
 * The values of an enum chosen by id, for the switch maps that index them by ordinal; id 12 is
 * ZXing's ParsedResultType, whose ordinal plus one is ParsedResult2.type.
 */
public final class EnumValues {

    private EnumValues() {}

    public static Enum<?>[] of(int id) {
        // Only id 12 is known; any other id throws. values() returns a fresh array each call.
        if (id == 12) return ParsedResultType.values();
        throw new IllegalArgumentException("No enum with id " + id);
    }
}
