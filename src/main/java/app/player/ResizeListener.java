/*
 * Receiver for a width and height pair when a size changes.
 */
package app.player;

public interface ResizeListener {
    void onResize(int width, int height);
}
