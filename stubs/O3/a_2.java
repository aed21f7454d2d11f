// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named banner ad size, with
// the fixed sizes the app's config names (g banner, h full banner, i large banner, j medium
// rectangle).
package O3;

public final class a_2 {
    public static final a_2 g = new a_2(320, 50);
    public static final a_2 h = new a_2(468, 60);
    public static final a_2 i = new a_2(320, 100);
    public static final a_2 j = new a_2(300, 250);

    public final int width;
    public final int height;

    public a_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive size as the app's banner code builds it: width and height in dp, its kind and name. */
    public a_2(int width, int height, int kind, String name) {
        this(width, height);
    }
}
