// Stand-in for the app's backend (own code written from the app's calls): one incoming request,
// read into plain fields whether the app posted a form, a JSON body or a multipart upload.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 一次请求：方法、主机、去掉开头斜杠的路径、token 头，以及表单 / JSON / multipart 里的字段和文件
 */
final class Req {

    /**
     * multipart 里带文件名的一段
     */
    static final class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    final String method;
    final String host;
    /** "api/auth/jwt/login" 与 "/api/auth/jwt/login" 都成为前者 */
    final String path;
    final String token;
    /** 表单字段、JSON 顶层成员（数字也按文本）、multipart 的文本段 */
    final Map<String, String> fields = new HashMap<>();
    /** multipart 的文件段，按段名 */
    final Map<String, Part> files = new HashMap<>();

    private Req(HttpExchange exchange) {
        method = exchange.getRequestMethod();
        String h = exchange.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        String p = exchange.getRequestURI().getRawPath();
        int i = 0;
        while (i < p.length() && p.charAt(i) == '/') {
            i++;
        }
        path = p.substring(i);
        String t = exchange.getRequestHeaders().getFirst("token");
        token = t == null ? "" : t;
    }

    static Req read(HttpExchange exchange) throws IOException {
        Req req = new Req(exchange);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            req.readForm(new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("application/json")) {
            req.readJson(new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/")) {
            req.readMultipart(body, boundary(type));
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            req.readForm(query);
        }
        return req;
    }

    /** 没有该字段时为 "" */
    String field(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    /** 没有或不是数字时为 fallback */
    int intField(String name, int fallback) {
        try {
            return Integer.parseInt(field(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void readForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void readJson(String text) {
        JsonElement root = JsonParser.parseString(text.isEmpty() ? "{}" : text);
        if (!root.isJsonObject()) {
            return;
        }
        JsonObject object = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                fields.put(e.getKey(), "");
            } else if (v.isJsonPrimitive()) {
                String s = v.getAsString();
                // Gson 把 Map 里的 int 写成 1，但经 double 的会是 1.0
                if (v.getAsJsonPrimitive().isNumber() && s.endsWith(".0")) {
                    s = s.substring(0, s.length() - 2);
                }
                fields.put(e.getKey(), s);
            } else {
                fields.put(e.getKey(), v.toString());
            }
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return "";
    }

    /**
     * 按 "--boundary" 切段，每段是头、空行、内容；有 filename 的进 files，其余进 fields
     */
    private void readMultipart(byte[] body, String boundary) {
        if (boundary.isEmpty()) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" 紧跟分隔符表示结束
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            // 分隔符前的 CRLF 属于分隔符
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(body, blank, start);
        int contentStart;
        if (headerEnd < 0 || headerEnd > end) {
            blank = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
            headerEnd = indexOf(body, blank, start);
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
        }
        contentStart = headerEnd + blank.length;
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        for (String line : headers.split("\r?\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                continue;
            }
            name = param(line, "name");
            fileName = param(line, "filename");
        }
        if (name == null) {
            return;
        }
        byte[] content = new byte[Math.max(0, end - contentStart)];
        System.arraycopy(body, contentStart, content, 0, content.length);
        if (fileName != null) {
            files.put(name, new Part(fileName, content));
        } else {
            fields.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    /** Content-Disposition 里 name="x" 或 filename="x" 的值 */
    private static String param(String line, String key) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.regionMatches(true, 0, key + "=", 0, key.length() + 1)) {
                String v = p.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] body, int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
