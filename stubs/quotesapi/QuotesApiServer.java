// Stand-in for the quotes API server and its media host (neither can be had): a small working
// replacement over https on this machine. It loads tags, categories, gifs and bots from data.json
// beside it, keeps favourites, shares, custom gifs and Facebook links in memory, and serves the
// media files of media/ from its own address. Start: QuotesApiServer [port] [folder].
package quotesapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class QuotesApiServer {
    public static final String KEYSTORE_PASSWORD = "quotesapi";

    private final Gson gson = new Gson();
    private final File folder;
    private final HttpsServer server;
    private final String baseUrl;
    private final JsonObject data;
    private final Map<String, Integer> shares = new ConcurrentHashMap<>();
    private final Map<String, List<String>> favorites = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> customGifs = new ConcurrentHashMap<>();
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();

    public QuotesApiServer(int port, File folder) throws Exception {
        this.folder = folder;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(folder, "keystore.p12"))));
        baseUrl = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(new File(folder, "data.json")), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        for (JsonElement gif : data.getAsJsonArray("gifs")) {
            absolute((JsonObject) gif, "mp4", "gif", "last_frame");
        }
        for (JsonElement categorie : data.getAsJsonArray("categories")) {
            absolute((JsonObject) categorie, "image");
        }
        for (JsonElement bot : data.getAsJsonArray("bots")) {
            absolute((JsonObject) bot, "avatar");
        }
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, error(e.toString()));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "quotes-api");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        File folder = new File(args.length > 1 ? args[1] : "stubs/quotesapi");
        System.out.println("Quotes API stand-in at " + new QuotesApiServer(port, folder).url());
    }

    public String url() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private static SSLContext sslContext(File keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void absolute(JsonObject item, String... fields) {
        for (String field : fields) {
            if (item.has(field)) {
                item.addProperty(field, baseUrl + item.get(field).getAsString());
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> query = decodeForm(exchange.getRequestURI().getRawQuery());
        String route = method + " " + String.join("/", path);

        if (method.equals("GET") && path[0].equals("media") && path.length == 2) {
            byte[] photo = photos.get(path[1]);
            File file = new File(folder, "media/" + path[1]);
            if (photo == null && !file.isFile()) {
                send(exchange, 404, error("no media " + path[1]));
            } else {
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(photo != null ? photo : Files.readAllBytes(file.toPath()));
                }
            }
        } else if (route.equals("GET categories/tags")) {
            send(exchange, 200, data.get("tags"));
        } else if (route.equals("GET categories")) {
            send(exchange, 200, filter(data.getAsJsonArray("categories"), "tag", query.get("tag")));
        } else if (method.equals("GET") && path.length == 3 && path[0].equals("categories") && path[2].equals("quotes")) {
            if (find(data.getAsJsonArray("categories"), path[1]) == null) {
                send(exchange, 404, error("no category " + path[1]));
            } else {
                send(exchange, 200, filter(data.getAsJsonArray("gifs"), "categorie", path[1]));
            }
        } else if (route.equals("GET quotes/trending")) {
            List<JsonElement> gifs = new ArrayList<>();
            data.getAsJsonArray("gifs").forEach(gifs::add);
            gifs.sort((a, b) -> shares.getOrDefault(id(b), 0) - shares.getOrDefault(id(a), 0));
            send(exchange, 200, gson.toJsonTree(gifs));
        } else if (route.equals("GET quotes/search")) {
            String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement gif : data.getAsJsonArray("gifs")) {
                for (String field : new String[]{"text", "author", "source"}) {
                    JsonElement value = ((JsonObject) gif).get(field);
                    if (value != null && value.getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                        found.add(gif);
                        break;
                    }
                }
            }
            send(exchange, 200, found);
        } else if (method.equals("POST") && path.length == 3 && path[0].equals("quotes") && path[2].equals("share")) {
            if (gifById(path[1]) == null) {
                send(exchange, 404, error("no quote " + path[1]));
            } else {
                Map<String, String> form = decodeForm(body(exchange));
                int count = shares.merge(path[1], 1, Integer::sum);
                send(exchange, 200, result("quote", path[1], "user", form.get("user"), "app", form.get("app"), "shares", String.valueOf(count)));
            }
        } else if (route.equals("GET users/favorites")) {
            JsonArray list = new JsonArray();
            for (String id : favorites.getOrDefault(query.getOrDefault("user", ""), new ArrayList<>())) {
                list.add(gifById(id));
            }
            send(exchange, 200, list);
        } else if (route.equals("POST users/favorites") || route.equals("DELETE users/favorites")) {
            Map<String, String> form = method.equals("POST") ? decodeForm(body(exchange)) : query;
            String user = form.get("user");
            String quote = form.get("quote");
            if (user == null || gifById(quote) == null) {
                send(exchange, 404, error("no quote " + quote));
                return;
            }
            List<String> list = favorites.computeIfAbsent(user, k -> new ArrayList<>());
            synchronized (list) {
                list.remove(quote);
                if (method.equals("POST")) {
                    list.add(quote);
                }
            }
            send(exchange, 200, result("user", user, "quote", quote, "favorites", String.valueOf(list.size())));
        } else if (route.equals("GET quotes/custom")) {
            send(exchange, 200, gson.toJsonTree(customGifs.getOrDefault(query.getOrDefault("user", ""), new ArrayList<>())));
        } else if (route.equals("POST quotes/custom")) {
            Map<String, byte[]> parts = multipart(exchange);
            JsonObject base = parts.containsKey("_id") ? gifById(new String(parts.get("_id"), StandardCharsets.UTF_8)) : null;
            if (base == null || !parts.containsKey("user") || !parts.containsKey("image")) {
                send(exchange, 404, error("no quote to build on"));
                return;
            }
            String user = new String(parts.get("user"), StandardCharsets.UTF_8);
            JsonObject gif = base.deepCopy();
            String id = "custom-" + (photos.size() + 1);
            photos.put(id + ".jpg", parts.get("image"));
            gif.addProperty("_id", id);
            gif.addProperty("last_frame", baseUrl + "media/" + id + ".jpg");
            gif.addProperty("user", user);
            customGifs.computeIfAbsent(user, k -> new ArrayList<>()).add(gif);
            send(exchange, 200, gif);
        } else if (route.equals("GET bots")) {
            send(exchange, 200, data.get("bots"));
        } else if (route.equals("POST users")) {
            Map<String, String> form = decodeForm(body(exchange));
            if (form.get("user") == null || form.get("facebook_token") == null || form.get("facebook_id") == null) {
                send(exchange, 400, error("user, facebook_token and facebook_id are needed"));
                return;
            }
            users.put(form.get("user"), form);
            send(exchange, 200, result("user", form.get("user"), "facebook_id", form.get("facebook_id")));
        } else {
            send(exchange, 404, error("no route " + route));
        }
    }

    /** The Facebook token and id last linked to a user id, or null. */
    public Map<String, String> linkedUser(String user) {
        return users.get(user);
    }

    private JsonObject gifById(String id) {
        JsonObject gif = find(data.getAsJsonArray("gifs"), id);
        if (gif == null) {
            for (List<JsonObject> list : customGifs.values()) {
                for (JsonObject custom : list) {
                    if (id(custom).equals(id)) {
                        return custom;
                    }
                }
            }
        }
        return gif;
    }

    private static String id(JsonElement item) {
        return ((JsonObject) item).get("_id").getAsString();
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (id(item).equals(id)) {
                return (JsonObject) item;
            }
        }
        return null;
    }

    private static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            JsonElement own = ((JsonObject) item).get(field);
            if (own != null && own.getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject result(String... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.addProperty(pairs[i], pairs[i + 1]);
        }
        return object;
    }

    private static JsonObject error(String message) {
        return result("error", message);
    }

    private void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> decodeForm(String raw) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    /** The parts of a multipart/form-data body by their name="..." (a filename after it is ignored). */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] body = readAll(exchange.getRequestBody());
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                String partName = headers.substring(name + 6, headers.indexOf('"', name + 6));
                byte[] content = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(partName, content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
