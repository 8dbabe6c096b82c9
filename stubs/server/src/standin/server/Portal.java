package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the portal API (JSON, /professionPlatform/iptv/..., /app/...): regions, devices,
 * live media URLs, device abilities, IPTV function switches, cloud recordings by day, file URLs,
 * the version check and log upload. Every answer is computed from the "portal" section of the
 * data file. Calls come as the app's ParamSigner makes them: form fields params (the query,
 * AES-128/ECB, hex), signature (HMAC-SHA1 of params + appId + version + clientType), appId,
 * version, clientType; a bad signature answers 403. It encrypts what the app decrypts with the
 * same keys the app uses. It also serves the files its answers point at: live streams, recordings
 * (behind the redirect the app resolves) and the update package, and keeps the logs uploaded to
 * /app/tv/uploadLog.
 */
public class Portal {

    static final String APP_SECRET = "YOUR_APP_SECRET_";
    /** The key FileUrlCallback decrypts file URLs with. */
    static final String URL_KEY = "REPLACE_WITH_KEY";
    /** The media key and iv the app derives (MediaUrlCallback). */
    static final String MEDIA_KEY = interleave(repeat('X', 10) + "T2xKZGxO");
    static final String MEDIA_IV = interleave(repeat('Y', 10) + "RkpqbEZh");
    /** Recordings are fetched through this host's redirect; the app resolves URLs naming it. */
    static final String REDIRECT = "download.storage.example/";

    private final ServerMain server;
    private final List<byte[]> logUploads = Collections.synchronizedList(new ArrayList<>());

    Portal(ServerMain server) {
        this.server = server;
    }

    void register(HttpServer http) {
        http.createContext("/professionPlatform/iptv/", this::handle);
        http.createContext("/app/", this::handle);
        http.createContext("/" + REDIRECT, exchange -> {
            String id = exchange.getRequestURI().getPath().substring(REDIRECT.length() + 1);
            exchange.getResponseHeaders().set("Location", server.baseUrl() + "files/record/" + id + ".mp4");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        http.createContext("/files/", this::serveFile);
        http.createContext("/live/", this::serveFile);
    }

    /** The log files uploaded so far, as they came. */
    public List<byte[]> logUploads() {
        return logUploads;
    }

    private JsonObject conf() {
        return server.data.getAsJsonObject("portal");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.equals("/app/tv/uploadLog")) {
            logUploads.add(body);
            System.out.println("[portal] log upload of " + body.length + " bytes");
            reply(exchange, 200, result(0, "ok"));
            return;
        }
        Map<String, String> form = parse(new String(body, StandardCharsets.UTF_8), true);
        String params = form.getOrDefault("params", "");
        String signed = params + form.get("appId") + form.get("version") + form.get("clientType");
        if (!FamilyPlatform.hmacsha1(signed, APP_SECRET).equalsIgnoreCase(form.get("signature"))) {
            reply(exchange, 403, result(10003, "bad signature"));
            return;
        }
        Map<String, String> p = parse(new String(aes("AES/ECB/PKCS5Padding", Cipher.DECRYPT_MODE,
                APP_SECRET, null, hex(params)), StandardCharsets.UTF_8), false);
        JsonObject answer;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getLevelReginWithGroup":
                answer = regions(Integer.parseInt(p.get("groupId")));
                break;
            case "getDeviceList":
                answer = devices(Integer.parseInt(p.get("groupId")));
                break;
            case "getDeviceMediaUrl":
                answer = mediaUrl(p.get("deviceCode"), p.get("streamType"));
                break;
            case "getDeviceAbilitySwitch":
                answer = ability(p.get("deviceCode"), p.get("funcTypes"));
                break;
            case "getIptvFunction":
                answer = iptvFunction(p.get("channelId"));
                break;
            case "getCloudFolderList":
                answer = folders(p.get("deviceCode"));
                break;
            case "getCloudFileList":
                answer = files(p.get("deviceCode"), p.get("date"), false);
                break;
            case "querySmartHomeYunFile":
                answer = files(p.get("deviceCode"), p.get("date"), true);
                break;
            case "getFileUrlById":
                answer = fileUrl(p.get("fileId"), "url", true);
                break;
            case "getFamilyFileDownloadUrl":
                answer = fileUrl(p.get("fileId"), "fileDownloadUrl", false);
                break;
            case "checkOnline":
                answer = checkOnline(Integer.parseInt(p.get("versionCode")), p.get("channelId"));
                break;
            default:
                reply(exchange, 404, result(404, "no such call: " + path));
                return;
        }
        reply(exchange, 200, answer);
    }

    /** The regions and groups under groupId (-1: the top), with their device counts. */
    private JsonObject regions(int groupId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : conf().getAsJsonArray("regions")) {
            JsonObject region = e.getAsJsonObject();
            if (region.get("parentId").getAsInt() != groupId) {
                continue;
            }
            int id = region.get("id").getAsInt();
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.addProperty("name", region.get("name").getAsString());
            info.addProperty("type", region.get("type").getAsInt());
            info.addProperty("hasChildren", !children(id).isEmpty());
            int[] counts = new int[2];
            countDevices(id, counts);
            info.addProperty("deviceCount", counts[0]);
            info.addProperty("onlineDeviceCount", counts[1]);
            list.add(info);
        }
        JsonObject answer = result(0, "");
        answer.addProperty("result", 0);
        answer.add("reginWithGroupList", list);
        return answer;
    }

    private List<Integer> children(int id) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : conf().getAsJsonArray("regions")) {
            if (e.getAsJsonObject().get("parentId").getAsInt() == id) {
                ids.add(e.getAsJsonObject().get("id").getAsInt());
            }
        }
        return ids;
    }

    private void countDevices(int id, int[] counts) {
        for (JsonElement e : conf().getAsJsonArray("devices")) {
            JsonObject device = e.getAsJsonObject();
            if (device.get("groupId").getAsInt() == id) {
                counts[0]++;
                counts[1] += device.get("onlineStatus").getAsBoolean() ? 1 : 0;
            }
        }
        for (int child : children(id)) {
            countDevices(child, counts);
        }
    }

    private JsonObject devices(int groupId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : conf().getAsJsonArray("devices")) {
            JsonObject device = e.getAsJsonObject();
            if (device.get("groupId").getAsInt() == groupId) {
                JsonObject info = new JsonObject();
                for (String field : new String[]{"deviceCode", "deviceName", "deviceModel", "deviceTypeId",
                        "onlineStatus", "cloudStatus", "deviceSource"}) {
                    info.add(field, device.get(field));
                }
                info.addProperty("secretKey", mediaEncrypt(device.get("secretKey").getAsString()));
                info.addProperty("vector", mediaEncrypt(device.get("vector").getAsString()));
                list.add(info);
            }
        }
        JsonObject answer = result(0, "");
        answer.add("deviceList", list);
        return answer;
    }

    private JsonObject mediaUrl(String deviceCode, String streamType) {
        JsonObject device = device(deviceCode);
        if (device == null) {
            return result(10002, "no such device");
        }
        JsonObject answer = result(0, "");
        answer.add("deviceType", device.get("deviceTypeId"));
        answer.addProperty("rtspUrl", mediaEncrypt(liveUrl(deviceCode, streamType)));
        String host = server.baseUrl().replaceAll("^http://|/$", "");
        answer.addProperty("DDNS", mediaEncrypt(host));
        for (String field : new String[]{"username", "password", "secretKey", "vector"}) {
            answer.addProperty(field, mediaEncrypt(device.get(field).getAsString()));
        }
        return answer;
    }

    /** The address a device's live stream is served at. */
    public String liveUrl(String deviceCode, String streamType) {
        return server.baseUrl() + "live/" + deviceCode + "/" + streamType;
    }

    /** The switches of funcTypes (comma separated; all when empty) from the device's feature set. */
    private JsonObject ability(String deviceCode, String funcTypes) {
        JsonObject device = device(deviceCode);
        if (device == null) {
            return result(10002, "no such device");
        }
        JsonObject all = device.getAsJsonObject("featureSet");
        JsonObject featureSet = new JsonObject();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            if (funcTypes == null || funcTypes.isEmpty() || ("," + funcTypes + ",").contains("," + e.getKey() + ",")) {
                featureSet.add(e.getKey(), e.getValue());
            }
        }
        JsonObject answer = result(0, "");
        answer.add("featureSet", featureSet);
        return answer;
    }

    private JsonObject iptvFunction(String channelId) {
        JsonObject functions = conf().getAsJsonObject("iptvFunctions");
        JsonObject answer = result(0, "");
        for (Map.Entry<String, JsonElement> e : functions.getAsJsonObject(
                functions.has(channelId) ? channelId : "default").entrySet()) {
            answer.add(e.getKey(), e.getValue());
        }
        return answer;
    }

    /** The days (yyyyMMdd) on which the device has recordings, newest first. */
    private JsonObject folders(String deviceCode) {
        TreeSet<String> days = new TreeSet<>(Collections.reverseOrder());
        for (JsonObject r : recordings(deviceCode)) {
            days.add(r.get("end").getAsString().substring(0, 8));
        }
        JsonArray list = new JsonArray();
        for (String day : days) {
            JsonObject folder = new JsonObject();
            folder.addProperty("id", deviceCode + "-" + day);
            folder.addProperty("name", day);
            list.add(folder);
        }
        JsonObject answer = result(0, "");
        answer.add("data", list);
        return answer;
    }

    /**
     * The recordings of a device that end on date, newest first, so that one crossing midnight
     * comes last, each with a thumbnail.
     * Named start-end.mp4, the layout the app reads the times from. The smart-home call lists
     * family platform devices (deviceSource 2) only.
     */
    private JsonObject files(String deviceCode, String date, boolean smartHome) {
        JsonObject device = device(deviceCode);
        JsonArray list = new JsonArray();
        if (device != null && smartHome == (device.get("deviceSource").getAsInt() == 2)) {
            for (JsonObject r : recordings(deviceCode)) {
                String start = r.get("start").getAsString();
                String end = r.get("end").getAsString();
                if (!end.startsWith(date)) {
                    continue;
                }
                String name = start + "-" + end + ".mp4";
                JsonObject file = new JsonObject();
                file.addProperty(smartHome ? "fileId" : "id", r.get("id").getAsString());
                file.addProperty(smartHome ? "fileName" : "name", name);
                file.add(smartHome ? "fileSize" : "size", r.get("size"));
                file.addProperty(smartHome ? "pictureUrl" : "iconUrl",
                        server.baseUrl() + "files/thumb/" + r.get("id").getAsString() + ".jpg");
                if (smartHome) {
                    file.addProperty("startTime", start);
                    file.add("endTime", r.get("end"));
                } else {
                    file.addProperty("createDate", start);
                }
                list.add(file);
            }
        }
        JsonObject answer = result(0, "");
        answer.add("data", list);
        return answer;
    }

    /** The download URL of a recording: it redirects to the file; encrypted for getFileUrlById. */
    private JsonObject fileUrl(String fileId, String field, boolean encrypt) {
        if (recording(fileId) == null) {
            return result(10002, "no such file");
        }
        String url = server.baseUrl() + REDIRECT + fileId;
        JsonObject answer = result(0, "");
        answer.addProperty(field, encrypt ? urlEncrypt(url) : url);
        return answer;
    }

    /** Code "0" with the package of the data file's version when it is newer than versionCode. */
    private JsonObject checkOnline(int versionCode, String channelId) {
        JsonObject version = conf().getAsJsonObject("version");
        JsonObject answer = new JsonObject();
        if (version.get("versionCode").getAsInt() <= versionCode) {
            answer.addProperty("code", "1");
            answer.addProperty("msg", "latest version");
            return answer;
        }
        for (Map.Entry<String, JsonElement> e : version.entrySet()) {
            answer.add(e.getKey(), e.getValue());
        }
        answer.addProperty("code", "0");
        answer.addProperty("url", server.baseUrl() + "files/update/" + packageName());
        answer.addProperty("md5", md5(content(packageName(), version.get("size").getAsInt())));
        System.out.println("[portal] version " + version.get("version").getAsString() + " offered to "
                + channelId + " at " + versionCode);
        return answer;
    }

    private String packageName() {
        return "yj-" + conf().getAsJsonObject("version").get("version").getAsString() + ".apk";
    }

    /**
     * Serves live streams, recordings, their thumbnails and the update package; honours a Range
     * header.
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] content = null;
        if (path.startsWith("/live/") && device(path.split("/")[2]) != null) {
            content = content(path, 64 * 1024);
        } else if (path.startsWith("/files/record/")) {
            JsonObject r = recording(path.substring("/files/record/".length()).replace(".mp4", ""));
            content = r == null ? null : mp4(path, r);
        } else if (path.startsWith("/files/thumb/")) {
            content = recording(path.substring("/files/thumb/".length()).replace(".jpg", "")) == null ? null
                    : thumbnail();
        } else if (path.equals("/files/update/" + packageName())) {
            content = content(packageName(), conf().getAsJsonObject("version").get("size").getAsInt());
        }
        if (content == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? content.length - 1 : Math.min(Integer.parseInt(ends[1]), content.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
            content = java.util.Arrays.copyOfRange(content, from, to + 1);
            status = 206;
        }
        exchange.sendResponseHeaders(status, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    /**
     * A recording's file: an MP4 file type box and a movie header (moov/mvhd, in ms) giving its end
     * minus its start, then its generated bytes up to its size.
     */
    private static byte[] mp4(String path, JsonObject r) {
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        long ms = Duration.between(LocalDateTime.parse(r.get("start").getAsString(), time),
                LocalDateTime.parse(r.get("end").getAsString(), time)).toMillis();
        byte[] content = content(path, r.get("size").getAsInt());
        ByteBuffer.wrap(content).putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0)
                .putInt(8 + 28).put("moov".getBytes(StandardCharsets.US_ASCII))
                .putInt(28).put("mvhd".getBytes(StandardCharsets.US_ASCII))
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) ms);
        return content;
    }

    /** A recording's thumbnail: a small JPEG of one solid colour, green beside the grey placeholder. */
    private static byte[] thumbnail() throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        java.util.Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0x2E8B57);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The generated bytes of a served file: its name, repeated to size bytes. */
    static byte[] content(String name, int size) {
        byte[] seed = (name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = seed[i % seed.length];
        }
        return bytes;
    }

    private JsonObject device(String deviceCode) {
        for (JsonElement e : conf().getAsJsonArray("devices")) {
            if (e.getAsJsonObject().get("deviceCode").getAsString().equals(deviceCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The recordings of deviceCode (all when null), newest first, with their dates worked out from
     * today: in the data file "day" counts days from today (0 today, -1 yesterday) and "start" and
     * "end" are HHmmss, an end before the start being on the next day; here both are
     * yyyyMMddHHmmss.
     */
    private List<JsonObject> recordings(String deviceCode) {
        List<JsonObject> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (JsonElement e : conf().getAsJsonArray("recordings")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if (deviceCode == null || r.get("deviceCode").getAsString().equals(deviceCode)) {
                LocalDate day = today.plusDays(r.get("day").getAsInt());
                String start = r.get("start").getAsString();
                String end = r.get("end").getAsString();
                r.addProperty("start", day.format(DateTimeFormatter.BASIC_ISO_DATE) + start);
                r.addProperty("end", (end.compareTo(start) < 0 ? day.plusDays(1) : day)
                        .format(DateTimeFormatter.BASIC_ISO_DATE) + end);
                list.add(r);
            }
        }
        list.sort((a, b) -> b.get("start").getAsString().compareTo(a.get("start").getAsString()));
        return list;
    }

    private JsonObject recording(String id) {
        for (JsonObject r : recordings(null)) {
            if (r.get("id").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The media cipher: AES-128/CBC, Base64. */
    static String mediaEncrypt(String text) {
        return Base64.getEncoder().encodeToString(aes("AES/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, MEDIA_KEY,
                MEDIA_IV, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The URL cipher: AES-128/ECB, hex. */
    static String urlEncrypt(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : aes("AES/ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, URL_KEY, null,
                text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** Keys and ivs are the first 16 bytes of their text, zero-padded. */
    private static byte[] aes(String transformation, int mode, String key, String iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec spec = new SecretKeySpec(block(key), "AES");
            if (iv == null) {
                cipher.init(mode, spec);
            } else {
                cipher.init(mode, spec, new IvParameterSpec(block(iv)));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] block(String text) {
        return java.util.Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    /** As the app's DeviceUtil.interleave: first half and second half, one char of each in turn. */
    private static String interleave(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length() / 2; i++) {
            out.append(s.charAt(i)).append(s.charAt(s.length() / 2 + i));
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** k=v pairs joined by &amp;: a form (URL-encoded) or the decrypted query (as ParamSigner joins it). */
    private static Map<String, String> parse(String query, boolean urlEncoded) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String k = pair.substring(0, eq);
                String v = pair.substring(eq + 1);
                p.put(urlEncoded ? URLDecoder.decode(k, "UTF-8") : k, urlEncoded ? URLDecoder.decode(v, "UTF-8") : v);
            }
        }
        return p;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
