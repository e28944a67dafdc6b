/*
 * Stand-in for the app maker's two API servers (OTP sign-in and media API), which can't be had here.
 * Run: java stubs/ApiServer.java PORT DATAFILE. Listens on 127.0.0.1 only and serves under /api/.
 * It also stands in for the SMS gateway: a sent code is printed as "SMS to <msisdn>: <code>".
 * DATAFILE holds one story a line, tab-separated: msisdn, title, comment, duration, status, url, urlwowza.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Set<String> verified = ConcurrentHashMap.newKeySet();
    private static final List<String[]> stories = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of(args[1]), StandardCharsets.UTF_8))
            if (!line.isBlank())
                stories.add(line.split("\t", -1));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/", ApiServer::handle);
        server.start();
        System.out.println("Listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod()))
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String msisdn = params.getOrDefault("msisdn", "");
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/ns_send_otp.php":
                body = sendOtp(msisdn);
                break;
            case "/api/ns_verify_otp.php":
                body = verifyOtp(msisdn, params.get("otp"));
                break;
            case "/api/ns_makemylogingettoken.php":
                body = loginDetails(msisdn);
                break;
            case "/api/ns_ugc_list.php":
                body = ugcList(msisdn);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sendOtp(String msisdn) {
        if (!msisdn.matches("\\d+"))
            return result("failed", "Enter a valid phone number");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(msisdn, code);
        System.out.println("SMS to " + msisdn + ": " + code);
        return result("success", "OTP sent to " + msisdn);
    }

    private static String verifyOtp(String msisdn, String otp) {
        String code = codes.get(msisdn);
        if (code == null || !code.equals(otp))
            return result("failed", "Wrong OTP");
        codes.remove(msisdn);
        verified.add(msisdn);
        return result("success", "OTP verified");
    }

    private static String loginDetails(String msisdn) {
        if (!verified.contains(msisdn))
            return "[]";
        String token = Long.toHexString(random.nextLong());
        int ugcList = storiesOf(msisdn).isEmpty() ? 0 : 1;
        return "[{\"result\":\"success\",\"token\":" + quote(token) + ",\"play\":1,\"packcode\":\"\","
                + "\"packname\":\"\",\"packtext\":\"\",\"msisdn\":" + quote(msisdn) + ",\"enforce\":0,"
                + "\"enforcetext\":\"\",\"currentversion\":1,\"concurrent\":0,\"concurrenttext\":\"\","
                + "\"consent\":0,\"consenttext\":\"\",\"consenturl\":\"\",\"showad\":0,\"audioad\":false,"
                + "\"ugc_agreed\":1,\"ugc_terms\":\"\",\"ugc_list\":" + ugcList + "}]";
    }

    private static String ugcList(String msisdn) {
        List<String> entries = new ArrayList<>();
        for (String[] story : storiesOf(msisdn))
            entries.add("{\"status\":\"success\",\"title\":" + quote(story[1]) + ",\"ugccomment\":" + quote(story[2])
                    + ",\"fileduration\":" + quote(story[3]) + ",\"ugcstatus\":" + quote(story[4])
                    + ",\"url\":" + quote(story[5]) + ",\"urlwowza\":" + quote(story[6]) + "}");
        return "[" + String.join(",", entries) + "]";
    }

    private static List<String[]> storiesOf(String msisdn) {
        List<String[]> found = new ArrayList<>();
        for (String[] story : stories)
            if (story[0].equals(msisdn))
                found.add(story);
        return found;
    }

    private static String result(String result, String message) {
        return "{\"result\":" + quote(result) + ",\"message\":" + quote(message) + "}";
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null)
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return params;
    }
}
