// Replacement for the app's backend, which cannot be had: a small HTTP server (JDK com.sun.net.httpserver +
// Gson) answering the form posts RetrofitClient sends under /api/, the content pages under /api/page/ and
// the uploaded avatars under /api/avatar/. Data lives in memory (BojuData), seeded from the data file.
package com.example.boju.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BojuServer {

    /** One request as the handlers see it. */
    static class Req {
        final Map<String, String> fields = new HashMap<>();
        /** "HOST:PORT" from the Host header, used for the absolute URLs of pages and avatars. */
        String host;
        /** Multipart file part, if any. */
        String fileName;
        byte[] fileBytes;
        /** The user of the token, null when the token is unknown. */
        BojuData.User me;
    }

    private final HttpServer http;
    private final BojuData data;
    private final BojuApi api;
    private final Gson gson = new Gson();
    /** Requests begun and ended, so that a test can wait until the app's requests are done. */
    private final java.util.concurrent.atomic.AtomicLong requests = new java.util.concurrent.atomic.AtomicLong();
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    private BojuServer(HttpServer http, BojuData data) {
        this.http = http;
        this.data = data;
        this.api = new BojuApi(data);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with a fresh copy of the data file. */
    public static BojuServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BojuServer server = new BojuServer(http, BojuData.load());
        http.createContext("/api/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public BojuData data() {
        return data;
    }

    public long requestCount() {
        return requests.get();
    }

    /** Requests begun and not yet answered. */
    public int inFlight() {
        return inFlight.get();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BojuServer server = start(port);
        System.out.println("Boju server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) {
                host = "127.0.0.1:" + port();
            }
            if (path.startsWith("page/")) {
                String[] p = path.split("/");
                String html;
                synchronized (data) {
                    html = p.length >= 3 ? api.page(p[1], toInt(p[2])) : null;
                }
                if (html == null) {
                    send(ex, 404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("avatar/")) {
                byte[] bytes;
                synchronized (data) {
                    bytes = data.avatars.get(path.substring("avatar/".length()));
                }
                if (bytes == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, imageType(path), bytes);
                }
                return;
            }
            Req req = new Req();
            req.host = host;
            parseQuery(ex.getRequestURI().getRawQuery(), req.fields);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(type, body, req);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.fields);
            }
            String key = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            Map<String, Object> out = new LinkedHashMap<>();
            int status = 200;
            synchronized (data) {
                req.me = data.userByToken(req.fields.get("token"));
                try {
                    BojuApi.Result r = api.call(key, req);
                    out.put("code", "0");
                    out.put("msg", r.msg);
                    out.put("data", r.data);
                } catch (BojuApi.Fail fail) {
                    status = fail.httpStatus;
                    out.put("code", fail.code);
                    out.put("msg", fail.getMessage());
                }
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            String json = "{\"code\":\"500\",\"msg\":\"服务器错误\"}";
            send(ex, 500, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            inFlight.decrementAndGet();
            requests.incrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String imageType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void parseQuery(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /** Text parts go to req.fields; a part with a filename becomes req.fileName / req.fileBytes. */
    private static void parseMultipart(String contentType, byte[] body, Req req) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) {
            return;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4;
                byte[] part = new byte[Math.max(0, end - dataStart)];
                System.arraycopy(body, dataStart, part, 0, part.length);
                Matcher nm = NAME.matcher(headers);
                Matcher fm = FILENAME.matcher(headers);
                if (fm.find()) {
                    req.fileName = fm.group(1);
                    req.fileBytes = part;
                } else if (nm.find()) {
                    req.fields.put(nm.group(1), new String(part, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
