/*
 * Stand-in for the estate's backend server (and for the OSS bucket the app uploads photos to).
 * One small HTTP server on loopback that answers every endpoint the app calls, computed from its
 * state in memory and the request, in the server's envelope {"success":…,"message":…,"data":…}.
 * The state is seeded from the JSON files in stubs/server/data (each file's top-level arrays
 * become tables); SMS codes are made here and printed to the console. The port is the one in the
 * system property cathouse.server (the app's base URL), 18080 when unset.
 * Endpoint groups live in the Api classes beside this file; each registers its handlers in ALL.
 */
package cathouse.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend {

    /** A group of endpoints. */
    public interface Api {
        void register(Backend backend);
    }

    /** One endpoint: returns the answer's data, or throws Failure for a failed answer. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A failed answer: success false with this message. */
    public static class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }

    /** One request: its form fields and the customer its xtoken header names (or null). */
    public static class Call {
        public final Map<String, String> form;
        public final JsonObject customer;

        Call(Map<String, String> form, JsonObject customer) {
            this.form = form;
            this.customer = customer;
        }

        public String get(String key) {
            return form.get(key);
        }

        /** The customer, or a failure when the token names none. */
        public JsonObject me() throws Failure {
            if (customer == null) {
                throw new Failure("登录已失效，请重新登录");
            }
            return customer;
        }
    }

    private static final Api[] ALL = {
            new CustomerApi(),
            new ResourceApi(),
            new ProfileApi(),
            new HouseApi(),
            new CommunityApi(),
            new PaymentApi(),
            new MessageApi(),
            new MyPostApi(),
            new ComplaintApi(),
            new FeedApi(),
            new RepairApi(),
    };

    private static Backend instance;

    public final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Random random = new Random();
    private JsonObject db;
    private HttpServer server;
    private int nextId = 1000;

    /** Starts the server once per JVM (class loader) and returns it. */
    public static synchronized Backend start() throws IOException {
        if (instance == null) {
            Backend backend = new Backend();
            backend.reset();
            for (Api api : ALL) {
                api.register(backend);
            }
            backend.listen(port());
            instance = backend;
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend stand-in listening on 127.0.0.1:" + port());
    }

    static int port() {
        URI uri = URI.create(System.getProperty("cathouse.server", "http://127.0.0.1:18080/api/"));
        return uri.getPort() > 0 ? uri.getPort() : 18080;
    }

    /** Puts the state back to the seed files' contents. */
    public synchronized void reset() throws IOException {
        db = new JsonObject();
        File[] files = new File("stubs/server/data").listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                    db.add(entry.getKey(), entry.getValue());
                }
            }
        }
        objects.clear();
        smsCodes.clear();
        tokens.clear();
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The table of that name, made empty when the seed has none. */
    public synchronized JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of the table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonObject object = row.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /** Makes a token for the customer, as a login does. */
    public String tokenFor(JsonObject customer) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, customer.get("id").getAsString());
        return token;
    }

    /** Makes and "sends" an SMS code to the phone: it is printed here. */
    public String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public boolean checkSmsCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            // OSS: the SDK puts an object at its key under the endpoint's host and presigns its
            // public URL without a port, so the tests name an OSS host that is reached through
            // this server as the HTTP proxy. Every API call is a POST.
            if (!"POST".equals(exchange.getRequestMethod())) {
                serveObject(exchange, path.substring(1), body);
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, Object> answer = new LinkedHashMap<>();
            synchronized (this) {
                Handler handler = handlers.get(name);
                String token = exchange.getRequestHeaders().getFirst("xtoken");
                String customerId = token == null ? null : tokens.get(token);
                JsonObject customer = customerId == null ? null : find("customers", "id", customerId);
                try {
                    if (handler == null) {
                        throw new Failure("no such endpoint: " + name);
                    }
                    Object data = handler.handle(new Call(parseForm(new String(body, StandardCharsets.UTF_8)), customer));
                    answer.put("success", true);
                    answer.put("message", "成功");
                    answer.put("data", data);
                } catch (Failure failure) {
                    answer.put("success", false);
                    answer.put("message", failure.getMessage());
                    answer.put("data", null);
                }
            }
            reply(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** OSS: a PUT stores an object under its key (its path), a GET serves it back. */
    private void serveObject(HttpExchange exchange, String key, byte[] body) throws IOException {
        synchronized (this) {
            if ("PUT".equals(exchange.getRequestMethod())) {
                objects.put(key, body);
                exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                exchange.getResponseHeaders().add("x-oss-request-id", newId());
                reply(exchange, 200, "text/plain", new byte[0]);
                return;
            }
        }
        byte[] object;
        synchronized (this) {
            object = objects.get(key);
        }
        if (object == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
        } else {
            reply(exchange, 200, "application/octet-stream", object);
        }
    }

    /** The stored OSS object at that path, or null. */
    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }
}
