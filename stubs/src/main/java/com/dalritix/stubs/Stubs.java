// Stand-ins for the app's three servers (storefront, app server, courier tracking) in one HTTP process on 127.0.0.1, written for this project.
package com.dalritix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Stubs {
    private static final String JSON = "application/json; charset=utf-8";
    /** Password of the key store that start.sh makes with keytool; the app's build trusts its certificate. */
    private static final char[] KEY_STORE_PASSWORD = "stubs-pass".toCharArray();

    /** Arguments: the http port (8765), then the PKCS12 key store whose certificate serves https on the next port. */
    public static void main(String[] args) throws IOException, GeneralSecurityException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getenv().getOrDefault("STUBS_PORT", "8765"));
        String base = "http://127.0.0.1:" + port;
        JsonObject data = JsonParser.parseReader(new InputStreamReader(Stubs.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Storefront store = new Storefront(data, base);
        // The app's home adapters put "https:" before any image URL that does not start with "https",
        // so the feed's pictures are protocol-relative and served over https.
        JsonObject home = homeFeed(data.getAsJsonObject("home"), "//127.0.0.1:" + (port + 1));
        JsonObject tracking = data.getAsJsonObject("tracking");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/store/api/2020-04/graphql", x -> reply(x, 200, JSON, store.execute(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
        server.createContext("/server/api/json", x -> reply(x, 200, JSON, home.toString()));
        server.createContext("/server/api/devicetoken", x -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String token = form.getOrDefault("device_token", "");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", !form.getOrDefault("device_token", "").isEmpty());
            reply(x, 200, JSON, answer.toString());
        });
        server.createContext("/track/courier/track/awb/", x -> {
            String awb = x.getRequestURI().getPath().substring("/track/courier/track/awb/".length());
            reply(x, 200, JSON, track(tracking.getAsJsonArray(awb)).toString());
        });
        server.createContext("/checkout/", x -> {
            String page = store.checkoutPage(x.getRequestURI().getPath().substring("/checkout/".length()));
            reply(x, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "Checkout not found" : page);
        });
        HttpHandler images = x -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int colour = x.getRequestURI().getPath().hashCode() | 0x404040;
            for (int i = 0; i < 64 * 64; i++) {
                image.setRGB(i % 64, i / 64, colour);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(x, 200, "image/png", png.toByteArray());
        };
        server.createContext("/img/", images);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args.length > 1 ? args[1] : "target/stubs.p12")) {
            keys.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEY_STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", port + 1), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        secure.createContext("/img/", images);
        secure.start();
        // start.sh waits for the http port, so it opens last.
        server.start();
        System.out.println("stubs on " + base + ": storefront " + base + "/store/api/, app server " + base + "/server/api/, tracking " + base + "/track/, "
                + "images also on https://127.0.0.1:" + (port + 1) + "/img/");
    }

    /** The app server's home feed: each entry's image as a URL and its collection as the storefront's id ("" when none). */
    private static JsonObject homeFeed(JsonObject home, String base) {
        JsonObject feed = new JsonObject();
        for (Map.Entry<String, JsonElement> list : home.entrySet()) {
            JsonArray items = new JsonArray();
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("title", in.get("title"));
                if (in.has("sub_title")) {
                    out.add("sub_title", in.get("sub_title"));
                }
                out.addProperty("image_url", base + "/img/" + in.get("image").getAsString() + ".png");
                out.addProperty("collection_id", in.get("collection").isJsonNull() ? "" : Storefront.gid("Collection", in.get("collection").getAsInt()));
                items.add(out);
            }
            feed.add(list.getKey(), items);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.add("data", feed);
        return answer;
    }

    /** The courier's answer for one AWB: its activities, newest first, from the data; none for an AWB it does not know. */
    private static JsonObject track(JsonArray shipment) {
        JsonObject data = new JsonObject();
        JsonArray track = new JsonArray();
        data.add("shipment_track", track);
        if (shipment == null) {
            data.add("shipment_track_activities", JsonNull.INSTANCE);
        } else {
            track.add(new JsonObject());
            JsonArray activities = new JsonArray();
            for (JsonElement e : shipment) {
                JsonObject activity = new JsonObject();
                activity.add("date", e.getAsJsonArray().get(0));
                activity.add("activity", e.getAsJsonArray().get(1));
                activity.add("location", e.getAsJsonArray().get(2));
                activities.add(activity);
            }
            data.add("shipment_track_activities", activities);
        }
        JsonObject answer = new JsonObject();
        answer.add("tracking_data", data);
        return answer;
    }

    private static void reply(HttpExchange x, int code, String type, String body) throws IOException {
        reply(x, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }
}
