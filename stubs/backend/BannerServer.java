/*
 * Stand-in for the app's banner backend (Constants.Http_Web), which can't be had here. JDK only.
 * POST {base}GetMainPageInfo.aspx?action=GetBannerList answers {"ret":"1","bannerInfoList":[...]}
 * built from banners.txt in its folder (a line per banner: the names of its picture and its page
 * in that folder), read again on each request; any other action answers {"ret":"0"}. Every other
 * path serves the file of that name from the folder, so the pictures and pages it names load too.
 *
 * Start: java stubs/backend/BannerServer.java [port, 8080] [folder, stubs/backend]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

public class BannerServer {
    private final HttpServer server;
    private final Path folder;

    public BannerServer(int port, Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/backend");
        new BannerServer(port, folder);
        System.out.println("banner backend on http://127.0.0.1:" + port + "/ serving " + folder);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = path.substring(0, path.lastIndexOf('/') + 1);
        String name = path.substring(base.length());
        if (name.equals("GetMainPageInfo.aspx") && exchange.getRequestMethod().equals("POST")) {
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + base;
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            boolean list = Arrays.asList(query.split("&")).contains("action=GetBannerList");
            send(exchange, 200, "application/json; charset=utf-8", list ? bannerList(url) : "{\"ret\":\"0\"}");
            return;
        }
        Path file = folder.resolve(name);
        if (name.isEmpty() || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        send(exchange, 200, Files.readAllBytes(file));
    }

    private String bannerList(String base) throws IOException {
        StringBuilder json = new StringBuilder("{\"ret\":\"1\",\"bannerInfoList\":[");
        for (String line : Files.readAllLines(folder.resolve("banners.txt"), StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 2) {
                continue;
            }
            if (json.charAt(json.length() - 1) == '}') {
                json.append(',');
            }
            json.append("{\"pic\":\"").append(base).append(fields[0])
                    .append("\",\"urlStr\":\"").append(base).append(fields[1]).append("\"}");
        }
        return json.append("]}").toString();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
