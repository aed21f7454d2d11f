/*
 * Wraps an HttpURLConnection to build a readable failure message from its status and error body.
 * close disconnects the connection, so the message must be read before closing.
 */
package net.jalvovia;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import android.util.Log;

public final class HttpErrorReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection httpURLConnection) {
        this.connection = httpURLConnection;
    }

    public final String getErrorMessage() {
        HttpURLConnection httpURLConnection = this.connection;
        boolean z = false;
        try {
            // Integer division keeps only the status class. For example, 204 / 100 = 2 returns
            // null, while 404 / 100 = 4 builds a message. If reading the code throws, z stays
            // false and the failure path runs.
            if (httpURLConnection.getResponseCode() / 100 == 2) {
                z = true;
            }
        } catch (IOException unused) {
        }
        if (z) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            // This second read of the response code can throw too. That exception is caught below,
            // and its message is returned instead.
            sb.append("Unable to fetch " + ((Object) this.connection.getURL()) + ". Failed with " + this.connection.getResponseCode() + "\n");
            // When there is no error body, only the status line is returned.
            if (this.connection.getErrorStream() == null) {
                return sb.toString();
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.connection.getErrorStream()));
            StringBuilder sb2 = new StringBuilder();
            while (true) {
                try {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Each line is re-joined with '\n', so the original line endings are replaced.
                    sb2.append(readLine);
                    sb2.append('\n');
                } catch (Throwable th) {
                    try {
                        bufferedReader.close();
                    } catch (Exception unused2) {
                    }
                    throw th;
                }
            }
            try {
                bufferedReader.close();
            } catch (Exception unused3) {
            }
            sb.append(sb2.toString());
            return sb.toString();
        } catch (IOException e) {
            Log.e("HttpErrorReader", "get error failed ", e);
            return e.getMessage();
        }
    }

    @Override // java.io.Closeable
    public final void close() {
        this.connection.disconnect();
    }
}
