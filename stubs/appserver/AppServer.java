// Stand-in for the app's backend server, which can't be had: answers each service from a JSON data file.
package appserver;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    private static final String SUCCESS = "{\"code\":0,\"msg\":\"成功\",\"succ\":true}";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    // "{service.field|default}": that field of the last request to that service (the one answered too), else default
    // "{service?then|else}": then once the app has sent that service, else before
    private static final Pattern SENT = Pattern.compile("\\{([a-z][A-Za-z0-9_.]*)\\?([^|}\"]*)\\|([^}\"]*)}");
    private static final Pattern FIELD = Pattern.compile("\\{([a-z][A-Za-z0-9_.]*)\\.([A-Za-z0-9_]+)(?:\\|([^}\"]*))?}");

    private final ObjectMapper mapper = new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<JsonNode> requests = new ArrayList<>();
    private final Path folder;
    private final HttpServer server;

    private AppServer(String dataFile) throws IOException {
        Path file = Paths.get(dataFile).toAbsolutePath().normalize();
        folder = file.getParent();
        JsonNode data = mapper.readTree(file.toFile());
        if (data == null || !data.isObject()) {
            throw new IOException("data file is not a JSON object: " + file);
        }
        for (Iterator<Map.Entry<String, JsonNode>> it = data.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            answers.put(e.getKey(), mapper.writeValueAsString(e.getValue()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static AppServer start(String dataFile) throws IOException {
        AppServer s = new AppServer(dataFile);
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<JsonNode> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public JsonNode lastRequest(String service) {
        List<JsonNode> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path("service").asText().equals(service)) {
                return all.get(i);
            }
        }
        return null;
    }

    public void answer(String service, String json) {
        answers.put(service, json);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if ("POST".equals(method)) {
                JsonNode body;
                try {
                    body = mapper.readTree(ex.getRequestBody());
                } catch (IOException e) {
                    body = null;
                }
                if (body == null || body.isMissingNode()) {
                    text(ex, 400, "not JSON");
                    return;
                }
                synchronized (requests) {
                    requests.add(body);
                }
                String answer = answers.get(body.path("service").asText());
                // "{server}/" in an answer stands for this server's address, e.g. for a picture it serves.
                answer = answer != null ? fields(answer.replace("{server}/", url())) : SUCCESS;
                send(ex, 200, JSON_TYPE, answer.getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method)) {
                Path p = folder.resolve(ex.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
                if (!p.startsWith(folder) || !Files.isRegularFile(p)) {
                    text(ex, 404, "not found");
                    return;
                }
                send(ex, 200, contentType(p.getFileName().toString()), Files.readAllBytes(p));
            } else {
                text(ex, 405, "method not allowed");
            }
        } finally {
            ex.close();
        }
    }

    private String fields(String answer) throws IOException {
        Matcher sent = SENT.matcher(answer);
        StringBuffer once = new StringBuffer();
        while (sent.find()) {
            sent.appendReplacement(once, Matcher.quoteReplacement(sent.group(lastRequest(sent.group(1)) != null ? 2 : 3)));
        }
        answer = sent.appendTail(once).toString();
        Matcher m = FIELD.matcher(answer);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            JsonNode request = lastRequest(m.group(1));
            JsonNode value = request == null ? null : request.get(m.group(2));
            String text = value != null && !value.isNull() ? value.asText() : m.group(3) != null ? m.group(3) : "";
            String quoted = mapper.writeValueAsString(text);
            m.appendReplacement(out, Matcher.quoteReplacement(quoted.substring(1, quoted.length() - 1)));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".json")) return JSON_TYPE;
        return "application/octet-stream";
    }

    private static void text(HttpExchange ex, int status, String msg) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args[0]);
        System.out.println(s.url());
    }
}
