/*
 * Fetches a URL with a plain HTTP GET and returns its whole body as UTF-8 text, or null on any I/O
 * failure, and disconnects either way.
 */
package com.obmenia.photoshapes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WSUtil {

    /**
     * Returns the body of a GET on the url, or null when the request fails.
     */
    public String callServiceHttpGet(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both setters take milliseconds, so the shared constant is scaled by 1000.
            connection.setConnectTimeout(WSConstants.CONNECTION_TIMEOUT * 1000);
            connection.setReadTimeout(WSConstants.CONNECTION_TIMEOUT * 1000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; )
                body.write(buffer, 0, n);
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // An unreachable host, a timeout or an error status that makes getInputStream throw
            // all end here as null.
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
