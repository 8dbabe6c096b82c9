package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers: the family platform API (XML, FamilyPlatform) and the portal
 * API (JSON, Portal), on one loopback port. Every answer is computed from the data file
 * (stubs/server/data.json) and the state the calls build up.
 * Run: ServerMain PORT [DATA_FILE]; tests call start(0, dataFile) and read baseUrl().
 */
public class ServerMain {

    public static final String DEFAULT_DATA = "stubs/server/data.json";

    private final HttpServer http;
    final JsonObject data;
    final FamilyPlatform family;
    final Portal portal;

    private ServerMain(int port, File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        family = new FamilyPlatform(this);
        portal = new Portal(this);
        family.register(http);
        portal.register(http);
    }

    public static ServerMain start(int port, File dataFile) throws IOException {
        ServerMain server = new ServerMain(port, dataFile);
        server.http.start();
        return server;
    }

    private static ServerMain shared;

    /**
     * One server for the whole test run, started on first use with the default data file and set
     * as the yj.server setting. The SDK's requests take their host once, when their class loads,
     * so all tests that go through the SDK must use this one server.
     */
    public static synchronized ServerMain shared() throws IOException {
        if (shared == null) {
            shared = start(0, new File(DEFAULT_DATA));
            System.setProperty("yj.server", shared.baseUrl());
        }
        return shared;
    }

    /** The base URL to give the app as the yj.server setting, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public FamilyPlatform family() {
        return family;
    }

    public Portal portal() {
        return portal;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataFile = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        ServerMain server = start(port, dataFile);
        System.out.println("server stand-in at " + server.baseUrl());
    }
}
