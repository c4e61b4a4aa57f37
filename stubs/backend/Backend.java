// Stand-in for the app's servers, which can't be had here: a small JDK HTTP server on this machine
// (127.0.0.1:PORT) that keeps its state in memory (Data), answers each operation the request names
// from the request and that state, and records what it did. Each module of the app adds its
// operations in its own class, registered in the constructor. Start it alone: see README.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Backend {
    /** The one port; the app's addresses (values/domains.xml, WebService.OkhttpPost) name it. */
    public static final int PORT = 8765;

    /** One operation: its reply (a JSONObject, JSONArray or text) to the request. */
    public interface Operation {
        Object answer(Request request) throws Exception;
    }

    /** A request's fields: the form fields, or the top-level fields of a JSON body. */
    public static class Request {
        public final String path;
        public final Map<String, String> fields = new HashMap<>();
        public JSONObject json;
        public Data.Member member;

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        public double amount(String name) {
            try {
                return Double.parseDouble(get(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public final Data data = new Data();
    private final Map<String, Operation> operations = new HashMap<>();
    /** replies to a lost session in the shape their screen parses, by operation or path */
    private final Map<String, Operation> lostSessionReplies = new HashMap<>();
    private HttpServer server;

    public Backend() {
        Members.register(this);
        MoneyTransfer.register(this);
        Ekyc.register(this);
        Airtel.register(this);
        BillPay.register(this);
        PanCards.register(this);
        Cms.register(this);
        AgentRegistration.register(this);
        TxnHistory.register(this);
        AePSLibrary.register(this);
        Home.register(this);
        FinoAeps.register(this);
        Commissions.register(this);
        MobilePlans.register(this);
    }

    /** Registers an operation; returns the one registered before under that name, if any. */
    public Operation on(String operation, Operation answer) {
        return operations.put(operation.toLowerCase(), answer);
    }

    /** How a lost session ("Your account not active") is told to the screen that sends this operation or path. */
    public void onLostSession(String operationOrPath, Operation reply) {
        lostSessionReplies.put(operationOrPath.toLowerCase(), reply);
    }

    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT + "/ (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /** {"op":[row]}, the shape most screens parse. */
    public static JSONObject reply(String operation, JSONObject row) throws JSONException {
        return new JSONObject().put(operation, new JSONArray().put(row));
    }

    public static JSONObject row(String code, String status) throws JSONException {
        return new JSONObject().put("ResponseCode", code).put("ResponseStatus", status);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            Request request = read(exchange);
            answer = dispatch(request);
        } catch (Exception e) {
            answer = "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // No kept-alive connections: the client would reuse one into the next test's new server.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException, JSONException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        String body = bytes.toString("UTF-8").trim();
        Request request = new Request(exchange.getRequestURI().getPath().replaceAll("^/+", ""));
        if (body.startsWith("{")) {
            request.json = new JSONObject(body);
            for (Iterator<String> keys = request.json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                request.fields.put(key, String.valueOf(request.json.get(key)));
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                request.fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return request;
    }

    /** The operation is the first of OPERATIONNAME, step, action, operationname the request names, else its path. */
    synchronized Object dispatch(Request request) throws Exception {
        String name = request.path;
        for (String key : new String[]{"OPERATIONNAME", "step", "action", "operationname"}) {
            if (!request.get(key).isEmpty()) {
                name = request.get(key);
                break;
            }
        }
        Operation operation = operations.get(name.toLowerCase());
        if (operation == null) return reply(name, row("0", "Unknown operation " + name));
        String mcode = request.get("mcode");
        if (!mcode.isEmpty()) {
            request.member = data.session(mcode, request.get("deviceid"));
            if (request.member == null) {
                Operation lost = lostSessionReplies.getOrDefault(name.toLowerCase(), lostSessionReplies.get(request.path));
                return lost != null ? lost.answer(request) : reply(name, row("0", "Your account not active"));
            }
        }
        return operation.answer(request);
    }
}
