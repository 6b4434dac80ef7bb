/*
 * Serves the categories of stubs/news.json over HTTP on a loopback port chosen by the system,
 * answering each request by its type value; url() gives the address once the constructor has
 * started the server.
 */
package device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the news service, on a loopback port: "?type=" and a category answers that
 * category's items of stubs/news.json in the service's JSON; an unknown category answers an
 * error with no result.
 */
public class NewsServer {

    private final HttpServer server;

    public NewsServer() throws IOException {
        JsonObject items = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/news.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String type = query == null ? "" : query.replace("type=", "");
            JsonObject answer = new JsonObject();
            if (items.has(type)) {
                JsonObject result = new JsonObject();
                result.addProperty("stat", "1");
                result.add("data", items.get(type).getAsJsonArray());
                answer.addProperty("reason", "success");
                answer.add("result", result);
                answer.addProperty("error_code", 0);
            } else {
                answer.addProperty("reason", "unknown type");
                answer.addProperty("error_code", 10001);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to put in Constants.Url_NEWS. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/toutiao/index";
    }

    public void stop() {
        server.stop(0);
    }
}
