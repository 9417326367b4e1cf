// Stand-in for the payments API server, a billing service: HTTPS on this machine's loopback
// address (a free port) with the key and chain beside this file, issued by the test CA that
// src/main/res/raw holds. It gives anonymous sessions, publishes the key it signs with at
// api/v1/keys/public, and answers the purchase calls from in-memory purchases, each reply signed:
// payments by card, saved card, SBP and SberPay, the SBP bank list and rejection.
// A purchase stays unpaid until the test's own call marks it paid.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentsApiServer implements AutoCloseable {
    private static final String KEY_ID = "stand-in-key";
    private static final Path DIR = Path.of("stubs", "standin");

    /** The base address, ending in "/". */
    public final String url;
    /** "METHOD path" of each request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** While set, the replies carry a signature that does not match. */
    public volatile boolean tamperSignatures;
    /** While set, every purchase call is refused with 401. */
    public volatile boolean refuseSessions;

    private final HttpsServer server;
    private final KeyPair signingKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> purchases = new ConcurrentHashMap<>();
    /** The SBP banks, in the order added. */
    private final List<JSONObject> banks = new CopyOnWriteArrayList<>();

    public PaymentsApiServer() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        server.createContext("/", this::handle);
        server.start();
        url = "https://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** A new unpaid purchase of [productId]; returns its id. */
    public String addPurchase(String productId) {
        String id = UUID.randomUUID().toString();
        purchases.put(id, new JSONObject(Map.of("purchaseId", id, "productId", productId, "purchaseStatus", "INVOICE_CREATED")));
        return id;
    }

    public void markPaid(String purchaseId) throws Exception {
        purchases.get(purchaseId).put("purchaseStatus", "PAID");
    }

    /** Adds an SBP bank: its app [packageName] opens payment links of [schema]. */
    public void addBank(String name, String packageName, String schema) throws Exception {
        banks.add(new JSONObject().put("name", name).put("logoUrl", url + "logos/" + packageName).put("packageName", packageName).put("schema", schema));
    }

    /** Ends the sessions given so far: their next purchase call gets 401. */
    public void expireSessions() {
        tokens.clear();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        requests.add(method + " " + path);
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (method.equals("POST") && path.equals("/v1/monetization/api/token/anonymous")) {
                JSONObject request = new JSONObject(body);
                request.getString("packageName");
                request.getString("signature");
                if (exchange.getRequestHeaders().getFirst("ct-session-id") == null) throw new IllegalArgumentException("no ct-session-id");
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                send(exchange, 200, new JSONObject().put("body", new JSONObject().put("url", url).put("jwe", token).put("sandboxEnabled", false)).toString());
            } else if (method.equals("GET") && path.equals("/api/v1/keys/public")) {
                String pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(signingKey.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n";
                send(exchange, 200, new JSONObject().put("body", new JSONObject().put(KEY_ID, pem)).toString());
            } else if (path.startsWith("/api/v1/purchases") || path.equals("/api/v1/sbp/banks")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (refuseSessions || auth == null || !tokens.contains(auth.substring("Bearer ".length()))) {
                    send(exchange, 401, error("401", "Session expired"));
                } else if (path.equals("/api/v1/sbp/banks")) {
                    sendSigned(exchange, new JSONArray(banks).toString());
                } else if (method.equals("POST") && path.matches("/api/v1/purchases/[^/]+/(payment|rejection)")) {
                    String[] parts = path.split("/");
                    JSONObject purchase = purchases.get(parts[4]);
                    if (purchase == null) send(exchange, 404, error("404", "Purchase not found"));
                    else if (parts[5].equals("rejection")) sendSigned(exchange, purchase.put("purchaseStatus", "REJECTED").toString());
                    else sendSigned(exchange, payment(purchase, new JSONObject(body)).toString());
                } else if (path.equals("/api/v1/purchases")) {
                    sendSigned(exchange, new JSONArray(new ArrayList<>(purchases.values())).toString());
                } else {
                    JSONObject purchase = purchases.get(path.substring("/api/v1/purchases/".length()));
                    if (purchase == null) send(exchange, 404, error("404", "Purchase not found"));
                    else sendSigned(exchange, purchase.toString());
                }
            } else {
                send(exchange, 404, error("404", "No such endpoint"));
            }
        } catch (Exception e) {
            send(exchange, 400, error("400", String.valueOf(e.getMessage())));
        }
    }

    /**
     * A payment of [purchase] by request's paymentType: CARD and CARD_BINDING (with cardBindingId)
     * pay on this server's page, which redirects to the request's successUrl or failUrl; SBP gives
     * a payment link whose scheme the bank's app takes; SBER_PAY a link the SberPay app opens.
     */
    private JSONObject payment(JSONObject purchase, JSONObject request) throws Exception {
        String id = purchase.getString("purchaseId"), type = request.getString("paymentType");
        if (type.equals("CARD_BINDING") && request.getString("cardBindingId").isBlank()) throw new IllegalArgumentException("no card binding");
        String link = switch (type) {
            case "CARD", "CARD_BINDING" -> url + "payment/form/" + id;
            case "SBP" -> "https://qr.nspk.example/" + id;
            case "SBER_PAY" -> "sberpay://invoicing/" + id;
            default -> throw new IllegalArgumentException("unknown paymentType " + type);
        };
        return new JSONObject().put("purchaseId", id).put("invoiceId", purchase.optString("invoiceId", "invoice-" + id))
                .put("purchaseType", purchase.optString("purchaseType", "ONE_STEP")).put("paymentUrl", link);
    }

    /** `{signatureKeyId, signature, body}`: SHA256withRSA over the body's text with "\/" written as "/". */
    private void sendSigned(HttpExchange exchange, String body) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(signingKey.getPrivate());
        signature.update(body.replace("\\/", "/").getBytes(StandardCharsets.UTF_8));
        byte[] signed = signature.sign();
        if (tamperSignatures) signed[0] ^= 1;
        send(exchange, 200, "{\"signatureKeyId\":\"" + KEY_ID + "\",\"signature\":\""
                + Base64.getEncoder().encodeToString(signed) + "\",\"body\":" + body + "}");
    }

    private static String error(String code, String message) {
        return new JSONObject(Map.of("errorCode", code, "errorId", UUID.randomUUID().toString(), "message", message)).toString();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("content-type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (var out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static SSLContext tlsContext() throws Exception {
        String key = Files.readString(DIR.resolve("payments-server-key.pem")).replaceAll("-----[A-Z ]+-----|\\s", "");
        List<Certificate> chain = new ArrayList<>(CertificateFactory.getInstance("X.509")
                .generateCertificates(Files.newInputStream(DIR.resolve("payments-server-chain.pem"))));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        char[] password = "stand-in".toCharArray();
        store.setKeyEntry("server", KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key))),
                password, chain.toArray(new Certificate[0]));
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
