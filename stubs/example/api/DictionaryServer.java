/*
 * Stand-in (stubs/): the app's API server (api.example), which cannot be had here. A small dictionary
 * server on this machine (127.0.0.1) answering POST <base>/<apiVersion>/Refuse/Dictionary/getInfoByKey
 * with the value it holds for the form's key: Status 200 and Result.Content[0] {Key, Value}, or
 * Status 404 and Result.ErrorMsg for a key it lacks. It does not check the request's signature.
 */
package example.api;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class DictionaryServer {
    private final HttpServer server;

    /** Starts on a free port of 127.0.0.1, serving entries under apiVersion. */
    public DictionaryServer(final Map<String, String> entries, String apiVersion) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/" + apiVersion + "/Refuse/Dictionary/getInfoByKey", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String key = "";
            for (String pair : form.split("&")) {
                if (pair.startsWith("key=")) {
                    key = URLDecoder.decode(pair.substring(4), "UTF-8");
                }
            }
            byte[] body = answer(key, entries.get(key)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static String answer(String key, String value) {
        try {
            JSONObject result = new JSONObject();
            if (value != null) {
                result.put("Content", new JSONArray().put(new JSONObject().put("Key", key).put("Value", value)));
            } else {
                result.put("ErrorMsg", "没有找到 " + key);
            }
            return new JSONObject().put("Status", value != null ? 200 : 404).put("Result", result)
                    .put("ServerTime", System.currentTimeMillis() / 1000L).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address to set as AppInfo.Version.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
