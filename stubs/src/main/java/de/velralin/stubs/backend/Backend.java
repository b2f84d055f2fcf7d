// Stand-in for the app's own backend, which cannot be had: the config server, the content API,
// the audio-comment API (series, episodes, comment statuses), the login API (with the SMS that
// carries the one-time code: the code is printed to this log) and the deletion APIs. One HTTP
// server on 127.0.0.1 answers every call the app's Retrofit interfaces and its config loader make,
// from the data in Store (seeded from data.json), and serves the audio files the data names (one
// short silent MP3 in place of the broadcaster's audio servers). See stubs/README.md.
package de.velralin.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    public static final int DEFAULT_PORT = 8089;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern CONTENT_PAGE = Pattern.compile("/api/v1/appcontent/podcasts/listfromdocument/([^/]+)");
    private static final Pattern CONTENT_MEDIA = Pattern.compile("/api/v1/appcontent/avplayer/([^/]+)");
    private static final Pattern CONTENT_TEASERS = Pattern.compile("/api/v1/appcontent/linkdocuments/list/?");
    private static final Pattern SERIES = Pattern.compile("/api/ela20d4f0f/([^/]+)");
    private static final Pattern EPISODE = Pattern.compile("/api/eicf106c4c9/([^/]+?)(_more)?");
    private static final Pattern STATUS = Pattern.compile("/api/ui995f19b2/([^/]+)/([^/]+)");

    private static HttpServer server;
    private static Store store;

    private Backend() {
    }

    /** Starts the stand-in on 127.0.0.1:[port] ([port] 0: a free one), with a fresh copy of the data. */
    public static synchronized Store start(int port) throws IOException {
        stop();
        Azurite azurite = new Azurite(System.getProperty("azurite.blob", Azurite.DEFAULT_ENDPOINT));
        store = new Store(Store.seed(), azurite);
        // A fresh copy of the data: the users' containers start empty too (Azurite outlives a stand-in).
        for (String userId : store.userIds()) azurite.deleteUserContainer(userId);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store.serveMediaFrom(baseUrl());
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        log("backend stand-in on " + baseUrl());
        return store;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://127.0.0.1:PORT", the value for the app's ServerAddresses override. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * For tests: starts Azurite (see stubs/start.sh) unless something listens on its address
     * already, installing it first if stubs/node_modules lacks it. It stops after the JVM exits.
     */
    public static synchronized void startAzurite() throws IOException, InterruptedException {
        URI uri = URI.create(System.getProperty("azurite.blob", Azurite.DEFAULT_ENDPOINT));
        if (listening(uri)) return;
        File stubs = new File("stubs").isDirectory() ? new File("stubs") : new File("../stubs");
        File bin = new File(stubs, "node_modules/.bin/azurite-blob");
        if (!bin.canExecute()) {
            new ProcessBuilder("npm", "ci", "--no-audit", "--no-fund").directory(stubs).inheritIO().start().waitFor();
        }
        // a shell that stops Azurite once this JVM is gone, however it ends
        new ProcessBuilder("sh", "-c", "\"$0\" \"$@\" & a=$!; while kill -0 " + ProcessHandle.current().pid()
                + " 2>/dev/null; do sleep 1; done; kill $a", bin.getPath(), "--blobHost", uri.getHost(),
                "--blobPort", String.valueOf(uri.getPort()), "--inMemoryPersistence", "--disableTelemetry", "--skipApiVersionCheck", "--loose")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        for (int i = 0; i < 150 && !listening(uri); i++) Thread.sleep(200);
    }

    private static boolean listening(URI uri) {
        try (Socket socket = new Socket(uri.getHost(), uri.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", DEFAULT_PORT));
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            log(method + " " + ex.getRequestURI());
            Matcher m;
            Store.Answer answer;
            if (method.equals("GET") && store.isMedia(path)) {
                sendAudio(ex);
                return;
            }
            if (method.equals("GET") && (path.equals("/app/config.json") || path.equals("/app/config-dev.json"))) {
                answer = store.config();
            } else if (method.equals("GET") && (m = CONTENT_PAGE.matcher(path)).matches()) {
                answer = store.podcastPage(m.group(1), "http://" + ex.getRequestHeaders().getFirst("Host") + "/api/v1/");
            } else if (method.equals("GET") && (m = CONTENT_MEDIA.matcher(path)).matches()) {
                answer = store.media(m.group(1));
            } else if (method.equals("GET") && CONTENT_TEASERS.matcher(path).matches()) {
                answer = store.actionTeasers(query(ex, "path"));
            } else if (method.equals("GET") && (m = SERIES.matcher(path)).matches()) {
                answer = store.series(m.group(1));
            } else if (method.equals("GET") && (m = EPISODE.matcher(path)).matches()) {
                answer = store.episode(m.group(1), m.group(2) != null);
            } else if ((method.equals("GET") || method.equals("HEAD")) && (m = STATUS.matcher(path)).matches()) {
                answer = store.commentStatuses(m.group(1), m.group(2));
            } else if (method.equals("POST") && path.equals("/api/v1/Auth/app")) {
                answer = store.sendOtp(body(ex));
            } else if (method.equals("POST") && path.equals("/api/v1/Auth/validate-otp/app")) {
                answer = store.validateOtp(body(ex), bearer);
            } else if (method.equals("POST") && path.equals("/api/v1/Auth/refresh/app")) {
                answer = store.refresh(body(ex), bearer);
            } else if (method.equals("POST") && path.equals("/api/Delete")) {
                answer = store.delete(body(ex), bearer, query(ex, "code"));
            } else {
                answer = new Store.Answer(404, null);
            }
            send(ex, answer, method.equals("HEAD"));
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, new Store.Answer(400, null), false);
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        JsonElement json = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static String query(HttpExchange ex, String name) {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /**
     * Every audio file of the data (episodes, live streams, comments) is the same short silent MP3,
     * standing in for the broadcaster's audio servers.
     */
    private static void sendAudio(HttpExchange ex) throws IOException {
        byte[] bytes;
        try (InputStream in = Backend.class.getResourceAsStream("silence.mp3")) {
            bytes = in.readAllBytes();
        }
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        log("-> 200 audio " + bytes.length + " bytes");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, Store.Answer answer, boolean head) throws IOException {
        byte[] bytes = answer.body == null ? new byte[0] : GSON.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        if (answer.body != null) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        log("-> " + answer.code + (answer.body == null ? "" : " " + bytes.length + " bytes"));
        ex.sendResponseHeaders(answer.code, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
