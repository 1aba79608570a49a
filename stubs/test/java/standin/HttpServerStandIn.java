/*
 * Stand-in for the maker's HTTP server (app update, printer firmware), on the JDK's com.sun.net.httpserver. It serves
 * the files of a folder that the run fills, by path: GET /a/b.json answers <folder>/a/b.json (200 with its length, so
 * downloads report progress), 404 when there is no such file. GET / answers the public IP as plain text, like the echo
 * service NetUtils.getExtranetIp asks: publicIp, or the caller's address when that is null (203.0.113.10,
 * ConstantsString.DEFAULT_PUBLIC_IP, makes the app take the "inside network" URLs). requests() lists the paths asked.
 * The app reaches it through the system property printertools.update.server = url() ("http://127.0.0.1:<port>").
 * What the app reads there:
 *   /AppOTA/PrinterTools/PrinterTools_Version.json   (MainActivity at start, Setting tab, MenuActivity; bean.UpdateBean)
 *       {"versionCode": "2", "title": "..", "content": "..", "intranet_url": "<APK url>", "extranet_url": "<APK url>"}
 *       an update is offered when versionCode is above the installed one (manifest versionCode 1)
 *   /PrinterFirmware/PrinterFirmWareList.json        (FirmwareActivity's online page; bean.PrinterFirmWareResponse)
 *       [{"ID": "1", "FirmwareName": "x.bin", "IntranetPath": "<file url>", "EntranetPath": "<file url>"}, ...]
 *   the APK and firmware files those URLs name.
 *   /AppOTA/PrinterTools.json  the older version's check (fenlabex SetFragment/MainActivity, update.Update; they still
 *       name their own hosts): [{"verCode": "2", "verName": "..", "apkname": "..", "content": [{"data": ".."}],
 *       "orientation": {"en": "<APK url>"}}], the key being R.string.update_version_orientation
 * Alone, serving a folder (test class path):
 *   java standin.HttpServerStandIn <folder> [port]      then run the app with -Dprintertools.update.server=<url>
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class HttpServerStandIn implements Closeable {
    public volatile String publicIp;
    private final File folder;
    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    /** serves folder on 127.0.0.1:port (0: a free port) */
    public HttpServerStandIn(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(path);
        }
        File file = new File(folder, path);
        byte[] body;
        int code = 200;
        if (path.equals("/")) {
            String ip = publicIp;
            body = (ip != null ? ip : exchange.getRemoteAddress().getAddress().getHostAddress()).getBytes(StandardCharsets.US_ASCII);
        } else if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
            body = Files.readAllBytes(file.toPath());
        } else {
            code = 404;
            body = "not found".getBytes(StandardCharsets.US_ASCII);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        HttpServerStandIn standIn = new HttpServerStandIn(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("serving " + args[0] + " at " + standIn.url() + " (-Dprintertools.update.server=" + standIn.url() + ")");
    }
}
