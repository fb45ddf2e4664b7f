// Stand-in for the maker's backend (the auth, service API and "simplex" hosts the SDK's KSDefaultRequestTransport talks to).
// It speaks the SDK's protocol: HTTP PUT of a JSON body to <host>/api/v1 (or /auth-bvpn/api/v1), signed with
// X-DordeZo-Authorization = hex HMAC-SHA1(app secret, body) and X-DordeZo-ApplicationId; it always answers HTTP 200 with
// a JSON "response" code. Accounts, sessions, devices and redeemed purchases live in memory; the app id and secret,
// trial length, initial accounts, servers, protocols and purchase offers come from a data file.
// Settings (system property, else environment variable):
//   vpnu.backend.url  / VPNU_BACKEND_URL  where to listen (default http://127.0.0.1, i.e. port 80; the SDK drops ports)
//   vpnu.backend.data / VPNU_BACKEND_DATA the data file (default stubs/backend/data.json)
// Run: java -cp <classes> standin.backend.BackendServer; tests call start(), stop(), expireSessions().
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unchecked")
public final class BackendServer implements HttpHandler {

    private static final long DAY = 24 * 60 * 60;
    private static BackendServer running;

    private static final class Account {
        String login, password, firstname = "", lastname = "";
        boolean temporary, trial;
        long registered = now(), expires;
        int logins;
        final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    }

    private final HttpServer http;
    private final Map<String, Object> data;
    private final String applicationId, secret;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Set<String> redeemedPurchases = new HashSet<>();
    private final Map<String, String> serverWireguardKeys = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int wireguardClients;

    private BackendServer(URI url, String dataFile) throws IOException {
        data = Json.object(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        // KSDefaultRequest.setApplicationID: a dotted id "a.b.c.N" is sent as "N"
        String id = (String) data.get("application_id");
        applicationId = id.matches("\\d+") ? id : id.substring(id.lastIndexOf('.') + 1);
        secret = (String) data.get("application_secret");
        for (Map<String, Object> a : (List<Map<String, Object>>) data.get("accounts")) {
            Account account = newAccount((String) a.get("login"), (String) a.get("password"), false);
            account.expires = now() + ((Number) a.get("days_left")).longValue() * DAY;
            account.trial = Boolean.TRUE.equals(a.get("trial"));
        }
        http = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? 80 : url.getPort()), 0);
        http.createContext("/", this);
    }

    public static synchronized void start() throws IOException {
        if (running == null) {
            BackendServer server = new BackendServer(URI.create(setting("vpnu.backend.url", "VPNU_BACKEND_URL", "http://127.0.0.1")),
                    setting("vpnu.backend.data", "VPNU_BACKEND_DATA", "stubs/backend/data.json"));
            server.http.start();
            running = server;
        }
    }

    /** Stops the server and forgets its state; the next start() begins again from the data file. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** Ends every session, so the next request that uses one is answered 503. */
    public static synchronized void expireSessions() {
        if (running != null) {
            synchronized (running) {
                running.sessions.clear();
            }
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in backend listening on " + running.http.getAddress());
    }

    private static String setting(String property, String variable, String fallback) {
        String value = System.getProperty(property, System.getenv(variable));
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!exchange.getRequestMethod().equals("PUT") || !exchange.getRequestURI().getPath().endsWith("/api/v1")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, Object> reply;
        try {
            String signature = exchange.getRequestHeaders().getFirst("X-DordeZo-Authorization");
            if (!applicationId.equals(exchange.getRequestHeaders().getFirst("X-DordeZo-ApplicationId"))
                    || !hmacSha1Hex(body).equals(signature)) {
                reply = error(401, "Wrong application id or signature");
            } else {
                Map<String, Object> request = Json.object(new String(body, StandardCharsets.UTF_8));
                reply = answer(String.valueOf(request.get("action")), request, exchange.getRemoteAddress().getAddress().getHostAddress());
            }
        } catch (RuntimeException e) {
            reply = error(400, "Malformed request: " + e);
        }
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private String hmacSha1Hex(byte[] body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(body)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> answer(String action, Map<String, Object> p, String clientIp) {
        String login = (String) p.get("login");
        Account account = login == null ? null : accounts.get(login);
        switch (action) {
            case "login":
                return account != null && account.password.equals(p.get("password")) ? signIn(account, p)
                        : error(302, "Wrong login or password");
            case "register":
            case "newapple":
                if (account != null) {
                    return error(502, "This account already exists");
                }
                newAccount(login, (String) p.get("password"), action.equals("newapple"));
                return ok();
            case "existapple": {
                Account old = accounts.get((String) p.get("loginold"));
                if (old == null || !old.temporary || !old.password.equals(p.get("passwordold")) || account != null) {
                    return error(502, account != null ? "This account already exists" : "No temporary account to convert");
                }
                accounts.remove(old.login);
                old.login = login;
                old.password = (String) p.get("password");
                old.temporary = false;
                accounts.put(login, old);
                return signIn(old, p);
            }
            case "confirmaccountmailsend":
            case "recoveryaccountpasswordmailsend":
                return account != null ? ok() : error(302, "Unknown login");
            case "04161eb489":
                return accounts.containsKey((String) p.get("email")) ? ok() : error(402, "Unknown user");
            default:
                break;
        }

        account = sessions.get((String) p.get("session"));
        if (account == null) {
            return error(503, "Session expired");
        }
        switch (action) {
            case "logout":
                sessions.remove((String) p.get("session"));
                return ok();
            case "userinfo":
                return ok("userinfo", userInfo(account));
            case "changeuserflname":
                account.firstname = (String) p.get("firstname");
                account.lastname = (String) p.get("lastname");
                return ok();
            case "changeaccountpassword":
                if (!account.password.equals(p.get("password"))) {
                    return error(302, "Wrong password");
                }
                account.password = (String) p.get("newpassword");
                return ok();
            case "userdevicelist":
            case "vpn_devices_list": {
                List<Object> devices = new ArrayList<>();
                for (Map<String, Object> device : account.devices.values()) {
                    Map<String, Object> entry = new LinkedHashMap<>(device);
                    entry.put(action.equals("userdevicelist") ? "uuid" : "deviceid", entry.remove("id"));
                    if (action.equals("vpn_devices_list")) {
                        entry.put("traffic", 0); // no VPN traffic is accounted here
                    }
                    devices.add(entry);
                }
                return ok("devices", devices);
            }
            case "vpn_session_history_by_device":
                return ok("sessions", new ArrayList<>()); // no VPN sessions are accounted here
            case "account_status_v2_full": {
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("real_location", map("ip", clientIp, "coordinates", new LinkedHashMap<>()));
                status.put("expired_timestamp", account.expires);
                status.put("today_timestamp", now());
                status.put("available_protocols", new ArrayList<>(((Map<String, Object>) data.get("protocols")).keySet()));
                status.put("trial_period", account.trial);
                return ok("data", status);
            }
            case "apppurchase":
                return purchase(account, p);
            case "vpnservers": {
                List<Object> servers = new ArrayList<>(), streamServers = new ArrayList<>();
                for (Map<String, Object> server : (List<Map<String, Object>>) data.get("servers")) {
                    servers.add(publicServer(server));
                }
                for (Map<String, Object> server : (List<Map<String, Object>>) data.get("stream_servers")) {
                    streamServers.add(publicServer(server));
                }
                return ok("servers", servers, "stream_servers", streamServers);
            }
            case "configinfo":
            case "wireguard_client_config":
                return vpnConfig(action, account, p);
            case "purchases_by_services": {
                List<Object> offers = new ArrayList<>();
                for (Map<String, Object> offer : (List<Map<String, Object>>) data.get("offers")) {
                    if (offer.get("service").equals(p.get("product"))) {
                        offers.add(offer);
                    }
                }
                return ok("purchases", offers);
            }
            case "bvpn_get_teams_with_servers":
                return ok("bvpn_user_teams", new ArrayList<>()); // accounts here belong to no team
            default:
                return error(404, "Unknown action " + action);
        }
    }

    private Account newAccount(String login, String password, boolean temporary) {
        Account account = new Account();
        account.login = login;
        account.password = password;
        account.temporary = temporary;
        account.trial = true;
        account.expires = now() + ((Number) data.get("trial_days")).longValue() * DAY;
        accounts.put(login, account);
        return account;
    }

    private Map<String, Object> signIn(Account account, Map<String, Object> p) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, account);
        account.logins++;
        account.devices.put((String) p.get("deviceid"), map("id", p.get("deviceid"), "name", p.get("device"), "platform", p.get("platform")));
        return ok("session", session, "userinfo", userInfo(account));
    }

    private Map<String, Object> userInfo(Account account) {
        String name = (account.firstname + " " + account.lastname).trim();
        Map<String, Object> info = map("need_confirmation", false, "confirmed", false, "firstlogin", account.logins <= 1,
                "invites_available", false, "name", name.isEmpty() ? account.login : name, "username", account.login,
                "autologin_url", "", "registration_datetime", account.registered);
        if (!account.firstname.isEmpty()) {
            info.put("firstname", account.firstname);
        }
        if (!account.lastname.isEmpty()) {
            info.put("lastname", account.lastname);
        }
        return info;
    }

    // receipt = {"INAPP_PURCHASE_DATA": <Play purchase JSON text>, "INAPP_DATA_SIGNATURE": <its signature>}
    private Map<String, Object> purchase(Account account, Map<String, Object> p) {
        Map<String, Object> receipt = Json.object((String) p.get("receipt"));
        String purchaseData = (String) receipt.get("INAPP_PURCHASE_DATA");
        Map<String, Object> purchase = Json.object(purchaseData);
        if (purchase.containsKey("purchaseState") && ((Number) purchase.get("purchaseState")).intValue() != 0) {
            return error(343, "The purchase is not completed");
        }
        Map<String, Object> offer = null;
        for (Map<String, Object> o : (List<Map<String, Object>>) data.get("offers")) {
            if (o.get("identifier").equals(purchase.get("productId"))) {
                offer = o;
            }
        }
        if (offer == null) {
            return error(343, "Unknown product " + purchase.get("productId"));
        }
        Object token = purchase.containsKey("purchaseToken") ? purchase.get("purchaseToken") : purchase.get("orderId");
        if (token == null || redeemedPurchases.add(token.toString())) {
            account.expires = Math.max(account.expires, now()) + ((Number) offer.get("duration_days")).longValue() * DAY;
            account.trial = false;
        }
        return ok();
    }

    private Map<String, Object> vpnConfig(String action, Account account, Map<String, Object> p) {
        boolean wireguard = action.equals("wireguard_client_config");
        String region = (String) p.get(wireguard ? "hostname" : "region");
        Map<String, Object> server = null;
        for (String list : new String[] {"servers", "stream_servers"}) {
            for (Map<String, Object> s : (List<Map<String, Object>>) data.get(list)) {
                if (s.get("region").equals(region)) {
                    server = s;
                }
            }
        }
        Map<String, Object> protocol = (Map<String, Object>) ((Map<String, Object>) data.get("protocols")).get(wireguard ? "wireguard" : p.get("protocol"));
        if (server == null) {
            return error(404, "Unknown region " + region);
        }
        if (protocol == null) {
            return error(404, "Unsupported protocol");
        }
        if (account.expires <= now()) {
            return error(402, "The subscription has expired");
        }
        List<String> addresses = (List<String>) server.get("addresses");
        if (wireguard) {
            return ok("wireguard_config", map("private_key", randomKey(),
                    "address", "10.7.0." + (2 + wireguardClients++ % 250) + "/32",
                    "dns", protocol.get("dns"),
                    "public_key", serverWireguardKeys.computeIfAbsent(region, r -> randomKey()),
                    "endpoint", addresses.get(0) + ":" + protocol.get("port"),
                    "allowed_ips", protocol.get("allowed_ips"),
                    "persistent_keepalive", protocol.get("persistent_keepalive")));
        }
        Map<String, Object> config = map("hostname", server.get("domain"), "region_full", server.get("name"),
                "region_description", server.get("description"));
        config.putAll((Map<String, Object>) data.get("pki"));
        config.putAll(protocol);
        Object wise2 = config.remove("wise2_config");
        List<Object> ips = new ArrayList<>();
        for (String address : addresses) {
            ips.add(map("ip", address));
        }
        config.put("addresses", ips);
        return ok("config", config, "wise2_config", wise2);
    }

    private static Map<String, Object> publicServer(Map<String, Object> server) {
        Map<String, Object> entry = new LinkedHashMap<>(server);
        entry.remove("addresses");
        return entry;
    }

    private String randomKey() {
        byte[] key = new byte[32];
        random.nextBytes(key);
        return Base64.getEncoder().encodeToString(key);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> reply = map("response", 200);
        reply.putAll(map(keysAndValues));
        return reply;
    }

    private static Map<String, Object> error(int code, String message) {
        return map("response", code, "error", message);
    }
}
