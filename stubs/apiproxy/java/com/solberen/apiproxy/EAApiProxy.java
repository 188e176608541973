/*
 * Stand-in for the Solberen API proxy, the app's backend, which can't be reached from here.
 * A small HTTP server on localhost: a GET of /<path> answers with the file <folder>/<path>.json
 * (404 when there is none); a POST is kept (and printed) and answered with that file, or with
 * {"status":"ok"}. Every request is kept so that a run can read it back.
 *
 *   java stubs/apiproxy/java/com/solberen/apiproxy/EAApiProxy.java [folder] [port]
 *
 * The folder defaults to stubs/apiproxy/content and the port to 8089, the app's EA_API_PROXY_URL.
 */
package com.solberen.apiproxy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EAApiProxy {
    public static final int DEFAULT_PORT = 8089;

    private static final List<String> sRequests = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> sPosts = Collections.synchronizedList(new ArrayList<String>());

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/apiproxy/content");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        start(folder, port);
        System.out.println("API proxy stand-in serving " + folder.getAbsolutePath() + " on http://localhost:" + port);
    }

    /**
     * Starts the server on localhost:port, serving the JSON files under folder.
     */
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, folder));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        String method = exchange.getRequestMethod();
        sRequests.add(method + " " + path);
        File file = new File(folder, path + ".json");
        byte[] body;
        int status = 200;
        if (method.equals("POST")) {
            String posted = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            sPosts.add(path + " " + posted);
            System.out.println("POST " + path + " " + posted);
            body = file.isFile() ? Files.readAllBytes(file.toPath()) : "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            status = 404;
            body = ("{\"error\":\"no " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** @return each request answered, as "METHOD /path" */
    public static List<String> requests() {
        return new ArrayList<String>(sRequests);
    }

    /** @return each POST answered, as "/path body" */
    public static List<String> posts() {
        return new ArrayList<String>(sPosts);
    }
}
