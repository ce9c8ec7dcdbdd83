// Stand-in for the runtime: an HTTP client that answers with "<eventName>_ResponseSuccess" or "_ResponseError".
package anywheresoftware.b4a.http;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class HttpClientWrapper {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /**
     * Sends the request on another thread. A 2xx answer raises ResponseSuccess(response, taskId); any other raises
     * ResponseError(response, reason, statusCode, taskId), with response null when no answer came.
     */
    public boolean Execute(BA ba, HttpUriRequestWrapper request, int taskId) {
        new Thread(() -> {
            Object[] params;
            String event = eventName + "_responseerror";
            try {
                // a URL holding letters outside ASCII is sent percent-encoded as UTF-8
                HttpURLConnection connection = (HttpURLConnection) new URL(new URI(request.url).toASCIIString())
                        .openConnection();
                int status = connection.getResponseCode();
                HttpResponeWrapper response = new HttpResponeWrapper(connection);
                if (status / 100 == 2) {
                    event = eventName + "_responsesuccess";
                    params = new Object[] {response, taskId};
                } else {
                    params = new Object[] {response, connection.getResponseMessage(), status, taskId};
                }
            } catch (Exception e) {
                params = new Object[] {null, e.toString(), -1, taskId};
            }
            ba.raiseEventFromDifferentThread(this, null, taskId, event, false, params);
        }).start();
        return true;
    }

    public static class HttpUriRequestWrapper {
        private String url;

        public void InitializeGet(String url) {
            this.url = url;
        }
    }

    public static class HttpResponeWrapper {
        private final HttpURLConnection connection;

        HttpResponeWrapper(HttpURLConnection connection) {
            this.connection = connection;
        }

        /** Closes the connection of a response whose body is not read. */
        public void Release() {
            connection.disconnect();
        }

        /** Copies the body to the stream on another thread, then raises "<eventName>_StreamFinish(success, taskId)". */
        public void GetAsynchronously(BA ba, String eventName, OutputStream out, boolean close, int taskId) {
            new Thread(() -> {
                boolean success = true;
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(out);
                    if (close) {
                        out.close();
                    }
                } catch (IOException e) {
                    success = false;
                }
                ba.raiseEventFromDifferentThread(this, null, taskId, eventName.toLowerCase(BA.cul) + "_streamfinish",
                        false, new Object[] {success, taskId});
            }).start();
        }
    }
}
