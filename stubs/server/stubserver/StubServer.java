// Stand-in for the app's HTTP backend, which can't be had; not the real server. A small HTTP server on 127.0.0.1 that
// answers the endpoints registered in Endpoints from an in-memory Store seeded by stubs/server/seed.jsonl.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** Answers one request; the result is sent as JSON with status 200 (null sends {}). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refusal: the status and a JSON body in the form HttpHeaderInterceptor reads. */
    public static final class HttpError extends RuntimeException {
        final int status;
        final int code;

        public HttpError(int status, String message) {
            this(status, message, status);
        }

        public HttpError(int status, String message, int code) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A non-JSON answer, e.g. an uploaded file. */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: path parameters, query and form fields, headers and the body. */
    public final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final String body;
        public final byte[] raw;
        final HttpExchange exchange;

        Req(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.raw = exchange.getRequestBody().readAllBytes();
            this.body = new String(raw, StandardCharsets.UTF_8);
            decode(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) decode(body);
        }

        private void decode(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** A path parameter, query parameter or form field; null when absent. */
        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON body as an object; an empty body gives an empty object. */
        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        /** One page of the items as the list endpoints answer it: the params page (from 1) and page_size (else size) choose it. */
        public JsonObject page(List<JsonObject> items, int size) {
            int page = param("page") == null ? 1 : Integer.parseInt(param("page"));
            if (param("page_size") != null) size = Integer.parseInt(param("page_size"));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, items.size()); i++) data.add(items.get(i));
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.addProperty("page", page);
            answer.addProperty("page_size", size);
            answer.addProperty("total_count", items.size());
            answer.addProperty("page_count", (items.size() + size - 1) / size);
            return answer;
        }

        /** The parts of a multipart/form-data body by name (file contents as sent). */
        public Map<String, byte[]> multipart() {
            String type = header("Content-Type");
            String mark = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            Map<String, byte[]> parts = new HashMap<>();
            for (String part : text.split(Pattern.quote(mark))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) continue;
                String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }

        /** The signed-in user's id from the Authorization header; 401 without a valid token. */
        public String user() {
            String auth = header("Authorization");
            String token = auth == null ? null : auth.substring(auth.indexOf(' ') + 1);
            // Access tokens here don't lapse when the 3600 seconds of their expires_in run out, as
            // an OAuth expiry would have them do; a token stays valid until
            // Store.expireAccessTokens clears them all.
            String user = store.userOfToken(token);
            if (user == null) throw new HttpError(401, "unauthorized");
            return user;
        }

        /** This server's own address, e.g. for URLs of uploaded files. */
        public String origin() {
            return StubServer.this.origin();
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            this.pattern = Pattern.compile(regex.append(Pattern.quote(path.substring(last))).append("/?").toString());
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    private StubServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        Endpoints.registerAll(this);
        http.start();
    }

    /** Starts a server on a free port, seeded from stubs/server/seed.jsonl (system property stubserver.seed overrides). */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(Store.load(System.getProperty("stubserver.seed", "stubs/server/seed.jsonl")), port);
    }

    public void get(String path, Handler handler) {
        routes.add(new Route("GET", path, handler));
    }

    public void post(String path, Handler handler) {
        routes.add(new Route("POST", path, handler));
    }

    public void put(String path, Handler handler) {
        routes.add(new Route("PUT", path, handler));
    }

    public void delete(String path, Handler handler) {
        routes.add(new Route("DELETE", path, handler));
    }

    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** What the app stores as ApiConfigBean.baseUrl. */
    public String baseUrl() {
        return origin() + "/api/";
    }

    /** What the app stores as ApiConfigBean.passport. */
    public String passportUrl() {
        return origin() + "/passport/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        int status = 200;
        Object result;
        try {
            Req req = null;
            Object answer = null;
            boolean found = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) continue;
                req = new Req(exchange, path);
                for (int i = 0; i < route.names.size(); i++) req.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                answer = route.handler.handle(req);
                found = true;
                break;
            }
            if (!found) throw new HttpError(404, "no endpoint " + exchange.getRequestMethod() + " " + path);
            result = answer == null ? new JsonObject() : answer;
        } catch (HttpError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_request");
            error.addProperty("error_description", e.getMessage());
            error.addProperty("Message", e.getMessage());
            error.addProperty("code", e.code);
            result = error;
        } catch (Exception e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("Message", String.valueOf(e));
            result = error;
        }
        boolean raw = result instanceof Raw;
        byte[] bytes = raw ? ((Raw) result).bytes : (result instanceof JsonElement ? result.toString() : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw ? ((Raw) result).contentType : "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("X-Reqid", "stub-" + store.nextId());
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until the process ends: optional port (default: a free one). Prints the URLs to point the app at. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server: base " + server.baseUrl() + " passport " + server.passportUrl());
        Thread.currentThread().join();
    }
}
