/*
 * Asks the system media scanner to scan one file. Construction connects at once, the connected
 * callback starts the scan, and completion disconnects whether or not the scan produced a uri.
 */
package app.config

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

public class MediaScanHelper(
    context: Context?,
    val mFile: File
) : MediaScannerConnection.MediaScannerConnectionClient {
    val connection: MediaScannerConnection

    init {
        this.connection = MediaScannerConnection(context, this)
        this.connection.connect()
    }

    override fun onMediaScannerConnected() {
        this.connection.scanFile(this.mFile.getAbsolutePath(), null)
    }

    // uri is null when the scan failed
    override fun onScanCompleted(path: String, uri: Uri?) {
        this.connection.disconnect()
    }
}
