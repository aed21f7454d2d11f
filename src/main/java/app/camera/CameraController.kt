package app.camera

import android.content.Context
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.utils.ViewFinderOverlay
import databinding.FrameProcessor
import java.nio.ByteBuffer

/**
 * Runs the camera picked in Settings for the scanner screen: shows its preview on a surface and
 * hands each preview frame, with its size and rotation, to the frame processor.
 */
@Suppress("DEPRECATION")
class CameraController(val context: Context?, val overlay: ViewFinderOverlay) {
    @JvmField
    var camera: Camera? = null

    /** Guards [frameProcessor], which is swapped while frames arrive. */
    @JvmField
    val processorLock = Any()

    @JvmField
    var frameProcessor: FrameProcessor? = null

    private var metadata: FrameMetadata? = null

    private val previewCallback = Camera.PreviewCallback { data, cam ->
        val frame = metadata
        if (data != null && frame != null) {
            // Frames arrive on the camera's thread while release may clear frameProcessor. The
            // lock keeps process and stop from overlapping.
            synchronized(processorLock) {
                // The processor keeps its own copy: the buffer goes back to the camera below.
                frameProcessor?.process(ByteBuffer.wrap(data.copyOf()), frame)
            }
        }
        // Always handed back, even for a skipped frame. Without it the camera uses up its two
        // buffers and stops delivering frames.
        cam?.addCallbackBuffer(data)
    }

    /** Opens the camera and starts its preview on [holder]; does nothing when already started. */
    fun start(holder: SurfaceHolder): CameraController {
        // Opens only once; stop first to switch cameras.
        if (camera != null) return this
        val info = Camera.CameraInfo()
        // The id stored by Settings' camera row; "0", Android's back camera, until one is picked.
        val id = context?.getSharedPreferences("prefName", Context.MODE_PRIVATE)
            ?.getString(context.getString(R.string.camera_id_pref_key), "0")?.toIntOrNull() ?: 0
        // Camera.open throws a RuntimeException when the camera cannot be opened.
        Camera.getCameraInfo(id, info)
        val cam = Camera.open(id)
        val parameters = cam.parameters
        // The largest preview size up to 1280x720 keeps decoding quick.
        val size = parameters.supportedPreviewSizes
            ?.filter { it.width * it.height <= 1280 * 720 }
            ?.maxByOrNull { it.width * it.height }
        // For example, with 1920x1080, 1280x720 and 640x480 supported, 1280x720 is taken. If no
        // size fits the limit, the camera's default stays.
        if (size != null) parameters.setPreviewSize(size.width, size.height)
        // NV21 is what CameraFrame decodes and what the buffer size below assumes.
        parameters.previewFormat = android.graphics.ImageFormat.NV21
        if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true)
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        // The auto flash setting of the scanner screen applies from the start.
        val offMode = flashOffMode()
        if (parameters.supportedFlashModes?.contains(offMode) == true)
            parameters.flashMode = offMode
        cam.parameters = parameters
        val front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
        // Front cameras add the display rotation, back cameras subtract it. For a sensor at 270
        // and a display at 90, front gives (270+90)%360=0 and back gives (270-90+360)%360=180.
        val rotation = if (front) (info.orientation + displayDegrees()) % 360
        else (info.orientation - displayDegrees() + 360) % 360
        // The front preview is turned back to undo its mirror; the frame metadata keeps the
        // rotation before that.
        cam.setDisplayOrientation(if (front) (360 - rotation) % 360 else rotation)
        val preview = cam.parameters.previewSize
        metadata = FrameMetadata(preview.width, preview.height, rotation)
        // NV21 takes 12 bits per pixel: 1280x720 needs 1280*720*3/2 = 1,382,400 bytes. With two
        // buffers one can be handled while the next fills.
        repeat(2) { cam.addCallbackBuffer(ByteArray(preview.width * preview.height * 3 / 2)) }
        cam.setPreviewCallbackWithBuffer(previewCallback)
        // The preview display must be set before startPreview.
        cam.setPreviewDisplay(holder)
        cam.startPreview()
        // Set only after the preview has started.
        camera = cam
        return this
    }

    /** Stops the preview and closes the camera; [start] opens it again. */
    fun stop() {
        val cam = camera ?: return
        // Cleared first, so a second stop returns at once.
        camera = null
        // The callback is removed before stopping, so no frame reaches a released camera.
        cam.setPreviewCallbackWithBuffer(null)
        cam.stopPreview()
        cam.release()
    }

    /** Closes the camera and its frame processor for good. */
    fun release() {
        stop()
        // Under the lock, so a frame in progress finishes before the processor stops.
        synchronized(processorLock) {
            frameProcessor?.stop()
            frameProcessor = null
        }
    }

    /**
     * Camera.Parameters flash mode, such as "off" or "torch"; ignored when the camera lacks it.
     * With the torch off the flash goes back to what the auto flash setting chose.
     */
    fun setFlashMode(mode: String) {
        val cam = camera ?: return
        val parameters = cam.parameters
        // With the torch off, auto flash comes back if that setting is on.
        val wanted = if (mode == Camera.Parameters.FLASH_MODE_OFF) flashOffMode() else mode
        // Unsupported modes leave the flash as it was.
        if (parameters.supportedFlashModes?.contains(wanted) == true) {
            parameters.flashMode = wanted
            cam.parameters = parameters
        }
    }

    /** The flash without the torch: auto while the scanner's auto flash setting is "1", else off. */
    private fun flashOffMode(): String =
        if (context?.getSharedPreferences("prefName", Context.MODE_PRIVATE)
                ?.getString(context.getString(R.string.preference_key_flash_auto), "0") == "1"
        ) Camera.Parameters.FLASH_MODE_AUTO else Camera.Parameters.FLASH_MODE_OFF

    /**
     * Display rotation in degrees; without a context it counts as 0.
     */
    private fun displayDegrees(): Int =
        when ((context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
}
