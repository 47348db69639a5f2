package com.melnofen.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the school's content server, which can't be had here: a small HTTP server on this
 * machine that answers the paths the modules' CallBuilderUtils build, in the XML their handlers
 * read. Every answer is computed from the request's parameters over the data files in
 * stubs/server/data (a search filters, an id looks up, a date range selects); files under
 * "files/" (images, audio, video) are served as they are.
 */
public class ContentServer
{
    /**
     * Computes one path's answer from the request's parameters.
     */
    public interface Route
    {
        String answer(Map<String, String> params) throws IOException;
    }

    /**
     * Counts what is new in one module, for its badge on the springboard.
     */
    public interface Badge
    {
        int count(Map<String, String> params) throws IOException;
    }

    private final HttpServer _server;
    private final Map<String, Route> _routes = new HashMap<String, Route>();
    private final Map<String, Badge> _badges = new LinkedHashMap<String, Badge>();
    private final File _dataDir;

    private ContentServer(int port, File dataDir) throws IOException
    {
        _dataDir = dataDir;
        _server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        _server.createContext("/", this::handle);
        EmergencyPaths.register(this);
        SpringboardPaths.register(this);
        NewsPaths.register(this);
        CoursesPaths.register(this);
        AthleticsPaths.register(this);
        PhotosPaths.register(this);
        TubePaths.register(this);
        LibraryPaths.register(this);
        MapsPaths.register(this);
        DirectoryPaths.register(this);
        EventsPaths.register(this);
    }

    /**
     * Starts a server on the port (0 for any free one) with the data in stubs/server/data.
     */
    public static ContentServer start(int port) throws IOException
    {
        ContentServer server = new ContentServer(port, new File(System.getProperty("stubs.data", "stubs/server/data")));
        server._server.start();
        return server;
    }

    public void stop()
    {
        _server.stop(0);
    }

    /**
     * @return the base address the program's hosts are pointed at, ending in "/"
     */
    public String getBaseUrl()
    {
        return "http://localhost:" + _server.getAddress().getPort() + "/";
    }

    /**
     * @return for one of the stand-in's files ("files/..."), its full address on this server; any
     * other address as given; null for none
     */
    public String absolute(String address)
    {
        if (address == null || address.isEmpty())
        {
            return null;
        }
        return address.startsWith("files/") ? getBaseUrl() + address : address;
    }

    public void route(String path, Route route)
    {
        _routes.put(path, route);
    }

    /**
     * Gives the module a badge on the springboard; null takes it away.
     */
    public void badge(String handle, Badge badge)
    {
        if (badge == null)
        {
            _badges.remove(handle);
        }
        else
        {
            _badges.put(handle, badge);
        }
    }

    Map<String, Badge> badges()
    {
        return _badges;
    }

    public DataFile data(String name) throws IOException
    {
        return new DataFile(new File(_dataDir, name));
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath().substring(1);
        try
        {
            if (path.startsWith("files/"))
            {
                File file = new File(_dataDir, path);
                if (!file.isFile())
                {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                return;
            }
            Route route = _routes.get(path);
            if (route == null)
            {
                send(exchange, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String xml = route.answer(params(exchange.getRequestURI().getRawQuery()));
            send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }
        catch (RuntimeException e)
        {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String name)
    {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg")) return "image/jpeg";
        if (lower.endsWith(".mp3")) return "audio/mpeg";
        if (lower.endsWith(".wav")) return "audio/wav";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".html")) return "text/html";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    static Map<String, String> params(String rawQuery)
    {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (rawQuery == null)
        {
            return params;
        }
        for (String pair : rawQuery.split("&"))
        {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A name given twice keeps its first value, as a servlet's getParameter does: the call's
            // own parameters come before those DataCallUtil adds.
            params.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
