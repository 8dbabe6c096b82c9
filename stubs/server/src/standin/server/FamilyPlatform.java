package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the family platform API (XML, family/manage/*.action) that the login jobs call:
 * QR code login, SMS code login, access token to session, user info and the family list. Its
 * users, families and app keys come from the "family" section of the data file; the QR codes,
 * SMS codes, access tokens and sessions it issues are its state. Calls are checked as the SDK's
 * HelperUtil signs them (app signature, or session signature). Errors answer
 * &lt;error&gt;&lt;code/&gt;&lt;message/&gt;&lt;/error&gt; with a non-2xx status.
 * A QR code counts as scanned when scanQrCode (or GET /standin/family/scanQrCode?uuid=U[&amp;mobile=M])
 * says so, as the phone would; an SMS code is printed and kept for smsCodeSentTo.
 */
public class FamilyPlatform {

    private static final String PREFIX = "/family/manage/";

    private final ServerMain server;
    private final SecureRandom random = new SecureRandom();

    /** uuid -> mobile of the user who scanned it, "" while not scanned. */
    private final Map<String, String> qrCodes = new ConcurrentHashMap<>();
    /** mobile -> the last code sent to it. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** mobile + day -> codes sent that day. */
    private final Map<String, Integer> smsSends = new ConcurrentHashMap<>();
    /** access token -> mobile and expiry. */
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /** session key -> session. */
    private final Map<String, Sess> sessions = new ConcurrentHashMap<>();

    private static final class Token {
        final String mobile;
        final long expiresAt;

        Token(String mobile, long expiresAt) {
            this.mobile = mobile;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Sess {
        final String mobile;
        final String secret;

        Sess(String mobile, String secret) {
            this.mobile = mobile;
            this.secret = secret;
        }
    }

    /** An error answer. */
    private static final class Fail extends Exception {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    FamilyPlatform(ServerMain server) {
        this.server = server;
    }

    void register(HttpServer http) {
        http.createContext(PREFIX, this::handle);
        http.createContext("/standin/family/scanQrCode", exchange -> {
            Map<String, String> p = params(exchange);
            try {
                scanQrCode(p.get("uuid"), p.get("mobile"));
                reply(exchange, 200, "<scanned><uuid>" + xml(p.get("uuid")) + "</uuid></scanned>");
            } catch (IllegalArgumentException e) {
                reply(exchange, 404, error("InvalidArgument", e.getMessage()));
            }
        });
    }

    /** The phone of mobile (the first user of the data when null) scans QR code uuid. */
    public void scanQrCode(String uuid, String mobile) {
        String who = mobile != null ? mobile : conf().getAsJsonArray("users").get(0).getAsJsonObject()
                .get("mobile").getAsString();
        if (uuid == null || !qrCodes.containsKey(uuid) || user(who) == null) {
            throw new IllegalArgumentException("no such QR code or user: " + uuid + " " + who);
        }
        qrCodes.put(uuid, who);
        System.out.println("[family] QR code " + uuid + " scanned by " + who);
    }

    /** The last SMS code sent to mobile, as the phone shows it; null if none. */
    public String smsCodeSentTo(String mobile) {
        return smsCodes.get(mobile);
    }

    private JsonObject conf() {
        return server.data.getAsJsonObject("family");
    }

    private JsonObject user(String mobile) {
        for (JsonElement e : conf().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(PREFIX.length()).replace(".action", "");
        try {
            Map<String, String> p = params(exchange);
            String body;
            switch (action) {
                case "getQrCodeUUID":
                    checkApp(exchange);
                    body = getQrCodeUUID();
                    break;
                case "qrcodeLoginResult":
                    checkApp(exchange);
                    body = qrcodeLoginResult(need(p, "uuid"));
                    break;
                case "getDynamicPwd":
                    checkApp(exchange);
                    body = getDynamicPwd(need(p, "mobile"));
                    break;
                case "dynamicPwdLogin":
                    checkApp(exchange);
                    body = dynamicPwdLogin(need(p, "mobile"), need(p, "dynamicPwd"));
                    break;
                case "loginFamily":
                case "loginFamilyByApp":
                case "loginFamilyMerge":
                    checkApp(exchange);
                    body = login(need(p, "e189AccessToken"), false);
                    break;
                case "loginByOpen189AccessToken":
                    checkApp(exchange);
                    body = login(need(p, "accessToken"), true);
                    break;
                case "getZhUserInfo":
                    checkApp(exchange);
                    body = getZhUserInfo(need(p, "e189AccessToken"));
                    break;
                case "getFamilyList":
                    body = getFamilyList(checkSession(exchange));
                    break;
                case "userLogout":
                    checkSession(exchange);
                    sessions.remove(exchange.getRequestHeaders().getFirst("SessionKey"));
                    body = "<userLogout/>";
                    break;
                default:
                    throw new Fail(404, "InvalidHttpReq", "no such action: " + action);
            }
            reply(exchange, 200, body);
        } catch (Fail f) {
            reply(exchange, f.status, error(f.code, f.getMessage()));
        }
    }

    private String getQrCodeUUID() {
        String uuid = randomHex(16);
        qrCodes.put(uuid, "");
        System.out.println("[family] QR code " + uuid + " issued; the phone scans it with GET "
                + server.baseUrl() + "standin/family/scanQrCode?uuid=" + uuid);
        return "<uuidInfo><uuid>" + uuid + "</uuid></uuidInfo>";
    }

    private String qrcodeLoginResult(String uuid) throws Fail {
        String mobile = qrCodes.get(uuid);
        if (mobile == null) {
            throw new Fail(400, "InvalidArgument", "unknown QR code");
        }
        if (mobile.isEmpty()) {
            throw new Fail(400, "QrCodeRollLoginFail", "QR code not scanned yet");
        }
        qrCodes.remove(uuid);
        String token = issueToken(mobile);
        return "<rollLoginResult><e189AccessToken>" + token + "</e189AccessToken><expiresIn>" + expiresIn()
                + "</expiresIn></rollLoginResult>";
    }

    private String getDynamicPwd(String mobile) throws Fail {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(400, "MobileFormatNotCorrect", "not a mobile number");
        }
        if (user(mobile) == null) {
            throw new Fail(400, "NoSuchUser", "no account for " + mobile);
        }
        String day = mobile + "@" + LocalDate.now();
        int sent = smsSends.getOrDefault(day, 0);
        if (sent >= conf().get("smsDailyLimit").getAsInt()) {
            throw new Fail(403, "SendTooManyMessagesEveryDay", "too many codes sent today");
        }
        smsSends.put(day, sent + 1);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[family] SMS to " + mobile + ": your code is " + code);
        return "<dynamicPwd><mobile>" + mobile + "</mobile><sendCount>" + (sent + 1) + "</sendCount></dynamicPwd>";
    }

    private String dynamicPwdLogin(String mobile, String code) throws Fail {
        if (!code.equals(smsCodes.get(mobile))) {
            throw new Fail(400, "DynamicPwdNotFound", "wrong code");
        }
        smsCodes.remove(mobile);
        JsonObject u = user(mobile);
        String token = issueToken(mobile);
        return "<loginInfo><userId>" + u.get("userId").getAsLong() + "</userId><userName>" + mobile
                + "</userName><nickName>" + xml(str(u, "nickName")) + "</nickName><e189AccessToken>" + token
                + "</e189AccessToken><expiresIn>" + expiresIn() + "</expiresIn><result>0</result><userType>1"
                + "</userType><status>1</status></loginInfo>";
    }

    private String login(String token, boolean open189) throws Fail {
        String mobile = tokenUser(token);
        String key = randomHex(16);
        String secret = randomHex(16);
        sessions.put(key, new Sess(mobile, secret));
        StringBuilder sb = new StringBuilder("<userSession><loginName>").append(mobile).append("</loginName>")
                .append("<sessionKey>").append(key).append("</sessionKey>")
                .append("<sessionSecret>").append(secret).append("</sessionSecret>");
        if (open189) {
            sb.append("<keepAlive>").append(expiresIn()).append("</keepAlive><eAccessToken>").append(token)
                    .append("</eAccessToken>");
        } else {
            sb.append("<familySessionKey>").append(key).append("</familySessionKey>")
                    .append("<familySessionSecret>").append(secret).append("</familySessionSecret>");
        }
        return sb.append("</userSession>").toString();
    }

    private String getZhUserInfo(String token) throws Fail {
        JsonObject u = user(tokenUser(token));
        return "<zhUserInfo><userId>" + u.get("userId").getAsLong() + "</userId><userName>"
                + xml(u.get("mobile").getAsString()) + "</userName><nickName>" + xml(str(u, "nickName"))
                + "</nickName><userIconUrl>" + xml(str(u, "userIconUrl")) + "</userIconUrl></zhUserInfo>";
    }

    private String getFamilyList(Sess session) {
        long userId = user(session.mobile).get("userId").getAsLong();
        StringBuilder sb = new StringBuilder("<familyListResponse>");
        for (JsonElement e : conf().getAsJsonArray("families")) {
            JsonObject f = e.getAsJsonObject();
            int members = f.getAsJsonArray("memberIds").size();
            for (JsonElement m : f.getAsJsonArray("memberIds")) {
                if (m.getAsLong() == userId) {
                    sb.append("<familyInfo><familyId>").append(f.get("familyId").getAsLong()).append("</familyId>")
                            .append("<remarkName>").append(xml(str(f, "remarkName"))).append("</remarkName>")
                            .append("<type>").append(f.get("type").getAsLong()).append("</type>")
                            .append("<createTime>").append(xml(str(f, "createTime"))).append("</createTime>")
                            .append("<userRole>").append(f.get("ownerId").getAsLong() == userId ? 1 : 2)
                            .append("</userRole><count>").append(members).append("</count>")
                            .append("<expireTime>").append(xml(str(f, "expireTime"))).append("</expireTime>")
                            .append("<useFlag>1</useFlag></familyInfo>");
                }
            }
        }
        return sb.append("</familyListResponse>").toString();
    }

    private String issueToken(String mobile) {
        String token = randomHex(16);
        tokens.put(token, new Token(mobile, System.currentTimeMillis() + expiresIn() * 1000L));
        return token;
    }

    private String tokenUser(String token) throws Fail {
        Token t = tokens.get(token);
        if (t == null) {
            throw new Fail(401, "InvalidAccessToken", "unknown access token");
        }
        if (t.expiresAt < System.currentTimeMillis()) {
            throw new Fail(401, "AccessTokenHasExpired", "access token expired");
        }
        return t.mobile;
    }

    private long expiresIn() {
        return conf().get("tokenExpiresIn").getAsLong();
    }

    /** AppKey, Timestamp, AppSignature = HMAC-SHA1 of AppKey=..&Operate=..&RequestURI=..&Timestamp=... */
    private void checkApp(HttpExchange exchange) throws Fail {
        String appKey = exchange.getRequestHeaders().getFirst("AppKey");
        JsonElement secret = appKey == null ? null : conf().getAsJsonObject("apps").get(appKey);
        if (secret == null) {
            throw new Fail(401, "AppNotExist", "unknown app key");
        }
        String text = "AppKey=" + appKey + "&Operate=" + exchange.getRequestMethod() + "&RequestURI="
                + exchange.getRequestURI().getPath() + "&Timestamp="
                + exchange.getRequestHeaders().getFirst("Timestamp");
        if (!hmacsha1(text, secret.getAsString()).equals(exchange.getRequestHeaders().getFirst("AppSignature"))) {
            throw new Fail(401, "InvalidAppSignature", "bad app signature");
        }
    }

    /** SessionKey, Date, Signature = HMAC-SHA1 of SessionKey=..&Operate=..&RequestURI=..&Date=.. */
    private Sess checkSession(HttpExchange exchange) throws Fail {
        String key = exchange.getRequestHeaders().getFirst("SessionKey");
        Sess s = key == null ? null : sessions.get(key);
        if (s == null) {
            throw new Fail(401, "InvalidSessionKey", "unknown session");
        }
        String text = "SessionKey=" + key + "&Operate=" + exchange.getRequestMethod() + "&RequestURI="
                + exchange.getRequestURI().getPath() + "&Date=" + exchange.getRequestHeaders().getFirst("Date");
        if (!hmacsha1(text, s.secret).equals(exchange.getRequestHeaders().getFirst("Signature"))) {
            throw new Fail(401, "InvalidSignature", "bad signature");
        }
        return s;
    }

    private static String need(Map<String, String> p, String name) throws Fail {
        String v = p.get(name);
        if (v == null || v.isEmpty()) {
            throw new Fail(400, "InvalidArgument", "missing " + name);
        }
        return v;
    }

    /** Query and form body parameters; the first of a repeated key. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body.toString("UTF-8"), p);
        }
        return p;
    }

    private static void parse(String query, Map<String, String> p) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void reply(HttpExchange exchange, int status, String xml) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(String code, String message) {
        return "<error><code>" + code + "</code><message>" + xml(message) + "</message></error>";
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String hmacsha1(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte x : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
