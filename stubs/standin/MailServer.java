/*
 * Stand-in for the mail web service (https://mail-service.example/send_mail/send_mail.php), which
 * can't be had here: a small HTTPS server that takes the form fields name, email, phone_number
 * and comments, hands the message on as mail by appending it to an outbox file, and answers with
 * a line that names the sender. A request with a field missing gets 400.
 *
 * Start (the build makes target/standin-keys.p12, password "standin", for mail-service.example):
 * java -cp target/classes standin.MailServer 443 target/standin-keys.p12 standin <outbox file>
 */
package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MailServer {

    public static HttpsServer start(int port, String keyStore, String password, String outbox) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/send_mail/send_mail.php", exchange -> {
            Map<String, String> form = QueryApiServer.parse(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!"POST".equals(exchange.getRequestMethod())
                    || !form.keySet().containsAll(Arrays.asList("name", "email", "phone_number", "comments"))) {
                QueryApiServer.send(exchange, 400, "A field is missing");
                return;
            }
            String mail = "From: " + form.get("name") + " <" + form.get("email") + ">\nPhone: " + form.get("phone_number")
                    + "\nSubject: Complaint or suggestion\n\n" + form.get("comments") + "\n\n";
            Files.write(Paths.get(outbox), mail.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            QueryApiServer.send(exchange, 200, "Thank you " + form.get("name") + ", your message has been sent.");
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
    }
}
