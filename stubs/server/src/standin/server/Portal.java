package standin.server;

import com.sun.net.httpserver.HttpServer;

/**
 * The portal API (JSON, /professionPlatform/iptv/..., /app/...) of the server stand-in.
 */
public class Portal {

    private final ServerMain server;

    Portal(ServerMain server) {
        this.server = server;
    }

    void register(HttpServer http) {
    }
}
