// Stand-in for the quotes' feed server: serves an RSS 2.0 feed built from a data file, one item a line
// (title, description, data, link, image, separated by tabs). "/search?q=<text>" gives only the items whose
// title or description holds the text, case-insensitive; any other path gives every item.
// Start: java -cp target/classes feedserver.FeedServer <port> [data file]
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

public class FeedServer {
    private static final String[] FIELDS = {"title", "description", "data", "link", "image"};

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/feedserver/quotes.tsv");
        HttpServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("Feed: http://127.0.0.1:" + server.getAddress().getPort() + "/feed");
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port, Path data) throws IOException {
        List<String> items = Files.readAllLines(data, StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String text = exchange.getRequestURI().getPath().equals("/search") && query != null
                    ? URLDecoder.decode(query.replaceFirst("^.*?q=", ""), StandardCharsets.UTF_8) : "";
            byte[] body = feed(items, text.toLowerCase(Locale.ROOT)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String feed(List<String> items, String text) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
                + "<title>Quotes</title>\n");
        for (String line : items) {
            String[] values = line.split("\t", -1);
            if (line.isBlank() || !(values[0] + "\n" + values[1]).toLowerCase(Locale.ROOT).contains(text)) {
                continue;
            }
            xml.append("<item>");
            for (int i = 0; i < FIELDS.length; i++) {
                xml.append('<').append(FIELDS[i]).append('>').append(escape(values[i])).append("</").append(FIELDS[i]).append('>');
            }
            xml.append("</item>\n");
        }
        return xml.append("</channel></rss>\n").toString();
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
