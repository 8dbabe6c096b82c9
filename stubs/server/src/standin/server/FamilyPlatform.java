package standin.server;

import com.sun.net.httpserver.HttpServer;

/**
 * The family platform API (XML, family/manage/*.action) of the server stand-in.
 */
public class FamilyPlatform {

    private final ServerMain server;

    FamilyPlatform(ServerMain server) {
        this.server = server;
    }

    void register(HttpServer http) {
    }
}
