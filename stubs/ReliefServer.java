/*
 * Stand-in for the relief server, which can't be had here: a small HTTP server, on this machine
 * only, for the four paths that the app calls. It answers from the data files in stubs/data,
 * read anew at every request:
 * - accounts.txt: "username password" a line. /mobile/validation_mobile.php answers
 *   {"success":1} when the username and password (GET query or POST form) match a line, else
 *   {"success":0}.
 * - relief_status.txt, submitted_fir_data.txt, submitted_summary_data.txt: "username {record}" a
 *   line. /mobile/relief/<name>.php answers the JSON array of the records of the username asked
 *   for, [] when it has none.
 * Run it with `java stubs/ReliefServer.java [port]` from the project's root (port 8080 unless
 * given), and point the app at it with -Drelief.server=http://127.0.0.1:<port>. The tests start it
 * on a free port.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReliefServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Paths.get("stubs", "data"));
        System.out.println("Relief server stand-in on http://127.0.0.1:" + port);
    }

    /**
     * Starts the server on the port (0 for a free one) with the data files of the folder.
     */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mobile/validation_mobile.php", exchange -> {
            Map<String, String> params = params(exchange);
            boolean known = records(data.resolve("accounts.txt"), params.get("username"))
                    .contains(params.get("password"));
            reply(exchange, "{\"success\":" + (known ? 1 : 0) + "}");
        });
        for (String list : new String[] {"relief_status", "submitted_fir_data", "submitted_summary_data"}) {
            server.createContext("/mobile/relief/" + list + ".php", exchange -> {
                List<String> records = records(data.resolve(list + ".txt"), params(exchange).get("username"));
                reply(exchange, "[" + String.join(",", records) + "]");
            });
        }
        server.start();
        return server;
    }

    /**
     * The rest of each line of the file whose first word is the username.
     */
    static List<String> records(Path file, String username) throws IOException {
        List<String> records = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] parts = line.split(" ", 2);
            if (parts.length == 2 && parts[0].equals(username)) {
                records.add(parts[1]);
            }
        }
        return records;
    }

    static Map<String, String> params(HttpExchange exchange) throws IOException {
        String form = exchange.getRequestURI().getRawQuery();
        if (exchange.getRequestMethod().equals("POST")) {
            form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = new HashMap<>();
        if (form != null) {
            for (String pair : form.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
