package apistub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import apistub.Model.*;

/**
 * Stand-in for the ClubCard app's REST API server, for running the app and its tests without the
 * real one. It answers every path of the app's repositories (AuthRepository, ListRepository,
 * UserRepository, UtilRepository) from state kept in memory and seeded from data.json beside it.
 * OTP codes, the stand-in for the SMS, are printed on the console and readable with
 * {@link #otp(String, int)}.
 * <p>
 * Start it alone with {@code mvn -q -B test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=apistub.ApiServer -Dexec.args=8080}; options as system properties:
 * api.maintenance, api.maintenanceMessage, api.updateRequired, api.updateMessage, api.user,
 * api.password.
 */
public class ApiServer {
    public static final int PAGE_SIZE = 20;
    private static final long OTP_TTL_MS = 3 * 60_000L, DAY_MS = 86_400_000L;
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter PATH_DAY = DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT),
            SHOW_DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy"), SHOW_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    private static final String[] USER_TYPES = {"", "Tezgahtar", "Usta"}, TYPE_STATUSES = {"", "Standart", "Silver", "Gold"},
            GENERAL_STATUSES = {"", "Onay Bekliyor", "Onaylandı"};
    /** Who may call a route: anyone, the app (Basic or a valid bearer token), a logged-in user, the app on /Token. */
    private static final int OPEN = 0, PLAIN = 1, USER = 2, TOKEN = 3;

    private final Gson out = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
        @Override public boolean shouldSkipField(FieldAttributes f) { return f.getAnnotation(Model.Hidden.class) != null; }

        @Override public boolean shouldSkipClass(Class<?> c) { return false; }
    }).create();
    private final Seed d;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<Long, byte[]> photos = new HashMap<>();
    private final Map<Integer, byte[]> placeholders = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;
    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswer = System.nanoTime();
    /**
     * Transaction and message ids come from these counters, so they start again at 1 on each
     * server start and carry over nothing from an earlier run.
     */
    private long nextTx = 1, nextMsg = 1;
    private boolean verbose, updateRequired;
    private int maintenanceType;
    private String maintenanceMessage = "", updateMessage = "";
    private String apiUser = routesConstant("USER_NAME", "YOUR_API_USER"), apiPassword = routesConstant("USER_PASSWORD", "YOUR_API_PASSWORD");

    private static final class Otp {
        final String code;
        final long at = System.currentTimeMillis();
        boolean used, verified;

        Otp(String code) { this.code = code; }
    }

    /** A refusal: a non-200 status and the error body the app's ErrorBody reads. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final transient Object body;

        Fail(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** A non-JSON answer (HTML page, image). */
    private static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final int auth;
        final Handler handler;

        Route(String method, String pattern, int auth, Handler handler) {
            this.method = method;
            this.parts = pattern.substring(1).split("/");
            this.auth = auth;
            this.handler = handler;
        }

        /** The path variables when the path segments fit the pattern, else null. */
        Map<String, String> match(String[] segs) {
            if (segs.length != parts.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++)
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                else if (!parts[i].equalsIgnoreCase(segs[i])) return null;
            return vars;
        }
    }

    /** One request: path variables, query, body, the caller and the base URL it used. */
    private final class Req {
        final HttpExchange ex;
        final String body, base;
        final Map<String, String> query;
        Map<String, String> vars = Collections.emptyMap();
        User user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + "/";
            query = form(ex.getRequestURI().getRawQuery());
        }

        String var(String name) { return vars.get(name); }

        long num(String name) {
            try {
                return Long.parseLong(vars.get(name));
            } catch (NumberFormatException e) {
                throw bad("Geçersiz değer: " + name + ".");
            }
        }

        JsonObject json() {
            if (body.trim().isEmpty()) return new JsonObject();
            try {
                JsonElement e = new JsonParser().parse(body);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
            throw bad("İstek gövdesi okunamadı.");
        }
    }

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("apistub/data.json is not on the class path");
            d = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        load();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            busy.incrementAndGet();
            try {
                exchange(ex);
            } finally {
                ex.close();
                lastAnswer = System.nanoTime();
                busy.decrementAndGet();
            }
        });
    }

    // ---------------------------------------------------------------- in-process API

    /** Starts a server on the port (0 = any free port) of 127.0.0.1. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP code sent to the number for the operation (1 new user, 2 password reset), or null. */
    public synchronized String otp(String msisdn, int operation) {
        Otp o = otps.get(msisdn + "#" + operation);
        return o == null ? null : o.code;
    }

    /** The device id last sent for the number's user: "" when none was sent, null when there is no such user. */
    public synchronized String deviceId(String msisdn) {
        User u = users.get(msisdn);
        return u == null ? null : u.DeviceId == null ? "" : u.DeviceId;
    }

    /** The OneSignal player id last sent for the number's user (UserPlayerIdUpdate), or null. */
    public synchronized String playerId(String msisdn) {
        User u = users.get(msisdn);
        return u == null ? null : u.PlayerId;
    }

    /** True when no request is open and none was answered in the last ms milliseconds. */
    public boolean quietFor(long ms) {
        return busy.get() == 0 && System.nanoTime() - lastAnswer >= ms * 1_000_000L;
    }

    /** SystemMaintenance answer: type 1 = closed, 4 = notice, 0 = none. */
    public synchronized void setMaintenance(int type, String message) {
        maintenanceType = type;
        maintenanceMessage = message == null ? "" : message;
    }

    /** AppVersion answer. */
    public synchronized void setAppVersion(boolean required, String message) {
        updateRequired = required;
        updateMessage = message == null ? "" : message;
    }

    /** The Basic credentials plain calls must carry. */
    public synchronized void setCredentials(String user, String password) {
        apiUser = user;
        apiPassword = password;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        ApiServer s = new ApiServer(port);
        s.verbose = true;
        int type = Integer.getInteger("api.maintenance", 0);
        s.setMaintenance(type, System.getProperty("api.maintenanceMessage",
                type == 0 ? "" : "Sistemimiz bakım çalışması nedeniyle geçici olarak hizmet dışıdır."));
        boolean required = Boolean.getBoolean("api.updateRequired");
        s.setAppVersion(required, System.getProperty("api.updateMessage",
                required ? "Uygulamanın yeni sürümü yayınlandı, lütfen güncelleyiniz." : ""));
        s.setCredentials(System.getProperty("api.user", s.apiUser), System.getProperty("api.password", s.apiPassword));
        s.http.start();
        System.out.println("ClubCard API stand-in at " + s.url());
        for (User u : s.users.values())
            System.out.println("  user " + u.Msisdn + " / " + u.Password + " (" + USER_TYPES[(int) u.UserTypeId] + ")");
        System.out.println("  unused codes: " + s.d.Codes.stream().filter(c -> c.UsedBy == null).map(c -> c.Code).collect(Collectors.joining(" ")));
        Thread.currentThread().join();
    }

    private static String routesConstant(String name, String fallback) {
        try {
            return (String) Class.forName("com.draverio.clubcard.tools.helper.Routes").getField(name).get(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------- seed

    private void load() {
        Map<Integer, String> typeNames = new HashMap<>();
        d.TransactionTypes.forEach(t -> typeNames.put(t.Id, t.Name));
        for (Gift g : d.Gifts) {
            g.CategoryName = name(d.GiftCategories, (int) g.CategoryId);
            g.DeliverTypeName = d.DeliverTypes.getOrDefault(g.DeliverTypeId, "");
        }
        LocalDate today = LocalDate.now(ZONE);
        for (Campaign c : d.Campaigns) {
            c.StartDate = today.minusDays(c.StartDaysAgo).format(SHOW_DAY);
            c.EndDate = today.plusDays(c.EndDaysAhead).format(SHOW_DAY);
        }
        for (User u : d.Users) users.put(u.Msisdn, u);
        long now = System.currentTimeMillis();
        long yearStart = today.withDayOfYear(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
        for (Tx t : d.Transactions) {
            t.At = Math.max(now - t.DaysAgo * DAY_MS - (d.Transactions.size() - nextTx) * 60_000L, yearStart);
            t.Id = nextTx++;
            Product p = byId(d.Products, x -> x.Id == t.ProductId);
            if (p != null) t.ProductName = p.ProductName;
            Gift g = byId(d.Gifts, x -> x.Id == t.GiftId);
            if (g != null) {
                t.GiftName = g.Name;
                t.GiftDeliverTypeId = g.DeliverTypeId;
                if (t.Point == 0) t.Point = -g.Point;
            }
            Campaign c = byId(d.Campaigns, x -> x.Id == t.CampaignId);
            if (c != null) t.CampaignName = c.CampaignName;
            Code code = byId(d.Codes, x -> x.Code.equals(t.Code));
            if (code != null && t.TransactionTypeId == 3) code.UsedBy = t.Owner;
            t.TransactionTypeName = typeNames.getOrDefault((int) t.TransactionTypeId, "");
            t.TransactionDate = show(t.At);
        }
        for (Msg m : d.Messages) {
            m.At = now - m.DaysAgo * DAY_MS - (d.Messages.size() - nextMsg) * 60_000L;
            m.MessageId = nextMsg++;
            if (m.MessageGroupId == 0) m.MessageGroupId = m.MessageId;
            m.MessageDate = show(m.At);
            if (m.FromUser) m.IsRead = true;
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void routes() {
        on("POST", "/api/v1/OTPCodeSend", PLAIN, this::otpSend);
        on("POST", "/api/v1/OTPCodeVerify", PLAIN, this::otpVerify);
        on("POST", "/api/v1/IdentityNumberVerify", PLAIN, this::identityVerify);
        on("POST", "/api/v2/UserCreate", PLAIN, this::userCreate);
        on("POST", "/api/v1/UserCreate", PLAIN, this::userCreate);
        on("POST", "/Token", TOKEN, this::token);
        on("POST", "/api/v1/PasswordChange", PLAIN, this::passwordChange);

        on("GET", "/api/v1/Cities", PLAIN, r -> list("Cities", d.Cities));
        on("GET", "/api/v1/Counties/{CityId}", PLAIN, r -> list("Counties", filter(d.Counties, c -> c.CityId == r.num("CityId"))));
        on("GET", "/api/v1/Dealers/{CountyId}", PLAIN, r -> list("Dealers", filter(d.Dealers, x -> x.CountyId == r.num("CountyId"))));
        on("GET", "/api/v1/TransactionTypes", PLAIN, r -> list("TransactionTypes", d.TransactionTypes));
        on("GET", "/api/v1/GiftCategories", PLAIN, r -> list("GiftCategories", d.GiftCategories));
        on("GET", "/api/v1/Gifts/{GiftCategoryId}", PLAIN, this::gifts);
        on("GET", "/api/v1/ProductCategories", PLAIN, r -> list("ProductCategories", d.ProductCategories));
        on("GET", "/api/v1/Products/{ProductCategoryId}", PLAIN, this::products);
        on("GET", "/api/v1/Campaigns", PLAIN, r -> list("Campaigns", withUrls(d.Campaigns, r)));
        on("GET", "/api/v1/Contracts/{ContractTypeId}/{UserTypeId}", PLAIN, this::contracts);
        on("GET", "/api/v2/WhereHearUs", PLAIN, r -> list("WhereHearUssRes", d.WhereHearUs));

        on("GET", "/api/v2/User", USER, r -> ok(view(r.user)));
        on("PUT", "/api/v2/UserUpdate", USER, this::userUpdate);
        on("PUT", "/api/v1/UserUpdate", USER, this::userUpdate);
        on("PUT", "/api/v1/UserDeviceIdUpdate/{DeviceId}", USER, r -> {
            r.user.DeviceId = r.var("DeviceId");
            return ok("OK");
        });
        on("DELETE", "/api/v1/UserDelete/{Msisdn}", USER, this::userDelete);
        on("PUT", "/api/v1/UserPlayerIdUpdate/{PlayerId}", USER, r -> {
            r.user.PlayerId = r.var("PlayerId");
            return ok("OK");
        });
        on("GET", "/api/v1/UserYearlyPurchaseLimit", USER, this::purchaseLimits);
        on("PUT", "/api/v2/UserPhotoUpdate", USER, this::photoUpdate);
        on("GET", "/api/v1/Transactions/{PageIndex}/{StartDate}/{EndDate}/{TransactionTypeId}", USER, this::transactions);
        on("GET", "/api/v1/Messages/{PageIndex}/{MessageTypeId}", USER, this::messages);
        on("GET", "/api/v1/MessageDetails/{MessageGroupId}", USER, this::messageDetails);
        on("POST", "/api/v1/MessageSend", USER, this::messageSend);
        on("POST", "/api/v1/CodeEntry/{Code}", USER, this::codeEntry);
        on("GET", "/api/v1/Campaign/{CampaignId}", USER, r -> ok(withUrls(found(byId(d.Campaigns, c -> c.Id == r.num("CampaignId")), "Kampanya"), r)));
        on("GET", "/api/v1/Gift/{GiftId}", USER, r -> ok(withUrls(found(byId(d.Gifts, g -> g.Id == r.num("GiftId")), "Hediye"), r)));
        on("POST", "/api/v1/GiftOrder/{GiftId}", USER, this::giftOrder);
        on("PUT", "/api/v2/MessageReadUpdate/{MessageId}", USER, this::messageRead);
        on("GET", "/api/v2/UserYearlyTargetLt", USER, this::litreTargets);

        on("GET", "/api/v1/AppVersion/{OSTypeId}/{VersionNo}", PLAIN, r -> ok(map("Required", updateRequired, "Message", updateMessage)));
        on("GET", "/api/v1/SystemMaintenance", PLAIN, r -> ok(map("SytemMaintenanceType", maintenanceType, "Message", maintenanceMessage)));

        on("GET", "/contracts/{Id}", OPEN, this::contractPage);
        on("GET", "/img/{Kind}/{File}", OPEN, this::image);
    }

    private void on(String method, String pattern, int auth, Handler h) {
        routes.add(new Route(method, pattern, auth, h));
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            Req r = new Req(ex);
            // All shared state sits behind this one lock, so answers are built one at a time; only
            // reading the request body and writing the answer bytes run in parallel on the pool's
            // threads.
            synchronized (this) { // answers are built from, and serialised while holding, the shared state
                Object res = dispatch(r, ex.getRequestMethod());
                if (res instanceof Raw) {
                    type = ((Raw) res).type;
                    bytes = ((Raw) res).bytes;
                } else {
                    bytes = out.toJson(res).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            status = f.status;
            bytes = out.toJson(f.body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            bytes = out.toJson(error("Sunucuda beklenmeyen bir hata oluştu.")).getBytes(StandardCharsets.UTF_8);
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object dispatch(Req r, String method) throws Exception {
        String path = r.ex.getRequestURI().getRawPath();
        String[] segs = path.replaceAll("^/+|/+$", "").split("/");
        for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> vars = route.match(segs);
            if (vars == null) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            r.vars = vars;
            authorize(r, route.auth);
            return route.handler.handle(r);
        }
        throw new Fail(pathKnown ? 405 : 404, error(pathKnown ? "Bu işlem bu adreste desteklenmiyor." : "İstenen adres bulunamadı."));
    }

    private void authorize(Req r, int level) {
        if (level == OPEN) return;
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        boolean bearer = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7);
        if (bearer) {
            String owner = tokens.get(auth.substring(7).trim());
            r.user = owner == null ? null : users.get(owner);
        }
        if (level == USER || (bearer && level == PLAIN)) {
            if (r.user == null)
                throw new Fail(401, error("Oturumunuz geçersiz veya süresi dolmuş. Lütfen tekrar giriş yapınız."));
            return;
        }
        boolean basic = false;
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                basic = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8)
                        .equals(apiUser + ":" + apiPassword);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (!basic && level == TOKEN)
            throw new Fail(401, map("error", "invalid_client", "error_description", "Uygulama kimlik bilgileri hatalı."));
        if (!basic) throw new Fail(401, error("Yetkisiz istek: uygulama kimlik bilgileri hatalı."));
    }

    // ---------------------------------------------------------------- auth endpoints

    private Object otpSend(Req r) {
        JsonObject b = r.json();
        long op = num(b, "OperationTypeId");
        String msisdn = msisdn(str(b, "Msisdn"));
        if (op != 1 && op != 2) throw bad("Geçersiz işlem tipi.");
        if (op == 1 && users.containsKey(msisdn))
            throw bad("Bu telefon numarası ile daha önce üye olunmuş. Giriş yapabilir veya şifrenizi yenileyebilirsiniz.");
        if (op == 2 && !users.containsKey(msisdn)) throw bad("Bu telefon numarası ile kayıtlı bir üyelik bulunamadı.");
        String code = String.format("%04d", random.nextInt(10_000));
        otps.put(msisdn + "#" + op, new Otp(code));
        System.out.println("[SMS " + msisdn + "] ClubCard " + (op == 1 ? "üyelik" : "şifre yenileme")
                + " doğrulama kodunuz: " + code);
        return ok("OK");
    }

    private Object otpVerify(Req r) {
        JsonObject b = r.json();
        String msisdn = msisdn(str(b, "Msisdn"));
        String code = nz(str(b, "OTPCode")).trim();
        if (!code.matches("\\d{4}")) throw bad("Doğrulama kodu 4 haneli olmalıdır.");
        boolean pending = false, expired = false;
        for (int op = 1; op <= 2; op++) {
            Otp o = otps.get(msisdn + "#" + op);
            if (o == null || o.used) continue;
            if (System.currentTimeMillis() - o.at > OTP_TTL_MS) {
                expired = true;
                continue;
            }
            pending = true;
            if (o.code.equals(code)) {
                o.used = o.verified = true;
                return ok("OK");
            }
        }
        throw bad(pending ? "Doğrulama kodu hatalı." : expired ? "Doğrulama kodunun süresi dolmuş. Lütfen yeni kod isteyiniz."
                : "Bu numara için geçerli bir doğrulama kodu yok. Lütfen yeni kod isteyiniz.");
    }

    private Object identityVerify(Req r) {
        JsonObject b = r.json();
        required(str(b, "Name"), "Ad");
        required(str(b, "Surname"), "Soyad");
        birthDate(str(b, "DateOfBirth"));
        if (!validTckn(str(b, "IdentityNumber"))) throw bad("T.C. kimlik numarası geçersiz.");
        return ok("OK");
    }

    private Object userCreate(Req r) {
        JsonObject b = r.json();
        String msisdn = msisdn(str(b, "Msisdn"));
        int type = (int) num(b, "UserTypeId");
        if (type != 1 && type != 2) throw bad("Geçersiz üyelik tipi.");
        if (users.containsKey(msisdn)) throw bad("Bu telefon numarası ile daha önce üye olunmuş.");
        Otp otp = otps.get(msisdn + "#1");
        if (otp == null || !otp.verified) throw bad("Telefon numaranız doğrulanmamış. Lütfen SMS ile gelen kodu giriniz.");
        User u = new User();
        u.Msisdn = msisdn;
        u.UserTypeId = type;
        u.Name = required(str(b, "Name"), "Ad");
        u.Surname = required(str(b, "Surname"), "Soyad");
        u.DateOfBirth = birthDate(str(b, "DateOfBirth"));
        u.IdentityNumber = nz(str(b, "IdentityNumber")).trim();
        if (!validTckn(u.IdentityNumber)) throw bad("T.C. kimlik numarası geçersiz.");
        u.Gender = num(b, "Gender");
        if (u.Gender != 1 && u.Gender != 2) throw bad("Lütfen cinsiyet seçiniz.");
        if (type == 1) {
            u.DealerId = num(b, "DealerId");
            if (dealer(u.DealerId) == null) throw bad("Lütfen çalıştığınız bayiyi seçiniz.");
        }
        u.Address = required(str(b, "Address"), "Adres");
        u.PostalCode = nz(str(b, "PostalCode")).trim();
        u.CityId = num(b, "CityId");
        u.CountyId = num(b, "CountyId");
        if (u.CityId <= 0 || u.CountyId <= 0) throw bad("Lütfen il ve ilçe seçiniz.");
        place(u.CityId, u.CountyId, "");
        u.Password = nz(str(b, "Password"));
        if (u.Password.length() < 6) throw bad("Şifre en az 6 karakter olmalıdır.");
        u.WhereHearUs = num(b, "WhereHearUs");
        if (byId(d.WhereHearUs, w -> w.Id == u.WhereHearUs) == null) throw bad("Lütfen bizi nereden duyduğunuzu seçiniz.");
        u.Contracts = new LinkedHashMap<>();
        if (b.get("ContractsStatus") != null && b.get("ContractsStatus").isJsonArray())
            for (JsonElement e : b.getAsJsonArray("ContractsStatus"))
                if (e.isJsonObject()) {
                    JsonObject c = e.getAsJsonObject();
                    u.Contracts.put((int) (c.has("ID") ? num(c, "ID") : num(c, "Id")), c.has("Confirmed") && c.get("Confirmed").getAsBoolean());
                }
        for (Contract c : d.Contracts)
            if (c.UserTypeId == type && c.Required && !Boolean.TRUE.equals(u.Contracts.get(c.Id)))
                throw bad("Üye olabilmek için \"" + c.Name + "\" metnini onaylamanız gerekir.");
        u.DeliveryAddress = u.Address;
        u.DeliveryPostalCode = u.PostalCode;
        u.DeliveryCityId = u.CityId;
        u.DeliveryCountyId = u.CountyId;
        otp.verified = false;
        users.put(msisdn, u);
        return ok("OK");
    }

    private Object token(Req r) {
        Map<String, String> f = form(r.body);
        if (!"password".equals(f.get("grant_type")))
            throw new Fail(400, map("error", "unsupported_grant_type", "error_description", "Desteklenmeyen grant_type."));
        User u = users.get(nz(f.get("username")).trim());
        if (u == null || !u.Password.equals(f.get("password")))
            throw new Fail(400, map("error", "invalid_grant", "error_description", "Telefon numarası veya şifre hatalı."));
        byte[] raw = new byte[24];
        random.nextBytes(raw);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        tokens.put(token, u.Msisdn);
        // The token is kept in memory until a password change, a user delete or the server's stop,
        // and is never timed out, though the answer announces an expires_in of about 14 days.
        return map("access_token", token, "token_type", "bearer", "expires_in", 1_209_599);
    }

    private Object passwordChange(Req r) {
        JsonObject b = r.json();
        String msisdn = msisdn(str(b, "Msisdn"));
        User u = users.get(msisdn);
        if (u == null) throw bad("Bu telefon numarası ile kayıtlı bir üyelik bulunamadı.");
        Otp otp = otps.get(msisdn + "#2");
        if (otp == null || !otp.verified) throw bad("Telefon numaranız doğrulanmamış. Lütfen SMS ile gelen kodu giriniz.");
        String password = nz(str(b, "Password"));
        if (password.length() < 6) throw bad("Şifre en az 6 karakter olmalıdır.");
        otp.verified = false;
        u.Password = password;
        tokens.values().removeIf(msisdn::equals);
        return ok("OK");
    }

    // ---------------------------------------------------------------- lists

    private Object gifts(Req r) {
        long category = r.num("GiftCategoryId");
        return list("Gifts", withUrls(filter(d.Gifts, g -> category == 0 || g.CategoryId == category), r));
    }

    private Object products(Req r) {
        long category = r.num("ProductCategoryId");
        List<Product> list = filter(d.Products, p -> category == 0 || p.CategoryId == category);
        list.forEach(p -> p.ProductPhoto = r.base + "img/product/" + p.Id + ".png");
        return list("Products", list);
    }

    private Object contracts(Req r) {
        long contractType = r.num("ContractTypeId"), userType = r.num("UserTypeId");
        List<Contract> list = filter(d.Contracts, c -> c.ContractTypeId == contractType && c.UserTypeId == userType);
        list.forEach(c -> c.URL = r.base + "contracts/" + c.Id);
        return list("Contracts", list);
    }

    private Object contractPage(Req r) {
        Contract c = byId(d.Contracts, x -> String.valueOf(x.Id).equals(r.var("Id")));
        if (c == null) throw new Fail(404, error("Sözleşme bulunamadı."));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(c.Name) + "</title></head><body><h2>" + esc(c.Name) + "</h2>" + c.Html + "</body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Object image(Req r) {
        String kind = r.var("Kind"), file = r.var("File");
        String id = file.replaceFirst("\\.(png|jpg)$", "");
        Predicate<Long> exists;
        int colour;
        switch (kind) {
            case "gift":
                colour = 0xF28C28;
                exists = n -> byId(d.Gifts, g -> g.Id == n) != null;
                break;
            case "campaign":
                colour = 0x1E6FD9;
                exists = n -> byId(d.Campaigns, c -> c.Id == n) != null;
                break;
            case "product":
                colour = 0x2E9E4F;
                exists = n -> byId(d.Products, p -> p.Id == n) != null;
                break;
            case "message":
                byte[] photo = id.matches("\\d+") ? photos.get(Long.parseLong(id)) : null;
                if (photo == null) throw new Fail(404, error("Fotoğraf bulunamadı."));
                return new Raw(photo.length > 3 && photo[1] == 'P' ? "image/png" : "image/jpeg", photo);
            default:
                throw new Fail(404, error("İstenen adres bulunamadı."));
        }
        if (!id.matches("\\d+") || !exists.test(Long.parseLong(id))) throw new Fail(404, error("Görsel bulunamadı."));
        // Gift, campaign and product images are one-colour 64×64 PNG squares, one per kind, built
        // once and cached by colour; no real picture is ever served for them.
        return new Raw("image/png", placeholders.computeIfAbsent(colour, ApiServer::png));
    }

    // ---------------------------------------------------------------- user endpoints

    /** Fills the fields derived from the stored ones. */
    private User view(User u) {
        u.UserType = USER_TYPES[(int) u.UserTypeId];
        u.UserTypeStatus = TYPE_STATUSES[(int) u.UserTypeStatusId];
        u.UserGeneralStatus = GENERAL_STATUSES[(int) u.UserGeneralStatusId];
        Dealer dealer = dealer(u.DealerId);
        County dealerCounty = dealer == null ? null : byId(d.Counties, c -> c.Id == dealer.CountyId);
        u.DealerCountyId = dealerCounty == null ? 0 : dealerCounty.Id;
        u.DealerCityId = dealerCounty == null ? 0 : dealerCounty.CityId;
        u.DeliveryAddressFull = deliveryAddressFull(u);
        u.Tags = new ArrayList<>(List.of(new Tag("UserTypeId", u.UserTypeId), new Tag("UserTypeStatusId", u.UserTypeStatusId),
                new Tag("UserGeneralStatusId", u.UserGeneralStatusId), new Tag("CityId", u.CityId)));
        return u;
    }

    private String deliveryAddressFull(User u) {
        boolean own = !u.DeliveryAddress.trim().isEmpty();
        String address = own ? u.DeliveryAddress : u.Address, postal = own ? u.DeliveryPostalCode : u.PostalCode;
        long cityId = own ? u.DeliveryCityId : u.CityId, countyId = own ? u.DeliveryCountyId : u.CountyId;
        if (address.trim().isEmpty()) return "";
        String county = name(d.Counties, (int) countyId), city = name(d.Cities, (int) cityId);
        StringBuilder s = new StringBuilder(address.trim());
        if (!postal.trim().isEmpty()) s.append(' ').append(postal.trim());
        if (!county.isEmpty() || !city.isEmpty()) s.append(' ').append(county).append(county.isEmpty() || city.isEmpty() ? "" : "/").append(city);
        return s.toString();
    }

    private Object userUpdate(Req r) {
        User u = r.user;
        JsonObject b = r.json();
        long cityId = num(b, "CityId"), countyId = num(b, "CountyId"), dealerId = num(b, "DealerId");
        long deliveryCityId = num(b, "DeliveryCityId"), deliveryCountyId = num(b, "DeliveryCountyId");
        String address = str(b, "Address"), deliveryAddress = str(b, "DeliveryAddress");
        String password = str(b, "Password"), email = str(b, "EmailAddress"), myb = str(b, "MYBNo");
        place(cityId > 0 ? cityId : u.CityId, countyId, "");
        place(deliveryCityId > 0 ? deliveryCityId : u.DeliveryCityId, deliveryCountyId, "Teslimat ");
        if (cityId > 0 && countyId <= 0 && cityId != u.CityId) throw bad("Lütfen ilçe seçiniz.");
        boolean dealerLocked = u.UserGeneralStatusId == 2;
        if (dealerId > 0 && !dealerLocked && dealer(dealerId) == null) throw bad("Seçilen bayi bulunamadı.");
        if (address != null && address.trim().isEmpty()) throw bad("Adres boş olamaz.");
        if (password != null && !password.isEmpty() && password.length() < 6) throw bad("Şifre en az 6 karakter olmalıdır.");
        if (email != null && !email.trim().isEmpty() && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw bad("Geçerli bir e-posta adresi giriniz.");
        if (myb != null && !myb.trim().equals(u.MYBNo) && u.MYBNoStatusId == 3) throw bad("Onaylanmış MYB numarası değiştirilemez.");

        if (cityId > 0) u.CityId = cityId;
        if (countyId > 0) u.CountyId = countyId;
        if (deliveryCityId > 0 && deliveryCityId != u.DeliveryCityId) {
            u.DeliveryCityId = deliveryCityId;
            u.DeliveryCountyId = 0;
        }
        if (deliveryCountyId > 0) u.DeliveryCountyId = deliveryCountyId;
        if (dealerId > 0 && !dealerLocked) u.DealerId = dealerId;
        if (address != null) u.Address = address.trim();
        if (b.has("PostalCode")) u.PostalCode = nz(str(b, "PostalCode")).trim();
        if (deliveryAddress != null) u.DeliveryAddress = deliveryAddress.trim();
        if (b.has("DeliveryPostalCode")) u.DeliveryPostalCode = nz(str(b, "DeliveryPostalCode")).trim();
        if (email != null) u.EmailAddress = email.trim();
        if (myb != null && !myb.trim().equals(u.MYBNo)) {
            u.MYBNo = myb.trim();
            u.MYBNoStatusId = u.MYBNo.isEmpty() ? 1 : 2;
        }
        if (password != null && !password.isEmpty()) u.Password = password;
        return ok("Bilgileriniz başarıyla güncellendi.");
    }

    private Object userDelete(Req r) {
        String msisdn = r.var("Msisdn");
        if (!r.user.Msisdn.equals(msisdn)) throw new Fail(403, error("Yalnızca kendi üyeliğinizi silebilirsiniz."));
        users.remove(msisdn);
        tokens.values().removeIf(msisdn::equals);
        d.Transactions.removeIf(t -> msisdn.equals(t.Owner));
        d.Messages.removeIf(m -> msisdn.equals(m.Owner));
        return ok("OK");
    }

    private Object photoUpdate(Req r) {
        String photo = nz(str(r.json(), "UserPhoto")).replaceAll("\\s", "");
        if (photo.isEmpty()) throw bad("Fotoğraf gönderilmedi.");
        try {
            Base64.getDecoder().decode(photo);
        } catch (IllegalArgumentException e) {
            throw bad("Fotoğraf okunamadı.");
        }
        r.user.UserPhoto = photo;
        // Nothing in this server ever approves the photo, so the status stays 2 until the next
        // upload.
        r.user.UserPhotoStatusId = 2;
        return ok(map("UserPhotoStatusId", 2, "Message", "Fotoğrafınız alındı, onaylandıktan sonra görünecektir."));
    }

    private Object purchaseLimits(Req r) {
        List<Object> list = new ArrayList<>();
        for (Limit l : d.PurchaseLimits)
            list.add(map("ProductType", l.ProductType, "NumberOfPurchases", purchases(r.user, l.GiftCategoryId),
                    "NumberOfYearlyLimit", l.NumberOfYearlyLimit));
        return list("UserYearlyPurchaseLimits", list);
    }

    private long purchases(User u, long giftCategoryId) {
        int year = LocalDate.now(ZONE).getYear();
        return d.Transactions.stream().filter(t -> u.Msisdn.equals(t.Owner) && t.TransactionTypeId >= 7 && t.TransactionTypeId <= 9
                && year(t.At) == year).filter(t -> {
            Gift g = byId(d.Gifts, x -> x.Id == t.GiftId);
            return g != null && g.CategoryId == giftCategoryId;
        }).count();
    }

    private Object litreTargets(Req r) {
        int year = LocalDate.now(ZONE).getYear();
        List<Object> list = new ArrayList<>();
        for (Goal goal : d.LitreTargets) {
            long realized = 0;
            for (Tx t : d.Transactions) {
                Product p = byId(d.Products, x -> x.Id == t.ProductId);
                if (r.user.Msisdn.equals(t.Owner) && p != null && p.CategoryId == goal.ProductCategoryId
                        && t.TransactionTypeId != 13 && t.Point > 0 && year(t.At) == year) realized += p.Litre;
            }
            list.add(map("ProductType", goal.ProductType, "TargetLt", goal.TargetLt, "RealizedLt", realized));
        }
        return list("UserYearlyTargetLts", list);
    }

    private Object transactions(Req r) {
        int page = page(r);
        LocalDate from = day(r.var("StartDate")), to = day(r.var("EndDate"));
        if (from.isAfter(to)) throw bad("Başlangıç tarihi bitiş tarihinden sonra olamaz.");
        long type = r.num("TransactionTypeId");
        long start = from.atStartOfDay(ZONE).toInstant().toEpochMilli(), end = to.plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
        List<Tx> list = d.Transactions.stream()
                .filter(t -> r.user.Msisdn.equals(t.Owner) && t.At >= start && t.At < end && (type == 0 || t.TransactionTypeId == type))
                .sorted(Comparator.comparingLong((Tx t) -> t.At).thenComparingLong(t -> t.Id).reversed())
                .collect(Collectors.toList());
        return list("Transactions", page(list, page));
    }

    private Object messages(Req r) {
        int page = page(r);
        long type = r.num("MessageTypeId");
        if (type != 1 && type != 2) throw bad("Geçersiz mesaj tipi.");
        List<Msg> list = d.Messages.stream().filter(m -> r.user.Msisdn.equals(m.Owner) && m.FromUser == (type == 1))
                .sorted(Comparator.comparingLong((Msg m) -> m.At).thenComparingLong(m -> m.MessageId).reversed())
                .collect(Collectors.toList());
        return list("Messages", withPhotos(page(list, page), r));
    }

    private Object messageDetails(Req r) {
        long group = r.num("MessageGroupId");
        List<Msg> thread = thread(r.user, group);
        if (thread.isEmpty()) throw new Fail(404, error("Mesaj bulunamadı."));
        return list("MessageDetails", withPhotos(thread, r));
    }

    private List<Msg> thread(User u, long group) {
        return d.Messages.stream().filter(m -> u.Msisdn.equals(m.Owner) && m.MessageGroupId == group)
                .sorted(Comparator.comparingLong((Msg m) -> m.At).thenComparingLong(m -> m.MessageId)).collect(Collectors.toList());
    }

    private Object messageSend(Req r) {
        JsonObject b = r.json();
        String text = nz(str(b, "Message")).trim(), subject = nz(str(b, "Subject")).trim();
        long replyTo = num(b, "ReplyMessageId");
        if (text.isEmpty()) throw bad("Lütfen mesajınızı yazınız.");
        Msg m = new Msg();
        if (replyTo > 0) {
            Msg ref = found(byId(d.Messages, x -> x.MessageId == replyTo && r.user.Msisdn.equals(x.Owner)), "Mesaj");
            List<Msg> thread = thread(r.user, ref.MessageGroupId);
            // No route here adds a message that is not from the user, so only seeded threads can
            // end with an answer; once a user message is last, replies to that thread are refused
            // for as long as the server runs.
            if (thread.get(thread.size() - 1).FromUser)
                throw bad("Son mesaj size ait. Yanıt geldikten sonra yeni mesaj gönderebilirsiniz.");
            m.MessageGroupId = ref.MessageGroupId;
            m.ReplyMessageId = replyTo;
            if (subject.isEmpty()) subject = thread.get(0).Subject;
        } else if (subject.isEmpty()) throw bad("Lütfen mesaj konusunu yazınız.");
        String photo = nz(str(b, "MessagePhoto")).replaceFirst("^data:[^,]*,", "").replaceAll("\\s", "");
        byte[] bytes = null;
        if (!photo.isEmpty()) {
            try {
                bytes = Base64.getDecoder().decode(photo);
            } catch (IllegalArgumentException e) {
                throw bad("Fotoğraf okunamadı.");
            }
        }
        m.MessageId = nextMsg++;
        if (m.MessageGroupId == 0) m.MessageGroupId = m.MessageId;
        m.Subject = subject;
        m.Message = esc(text).replace("\n", "<br>");
        m.Owner = r.user.Msisdn;
        m.FromUser = true;
        m.IsRead = true;
        m.At = System.currentTimeMillis();
        m.MessageDate = show(m.At);
        if (bytes != null) photos.put(m.MessageId, bytes);
        d.Messages.add(m);
        return ok("OK");
    }

    private Object messageRead(Req r) {
        long id = r.num("MessageId");
        Msg m = found(byId(d.Messages, x -> x.MessageId == id && r.user.Msisdn.equals(x.Owner)), "Mesaj");
        m.IsRead = true;
        return ok("OK");
    }

    private Object codeEntry(Req r) {
        User u = r.user;
        String raw = r.var("Code"), code = raw.trim().toUpperCase(Locale.ROOT);
        Code c = byId(d.Codes, x -> x.Code.equalsIgnoreCase(code));
        String rejection = null, message = null;
        if (code.length() != 7) {
            rejection = "Hatalı Kod Uzunluğu";
            message = "Kod 7 karakter olmalıdır.";
        } else if (c == null) {
            rejection = "Geçersiz Kod";
            message = "Girdiğiniz kod geçerli değil.";
        } else if (c.UsedBy != null) {
            rejection = "Kullanılmış Kod";
            message = "Bu kod daha önce kullanılmış.";
        }
        Tx t = new Tx();
        t.Code = code;
        if (rejection != null) {
            t.TransactionTypeId = 13;
            t.CodeRejectionTypeName = rejection;
            t.Description = message;
            record(u, t);
            throw bad(message);
        }
        c.UsedBy = u.Msisdn;
        u.Point += c.Point;
        t.TransactionTypeId = 3;
        t.Point = c.Point;
        t.ProductId = c.ProductId;
        Product p = byId(d.Products, x -> x.Id == c.ProductId);
        if (p != null) t.ProductName = p.ProductName;
        Campaign campaign = byId(d.Campaigns, x -> x.Id == c.CampaignId);
        if (campaign != null) t.CampaignName = campaign.CampaignName;
        t.Description = "Mobil uygulamadan kod girişi";
        record(u, t);
        return ok(map("Message", "Kodunuz onaylandı. Hesabınıza " + points(c.Point) + " puan eklendi. Toplam puanınız: "
                + points(u.Point) + ".", "Point", points(c.Point)));
    }

    private Object giftOrder(Req r) {
        User u = r.user;
        long id = r.num("GiftId");
        Gift g = found(byId(d.Gifts, x -> x.Id == id), "Hediye");
        String value = nz(r.query.get("ValueToBenefit")).trim();
        switch (g.DeliverTypeId) {
            case 2:
                value = value.replaceAll("[^0-9]", "");
                if (value.isEmpty()) throw bad("Lütfen hediyenin gönderileceği telefon numarasını giriniz.");
                if (value.length() != 10) throw bad("Telefon numarası 10 haneli olmalıdır.");
                break;
            case 3:
                value = deliveryAddressFull(u);
                if (value.isEmpty()) throw bad("Teslimat adresiniz eksik. Lütfen profilinizden adresinizi giriniz.");
                break;
            case 4:
                if (value.isEmpty()) value = u.Msisdn;
                break;
            case 5:
                if (value.isEmpty()) throw bad("Lütfen araç plakasını giriniz.");
                value = value.toUpperCase(new Locale("tr"));
                break;
            default:
        }
        if (u.Point < g.Point)
            throw bad("Puanınız bu hediye için yeterli değil. Gereken: " + points(g.Point) + ", mevcut: " + points(u.Point) + ".");
        Limit limit = byId(d.PurchaseLimits, l -> l.GiftCategoryId == g.CategoryId);
        if (limit != null && purchases(u, g.CategoryId) >= limit.NumberOfYearlyLimit)
            throw bad("Bu yıl için " + limit.ProductType + " hediye limitiniz (" + limit.NumberOfYearlyLimit + ") dolmuştur.");
        u.Point -= g.Point;
        Tx t = new Tx();
        t.TransactionTypeId = 9;
        t.Point = -g.Point;
        t.GiftId = g.Id;
        t.GiftName = g.Name;
        t.GiftDeliverTypeId = g.DeliverTypeId;
        t.GiftValueToBenefit = value;
        // Nothing here moves an order past this first status.
        t.GiftOrderTypeStatusName = "Sipariş Alındı";
        t.Description = "Mobil uygulamadan hediye siparişi";
        record(u, t);
        return ok(map("Message", "Hediye siparişiniz alındı. Hesabınızdan " + points(g.Point) + " puan düşüldü. Kalan puanınız: "
                + points(u.Point) + ".", "Point", g.Point));
    }

    private void record(User u, Tx t) {
        t.Id = nextTx++;
        t.Owner = u.Msisdn;
        t.At = System.currentTimeMillis();
        t.TransactionDate = show(t.At);
        t.TransactionTypeName = name(d.TransactionTypes, (int) t.TransactionTypeId);
        d.Transactions.add(t);
    }

    // ---------------------------------------------------------------- helpers

    private static Fail bad(String description) {
        return new Fail(400, error(description));
    }

    private static Object error(String description) {
        return map("Response", map("ErrorCode", "Hata", "ErrorDescription", description));
    }

    private static Object ok(Object response) {
        return map("Response", response);
    }

    private static Object list(String key, List<?> list) {
        return ok(map(key, list == null ? Collections.emptyList() : list));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<T> filter(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    private static <T> T byId(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    private static <T> T found(T t, String what) {
        if (t == null) throw new Fail(404, error(what + " bulunamadı."));
        return t;
    }

    private static String name(List<? extends Item> list, int id) {
        Item i = byId(list, x -> x.Id == id);
        return i == null ? "" : i.Name;
    }

    private Dealer dealer(long id) {
        return byId(d.Dealers, x -> x.Id == id);
    }

    /** Checks that the city exists and, when a county is given, that it lies in that city. */
    private void place(long cityId, long countyId, String prefix) {
        if (cityId > 0 && byId(d.Cities, c -> c.Id == cityId) == null) throw bad(prefix + "İl bulunamadı.");
        if (countyId <= 0) return;
        County county = byId(d.Counties, c -> c.Id == countyId);
        if (county == null || county.CityId != cityId) throw bad(prefix + "İlçe seçilen ile ait değil.");
    }

    private <T> List<T> withUrls(List<T> list, Req r) {
        list.forEach(x -> withUrls(x, r));
        return list;
    }

    private <T> T withUrls(T x, Req r) {
        if (x instanceof Gift) ((Gift) x).PhotoURL = r.base + "img/gift/" + ((Gift) x).Id + ".png";
        if (x instanceof Campaign) ((Campaign) x).CampaignPhotoURL = r.base + "img/campaign/" + ((Campaign) x).Id + ".png";
        return x;
    }

    private List<Msg> withPhotos(List<Msg> list, Req r) {
        for (Msg m : list) {
            m.IsSender = m.FromUser;
            m.MessagePhoto = photos.containsKey(m.MessageId) ? r.base + "img/message/" + m.MessageId + ".jpg" : "";
        }
        return list;
    }

    private static int page(Req r) {
        long page = r.num("PageIndex");
        if (page < 1) throw bad("Sayfa numarası 1 veya daha büyük olmalıdır.");
        return (int) Math.min(page, Integer.MAX_VALUE / PAGE_SIZE);
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, PATH_DAY);
        } catch (DateTimeParseException e) {
            throw bad("Tarih gg-aa-yyyy biçiminde olmalıdır: " + text);
        }
    }

    /** Parses the dd-MM-yyyy date of birth and returns it as shown to the user. */
    private static String birthDate(String text) {
        if (text == null || text.trim().isEmpty()) throw bad("Lütfen doğum tarihinizi giriniz.");
        LocalDate date;
        try {
            date = LocalDate.parse(text.trim(), PATH_DAY);
        } catch (DateTimeParseException e) {
            throw bad("Doğum tarihi geçersiz (gg-aa-yyyy bekleniyor).");
        }
        if (!date.isBefore(LocalDate.now(ZONE))) throw bad("Doğum tarihi geçersiz.");
        return date.format(SHOW_DAY);
    }

    private static String show(long at) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(at), ZONE).format(SHOW_TIME);
    }

    private static int year(long at) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(at), ZONE).getYear();
    }

    private static String points(double p) {
        return p == Math.rint(p) ? String.valueOf((long) p) : String.valueOf(p);
    }

    private static String msisdn(String text) {
        String m = nz(text).trim();
        if (!m.matches("\\d{10}")) throw bad("Lütfen 10 haneli telefon numaranızı başında 0 olmadan giriniz.");
        return m;
    }

    private static String required(String text, String what) {
        if (text == null || text.trim().isEmpty()) throw bad(what + " boş olamaz.");
        return text.trim();
    }

    /** The 11-digit identity number rule of the app (ProfileInfo2). */
    static boolean validTckn(String n) {
        if (n == null || !n.matches("\\d{11}")) return false;
        int even = 0, odd = 0;
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) even += n.charAt(i) - '0';
            else odd += n.charAt(i) - '0';
        }
        int tenth = n.charAt(9) - '0';
        return n.charAt(10) - '0' == (odd + even + tenth) % 10 && tenth == ((even * 7 - odd) % 10 + 10) % 10;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw bad("Geçersiz değer: " + key + ".");
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A 64×64 PNG of one colour. */
    private static byte[] png(int rgb) {
        int size = 64;
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(t);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
