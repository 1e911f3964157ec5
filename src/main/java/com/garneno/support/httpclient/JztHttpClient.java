package com.garneno.support.httpclient;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocking GET (and a form POST) for the services; call it off the UI thread. One cookie store, shared by all
 * calls, holds the server's session cookie and the BRANCH_ID cookie. Redirects are not followed:
 * the server answers 302 when the session has expired.
 */
public class JztHttpClient {

    private static final int TIMEOUT = 10 * 1000;

    /** IO failure without an HTTP status. */
    private static final int IO_ERROR = -1;

    private static final Map<String, String> cookies = new LinkedHashMap<String, String>();

    /**
     * Returns the body of a 200 answer. Any other answer throws AppException with its status; a
     * 302 also tells AppContext that the session has expired, which sends the user to login.
     */
    public static String http_get(AppContext appContext, String url) {
        return send(appContext, url, null);
    }

    /**
     * As http_get, but POSTs the parameters as a form body, URL-encoded in UTF-8, so that they
     * stay out of the URL (and so out of logs, proxies and caches).
     */
    public static String http_post(AppContext appContext, String url, Map<String, Object> params) {
        // The query that _MakeURL builds on "?", without the "?".
        return send(appContext, url, _MakeURL("?", params).substring(1));
    }

    /** Sends a GET, or a POST of the form when there is one. */
    private static String send(AppContext appContext, String url, String form) {
        HttpURLConnection conn = null;
        try {
            // As android-async-http does, a space in the URL is sent encoded.
            conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            String cookie = getCookieHeader();
            if (cookie.length() > 0)
                conn.setRequestProperty("Cookie", cookie);
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            saveCookies(conn.getHeaderFields());
            if (status == HttpURLConnection.HTTP_MOVED_TEMP) {
                AppContext context = appContext != null ? appContext : AppContext.getInstance();
                context.getContextHanlder().sendEmptyMessage(AppContext.MSG_SESSION_EXPIRES);
                throw new AppException(status);
            }
            if (status != HttpURLConnection.HTTP_OK)
                throw new AppException(status);
            return read(conn.getInputStream());
        } catch (IOException e) {
            throw new AppException(IO_ERROR, e);
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * Appends the parameters to the URL as a query, URL-encoded in UTF-8; a null value is sent
     * empty.
     */
    public static String _MakeURL(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            char last = sb.charAt(sb.length() - 1);
            if (sb.indexOf("?") < 0)
                sb.append('?');
            else if (last != '?' && last != '&')
                sb.append('&');
            Object value = param.getValue();
            sb.append(encode(param.getKey())).append('=').append(encode(value == null ? "" : String.valueOf(value)));
        }
        return sb.toString();
    }

    /**
     * Adds cookies given as "name=value;" pairs, e.g. "BRANCH_ID=12;", to every later request.
     */
    public static synchronized void addExtraCookie(String cookie) {
        for (String pair : cookie.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }

    /** Forgets every cookie, the session's included. */
    public static synchronized void cleanCookie() {
        cookies.clear();
    }

    private static synchronized String getCookieHeader() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> c : cookies.entrySet()) {
            if (sb.length() > 0)
                sb.append("; ");
            sb.append(c.getKey()).append('=').append(c.getValue());
        }
        return sb.toString();
    }

    private static synchronized void saveCookies(Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (!"Set-Cookie".equalsIgnoreCase(header.getKey()))
                continue;
            for (String value : header.getValue())
                for (HttpCookie c : HttpCookie.parse(value)) {
                    if (c.hasExpired())
                        cookies.remove(c.getName());
                    else
                        cookies.put(c.getName(), c.getValue());
                }
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1)
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
