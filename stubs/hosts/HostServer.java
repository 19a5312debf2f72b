// Stand-in for the hosts that the app's fixed addresses name and that can't be had here: the music
// API (search, explore, stream/<id>), the splash and grid feeds and the images. It serves the files
// of a data folder by path, whatever the host, answers search by filtering the folder's catalogue
// (catalogue.tsv: section, videoId, title, info, duration, views, cover) case-insensitively on title
// and info, and explore by grouping that catalogue by its section.
// Run: java stubs/hosts/HostServer.java stubs/hosts/data 8080
package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HostServer {
    private static final String[] FIELDS = {"section", "videoId", "title", "info", "duration", "views", "cover"};

    public static HttpServer start(final Path data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, data);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/search")) {
            String query = exchange.getRequestURI().getRawQuery();
            String q = query != null && query.startsWith("q=")
                    ? URLDecoder.decode(query.substring(2), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT) : "";
            StringBuilder json = new StringBuilder("[");
            for (String[] song : catalogue(data)) {
                if (song[2].toLowerCase(Locale.ROOT).contains(q) || song[3].toLowerCase(Locale.ROOT).contains(q)) {
                    json.append(json.length() > 1 ? "," : "").append(toJson(song));
                }
            }
            send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/explore")) {
            Map<String, StringBuilder> sections = new LinkedHashMap<>();
            for (String[] song : catalogue(data)) {
                StringBuilder items = sections.computeIfAbsent(song[0], k -> new StringBuilder());
                items.append(items.length() > 0 ? "," : "").append(toJson(song));
            }
            StringBuilder json = new StringBuilder("[");
            for (Map.Entry<String, StringBuilder> section : sections.entrySet()) {
                json.append(json.length() > 1 ? "," : "").append("{\"name\":").append(quote(section.getKey()))
                        .append(",\"items\":[").append(section.getValue()).append("]}");
            }
            send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        } else {
            Path file = data.resolve(path.substring(1)).normalize();
            if (!file.startsWith(data) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = path.endsWith(".json") ? "application/json" : path.contains("/stream/") ? "audio/wav" : "image/png";
                send(exchange, 200, type, Files.readAllBytes(file));
            }
        }
    }

    private static List<String[]> catalogue(Path data) throws IOException {
        List<String[]> songs = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve("catalogue.tsv"), StandardCharsets.UTF_8)) {
            String[] song = line.split("\t");
            if (song.length == FIELDS.length) {
                songs.add(song);
            }
        }
        return songs;
    }

    private static String toJson(String[] song) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 1; i < FIELDS.length; i++) {
            json.append(i > 1 ? "," : "").append(quote(FIELDS[i])).append(':').append(quote(song[i]));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args[0]).toAbsolutePath().normalize();
        HttpServer server = start(data, Integer.parseInt(args[1]));
        System.out.println("Serving " + data + " on port " + server.getAddress().getPort());
    }
}
