/*
 * Tests whether a double holds a whole number by reading its IEEE 754 bits: the value passes only
 * when no set significand bit lies below the binary point.
 */
package app.mathutil;

import f3.b_2;

public abstract class DoubleMath {
    public static final int ZERO = 0;

    static {
        Math.log(2.0d);
    }

    // True when the value is finite and has no fractional part.
    public static boolean fitsInMantissa(double x3) {
        if (Math.getExponent(x3) <= 1023) {
            // Zero is accepted here because its all-zero significand would otherwise reach the
            // shift branch and fail the test at the end.
            if (x3 == 0.0d) {
                return true;
            }
            b_2.k(Math.getExponent(x3) <= 1023, "not a normal value");
            int exponent = Math.getExponent(x3);
            long significand = Double.doubleToRawLongBits(x3) & 4503599627370495L;
            if (exponent == -1023) {
                significand <<= 1;
            } else {
                significand |= 4503599627370496L;
            }
            // The lowest set bit must sit at or above the binary point. Example: 6.0 has exponent
            // 2 with bits 52 and 51 set, so 52 - 51 = 1 is not above 2 and it passes; 2.5 has
            // exponent 1 with bits 52 and 50, so 2 > 1 fails.
            if (52 - Long.numberOfTrailingZeros(significand) > Math.getExponent(x3)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
