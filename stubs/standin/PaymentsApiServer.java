// Stand-in for the payments API server, a billing service: HTTPS on this machine's loopback
// address (a free port) with the key and chain beside this file, issued by the test CA that
// src/main/res/raw holds. It gives anonymous sessions and web sign-ins (a page at auth), publishes
// the key it signs with at api/v1/keys/public, and answers the product list and the purchase calls
// (the pay sheet's purchase of a product, which needs a web sign-in; by id, by type and status,
// confirmation, cancellation, rejection, payment by card, saved card, SBP or SberPay) and the SBP
// bank list from in-memory products, purchases and banks, each reply signed.
// A purchase stays unpaid until the test's own call marks it paid, or a run plays its payment.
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
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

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
    /** While set, the payment extras, coupon and receipt calls break off unanswered, as without a connection. */
    public volatile boolean offline;
    /** While set, the receipt calls fail with 500. */
    public volatile boolean failReceipts;
    /** The payment methods and coupons offered to each purchase the pay sheet makes, as setExtras takes them (card only, none). */
    public volatile JSONArray sheetMethods = new JSONArray().put(new JSONObject().put("type", "CARD")), sheetCoupons = new JSONArray();
    /** The receipts sent: {purchaseId, email}, in order. */
    public final List<JSONObject> receipts = new CopyOnWriteArrayList<>();
    /** Each purchase's payment extras: availablePaymentMethods, availableCoupons, selectedCoupon?, selectedPaymentMethod?. */
    private final Map<String, JSONObject> extras = new ConcurrentHashMap<>();

    private final HttpsServer server;
    private final KeyPair signingKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** The tokens of web sign-ins: only these may make a purchase. */
    private final Set<String> webTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> products = new ConcurrentHashMap<>();
    /** In the order they were made, which their ids count: purchase-1, purchase-2, … */
    private final AtomicInteger made = new AtomicInteger();
    private final Map<String, JSONObject> purchases = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The SBP banks, in the order added. */
    private final List<JSONObject> banks = new CopyOnWriteArrayList<>();

    public PaymentsApiServer() throws Exception {
        this(InetAddress.getLoopbackAddress());
    }

    /** Listening on [loopback], an address of this machine's loopback range. */
    public PaymentsApiServer(InetAddress loopback) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        server.createContext("/", this::handle);
        server.start();
        url = "https://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Puts [product] in the catalogue: {productId, type, amountLabel, price?, currency, imageUrl, title, subscriptionInfo?, …}. */
    public void addProduct(JSONObject product) throws Exception {
        products.put(product.getString("productId"), product);
    }

    /** A new unpaid one-step purchase of [productId]; returns its id. */
    public String addPurchase(String productId) throws Exception {
        return addPurchase(productId, "ONE_STEP");
    }

    /**
     * A new unpaid purchase of [productId] (a product not in the catalogue counts as a free
     * consumable), made with [purchaseType] ONE_STEP or TWO_STEP; returns its id, purchase-N for the Nth made.
     */
    public String addPurchase(String productId, String purchaseType) throws Exception {
        JSONObject product = products.getOrDefault(productId, new JSONObject(Map.of("type", "CONSUMABLE", "price", 0, "amountLabel", "0", "currency", "RUB", "title", productId)));
        boolean subscription = product.getString("type").equals("SUBSCRIPTION");
        String id = "purchase-" + made.incrementAndGet();
        JSONObject purchase = new JSONObject().put("purchaseId", id).put("invoiceId", "invoice-" + id)
                .put("purchaseType", purchaseType).put("purchaseStatus", subscription ? "CLOSED" : "INVOICE_CREATED")
                .put("description", product.getString("title")).put("price", product.optInt("price"))
                .put("amountLabel", product.getString("amountLabel")).put("currency", product.getString("currency"))
                .put("sandbox", false).put("productId", productId).put("productType", product.getString("type"));
        if (subscription) purchase.put("expirationDate", "2099-12-31T00:00:00Z").put("gracePeriodEnabled", false);
        else purchase.put("quantity", 1);
        purchases.put(id, purchase);
        return id;
    }

    /** Pays the purchase: a product purchase becomes PAID, a subscription ACTIVE. */
    public void markPaid(String purchaseId) throws Exception {
        JSONObject purchase = purchases.get(purchaseId);
        purchase.put("purchaseStatus", purchase.getString("productType").equals("SUBSCRIPTION") ? "ACTIVE" : "PAID");
    }

    /** The purchase as the server holds it now. */
    public JSONObject purchase(String purchaseId) {
        return purchases.get(purchaseId);
    }

    /**
     * Adds an SBP bank: its app [packageName] opens payment links of [schema]. Returns it, for the
     * caller to point its logoUrl (here logos/{packageName}, not served) at an image server.
     */
    public JSONObject addBank(String name, String packageName, String schema) throws Exception {
        JSONObject bank = new JSONObject().put("name", name).put("logoUrl", url + "logos/" + packageName).put("packageName", packageName).put("schema", schema);
        banks.add(bank);
        return bank;
    }

    /**
     * A web sign-in: the pay info `{url, jwe, sandboxEnabled}` that the sign-in page at `auth`
     * hands to the app's "Android" bridge (setPayInfo).
     */
    public String webSession() throws Exception {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        webTokens.add(token);
        return new JSONObject().put("url", url).put("jwe", token).put("sandboxEnabled", false).toString();
    }

    /** The store app's payment info `{paymentBaseUrl, token, sandboxEnabled}` for a user signed in there (may purchase). */
    public String storeSession() throws Exception {
        String token = new JSONObject(webSession()).getString("jwe");
        return new JSONObject().put("paymentBaseUrl", url).put("token", token).put("sandboxEnabled", true).toString();
    }

    /** Ends the sessions given so far: their next purchase call gets 401. */
    public void expireSessions() {
        tokens.clear();
    }

    /**
     * Offers [methods] ({type: CARD, CARD_BINDING with cardInfo, SBP or SBER_PAY}) and [coupons]
     * ({couponId, nominal, startDate, endDate, scope, segment}; one with "refused": true cannot be
     * applied) for [purchaseId], with [selectedMethod] (or null) chosen.
     */
    public void setExtras(String purchaseId, JSONArray methods, JSONArray coupons, JSONObject selectedMethod) throws Exception {
        extras.put(purchaseId, new JSONObject().put("availablePaymentMethods", methods).put("availableCoupons", coupons).putOpt("selectedPaymentMethod", selectedMethod));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String installId = exchange.getRequestHeaders().getFirst("rustore-install-id");
        requests.add(method + " " + path + (installId == null ? "" : " rustore-install-id=" + installId));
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
            } else if (path.matches("/api/v1/purchases/[^/]+/(payment/extras|coupon/select|coupon/unselect)") || path.equals("/v1/monetization/api/receipt/send")) {
                if (offline) {
                    exchange.close();
                } else if (!authorized(exchange)) {
                    send(exchange, 401, error("401", "Session expired"));
                } else if (path.startsWith("/v1/")) {
                    JSONObject receipt = new JSONObject(body);
                    if (exchange.getRequestHeaders().getFirst("ct-session-id") == null) throw new IllegalArgumentException("no ct-session-id");
                    if (failReceipts) {
                        send(exchange, 500, error("500", "Receipt not sent"));
                    } else {
                        receipts.add(new JSONObject().put("purchaseId", receipt.getString("purchaseId")).put("email", receipt.getString("email")));
                        sendSigned(exchange, "{}");
                    }
                } else {
                    String purchaseId = path.split("/")[4];
                    JSONObject offer = extras.get(purchaseId);
                    if (offer == null) send(exchange, 404, error("404", "Purchase not found"));
                    else sendSigned(exchange, coupons(offer, purchases.get(purchaseId), path, body).toString());
                }
            } else if (method.equals("GET") && path.equals("/api/v1/keys/public")) {
                String pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(signingKey.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n";
                send(exchange, 200, new JSONObject().put("body", new JSONObject().put(KEY_ID, pem)).toString());
            } else if (path.startsWith("/api/v1/products") || path.startsWith("/api/v1/purchases") || path.equals("/api/v1/sbp/banks")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String query = exchange.getRequestURI().getQuery();
                if (refuseSessions || auth == null || !tokens.contains(auth.substring("Bearer ".length()))) {
                    send(exchange, 401, error("401", "Session expired"));
                } else if (method.equals("POST") && path.startsWith("/api/v1/purchases/products/")) {
                    // products/{id} with the preferred type, or products/{id}/twoStepPayment
                    String[] product = path.substring("/api/v1/purchases/products/".length()).split("/");
                    JSONObject request = new JSONObject(body);
                    if (product.length > 1) request.put("preferredPurchaseType", "TWO_STEP");
                    sendSigned(exchange, paySheetPurchase(product[0], auth.substring("Bearer ".length()), request).toString());
                } else if (path.equals("/api/v1/sbp/banks")) {
                    sendSigned(exchange, new JSONArray(banks).toString());
                } else if (method.equals("GET") && path.equals("/api/v1/products")) {
                    // ?productIds=a,b: the known ones, in the asked order
                    JSONArray found = new JSONArray();
                    for (String id : param(query, "productIds").split(",")) if (products.containsKey(id)) found.put(products.get(id));
                    sendSigned(exchange, found.toString());
                } else if (method.equals("GET") && path.equals("/api/v1/purchases")) {
                    String type = param(query, "productType"), status = param(query, "purchaseStatus");
                    JSONArray found = new JSONArray();
                    for (JSONObject purchase : new ArrayList<>(purchases.values()))
                        if ((type.isEmpty() || purchase.getString("productType").equals(type)) && (status.isEmpty() || purchase.getString("purchaseStatus").equals(status))) found.put(purchase);
                    sendSigned(exchange, found.toString());
                } else {
                    String[] parts = path.substring("/api/v1/purchases/".length()).split("/");
                    JSONObject purchase = purchases.get(parts[0]);
                    if (purchase == null) {
                        send(exchange, 404, error("404", "Purchase not found"));
                    } else if (method.equals("GET") && parts.length == 1) {
                        sendSigned(exchange, purchase.toString());
                    } else if (method.equals("POST") && parts.length == 2 && Arrays.asList("confirmation", "cancellation").contains(parts[1])) {
                        // Only a paid two-step purchase waits for confirmation or cancellation.
                        if (!purchase.getString("purchaseType").equals("TWO_STEP") || !purchase.getString("purchaseStatus").equals("PAID"))
                            throw new IllegalStateException("Purchase is " + purchase.getString("purchaseStatus") + ", not a paid two-step purchase");
                        if (parts[1].equals("confirmation")) {
                            purchase.put("purchaseStatus", "CONFIRMED");
                            if (!body.isEmpty() && !new JSONObject(body).isNull("developerPayload")) purchase.put("developerPayload", new JSONObject(body).get("developerPayload"));
                        } else {
                            purchase.put("purchaseStatus", "CANCELLED");
                        }
                        sendSigned(exchange, purchase.toString());
                    } else if (method.equals("POST") && parts.length == 2 && parts[1].equals("rejection")) {
                        boolean subscription = purchase.getString("productType").equals("SUBSCRIPTION");
                        sendSigned(exchange, purchase.put("purchaseStatus", subscription ? "TERMINATED" : "REJECTED").toString());
                    } else if (method.equals("POST") && parts.length == 2 && parts[1].equals("payment")) {
                        sendSigned(exchange, payment(purchase, new JSONObject(body)).toString());
                    } else {
                        send(exchange, 404, error("404", "No such endpoint"));
                    }
                }
            } else if (method.equals("GET") && path.equals("/auth")) {
                byte[] page = ("<html><body><script>Android.setPayInfo('" + webSession() + "')</script></body></html>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("content-type", "text/html");
                exchange.sendResponseHeaders(200, page.length);
                try (var out = exchange.getResponseBody()) {
                    out.write(page);
                }
            } else {
                send(exchange, 404, error("404", "No such endpoint"));
            }
        } catch (Exception e) {
            send(exchange, 400, error("400", String.valueOf(e.getMessage())));
        }
    }

    /**
     * The pay sheet's purchase of [productId] as [request] asks ({quantity, preferredPurchaseType,
     * orderId?, developerPayload?, …}): without a web sign-in, only `{authUrl}` to sign in at; else the new purchase, priced for
     * the quantity (and labelled so), with the product's title, image and subscription periods, offered the sheet's
     * methods and coupons.
     */
    private JSONObject paySheetPurchase(String productId, String token, JSONObject request) throws Exception {
        if (!webTokens.contains(token)) return new JSONObject().put("authUrl", url + "auth");
        JSONObject product = products.get(productId);
        if (product == null) throw new IllegalArgumentException("No product " + productId);
        int quantity = request.optInt("quantity", 1);
        String id = addPurchase(productId, request.optString("preferredPurchaseType", "ONE_STEP"));
        JSONObject purchase = purchases.get(id).put("price", product.optInt("price") * quantity);
        purchase.put("amountLabel", label(purchase.getLong("price")));
        if (purchase.has("quantity")) purchase.put("quantity", quantity);
        for (String kept : new String[] {"orderId", "developerPayload"}) if (!request.isNull(kept)) purchase.put(kept, request.getString(kept));
        setExtras(id, sheetMethods, sheetCoupons, null);
        return new JSONObject(purchase.toString()).put("quantity", quantity).put("title", product.getString("title"))
                .put("imageUrl", product.getString("imageUrl")).putOpt("subscriptionInfo", product.opt("subscriptionInfo"));
    }

    /**
     * A payment of [purchase] by the request's paymentType: CARD and CARD_BINDING (with a
     * cardBindingId) pay on a card page that redirects to the request's successUrl or failUrl; SBP
     * gives a payment link that the bank's app opens under its scheme; SBER_PAY a SberPay app link.
     */
    private JSONObject payment(JSONObject purchase, JSONObject request) throws Exception {
        String id = purchase.getString("purchaseId"), type = request.getString("paymentType");
        if (type.equals("CARD_BINDING") && request.getString("cardBindingId").isBlank()) throw new IllegalArgumentException("No card binding");
        String link = switch (type) {
            case "CARD", "CARD_BINDING" -> url + "payment/form/" + id;
            case "SBP" -> "https://qr.nspk.example/" + id;
            case "SBER_PAY" -> "sberpay://invoicing/" + id;
            default -> throw new IllegalArgumentException("Unknown paymentType " + type);
        };
        return new JSONObject().put("purchaseId", id).put("invoiceId", purchase.getString("invoiceId"))
                .put("purchaseType", purchase.getString("purchaseType")).put("paymentUrl", link);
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

    /** The value of [name] in the decoded [query], or "". */
    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        return "";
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

    /**
     * The reply to a payment extras or coupon call on [offer]: the extras; or, selecting a coupon,
     * {coupons, oldPrice, newPrice, discount} with the nominal off [price]; or, unselecting,
     * {coupons, originalPrice}.
     */
    private static JSONObject coupons(JSONObject offer, JSONObject purchase, String path, String body) throws Exception {
        JSONArray coupons = offer.getJSONArray("availableCoupons");
        long price = purchase.optLong("price");
        if (path.endsWith("extras")) return offer;
        if (path.endsWith("unselect")) {
            offer.remove("selectedCoupon");
            purchase.put("amountLabel", label(price));
            return new JSONObject().put("coupons", coupons).put("originalPrice", price);
        }
        String id = new JSONObject(body).getString("couponId");
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (!coupon.getString("couponId").equals(id)) continue;
            if (coupon.optBoolean("refused")) break;
            long newPrice = Math.max(0, price - coupon.getLong("nominal"));
            JSONObject selected = new JSONObject().put("couponId", id).put("oldPrice", price).put("newPrice", newPrice).put("discount", price - newPrice);
            offer.put("selectedCoupon", selected);
            purchase.put("amountLabel", label(newPrice));
            return new JSONObject(selected.toString()).put("coupons", coupons);
        }
        throw new IllegalStateException("Coupon " + id + " cannot be applied");
    }

    /** The amount to pay as a label: 7450 is "74,50 ₽", 30000 is "300 ₽". */
    private static String label(long kopecks) {
        return (kopecks % 100 == 0 ? String.valueOf(kopecks / 100) : String.format(java.util.Locale.ROOT, "%d,%02d", kopecks / 100, kopecks % 100)) + " ₽";
    }

    private boolean authorized(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return !refuseSessions && auth != null && tokens.contains(auth.substring("Bearer ".length()));
    }
}
