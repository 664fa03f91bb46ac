// Stand-in for the remote services (not served): plain HTTP reads from the stand-in server at -Dstubs.server.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class StandIn {
    private StandIn() {
    }

    public static String base() throws IOException {
        String b = System.getProperty("stubs.server");
        if (b == null) throw new IOException("stubs.server not set");
        return b;
    }

    public static String get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + "/" + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        try {
            if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode() + " for " + path);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            c.disconnect();
        }
    }

    public static String resolve(String url) throws IOException {
        if (url == null || url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) return url;
        return new URL(new URL(base() + "/"), url).toString();
    }
}
