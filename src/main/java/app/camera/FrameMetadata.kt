package app.camera

/**
 * Size of a camera preview frame and the clockwise rotation, in degrees, that turns it upright on
 * the screen.
 */
class FrameMetadata(val width: Int, val height: Int, val rotation: Int)
