package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.camera

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import app.camera.CameraController

/**
 * The camera preview on the scanner screen: a surface filling this view, on which the camera is
 * started once the surface exists and the screen has asked for it.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    val surfaceView = SurfaceView(context)
    var cameraSource: CameraController? = null

    /** Set by the screen when it wants the camera running. */
    var isStarted = false
    private var surfaceAvailable = false

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // Set before start(), which checks it.
                surfaceAvailable = true
                start()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // The camera is not stopped here; start() only waits for the next surface.
                surfaceAvailable = false
            }
        })
        addView(surfaceView)
    }

    /** Starts the camera on the surface, or as soon as the surface is there. */
    fun start() {
        // Needs both the screen's request and a live surface. surfaceCreated calls this as well,
        // so a request made before the surface exists is carried out once it appears.
        if (isStarted && surfaceAvailable) cameraSource?.start(surfaceView.holder)
    }

    fun stop() {
        cameraSource?.stop()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Child coordinates are relative to this view, so the surface spans from 0,0 to this
        // view's own size.
        surfaceView.layout(0, 0, right - left, bottom - top)
    }
}
