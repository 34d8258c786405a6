// Stand-in for the bike platform server (not served by anyone): a small HTTP server that answers every
// BikeService call from state kept in memory, seeded from seed.json beside it. It sends no SMS and
// commands no bike; payments are never completed.
package bikeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Paths are the ones BikeService declares: form POSTs to "module/action.do" answered with
 * {"ret":1,"code":0,"msg":..,"data":..}, failures with {"ret":0,"code":..,"msg":..}. Also serves the
 * two update XML files, station images (parkPointImage/getByImageId.do?imageId=) and the web pages
 * under /page/. All state changes happen under this object's lock.
 */
public class BikeServer {

    public static final int DEFAULT_PORT = 8990;

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final int NOT_LOGGED_IN = -3050;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final SecureRandom random = new SecureRandom();
    private final int accountId;
    private final JsonObject update;
    private final JsonObject pricing;
    private final JsonObject newUser;
    private final JsonObject agent;
    private final JsonObject geo;
    private final JsonObject sysMsg;
    private final JsonObject lastPop;
    private final List<Station> stations = new ArrayList<>();
    private final Map<String, Bike> bikes = new LinkedHashMap<>();

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, String>> received = new ArrayList<>();
    private int nextUserId = 1;
    private int nextOrderId = 1;

    private HttpServer http;
    private ExecutorService executor;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BikeServer server = new BikeServer();
        server.start(port);
        System.out.println("Bike server at " + server.getUrl());
    }

    /**
     * Seeds from bikeserver/seed.json on the class path.
     */
    public BikeServer() {
        this(BikeServer.class.getResourceAsStream("seed.json"));
    }

    public BikeServer(InputStream seedStream) {
        if (seedStream == null) throw new IllegalArgumentException("no seed");
        JsonObject seed;
        try (InputStreamReader reader = new InputStreamReader(seedStream, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        accountId = seed.get("accountId").getAsInt();
        update = seed.getAsJsonObject("update");
        pricing = seed.getAsJsonObject("pricing");
        newUser = seed.getAsJsonObject("newUser");
        agent = seed.getAsJsonObject("agent");
        geo = seed.getAsJsonObject("geo");
        sysMsg = object(seed, "sysMsg");
        lastPop = object(seed, "lastPop");
        for (JsonElement e : seed.getAsJsonArray("stations")) {
            JsonObject o = e.getAsJsonObject();
            Station s = new Station();
            s.id = o.get("stationId").getAsInt();
            s.name = o.get("name").getAsString();
            s.lat = o.get("lat").getAsDouble();
            s.lng = o.get("lng").getAsDouble();
            s.radius = o.get("radius").getAsInt();
            for (JsonElement i : o.getAsJsonArray("images")) s.images.add(i.getAsString());
            stations.add(s);
        }
        for (JsonElement e : seed.getAsJsonArray("bikes")) {
            JsonObject o = e.getAsJsonObject();
            Bike b = new Bike();
            b.machineNO = o.get("machineNO").getAsString();
            b.machineId = o.get("machineId").getAsInt();
            b.lat = o.get("lat").getAsDouble();
            b.lng = o.get("lng").getAsDouble();
            b.soc = o.get("socPercent").getAsInt();
            b.mileage = o.get("surplusMileage").getAsInt();
            b.generation = o.get("generation").getAsInt();
            b.bleKey = string(o, "bleKey");
            b.posTime = now();
            bikes.put(b.machineNO, b);
        }
    }

    /**
     * Port 0 picks a free port.
     */
    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
    }

    /**
     * Like "http://127.0.0.1:8990/".
     */
    public synchronized String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * The last login code made for the phone, or null.
     */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /**
     * What the server was sent to keep without acting on it (feedback, station applications, logs,
     * commands, orders), oldest first, each with its "kind" and "received" time.
     */
    public synchronized List<Map<String, String>> received() {
        return new ArrayList<>(received);
    }

    /**
     * The push id the phone's user bound last (bindPush), or null.
     */
    public synchronized String pushId(String phone) {
        User u = usersByPhone.get(phone);
        return u == null ? null : u.pushId;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod())) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            }
            if (path.endsWith("/version/android/version_Dingdang.xml")) {
                send(ex, 200, "text/xml; charset=UTF-8", versionXml());
            } else if (path.endsWith("/version/android/Explain_Dingdang.xml")) {
                send(ex, 200, "text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<explain><description>"
                        + xml(update.get("description").getAsString()) + "</description></explain>\n");
            } else if (path.endsWith(".apk")) {
                // The update's APK (seed update.url): a few bytes stand for the package.
                send(ex, 200, "application/vnd.android.package-archive", "PK\u0003\u0004uqbike");
            } else if (path.startsWith("/page/")) {
                String html = page(path.substring("/page/".length()), p);
                if (html == null) send(ex, 404, "text/plain; charset=UTF-8", "not found");
                else send(ex, 200, "text/html; charset=UTF-8", html);
            } else if (path.endsWith("parkPointImage/getByImageId.do")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                byte[] png = image(p.get("imageId"));
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(png);
                }
            } else if (path.endsWith(".do")) {
                String action = path.substring(path.lastIndexOf('/') + 1, path.length() - 3);
                Map<String, Object> reply;
                synchronized (this) {
                    reply = call(action, p);
                }
                if (reply == null) send(ex, 404, "text/plain; charset=UTF-8", "unknown call " + action);
                else send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply));
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ calls

    /**
     * One BikeService call; null for an unknown action.
     */
    private Map<String, Object> call(String action, Map<String, String> p) {
        switch (action) {
            // calls that need no login
            case "getAuthCode": return getAuthCode(p);
            case "signIn": return signIn(p);
            case "getStations": return getStations(p);
            case "getNearBike": return getNearBike(p);
            case "getStationById": return getStationById(p);
            case "getPointImageIds": return getPointImageIds(p);
            case "getVehicleStateByPointId": return getVehicleStateByPointId(p);
            case "getVehicleStateByMachineNO": return getVehicleStateByMachineNO(p);
            case "getGeo": return getGeo(p);
            case "getAgentInfo": return getAgentInfo(p);
            case "getPlatformInfo":
            case "getDepositByLatlng": return ok(platformInfo());
            case "getSysMsg": return ok(sysMsg);
            case "getLastPop": return ok(lastPop);
            case "reportLog":
                received.add(tagged("log", p));
                return ok(null);
            default:
                break;
        }
        User u = usersByToken.get(p.get("token") == null ? "" : p.get("token"));
        switch (action) {
            case "getUserInfo": case "nameAuth": case "bindPush": case "applyForSites": case "feedback":
            case "bookBike": case "cancelBooking": case "getBookingRecord": case "isCanBorrowBike":
            case "borrowBike": case "getBorrowing": case "returnBike": case "isCanReturnBike":
            case "checkInParkPoint": case "temporaryPark": case "continueRide": case "getParkingRecord":
            case "getBleSecretKey": case "sendCommand": case "getRideRecordPagely": case "getHistoryTrack":
            case "getPurchaseHistory": case "createChargeOrderDd": case "createAlipayChargeOrderDd":
            case "checkZhimaDd": case "applyReturnDeposit":
                if (u == null) return fail(NOT_LOGGED_IN, "请先登录");
                break;
            default:
                return null;
        }
        switch (action) {
            case "getUserInfo": return ok(userJson(u));
            case "nameAuth": return nameAuth(u, p);
            case "bindPush":
                u.pushId = p.get("pushId");
                return ok(null);
            case "applyForSites":
            case "feedback":
                received.add(tagged(action, p));
                return ok(null);
            case "bookBike": return bookBike(u, p);
            case "cancelBooking": return cancelBooking(u);
            case "getBookingRecord": return ok(u.booking == null ? null : bookJson(u));
            case "isCanBorrowBike": return isCanBorrowBike(u);
            case "borrowBike": return borrowBike(u, p);
            case "getBorrowing": return getBorrowing(u);
            case "returnBike": return returnBike(u, p);
            case "isCanReturnBike":
                return stationAt(dbl(p, "lat"), dbl(p, "lng")) != null ? ok(true)
                        : fail(-3008, "不在停车点内，请到停车点还车", false, null);
            case "checkInParkPoint": return ok(stationAt(dbl(p, "lat"), dbl(p, "lng")) != null);
            case "temporaryPark": return temporaryPark(u);
            case "continueRide": return continueRide(u);
            case "getParkingRecord": return ok(u.ride == null || u.ride.park == null ? null : parkJson(u, u.ride.park));
            case "getBleSecretKey": return getBleSecretKey(p);
            case "sendCommand": return sendCommand(p);
            case "getRideRecordPagely": return getRideRecordPagely(u, p);
            case "getHistoryTrack": return getHistoryTrack(u, p);
            case "getPurchaseHistory": return getPurchaseHistory(u, p);
            case "createChargeOrderDd": return createChargeOrderDd(u, p);
            case "createAlipayChargeOrderDd": return createAlipayChargeOrderDd(u, p);
            case "checkZhimaDd": return checkZhimaDd(u, p);
            case "applyReturnDeposit": return applyReturnDeposit(u, p);
            default: return null;
        }
    }

    private Map<String, Object> getAuthCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("\\d{11}")) return fail(-3001, "手机号码格式错误");
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[bikeserver] login code for " + phone + ": " + code);
        return ok(null);
    }

    private Map<String, Object> signIn(Map<String, String> p) {
        String phone = p.get("phone");
        String code = codes.get(phone);
        if (code == null || !code.equals(p.get("authCode"))) return fail(-3003, "验证码错误");
        codes.remove(phone);
        User u = usersByPhone.get(phone);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.phone = phone;
            u.balance = newUser.get("balance").getAsDouble();
            u.deposit = newUser.get("deposit").getAsDouble();
            u.nameAuth = newUser.get("nameAuth").getAsBoolean();
            usersByPhone.put(phone, u);
        }
        if (u.token != null) usersByToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(u.token, u);
        return ok(userJson(u));
    }

    private Map<String, Object> nameAuth(User u, Map<String, String> p) {
        String idNo = p.get("idNO");
        String name = p.get("name");
        if (idNo == null || idNo.length() != 18) return fail(-3025, "身份证号码格式错误");
        if (name == null || name.trim().isEmpty()) return fail(-3026, "请输入姓名");
        u.name = name.trim();
        u.nameAuth = true;
        return ok(null);
    }

    /**
     * Without a position (a ride's area) the area is given; a position outside it is refused.
     */
    private Map<String, Object> getGeo(Map<String, String> p) {
        if (p.containsKey("lat") && p.containsKey("lng") && !inGeo(dbl(p, "lat"), dbl(p, "lng"))) {
            return fail(-3032, "当前位置不在运营区域内");
        }
        return ok(geoJson());
    }

    private Map<String, Object> getStations(Map<String, String> p) {
        double lat = dbl(p, "lat"), lng = dbl(p, "lng");
        int radius = p.containsKey("radius") ? Integer.parseInt(p.get("radius")) : 500;
        List<Object> list = new ArrayList<>();
        for (Station s : stations) {
            if (distance(lat, lng, s.lat, s.lng) <= radius) list.add(stationJson(s));
        }
        return ok(list);
    }

    private Map<String, Object> getNearBike(Map<String, String> p) {
        double lat = dbl(p, "lat"), lng = dbl(p, "lng");
        int radius = p.containsKey("radius") ? Integer.parseInt(p.get("radius")) : 500;
        List<Object> list = new ArrayList<>();
        for (Bike b : bikes.values()) {
            if (b.rider == null && b.bookedBy == null && distance(lat, lng, b.lat, b.lng) <= radius) list.add(bikeJson(b));
        }
        return ok(list);
    }

    private Map<String, Object> getStationById(Map<String, String> p) {
        Station s = station(intOr(p, "parkPointId", 0));
        return s == null ? fail(-3031, "停车点不存在") : ok(stationJson(s));
    }

    private Map<String, Object> getPointImageIds(Map<String, String> p) {
        Station s = station(intOr(p, "parkPointId", 0));
        if (s == null) return fail(-3031, "停车点不存在");
        List<Object> list = new ArrayList<>();
        for (String id : s.images) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imageId", id);
            m.put("parkPointId", s.id);
            m.put("addTime", "2018-01-01 08:00:00");
            list.add(m);
        }
        return ok(list);
    }

    private Map<String, Object> getVehicleStateByPointId(Map<String, String> p) {
        Station s = station(intOr(p, "parkPointId", 0));
        if (s == null) return fail(-3031, "停车点不存在");
        List<Object> list = new ArrayList<>();
        for (Bike b : bikes.values()) {
            if (b.rider == null && b.bookedBy == null && distance(b.lat, b.lng, s.lat, s.lng) <= s.radius) {
                list.add(vehicleStateJson(b));
            }
        }
        return ok(list);
    }

    private Map<String, Object> getVehicleStateByMachineNO(Map<String, String> p) {
        Bike b = bikes.get(p.get("machineNO"));
        return b == null ? fail(-3021, "车辆不存在") : ok(vehicleStateJson(b));
    }

    private Map<String, Object> getAgentInfo(Map<String, String> p) {
        if (!bikes.containsKey(p.get("machineNO"))) return fail(-3021, "车辆不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("phone", agent.get("phone").getAsString());
        return ok(m);
    }

    private Map<String, Object> bookBike(User u, Map<String, String> p) {
        Bike b = bikes.get(p.get("machineNO"));
        if (b == null) return fail(-3021, "车辆不存在");
        if (u.ride != null) return fail(-3022, "您有未完成的骑行");
        if (u.booking != null) return fail(-3023, "您已预约了车辆");
        if (b.rider != null || b.bookedBy != null) return fail(-3020, "车辆已被使用或预约");
        Booking k = new Booking();
        k.bike = b;
        k.time = now();
        Station s = stationAt(b.lat, b.lng);
        k.parkPointId = s == null ? 0 : s.id;
        u.booking = k;
        b.bookedBy = u;
        return ok(null);
    }

    private Map<String, Object> cancelBooking(User u) {
        if (u.booking == null) return fail(-3027, "没有预约记录");
        u.booking.bike.bookedBy = null;
        u.booking = null;
        return ok(null);
    }

    private Map<String, Object> isCanBorrowBike(User u) {
        if (u.ride != null) return fail(-3022, "您有未完成的骑行");
        if (u.balance < pricing.get("baseTimeFee").getAsDouble()) return fail(-3040, "余额不足，请充值");
        return ok(null);
    }

    private Map<String, Object> borrowBike(User u, Map<String, String> p) {
        Bike b = bikes.get(p.get("machineNO"));
        double fullDeposit = pricing.get("deposit").getAsDouble();
        if (b == null) return fail(-3021, "车辆不存在");
        if (u.ride != null) return fail(-3022, "您有未完成的骑行");
        if (b.rider != null || (b.bookedBy != null && b.bookedBy != u)) return fail(-3020, "车辆已被使用或预约");
        if (!u.nameAuth) return fail(-3024, "请先实名认证");
        // The client reads borrowBike's data as a ride record, so refusals carry only "arrearage".
        if (u.deposit <= 0) return fail(-3002, "请先缴纳押金", null, fullDeposit);
        if (u.deposit < fullDeposit) {
            return fail(-3014, "押金不足，请补缴押金", null, fullDeposit);
        }
        if (u.balance < 0) return fail(-3004, "余额不足，请充值", null, -u.balance);
        if (u.booking != null) {
            u.booking.bike.bookedBy = null;
            u.booking = null;
        }
        Ride r = new Ride();
        r.bike = b;
        r.startMillis = System.currentTimeMillis();
        r.startTime = time(r.startMillis);
        r.track.add(new double[]{b.lat, b.lng, r.startMillis});
        b.rider = u;
        u.ride = r;
        u.lastFee = 0;
        return borrowReply(ok(null), u);
    }

    private Map<String, Object> getBorrowing(User u) {
        if (u.ride == null) return borrowReply(ok(null), u);
        return borrowReply(ok(rideJson(u.ride, System.currentTimeMillis())), u);
    }

    private Map<String, Object> borrowReply(Map<String, Object> reply, User u) {
        reply.put("arrearage", u.ride == null ? u.lastFee : 0.0);
        return reply;
    }

    /**
     * Without ble the bike's own position decides; with ble the phone's position, where the bike then
     * stands.
     */
    private Map<String, Object> returnBike(User u, Map<String, String> p) {
        Ride r = u.ride;
        if (r == null) return fail(-3006, "没有骑行记录");
        Bike b = r.bike;
        boolean ble = Boolean.parseBoolean(p.get("ble"));
        double lat = ble && p.containsKey("lat") ? dbl(p, "lat") : b.lat;
        double lng = ble && p.containsKey("lng") ? dbl(p, "lng") : b.lng;
        if (stationAt(lat, lng) == null) return fail(-3008, "不在停车点内，请到停车点还车");
        long end = System.currentTimeMillis();
        r.track.add(new double[]{lat, lng, end});
        double fee = fee(end - r.startMillis, mileage(r));
        if (u.balance < fee) {
            r.track.remove(r.track.size() - 1);
            return fail(-3004, "余额不足，请充值后还车", money(fee - u.balance), null);
        }
        if (r.park != null) closePark(r, end);
        r.endTime = time(end);
        r.fee = fee;
        u.balance = round(u.balance - fee);
        Tx t = new Tx();
        t.type = 0;
        t.money = fee;
        t.remark = "骑行消费 " + b.machineNO;
        t.time = r.endTime;
        u.txs.add(t);
        u.rides.add(r);
        u.ride = null;
        u.lastFee = fee;
        b.lat = lat;
        b.lng = lng;
        b.posTime = r.endTime;
        b.rider = null;
        return ok(null);
    }

    private Map<String, Object> temporaryPark(User u) {
        Ride r = u.ride;
        if (r == null) return fail(-3007, "没有骑行记录");
        if (r.park != null) return fail(-3030, "车辆已在临时停车中");
        Park k = new Park();
        k.startMillis = System.currentTimeMillis();
        k.startTime = time(k.startMillis);
        r.park = k;
        r.track.add(new double[]{r.bike.lat, r.bike.lng, k.startMillis});
        return ok(parkJson(u, k));
    }

    private Map<String, Object> continueRide(User u) {
        Ride r = u.ride;
        if (r == null) return fail(-3007, "没有骑行记录");
        if (r.park == null) return fail(-3011, "车辆不在临时停车中");
        long now = System.currentTimeMillis();
        Park k = r.park;
        closePark(r, now);
        return ok(parkJson(u, k));
    }

    private void closePark(Ride r, long end) {
        r.park.endTime = time(end);
        r.stopSeconds += (end - r.park.startMillis) / 1000;
        r.park = null;
    }

    private Map<String, Object> getBleSecretKey(Map<String, String> p) {
        Bike b = bikes.get(p.get("machineNO"));
        return b == null ? fail(-3021, "车辆不存在") : ok(b.bleKey);
    }

    private Map<String, Object> sendCommand(Map<String, String> p) {
        Bike b = bikes.get(p.get("machineNO"));
        if (b == null) return fail(-3021, "车辆不存在");
        // "8" asks the terminal to report its position: it reports the one it has.
        if ("8".equals(p.get("paramName"))) b.posTime = now();
        received.add(tagged("command", p));
        return ok("指令已发送");
    }

    private Map<String, Object> getRideRecordPagely(User u, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Object r : page(newestFirst(u.rides), intOr(p, "rowCount", 10), intOr(p, "pageNO", 1))) {
            list.add(rideJson((Ride) r, 0));
        }
        return ok(list);
    }

    private Map<String, Object> getHistoryTrack(User u, Map<String, String> p) {
        int machineId = intOr(p, "machineId", -1);
        String start = p.get("startTime"), end = p.get("endTime");
        List<Object> list = new ArrayList<>();
        for (Ride r : u.rides) {
            if (r.bike.machineId != machineId) continue;
            if (start != null && r.startTime.compareTo(start) < 0) continue;
            if (end != null && r.endTime.compareTo(end) > 0) continue;
            for (double[] pt : r.track) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("machineId", String.valueOf(r.bike.machineId));
                m.put("machineNO", r.bike.machineNO);
                m.put("dt", time((long) pt[2]));
                m.put("pointType", 0);
                m.put("lon", pt[1]);
                m.put("lat", pt[0]);
                m.put("lonC", pt[1]);
                m.put("latC", pt[0]);
                list.add(m);
            }
        }
        return ok(list);
    }

    private Map<String, Object> getPurchaseHistory(User u, Map<String, String> p) {
        List<Tx> txs = new ArrayList<>();
        for (Tx t : u.txs) {
            if (!p.containsKey("type") || String.valueOf(t.type).equals(p.get("type"))) txs.add(t);
        }
        List<Object> list = new ArrayList<>();
        for (Object o : page(newestFirst(txs), intOr(p, "rowCount", 8), intOr(p, "pageNO", 1))) {
            Tx t = (Tx) o;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", t.type);
            m.put("money", t.money);
            m.put("remark", t.remark);
            m.put("operaTime", t.time);
            list.add(m);
        }
        return ok(list);
    }

    /**
     * Both forms: a top-up (deposit=false, money) or a deposit (deposit=true, machineNO, accountId).
     */
    private Map<String, Object> createChargeOrderDd(User u, Map<String, String> p) {
        boolean deposit = Boolean.parseBoolean(p.get("deposit"));
        Map<String, Object> refused = refuseOrder(u, p, deposit);
        if (refused != null) return refused;
        double amount = orderAmount(u, p, deposit);
        String orderNO = orderNO();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        m.put("orderNO", orderNO);
        m.put("prepayid", "wx" + orderNO);
        m.put("sign", "STANDINSIGN");
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("totalFee", money(amount));
        m.put("wxpackage", "Sign=WXPay");
        received.add(tagged("wxOrder", p));
        return ok(m);
    }

    private Map<String, Object> createAlipayChargeOrderDd(User u, Map<String, String> p) {
        boolean deposit = Boolean.parseBoolean(p.get("deposit"));
        Map<String, Object> refused = refuseOrder(u, p, deposit);
        if (refused != null) return refused;
        double amount = orderAmount(u, p, deposit);
        received.add(tagged("alipayOrder", p));
        return ok("app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + orderNO()
                + "&total_amount=" + money(amount) + "&subject=" + (deposit ? "deposit" : "recharge") + "&sign=STANDINSIGN");
    }

    /**
     * The error reply when the order cannot be made, else null.
     */
    private Map<String, Object> refuseOrder(User u, Map<String, String> p, boolean deposit) {
        if (deposit) {
            if (!u.nameAuth) return fail(-3024, "请先实名认证");
            if (orderAmount(u, p, true) <= 0) return fail(-3029, "押金已缴纳");
            return null;
        }
        return orderAmount(u, p, false) > 0 ? null : fail(-3001, "充值金额错误");
    }

    /**
     * A deposit order asks what is still missing of the deposit; a top-up asks "money".
     */
    private double orderAmount(User u, Map<String, String> p, boolean deposit) {
        if (deposit) return round(pricing.get("deposit").getAsDouble() - u.deposit);
        return p.containsKey("money") ? Double.parseDouble(p.get("money")) : 0;
    }

    private Map<String, Object> checkZhimaDd(User u, Map<String, String> p) {
        Map<String, Object> refused = refuseOrder(u, p, true);
        if (refused != null) return refused;
        received.add(tagged("zhimaOrder", p));
        return ok("app_id=standin&method=zhima.credit.score.get&out_order_no=" + orderNO() + "&sign=STANDINSIGN");
    }

    private Map<String, Object> applyReturnDeposit(User u, Map<String, String> p) {
        if (u.ride != null) return fail(-3022, "骑行中不能退押金");
        if (u.deposit <= 0) return fail(-3028, "没有可退的押金");
        received.add(tagged("refund", p));
        u.deposit = 0;
        return ok(null);
    }

    // ------------------------------------------------------------------ JSON shapes

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 1);
        m.put("code", 0);
        m.put("msg", "操作成功");
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(int code, String msg) {
        return fail(code, msg, null, null);
    }

    /**
     * data and arrearage are left out when null.
     */
    private static Map<String, Object> fail(int code, String msg, Object data, Double arrearage) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        if (arrearage != null) m.put("arrearage", arrearage);
        return m;
    }

    private Map<String, Object> userJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", u.token);
        m.put("phone", u.phone);
        m.put("name", u.name);
        m.put("nameAuth", u.nameAuth);
        m.put("balance", u.balance);
        m.put("deposit", u.deposit);
        return m;
    }

    private Map<String, Object> stationJson(Station s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stationId", s.id);
        m.put("name", s.name);
        m.put("lat", s.lat);
        m.put("lng", s.lng);
        m.put("radius", s.radius);
        return m;
    }

    private Map<String, Object> bikeJson(Bike b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("batDt", b.posTime);
        m.put("batteryEI", 0);
        m.put("batteryEU", 48000);
        m.put("isBorrow", b.rider == null ? 0 : 1);
        m.put("lat", b.lat);
        m.put("latC", b.lat);
        m.put("lon", b.lng);
        m.put("lonC", b.lng);
        m.put("machineId", b.machineId);
        m.put("machineNO", b.machineNO);
        m.put("posDt", b.posTime);
        m.put("soc", b.soc);
        m.put("socPercent", b.soc);
        m.put("surplusMileage", b.mileage);
        m.put("generation", b.generation);
        return m;
    }

    private Map<String, Object> vehicleStateJson(Bike b) {
        Map<String, Object> m = bikeJson(b);
        m.put("powerRemain", String.valueOf(b.soc));
        m.put("mileageRemain", String.valueOf(b.mileage));
        return m;
    }

    /**
     * now = 0 for a finished ride; else the fee and stop time so far.
     */
    private Map<String, Object> rideJson(Ride r, long now) {
        boolean open = r.endTime == null;
        long stop = r.stopSeconds + (open && r.park != null ? (now - r.park.startMillis) / 1000 : 0);
        double km = mileage(r);
        double fee = open ? fee(now - r.startMillis, km) : r.fee;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("machineId", r.bike.machineId);
        m.put("machineNO", r.bike.machineNO);
        m.put("generation", r.bike.generation);
        m.put("startTime", r.startTime);
        if (r.endTime != null) m.put("endTime", r.endTime);
        m.put("fee", fee);
        m.put("mileage", km);
        m.put("stopTime", stop);
        m.put("remark", "起步价" + money(pricing.get("baseTimeFee").getAsDouble()) + "元,"
                + "骑行费用" + money(fee) + "元," + "临时停车" + stop + "秒");
        return m;
    }

    private Map<String, Object> parkJson(User u, Park k) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", accountId);
        m.put("userId", u.id);
        m.put("machineId", u.ride == null ? 0 : u.ride.bike.machineId);
        m.put("startTime", k.startTime);
        if (k.endTime != null) m.put("endTime", k.endTime);
        m.put("remark", "临时停车");
        m.put("money", 0.0);
        return m;
    }

    private Map<String, Object> bookJson(User u) {
        Booking k = u.booking;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", accountId);
        m.put("userId", u.id);
        m.put("machineId", k.bike.machineId);
        m.put("machineNO", k.bike.machineNO);
        m.put("bookTime", k.time);
        m.put("remark", "预约保留15分钟");
        m.put("money", 0.0);
        m.put("parkPointId", k.parkPointId);
        return m;
    }

    private Map<String, Object> platformInfo() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", accountId);
        for (Map.Entry<String, JsonElement> e : pricing.entrySet()) m.put(e.getKey(), e.getValue());
        return m;
    }

    private Map<String, Object> geoJson() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("geoId", geo.get("geoId").getAsInt());
        m.put("accountId", accountId);
        m.put("geoType", geo.get("geoType").getAsInt());
        m.put("radius", geo.get("radius").getAsInt());
        m.put("pointsC", geo.get("points"));
        return m;
    }

    // ------------------------------------------------------------------ files and pages

    private String versionXml() {
        String host = getUrl();
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>");
        s.append("<version>").append(update.get("version").getAsInt()).append("</version>");
        s.append("<forceUpdate>").append(update.get("forceUpdate").getAsInt()).append("</forceUpdate>");
        s.append("<url>").append(xml(string(update, "url").replace("{host}", host))).append("</url>");
        String image = string(update, "imageUrl");
        if (image != null) s.append("<imageUrl>").append(xml(image.replace("{host}", host))).append("</imageUrl>");
        return s.append("</update>\n").toString();
    }

    /**
     * terms.html, billing.html?machineNO=, help.html; null for anything else.
     */
    private String page(String name, Map<String, String> p) {
        String title;
        String body;
        switch (name) {
            case "terms.html":
                title = "用户协议";
                body = "<p>使用本服务即表示您同意遵守本协议。骑行前请检查车辆，遵守交通规则，在停车点内还车。</p>";
                break;
            case "billing.html":
                title = "计费规则";
                body = "<p>车辆编号：" + xml(p.getOrDefault("machineNO", "")) + "</p><p>"
                        + xml(pricing.get("remark").getAsString()) + "</p><p>押金："
                        + money(pricing.get("deposit").getAsDouble()) + "元</p>";
                break;
            case "help.html":
                title = "使用帮助";
                body = "<p>扫码或输入车辆编号开锁；骑行结束后在停车点内还车；如有问题请联系客服 "
                        + xml(agent.get("phone").getAsString()) + "。</p>";
                break;
            default:
                return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /**
     * A small PNG whose colour follows the image id.
     */
    private static byte[] image(String imageId) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | ((imageId == null ? 0 : imageId.hashCode()) & 0xBFBFBF)));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Minutes are rounded up; the base fee covers baseTime minutes, each further started baseTime
     * costs timeFee; mileage beyond baseMileage km costs mileageFee per started km.
     */
    private double fee(long millis, double km) {
        int baseTime = pricing.get("baseTime").getAsInt();
        long minutes = (long) Math.ceil(millis / 60000.0);
        double fee = pricing.get("baseTimeFee").getAsDouble();
        if (baseTime > 0 && minutes > baseTime) {
            fee += Math.ceil((minutes - baseTime) / (double) baseTime) * pricing.get("timeFee").getAsDouble();
        }
        fee += pricing.get("baseMileageFee").getAsDouble();
        double baseMileage = pricing.get("baseMileage").getAsDouble();
        if (km > baseMileage) fee += Math.ceil(km - baseMileage) * pricing.get("mileageFee").getAsDouble();
        return round(fee);
    }

    /**
     * Kilometres along the ride's track.
     */
    private static double mileage(Ride r) {
        double m = 0;
        for (int i = 1; i < r.track.size(); i++) {
            double[] a = r.track.get(i - 1), b = r.track.get(i);
            m += distance(a[0], a[1], b[0], b[1]);
        }
        return round(m / 1000);
    }

    /**
     * geoType 0: within radius metres of the first point; 1: inside the polygon (ray casting).
     */
    private boolean inGeo(double lat, double lng) {
        JsonArray points = geo.getAsJsonArray("points");
        if (geo.get("geoType").getAsInt() == 0) {
            JsonObject c = points.get(0).getAsJsonObject();
            return distance(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble()) <= geo.get("radius").getAsInt();
        }
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            JsonObject a = points.get(i).getAsJsonObject(), b = points.get(j).getAsJsonObject();
            double aLat = a.get("lat").getAsDouble(), aLng = a.get("lng").getAsDouble();
            double bLat = b.get("lat").getAsDouble(), bLng = b.get("lng").getAsDouble();
            if ((aLat > lat) != (bLat > lat) && lng < (bLng - aLng) * (lat - aLat) / (bLat - aLat) + aLng) {
                inside = !inside;
            }
        }
        return inside;
    }

    private Station stationAt(double lat, double lng) {
        for (Station s : stations) {
            if (distance(lat, lng, s.lat, s.lng) <= s.radius) return s;
        }
        return null;
    }

    private Station station(int id) {
        for (Station s : stations) {
            if (s.id == id) return s;
        }
        return null;
    }

    /**
     * Metres between two positions (haversine).
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /**
     * page is 1-based.
     */
    private static List<?> page(List<?> list, int rows, int page) {
        int from = Math.max(0, (page - 1) * rows);
        if (rows <= 0 || from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(list.size(), from + rows));
    }

    private Map<String, String> tagged(String kind, Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>(p);
        m.put("kind", kind);
        m.put("received", now());
        return m;
    }

    private String orderNO() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", nextOrderId++);
    }

    private static double dbl(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? 0 : Double.parseDouble(v);
    }

    private static int intOr(Map<String, String> p, String key, int fallback) {
        String v = p.get(key);
        return v == null ? fallback : Integer.parseInt(v);
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsJsonObject();
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    private static String time(long millis) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).format(new Date(millis));
    }

    // ------------------------------------------------------------------ state

    private static class Station {
        int id;
        String name;
        double lat;
        double lng;
        int radius;
        final List<String> images = new ArrayList<>();
    }

    private static class Bike {
        String machineNO;
        int machineId;
        double lat;
        double lng;
        int soc;
        int mileage;
        int generation;
        String bleKey;
        String posTime;
        User rider;
        User bookedBy;
    }

    private static class User {
        int id;
        String phone;
        String token;
        String name;
        boolean nameAuth;
        double balance;
        double deposit;
        String pushId;
        double lastFee;
        Ride ride;
        Booking booking;
        final List<Ride> rides = new ArrayList<>();
        final List<Tx> txs = new ArrayList<>();
    }

    private static class Ride {
        Bike bike;
        long startMillis;
        String startTime;
        String endTime;
        double fee;
        long stopSeconds;
        Park park;
        /**
         * lat, lng, time millis.
         */
        final List<double[]> track = new ArrayList<>();
    }

    private static class Park {
        long startMillis;
        String startTime;
        String endTime;
    }

    private static class Booking {
        Bike bike;
        String time;
        int parkPointId;
    }

    private static class Tx {
        int type;
        double money;
        String remark;
        String time;
    }
}
