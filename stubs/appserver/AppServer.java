// Stand-in for the app's backend server, which can't be had: answers each service from a JSON data file.
// Under /qiniu/ it also stands in for the qiniu cloud that videos upload to (see qiniu()), and keeps
// the files the app posts as base64 (fileData) there too.
package appserver;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class AppServer {

    private static final String SUCCESS = "{\"code\":0,\"msg\":\"成功\",\"succ\":true}";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    // "{service.field|default}": that field of the request answered if it is to that service, else of the last
    // request to that service that sent the field; else default; "{service.field*factor|default}" is it times each
    // factor, a number or another field of that request (a total from a unit price and days)
    // "{service?then|else}": then once the app has sent that service, else before
    // "@key=value" after the service keeps to its requests whose key has that value ("" for none), "&" joining more and a
    // value possibly a "{service.field}" (an answer saved for the order answered); a key that is a list of objects gives the
    // field of its item that has the value (that answer's value by its question); before "?", then is
    // picked if the last request has it; "#key=value" instead picks then once the app has sent one that has it. Then, else and default may hold one placeholder more; a list or object (or a
    // default []) filling a whole string stands there as JSON.
    private static final String NESTED = "[^{}\"]|\\{[^{}\"]*}";
    private static final Pattern SENT = Pattern.compile("\\{([a-z][A-Za-z0-9_.]*)(?:([@#])([A-Za-z0-9_]+)=([^?|{}\"]*))?\\?((?:(?!\\|)"
            + NESTED + ")*)\\|((?:" + NESTED + ")*)}");
    private static final Pattern FIELD = Pattern.compile("(\"?)\\{([a-z][A-Za-z0-9_.]*)\\.([A-Za-z0-9_]+)((?:\\*[A-Za-z0-9_.]+)*)(?:@([A-Za-z0-9_]+)=((?:[^|{}\"]|\\{[^{}\"]*})*))?(?:\\|((?:"
            + NESTED + ")*))?}(\"?)");
    // "{N+service.field}", "{N-service.field}": N plus or minus that field summed over the requests sent to that service
    // (a balance after cash-outs), with N's decimals
    private static final Pattern SUM = Pattern.compile("\\{(\\d+(?:\\.\\d+)?)([-+])([a-z][A-Za-z0-9_.]*)\\.([A-Za-z0-9_]+)}");
    // "{N+service@key=value}": N plus the number of requests sent to that service whose key has that value (a clip's listens)
    private static final Pattern TIMES = Pattern.compile("\\{(\\d+)\\+([a-z][A-Za-z0-9_.]*)@([A-Za-z0-9_]+)=([^{}|?\"]*)}");
    private static final Pattern DATE_TIME = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}) (\\d{2}:\\d{2})(:\\d{2})?");
    // "{#field}" filling a whole string: the number of items of the list field of that name beside it (a list's count)
    private static final Pattern SIZE = Pattern.compile("\\{#([A-Za-z0-9_]+)}");

    private final ObjectMapper mapper = new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);
    private final Map<String, String> answers = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<JsonNode> requests = new ArrayList<>();
    private final Path folder;
    private final Path uploads = Files.createTempDirectory("qiniu");
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();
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
        return lastRequest(service, null, null, null, null);
    }

    /**
     * The last request to the service; with a key, the last whose key has the value ("" for none);
     * with a field, the last that sent it, unless that is the request answered.
     */
    private JsonNode lastRequest(String service, String key, String value, String field, JsonNode answered) {
        if (field != null && answered != null && answered.path("service").asText().equals(service) && meets(answered, key, value)) {
            return answered;
        }
        List<JsonNode> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonNode r = all.get(i);
            if (r.path("service").asText().equals(service) && meets(r, key, value) && (field == null || r == answered || read(r, key, value, field) != null)) {
                return r;
            }
        }
        return null;
    }

    /** Whether the request's key has the value and the "&" conditions after it hold (an answer saved for that order and form). */
    private boolean meets(JsonNode request, String key, String value) {
        String[] and = value == null ? new String[]{null} : value.split("&", 2);
        return has(request, key, and[0]) && (and.length == 1 || matches(request, and[1]));
    }

    /** The request's field; when its key is a list, that of its item that has the value (an answer saved for its question); null if none. */
    private static JsonNode read(JsonNode request, String key, String value, String field) {
        for (JsonNode item : key != null && request.path(key).isArray() ? request.get(key) : Collections.<JsonNode>emptyList()) {
            for (JsonNode other : item.isObject() && item.hasNonNull(field) ? item : Collections.<JsonNode>emptyList()) {
                if (value.split("&", 2)[0].equals(other.asText())) {
                    return item.get(field);
                }
            }
        }
        return request.hasNonNull(field) ? request.get(field) : null;
    }

    private static boolean has(JsonNode request, String key, String value) {
        if (key != null && request.path(key).isArray()) {
            // a list has the value when one of its items is it
            for (JsonNode item : request.get(key)) {
                // an item that is an object is it when one of its fields is (a deleted photo's {"id": ...})
                Iterable<JsonNode> fields = item.isObject() ? item : Collections.singletonList(item);
                for (JsonNode field : fields) {
                    if (value.equals(field.asText())) {
                        return true;
                    }
                }
            }
            return false;
        }
        if (key == null) {
            return true;
        }
        // a comma-joined text has the value when one of its parts is it (skills applied for, "s2,s3")
        String text = request.hasNonNull(key) ? request.get(key).asText() : "";
        return value.equals(text) || Arrays.asList(text.split(",")).contains(value);
    }

    /** Forgets the requests kept so far, as a fresh server would. */
    public void forget() {
        synchronized (requests) {
            requests.clear();
        }
    }

    public void answer(String service, String json) {
        answers.put(service, json);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(method) && path.startsWith("/qiniu/")) {
                qiniu(ex, path.substring("/qiniu/".length()).split("/"));
            } else if ("POST".equals(method)) {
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
                if (body.hasNonNull("fileData") && body.isObject()) {
                    // an uploaded file is kept, and the kept request holds the address it is served at instead
                    String key = UUID.randomUUID() + "-" + body.path("fileName").asText("file").replaceAll("[^A-Za-z0-9._-]", "_");
                    Files.write(uploads.resolve(key), Base64.getMimeDecoder().decode(body.get("fileData").asText()));
                    ((ObjectNode) body).put("fileData", url() + "qiniu/" + key);
                }
                if (body.isObject()) {
                    // a text field holding a JSON object also gives the kept request the fields of it that it lacks (answers sent as JSON text)
                    List<JsonNode> texts = new ArrayList<>();
                    body.forEach(texts::add);
                    ObjectNode kept = (ObjectNode) body;
                    for (JsonNode text : texts) {
                        if (text.isTextual() && text.asText().startsWith("{")) {
                            try {
                                mapper.readTree(text.asText()).fields().forEachRemaining(f -> kept.set(f.getKey(), kept.has(f.getKey()) ? kept.get(f.getKey()) : f.getValue()));
                            } catch (IOException e) {
                                // text that only starts like JSON stays text
                            }
                        }
                    }
                    // a kept request also holds the time it came in, in milliseconds (when a consult was ended)
                    ((ObjectNode) body).put("sentTime", System.currentTimeMillis());
                }
                synchronized (requests) {
                    requests.add(body);
                }
                String[] search = new String[1];
                String answer = answerFor(body, search);
                // "{server}/" in an answer stands for this server's address, e.g. for a picture it serves; "{#}" outside
                // an "#each" item for the number of requests sent to this service, this one included (a new item's id).
                answer = answer != null ? matching(fields(items(answer.replace("{server}/", url()), body).replace("{#}", String.valueOf(count(body))), body), search[0], body) : SUCCESS;
                send(ex, 200, JSON_TYPE, answer.getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method)) {
                Path from = path.startsWith("/qiniu/") ? uploads : folder;
                Path p = from.resolve(path.replaceFirst("^/+(qiniu/)?", "")).normalize();
                if (!p.startsWith(from) || !Files.isRegularFile(p)) {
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

    /**
     * The answer to a request: "service#field=value" where the request's field has that value ("&" joins more
     * fields; "?other" after them: once the app has sent the other service, or "other#key=value" one that has
     * it), tried in the data file's order, before "service?other" once the app has sent the other service (a
     * list with the row it added), before "service~field" (a search: search[0] gets the key's part after "~",
     * whichever key answers) and the plain "service".
     */
    private String answerFor(JsonNode body, String[] search) {
        String service = body.path("service").asText();
        List<Map.Entry<String, String>> keyed;
        synchronized (answers) {
            keyed = new ArrayList<>(answers.entrySet());
        }
        String searched = null;
        for (Map.Entry<String, String> e : keyed) {
            if (searched == null && e.getKey().startsWith(service + "~")) {
                search[0] = e.getKey().substring(service.length() + 1);
                searched = e.getValue();
            }
        }
        for (Map.Entry<String, String> e : keyed) {
            if (e.getKey().startsWith(service + "#") && matches(body, e.getKey().substring(service.length() + 1))) {
                return e.getValue();
            }
        }
        for (Map.Entry<String, String> e : keyed) {
            if (e.getKey().startsWith(service + "?") && sent(e.getKey().substring(service.length() + 1))) {
                return e.getValue();
            }
        }
        return searched != null ? searched : answers.get(service);
    }

    private boolean matches(JsonNode body, String conditions) {
        int other = conditions.indexOf('?');
        for (String c : (other < 0 ? conditions : conditions.substring(0, other)).split("&")) {
            String[] kv = c.split("=", 2);
            if (!body.has(kv[0]) || !has(body, kv[0], kv.length > 1 ? condition(kv[1], body) : "")) {
                return false;
            }
        }
        return other < 0 || sent(conditions.substring(other + 1));
    }

    /** A condition's value: a "{service.field|default}" in it filled in (a login with the password last set, else the first). */
    private String condition(String value, JsonNode body) {
        try {
            return fields(value, body, false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** How many requests to the service of the one answered the app has sent, it included. */
    private int count(JsonNode body) {
        int n = 0;
        for (JsonNode r : requests()) {
            n += r.path("service").equals(body.path("service")) ? 1 : 0;
        }
        return n;
    }

    /** Whether the app has sent "service", or with "service#key=value" ("&" joins more) one whose keys have those values. */
    private boolean sent(String condition) {
        return last(TextNode.valueOf(condition)) >= 0;
    }

    /** Whether the app has sent that condition, or one of a list of them (an article gone once edited or deleted). */
    private boolean sent(JsonNode conditions) {
        return last(conditions) >= 0;
    }

    /** Where the last request meeting that condition, or one of a list of them, stands among those sent (-1: none). */
    private int last(JsonNode conditions) {
        List<JsonNode> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            for (JsonNode c : conditions.isArray() ? conditions : Collections.singletonList(conditions)) {
                String[] s = c.asText().split("#", 2);
                if (all.get(i).path("service").asText().equals(s[0]) && (s.length == 1 || matches(all.get(i), s[1]))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A list's items with "#each": "service" (or "service@key=value", "&" joining more) stand once for each request sent to that
     * service (that has the value), newest first, their placeholders of that service filled from it and "{#}"
     * its number, counted from the first sent; with "service/field", once for each item of that list field of
     * those requests, the item's fields over the given ones ("{.}" a plain item itself), and of the answered request's
     * own list field, only its items; an item with "#if": "service" (or "service#key=value", "&"
     * joining more) is kept once the app has sent that, one with "#unless" until then (with a list of them, until it
     * has sent one of them); one with "#where": "key=value"
     * ("&" joining more) when the request answered (body) sends, for each key, that value or none (a report by the
     * filters the app chose).
     */
    private String items(String answer, JsonNode body) throws IOException {
        if (!answer.contains("\"#each\"") && !answer.contains("\"#if\"") && !answer.contains("\"#unless\"") && !answer.contains("\"#where\"")
                && !SIZE.matcher(answer).find()) {
            return answer;
        }
        JsonNode tree = mapper.readTree(answer);
        items(tree, body, body);
        sizes(tree);
        return mapper.writeValueAsString(tree);
    }

    /** "{#field}" filling a whole string becomes the number of items of the list field of that name beside it. */
    private static void sizes(JsonNode node) {
        for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            Matcher m = SIZE.matcher(e.getValue().asText());
            if (e.getValue().isTextual() && m.matches() && node.path(m.group(1)).isArray()) {
                e.setValue(new IntNode(node.get(m.group(1)).size()));
            }
        }
        for (JsonNode child : node) {
            if (child.isContainerNode()) {
                sizes(child);
            }
        }
    }

    private void items(JsonNode node, JsonNode outer, JsonNode body) throws IOException {
        if (node.isArray()) {
            ArrayNode list = (ArrayNode) node;
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonNode item = list.get(i);
                if (!item.has("#each") && !item.has("#if") && !item.has("#unless") && !item.has("#where")) {
                    continue;
                }
                list.remove(i);
                List<JsonNode> copies = new ArrayList<>();
                if (item.has("#each")) {
                    // a list of them (["service@key=value", "other@key=value"]): the requests meeting any one, taken together, the
                    // placeholders of the first service filled from each whichever it went to (a chat's messages, alone or to many)
                    JsonNode eaches = item.get("#each");
                    String[] each = (eaches.isArray() ? eaches.get(0) : eaches).asText().split("/", 2);
                    String[] on = each[0].split("[@=]", 3);
                    int n = 0;
                    // within an item standing for a request, an item standing for that service's list field keeps to it
                    boolean own = outer != null && each.length == 2 && outer.path("service").asText().equals(on[0]);
                    for (JsonNode r : own ? Collections.singletonList(outer) : requests()) {
                        String[] met = null;
                        for (JsonNode e : eaches.isArray() ? eaches : Collections.singletonList(eaches)) {
                            String[] o = e.asText().split("/", 2)[0].split("[@=]", 3);
                            if (met == null && r.path("service").asText().equals(o[0]) && meets(r, o.length == 3 ? o[1] : null, o.length == 3 ? o[2] : null)) {
                                met = o;
                            }
                        }
                        if (met == null) {
                            continue;
                        }
                        String json = mapper.writeValueAsString(item).replace("{" + on[0] + ".", "{" + met[0] + ".");
                        for (JsonNode sent : each.length == 2 ? r.path(each[1]) : mapper.createArrayNode().addNull()) {
                            ObjectNode copy = (ObjectNode) mapper.readTree(fields(json.replace("{#}", String.valueOf(++n)).replace("{.}", sent.isTextual() ? sent.asText() : "{.}"), r));
                            copy.setAll(sent.isObject() ? (ObjectNode) sent : mapper.createObjectNode());
                            items(copy, r, body);
                            copies.add(0, copy);
                        }
                    }
                    if (item.has("#order")) {
                        // "#order": "sent" puts them in the order sent, oldest first (a chat's messages)
                        Collections.reverse(copies);
                        copies.forEach(copy -> ((ObjectNode) copy).remove("#order"));
                    }
                } else {
                    copies.add(item);
                }
                int at = i;
                for (JsonNode copy : copies) {
                    // "#again" beside "#unless": kept again once the last request meeting it is no older than the last meeting
                    // "#unless" (a patient put back in a group: one request meeting both counts for "#again")
                    if ((!copy.has("#if") || sent(copy.get("#if"))) && (!copy.has("#unless") || !sent(copy.get("#unless"))
                            || copy.has("#again") && last(copy.get("#again")) >= last(copy.get("#unless")))
                            && (!copy.has("#where") || where(copy.get("#where").asText(), body))) {
                        ((ObjectNode) copy).remove(Arrays.asList("#each", "#if", "#unless", "#where", "#again"));
                        // an item with "#value" stands for that value (a patient's group names)
                        list.insert(at++, copy.has("#value") ? copy.get("#value") : copy);
                    }
                }
            }
        }
        for (JsonNode child : node) {
            if (child.isContainerNode()) {
                items(child, outer, body);
            }
        }
    }

    /**
     * A search's answer ("field&row=from..to"): the first list in it keeps the rows whose texts contain what the
     * request's field holds and, for each "row=from..to", whose row field lies between what its from and to fields
     * hold, each compared as far as it goes (a day takes in its times; a bound not sent leaves that side open).
     */
    private String matching(String answer, String search, JsonNode body) throws IOException {
        String[] parts = search == null ? new String[0] : search.split("&");
        String typed = parts.length == 0 ? "" : body.path(parts[0]).asText("");
        if (typed.isEmpty() && parts.length < 2) {
            return answer;
        }
        JsonNode tree = mapper.readTree(answer);
        ArrayNode rows = firstList(tree);
        for (int i = rows == null ? -1 : rows.size() - 1; i >= 0; i--) {
            boolean keep = mapper.writeValueAsString(rows.get(i)).contains(typed);
            for (int p = 1; p < parts.length; p++) {
                String[] range = parts[p].split("=|\\.\\.");
                String value = rows.get(i).path(range[0]).asText("");
                String from = body.path(range[1]).asText("");
                String to = body.path(range[2]).asText("");
                keep &= value.substring(0, Math.min(value.length(), from.length())).compareTo(from) >= 0
                        && (to.isEmpty() || value.substring(0, Math.min(value.length(), to.length())).compareTo(to) <= 0);
            }
            if (!keep) {
                rows.remove(i);
            }
        }
        return mapper.writeValueAsString(tree);
    }

    /** Whether the request sends, for each "key=value" of the conditions ("&" joining them), that value or none. */
    private static boolean where(String conditions, JsonNode body) {
        for (String c : conditions.split("&")) {
            String[] kv = c.split("=", 2);
            if (!body.path(kv[0]).asText("").isEmpty() && !has(body, kv[0], kv.length > 1 ? kv[1] : "")) {
                return false;
            }
        }
        return true;
    }

    private static ArrayNode firstList(JsonNode node) {
        if (node.isArray()) {
            return (ArrayNode) node;
        }
        for (JsonNode child : node) {
            ArrayNode found = child.isContainerNode() ? firstList(child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The qiniu upload host: "" is a form upload (multipart fields token, key, file); "mkblk/size"
     * starts a block with the first chunk and "bput/ctx/offset" adds one, each answering the block's
     * ctx and the chunk's crc32; "mkfile/size/.../key/base64(key)" joins the blocks named in its
     * body. The file is kept under its key and served back at /qiniu/key.
     */
    private void qiniu(HttpExchange ex, String[] path) throws IOException {
        byte[] body = readAll(ex);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = type.contains("boundary=") ? multipart(body, type.substring(type.indexOf("boundary=") + 9)) : null;
        String token = form != null ? form.get("token") : ex.getRequestHeaders().getFirst("Authorization");
        if (token == null || token.replaceFirst("^UpToken ", "").split(":").length != 3) {
            send(ex, 401, JSON_TYPE, "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("mkblk".equals(path[0]) || "bput".equals(path[0])) {
            String ctx = "mkblk".equals(path[0]) ? UUID.randomUUID().toString() : path[1];
            ByteArrayOutputStream block = "mkblk".equals(path[0]) ? new ByteArrayOutputStream() : blocks.get(ctx);
            if (block == null) {
                send(ex, 701, JSON_TYPE, "{\"error\":\"no such block\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            block.write(body);
            blocks.put(ctx, block);
            CRC32 crc = new CRC32();
            crc.update(body);
            String answer = "{\"ctx\":\"" + ctx + "\",\"crc32\":" + crc.getValue() + ",\"offset\":" + block.size() + "}";
            send(ex, 200, JSON_TYPE, answer.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key;
        byte[] file;
        if ("mkfile".equals(path[0])) {
            int k = Arrays.asList(path).indexOf("key");
            key = new String(Base64.getUrlDecoder().decode(path[k + 1]), StandardCharsets.UTF_8);
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.remove(ctx);
                if (block != null) {
                    block.writeTo(all);
                }
            }
            file = all.toByteArray();
        } else {
            key = form == null ? null : form.get("key");
            file = form == null || form.get("file") == null ? null : form.get("file").getBytes(StandardCharsets.ISO_8859_1);
        }
        Path target = key == null ? null : uploads.resolve(key).normalize();
        if (file == null || target == null || !target.getParent().equals(uploads)) {
            send(ex, 400, JSON_TYPE, "{\"error\":\"no key or file\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Files.write(target, file);
        String answer = "{\"key\":" + mapper.writeValueAsString(key) + ",\"hash\":\"" + sha1(file) + "\"}";
        send(ex, 200, JSON_TYPE, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> parts = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                parts.put(name.group(1), part.substring(head + 4, Math.max(head + 4, part.length() - 2)));
            }
        }
        return parts;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String fields(String answer, JsonNode answered) throws IOException {
        for (Matcher sent = SENT.matcher(answer); sent.find(); sent = SENT.matcher(answer)) {
            // "@key=value&other=value2": then if the last request whose key has that value has the others too (a clip's tag as last edited)
            String[] and = String.valueOf(sent.group(4)).split("&", 2);
            JsonNode last = "#".equals(sent.group(2)) ? lastRequest(sent.group(1), sent.group(3), sent.group(4), null, null)
                    : lastRequest(sent.group(1), and.length > 1 ? sent.group(3) : null, and[0], null, null);
            String picked = sent.group(last != null && has(last, sent.group(3), and[0]) && (and.length == 1 || matches(last, and[1])) ? 5 : 6);
            answer = answer.substring(0, sent.start()) + picked + answer.substring(sent.end());
        }
        Matcher times = TIMES.matcher(answer);
        StringBuffer counted = new StringBuffer();
        while (times.find()) {
            int n = Integer.parseInt(times.group(1));
            for (JsonNode r : requests()) {
                n += r.path("service").asText().equals(times.group(2)) && has(r, times.group(3), times.group(4)) ? 1 : 0;
            }
            times.appendReplacement(counted, String.valueOf(n));
        }
        answer = times.appendTail(counted).toString();
        Matcher sum = SUM.matcher(answer);
        StringBuffer summed = new StringBuffer();
        while (sum.find()) {
            BigDecimal n = new BigDecimal(sum.group(1));
            BigDecimal total = BigDecimal.ZERO;
            for (JsonNode r : requests()) {
                if (r.path("service").asText().equals(sum.group(3))) {
                    total = total.add(BigDecimal.valueOf(r.path(sum.group(4)).asDouble()));
                }
            }
            total = ("+".equals(sum.group(2)) ? n.add(total) : n.subtract(total)).setScale(n.scale(), RoundingMode.HALF_UP);
            sum.appendReplacement(summed, total.toPlainString());
        }
        answer = sum.appendTail(summed).toString();
        return fields(answer, answered, true);
    }

    /** The field placeholders of the text filled in, JSON-escaped in an answer (json), as they are in a default. */
    private String fields(String text, JsonNode answered, boolean json) throws IOException {
        Matcher m = FIELD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            JsonNode value = value(m, answered);
            String filled;
            if (json && value.isContainerNode() && m.group(1).length() + m.group(8).length() == 2) {
                filled = mapper.writeValueAsString(value);
            } else {
                filled = json ? mapper.writeValueAsString(value.asText()).replaceAll("^\"|\"$", "") : value.asText();
                filled = m.group(1) + filled + m.group(8);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(filled));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** A placeholder's value: the request's field, else its default: another placeholder's value, [] or text. */
    private JsonNode value(Matcher m, JsonNode answered) throws IOException {
        String at = m.group(6) == null ? null : condition(m.group(6), answered);
        JsonNode request = lastRequest(m.group(2), m.group(5), at, m.group(3), answered);
        JsonNode value = request == null ? null : read(request, m.group(5), at, m.group(3));
        String given = m.group(7) == null ? "" : m.group(7);
        if (value != null && !value.isNull() && !m.group(4).isEmpty()) {
            // "*factor" after the field multiplies it by a number or by that field of the same request
            try {
                BigDecimal product = number(value.asText());
                for (String factor : m.group(4).substring(1).split("\\*")) {
                    product = product.multiply(new BigDecimal(factor.matches("[0-9.]+") ? factor : request.path(factor).asText().trim()));
                }
                value = new TextNode(product.stripTrailingZeros().toPlainString());
            } catch (NumberFormatException e) {
                value = null;
            }
        }
        Matcher inner = FIELD.matcher(given);
        return value != null && !value.isNull() ? value : inner.matches() ? value(inner, answered)
                : "[]".equals(given) ? mapper.createArrayNode() : new TextNode(fields(given, answered, false));
    }

    /** A number, or a date and time ("2026-12-16 09:00", seconds optional) as its milliseconds (an arranged time for a date field). */
    private static BigDecimal number(String text) {
        Matcher time = DATE_TIME.matcher(text.trim());
        if (time.matches()) {
            LocalDateTime at = LocalDateTime.parse(time.group(1) + "T" + time.group(2) + (time.group(3) == null ? ":00" : time.group(3)));
            return BigDecimal.valueOf(at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        return new BigDecimal(text.trim());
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
