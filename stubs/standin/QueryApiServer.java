/*
 * Stand-in for the terminal's query API, which can't be had here: a small HTTP server for
 * /apex/api/query?filtername=NEWUNITSUMM&PARM_CONTAINER=<number>. It accepts one user and
 * password by Basic auth (401 otherwise) and answers every row of that unit in the units file,
 * 17 tab-separated fields a row, as a <query-response> data table.
 *
 * Start: java -cp target/classes standin.QueryApiServer <port> <user> <password> stubs/standin/units.tsv
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryApiServer {

    public static HttpServer start(int port, String user, String password, String unitsFile) throws IOException {
        List<String[]> units = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(unitsFile), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                units.add(line.split("\t", -1));
            }
        }
        String auth = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/apex/api/query", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            if (!auth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                send(exchange, 401, "Unauthorized");
            } else if (!"NEWUNITSUMM".equals(query.get("filtername")) || !query.containsKey("PARM_CONTAINER")) {
                send(exchange, 400, "Unknown query");
            } else {
                StringBuilder rows = new StringBuilder();
                int count = 0;
                for (String[] unit : units) {
                    if (unit[0].equalsIgnoreCase(query.get("PARM_CONTAINER"))) {
                        count++;
                        rows.append("<row>");
                        for (String field : unit) {
                            rows.append("<field>").append(field.replace("&", "&amp;").replace("<", "&lt;")).append("</field>");
                        }
                        rows.append("</row>");
                    }
                }
                send(exchange, 200, "<query-response><data-table count=\"" + count + "\"><rows>" + rows
                        + "</rows></data-table></query-response>");
            }
        });
        server.start();
        return server;
    }

    static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
    }
}
