/*
 * Stand-in for the wallpaper site that OnlineImageFragment reads, on 127.0.0.1. Each image file of
 * the folder it is given (in name order) is one post. It serves:
 * /page/N/ a listing of postsPerPage posts (none past the last page), /NAME/ a post's page, and
 * /images/FILE the image. start() points the JVM's http proxy at it, so the app's own addresses
 * reach it unchanged.
 */
package com.soldafen.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class SiteStandIn {
    private final File[] images;
    private final int postsPerPage;
    private HttpServer server;

    public SiteStandIn(File imageFolder, int postsPerPage) {
        images = imageFolder.listFiles();
        Arrays.sort(images);
        this.postsPerPage = postsPerPage;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String site = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String[] parts = path.split("/");
        if (path.matches("/page/\\d+/?")) {
            StringBuilder html = new StringBuilder("<html><body><div class=\"postimages\"><ul class=\"postul\">");
            int first = (Integer.parseInt(parts[2]) - 1) * postsPerPage;
            for (int i = Math.max(first, 0); i < Math.min(first + postsPerPage, images.length); i++) {
                html.append("<li class=\"postli\"><div class=\"thumbs\"><a href=\"").append(site).append('/')
                        .append(postName(images[i])).append("/\"><img src=\"").append(site).append("/images/")
                        .append(images[i].getName()).append("\"></a></div></li>");
            }
            send(exchange, "text/html", html.append("</ul></div></body></html>").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (File image : images) {
            if (path.equals("/images/" + image.getName())) {
                send(exchange, "image/png", Files.readAllBytes(image.toPath()));
                return;
            }
            if (parts.length == 2 && parts[1].equals(postName(image))) {
                send(exchange, "text/html", ("<html><body><div class=\"wallpaper\"><img src=\"" + site + "/images/"
                        + image.getName() + "\"></div></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    private static String postName(File image) {
        return image.getName().replaceFirst("\\.[^.]*$", "");
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
