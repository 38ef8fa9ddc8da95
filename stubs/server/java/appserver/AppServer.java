/*
 * A stand-in for the app's own back end (restaurant API, CRM API and table reservation API), which
 * can't be had: a small working replacement on the JDK's HttpServer and Gson, serving the data file
 * stubs/server/data/restaurant.json. The PayServ payment page and the Mobikwik wallet API behind it
 * (under /mobikwik) are billing stand-ins: they answer unpaid unless a test sets {@link #paid}.
 * Run it on port 8080 with: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=appserver.AppServer
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    private static final String DATA_FILE = "stubs/server/data/restaurant.json";
    private static final String[] DAY_NAMES = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    /** The billing stand-ins (PayServ page, Mobikwik debit and top-up) accept only when a test sets this. */
    public volatile boolean paid;
    /** What the server kept, for the tests to read. */
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> reservations = new ArrayList<>();
    public final List<JsonObject> failEmails = new ArrayList<>();
    public final Map<Integer, JsonObject> users = new HashMap<>();
    /** Mobikwik wallets by cell: cell, email, balance, token. */
    public final Map<String, JsonObject> wallets = new HashMap<>();
    /** The last OTP "sent by SMS" (printed on the console), by the app's login or by Mobikwik. */
    public volatile String lastOtp;

    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> pendingTokens = new HashMap<>();
    /** The orders paid from a Mobikwik wallet, by order id. */
    private final Set<String> walletPaidOrders = new HashSet<>();
    private final Random random = new Random();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /** The data served, read from DATA_FILE; a test may change it, e.g. an outlet's hours. */
    public final JsonObject data;
    private int nextId = 1;
    private Matcher m;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        // Each {server} placeholder in the data file becomes this server's own address, so image
        // and page links in the served data point back here rather than at a hosted back end.
        data = JsonParser.parseString(text.replace("{server}", url())).getAsJsonObject();
        for (JsonElement w : data.getAsJsonArray("wallets")) wallets.put(str(w, "cell"), w.getAsJsonObject());
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        AppServer server = start(8080);
        System.out.println("App server stand-in at " + server.url());
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody());
            if (ex.getRequestHeaders().getFirst("Content-Type") != null
                    && ex.getRequestHeaders().getFirst("Content-Type").startsWith("application/x-www-form-urlencoded")) {
                q.putAll(form(body));
            }
            synchronized (this) {
                reply = route(ex.getRequestMethod(), path, q, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(400, error(String.valueOf(e.getMessage())));
        }
        if (reply == null) reply = json(404, error("No such resource: " + ex.getRequestURI()));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private boolean on(String method, String want, String path, String regex) {
        m = Pattern.compile(regex).matcher(path);
        return method.equals(want) && m.matches();
    }

    private long id(int group) {
        return Long.parseLong(m.group(group));
    }

    private Reply route(String method, String path, Map<String, String> q, String body) throws IOException {
        if (path.startsWith("/mobikwik/")) return mobikwik(path.substring(9), q);
        // Every path under /images/ gets a freshly drawn 64 by 64 PNG of a single colour, whatever
        // picture it names, where a real image host would return the stored photo; the same path
        // always gives the same colour.
        if (path.startsWith("/images/")) return new Reply(200, "image/png", png(path));
        if (on(method, "GET", path, "/restaurants/\\d+/app/configurations/\\d+")) return json(200, configuration(q.get("versionName")));
        if (on(method, "GET", path, "/restaurant_id/\\d+/locations")) return json(200, locations(q.get("lat"), q.get("lon")));
        if (on(method, "GET", path, "/restaurants/\\d+/locations/(\\d+)/menu")) return menu(id(1));
        if (on(method, "GET", path, "/restaurant_id/\\d+/outlet_id/(\\d+)/offers")) {
            return json(200, ok("offers", offers("online", id(1), today(), time(new Date()))));
        }
        if (on(method, "POST", path, "/restaurant_id/\\d+/offers/validate/(.+)")) return json(200, applyCoupon(m.group(1), parse(body)));
        if (on(method, "POST", path, "/cloudsite/\\d+/orders")) return placeOrder(parse(body));
        if (on(method, "POST", path, "/cloudsite/\\d+/process-order")) return processOrder(parse(body));
        if (on(method, "POST", path, "/payment/emails")) {
            JsonObject success = parse(body);
            failEmails.add(success);
            JsonObject order = order(str(success, "order_id"));
            if (order != null) order.addProperty("status", "payment_failed");
            return json(200, ok("message", new Gson().toJsonTree("Payment failure email sent")));
        }
        if (on(method, "POST", path, "/update/Payments")) {
            JsonObject update = parse(body);
            JsonObject order = order(str(update, "order_id"));
            if (order == null) return json(400, error("Unknown order " + str(update, "order_id")));
            order.getAsJsonObject("cart").addProperty("payment_mode", str(update, "payment_mode"));
            return json(200, ok("message", new Gson().toJsonTree("Payment mode updated")));
        }
        if (on(method, "POST", path, "/validate/Payments")) return json(200, validatePayment(parse(body)));
        if (on(method, "POST", path, "/user/login")) return login(parse(body));
        if (on(method, "POST", path, "/otp/generate")) {
            JsonObject user = users.get(integer(parse(body), "user_id"));
            if (user == null) return json(400, error("Unknown user"));
            sendOtp("user" + str(user, "user_id"), str(user, "mobile"));
            return json(200, ok("message", new Gson().toJsonTree("OTP sent")));
        }
        if (on(method, "POST", path, "/otp/verify")) return json(200, verifyOtp(parse(body)));
        if (on(method, "POST", path, "/crm/public/user/address/add")) return saveAddress(null, parse(body));
        if (on(method, "PUT", path, "/crm/public/user/address/(\\d+)")) return saveAddress(id(1), parse(body));
        if (on(method, "PUT", path, "/crm/public/user/update/(\\d+)")) return updateUser((int) id(1), parse(body));
        if (on(method, "GET", path, "/restaurants/\\d+/homescreen/images")) return json(200, ok("homescreen", data.get("homescreen")));
        if (on(method, "GET", path, "/restaurants/\\d+/aboutus")) return json(200, ok("about_us", data.get("restaurant")));
        if (on(method, "GET", path, "/restaurants/\\d+/live/timeline")) return json(200, ok("timeline", after(data.getAsJsonArray("timeline"), "updated_at", q.get("timestamp"))));
        if (on(method, "GET", path, "/restaurants/\\d+/gallery")) return json(200, gallery(q.get("upload_date")));
        if (on(method, "GET", path, "/restaurants/\\d+/outlets")) return json(200, outletsByCity());
        if (on(method, "GET", path, "/api/v1/restaurants/\\d+/trEnabledOutlets")) return json(200, trOutlets());
        if (on(method, "GET", path, "/api/v1/restaurants/\\d+/outlets/(\\d+)/tablereservation/settings")) {
            JsonObject outlet = outlet(id(1));
            if (outlet == null || !outlet.get("tr_enabled").getAsBoolean()) return json(404, error("Table reservation is not offered here"));
            JsonObject settings = outlet.getAsJsonObject("settings").deepCopy();
            settings.addProperty("outlet_id", id(1));
            return json(200, ok("settings", settings));
        }
        if (on(method, "GET", path, "/api/v1/restaurants/\\d+/outlets/(\\d+)/offers")) {
            String type = q.get("type") == null ? "tr" : q.get("type");
            return json(200, ok("offers", offers(type, id(1), q.get("date"), q.get("time"))));
        }
        if (on(method, "POST", path, "/api/v1/restaurants/\\d+/outlets/(\\d+)/tablereservation")) return reserve(id(1), parse(body));
        if (on(method, "PUT", path, "/api/v1/restaurants/\\d+/validatePayment/(\\d+)")) return reservationPayment(id(1), parse(body));
        if (method.equals("GET") && path.startsWith("/payserv/")) return payservPage(q);
        return null;
    }

    // ---- configuration, locations, menu, offers

    private JsonObject configuration(String version) {
        JsonObject r = data.getAsJsonObject("app");
        JsonObject c = new JsonObject();
        c.addProperty("app_logo", str(r, "app_logo"));
        c.addProperty("is_latest", !older(version, str(r, "latest_version")));
        c.addProperty("force_update", older(version, str(r, "min_version")) ? 1 : 0);
        // All three base URLs point at this one server, so the app's restaurant, CRM and table
        // reservation calls all arrive in route.
        c.addProperty("base_url", url());
        c.addProperty("crm_base_url", url());
        c.addProperty("tr_base_url", url());
        c.addProperty("show_tax_percentage", true);
        JsonArray modules = new JsonArray();
        JsonArray names = r.getAsJsonArray("modules");
        for (int i = 0; i < names.size(); i++) {
            JsonObject module = new JsonObject();
            module.addProperty("module_id", i + 1);
            module.addProperty("module_name", names.get(i).getAsString());
            module.addProperty("status", 1);
            modules.add(module);
        }
        c.add("modules", modules);
        for (String vendor : new String[]{"cod", "payServ", "mobikwik", "citrus", "razorpay"}) c.addProperty(vendor + "_status", 1);
        c.add("payment_vendor", r.get("payment_vendor"));
        c.addProperty("mobikwik_key", "stand-in-key");
        c.addProperty("mobikwik_token_key", "stand-in-token-key");
        c.addProperty("citrus_bill_url", url() + "/citrus/bill");
        c.addProperty("citrus_signup_id", "stand-in");
        c.addProperty("citrus_signup_secret", "stand-in");
        c.addProperty("citrus_signin_id", "stand-in");
        c.addProperty("citrus_signin_secret", "stand-in");
        c.addProperty("citrus_vanity", "stand-in");
        c.addProperty("razorpay_key", "stand-in");
        return ok("configurations", c);
    }

    /** All cities; with lat and lon, only the city of the nearest outlet within 25 km, with that outlet's areas first. */
    private JsonObject locations(String lat, String lon) {
        JsonArray cities = data.getAsJsonArray("cities");
        if (lat == null || lon == null) return ok("locations", cities);
        JsonObject nearest = null;
        double best = 25;
        for (JsonElement o : data.getAsJsonArray("outlets")) {
            double dLat = Math.toRadians(num(o, "lat") - Double.parseDouble(lat));
            double dLon = Math.toRadians(num(o, "lon") - Double.parseDouble(lon)) * Math.cos(Math.toRadians(num(o, "lat")));
            double km = 6371 * Math.sqrt(dLat * dLat + dLon * dLon);
            if (km < best) {
                best = km;
                nearest = o.getAsJsonObject();
            }
        }
        JsonArray found = new JsonArray();
        for (JsonElement city : cities) {
            if (nearest == null || integer(city, "city_id") != integer(nearest, "city_id")) continue;
            JsonObject copy = city.getAsJsonObject().deepCopy();
            JsonArray areas = new JsonArray();
            for (JsonElement a : city.getAsJsonObject().getAsJsonArray("areas")) {
                if (integer(a, "location_id") == integer(nearest, "location_id")) areas.add(a);
            }
            copy.add("areas", areas);
            found.add(copy);
        }
        return ok("locations", found);
    }

    /** The menu of the outlet that serves a locality (or of the outlet with that id). */
    private Reply menu(long localityOrOutlet) {
        JsonObject outlet = outlet(localityOrOutlet);
        for (JsonElement city : data.getAsJsonArray("cities")) {
            for (JsonElement a : city.getAsJsonObject().getAsJsonArray("areas")) {
                if (integer(a, "locality_id") == localityOrOutlet) outlet = outlet(integer(a, "location_id"));
            }
        }
        if (outlet == null) return json(404, error("No outlet serves " + localityOrOutlet));
        JsonObject location = new JsonObject();
        for (String key : new String[]{"location_id", "location_name", "delivery_charge", "delivery_charge_threshold", "minimum_order_amount", "delivery_time", "taxes"}) {
            location.add(key, outlet.get(key));
        }
        Calendar day = Calendar.getInstance();
        long now = day.getTimeInMillis();
        JsonArray timings = new JsonArray();
        JsonArray preOrder = new JsonArray();
        boolean open = false;
        SimpleDateFormat hour = new SimpleDateFormat("hh:mm a", Locale.US);
        for (int i = 0; i < 7; i++) {
            long opens = at(day, str(outlet, "open_time"));
            long closes = at(day, str(outlet, "close_time"));
            open |= i == 0 && now >= opens && now < closes;
            JsonObject timing = new JsonObject();
            timing.addProperty("day", DAY_NAMES[day.get(Calendar.DAY_OF_WEEK) - 1]);
            timing.addProperty("open_time", opens / 1000);
            timing.addProperty("close_time", closes / 1000);
            timings.add(timing);
            if (i < 3) {
                JsonArray hours = new JsonArray();
                for (long t = opens + 3600000L - opens % 3600000L; t < closes; t += 3600000L) {
                    if (t > now + 3600000L) hours.add(hour.format(new Date(t)));
                }
                JsonObject date = new JsonObject();
                date.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
                date.add("working_hours", hours);
                if (hours.size() > 0) preOrder.add(date);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        location.addProperty("is_restaurant_open", open);
        location.addProperty("only_preorder", false);
        location.add("restaurant_timings", timings);
        location.add("pre_order", preOrder);
        JsonObject menus = ok("menu", data.get("menu"));
        JsonObject addons = new JsonObject();
        addons.add("addons_category", data.get("addons_category"));
        menus.add("addons", addons);
        menus.add("location", location);
        return json(200, menus);
    }

    /** Offers of a type at an outlet, valid on the date (yyyy-MM-dd) and, if given, at the time (HH:mm:ss). */
    private JsonArray offers(String type, long outletId, String date, String time) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            if (offer.get("type").getAsString().equalsIgnoreCase(type) && offer.getAsJsonArray("location_ids").contains(new Gson().toJsonTree(outletId))
                    && (date == null || date.compareTo(str(offer, "start_date")) >= 0 && date.compareTo(str(offer, "end_date")) <= 0)
                    && (time == null || time.compareTo(str(offer, "start_time")) >= 0 && time.compareTo(str(offer, "end_time")) < 0)) {
                found.add(offer);
            }
        }
        return found;
    }

    private JsonObject applyCoupon(String code, JsonObject request) {
        JsonObject cart = request.getAsJsonObject("cart");
        JsonObject offer = null;
        for (JsonElement o : offers("online", integer(request, "location_id"), today(), time(new Date()))) {
            if (code.equalsIgnoreCase(str(o, "coupon_code"))) offer = o.getAsJsonObject();
        }
        double subTotal = cart.has("sub_total") ? cart.get("sub_total").getAsDouble() : 0;
        String message;
        if (offer == null) {
            message = "The coupon " + code + " is not valid here today";
        } else if (subTotal < num(offer, "min_order_amount")) {
            message = "The coupon " + code + " needs an order of at least " + str(offer, "min_order_amount");
            offer = null;
        } else {
            double discount = num(offer, "discount_value");
            if (str(offer, "discount_type").equals("percentage")) discount = Math.min(subTotal * discount / 100, num(offer, "max_discount"));
            cart.addProperty("discount", discount);
            cart.addProperty("coupon_code", str(offer, "coupon_code"));
            cart.addProperty("offer_name", str(offer, "offer_name"));
            double total = subTotal - discount;
            for (String key : new String[]{"additional_tax_amount", "additional_tax_2_amount", "additional_tax_3_amount", "vat_amount", "delivery_charge"}) {
                if (cart.has(key)) total += cart.get(key).getAsDouble();
            }
            cart.addProperty("round_off", Math.round((Math.round(total) - total) * 100) / 100.0);
            cart.addProperty("total", Math.round(total));
            message = "Coupon applied: you save " + discount;
        }
        JsonObject response = request.deepCopy();
        response.remove("cloudsite_id");
        response.remove("locality_id");
        response.addProperty("coupon_status", offer != null);
        response.addProperty("coupon_message", message);
        return response;
    }

    // ---- orders and payments

    private Reply placeOrder(JsonObject request) {
        JsonObject success = request.deepCopy();
        int orderNo = orders.size() + 1;
        JsonObject customer = request.getAsJsonObject("customer_details");
        JsonObject user = customer == null ? null : userByMobile(str(customer, "mobile"));
        success.addProperty("user_id", user == null ? 0 : integer(user, "user_id"));
        success.addProperty("order_id", String.valueOf(1000 + orderNo));
        success.addProperty("order_ref_no", "CK" + today().replace("-", "") + (1000 + orderNo));
        success.addProperty("status", "placed");
        orders.add(success);
        return json(200, cartResponse(success, "Order placed"));
    }

    private Reply processOrder(JsonObject request) {
        JsonObject order = order(str(request, "order_id"));
        if (order == null) return json(400, error("Unknown order " + str(request, "order_id")));
        order.addProperty("payment_response", integer(request, "payment_response"));
        if (request.has("cart") && request.getAsJsonObject("cart").has("payment_mode")) {
            order.getAsJsonObject("cart").add("payment_mode", request.getAsJsonObject("cart").get("payment_mode"));
        }
        order.addProperty("status", "processed");
        return json(200, cartResponse(order, "Order confirmed"));
    }

    /**
     * No gateway is asked whether money moved. An order validates only after a
     * /mobikwik/debitwallet debit has recorded its id, or, for the two in-app vendors, when paid
     * is set, and in either case the total sent must be within 1 of the order's cart total.
     */
    private JsonObject validatePayment(JsonObject request) {
        JsonObject order = order(str(request, "order_id"));
        // Citrus ("4") and Razorpay ("10") are paid in the app, through their billing stand-ins: their word here is paid.
        boolean valid = order != null && (walletPaidOrders.contains(str(request, "order_id")) || paid && ("4".equals(str(request, "payment_mode")) || "10".equals(str(request, "payment_mode"))))
                && Math.abs(num(order.getAsJsonObject("cart"), "total") - num(request, "total_amount")) < 1;
        if (valid) order.addProperty("txn_id", str(request, "txn_id"));
        JsonObject r = new JsonObject();
        r.addProperty("status_code", valid);
        r.addProperty("message", valid ? "Payment received" : "No payment was received for this order");
        return r;
    }

    /** The PayServ payment page: its form goes to the browser callback, declined unless a test set {@link #paid}. */
    private Reply payservPage(Map<String, String> q) {
        // No card is taken. The page only echoes the request's paymentId, referenceNo and amount
        // into a form, with a made-up transaction id and a status decided by paid, and pressing
        // Pay sends the browser to browserCallback.
        String status = paid ? "success" : "failed";
        String txn = "PS" + System.currentTimeMillis();
        StringBuilder form = new StringBuilder("<html><body><h3>PayServ (stand-in)</h3><p>Amount: " + q.get("amount") + "</p>"
                + "<form method=\"get\" action=\"" + q.get("browserCallback") + "\">");
        String[][] fields = {{"paymentId", q.get("paymentId")}, {"referenceNo", q.get("referenceNo")}, {"amount", q.get("amount")},
                {"status", status}, {"transactionId", txn}};
        for (String[] f : fields) if (f[1] != null) form.append("<input type=\"hidden\" name=\"").append(f[0]).append("\" value=\"").append(f[1]).append("\"/>");
        return html(form.append("<input type=\"submit\" value=\"Pay\"/></form></body></html>").toString());
    }

    // ---- users

    private Reply login(JsonObject request) {
        String mobile = str(request, "mobile");
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", users.size() + 1);
            user.addProperty("mobile", mobile);
            user.addProperty("email", "");
            user.addProperty("first_name", "");
            user.addProperty("last_name", "");
            user.add("address", new JsonArray());
            users.put(integer(user, "user_id"), user);
        }
        sendOtp("user" + str(user, "user_id"), mobile);
        JsonObject r = ok("user", user);
        r.addProperty("message", "OTP sent to " + mobile);
        return json(200, r);
    }

    private JsonObject verifyOtp(JsonObject request) {
        String key = "user" + str(request, "user_id");
        String otp = otps.get(key);
        if (otp == null || !otp.equals(str(request, "otp"))) return error("Invalid OTP");
        otps.remove(key);
        JsonObject r = ok("user", users.get(integer(request, "user_id")));
        r.addProperty("message", "Verified");
        return r;
    }

    private Reply saveAddress(Long addressId, JsonObject request) {
        JsonObject address = null;
        JsonObject user = users.get(integer(request, "user_id"));
        for (JsonObject u : users.values()) {
            for (JsonElement a : u.getAsJsonArray("address")) {
                if (addressId != null && integer(a, "id") == addressId) {
                    address = a.getAsJsonObject();
                    user = u;
                }
            }
        }
        if (user == null || addressId != null && address == null) return json(400, error("Unknown user or address"));
        if (address == null) {
            address = new JsonObject();
            address.addProperty("id", nextId++);
            user.getAsJsonArray("address").add(address);
        }
        address.addProperty("address1", str(request, "address"));
        address.addProperty("address2", str(request, "landmark"));
        if (request.has("user_address_location")) address.addProperty("area", str(request, "user_address_location"));
        if (request.has("user_address_city")) address.addProperty("city", str(request, "user_address_city"));
        JsonObject r = ok("result", address.get("id"));
        r.addProperty("message", addressId == null ? "Address added" : "Address updated");
        return json(200, r);
    }

    private Reply updateUser(int userId, JsonObject request) {
        JsonObject user = users.get(userId);
        if (user == null) return json(400, error("Unknown user " + userId));
        if (request.has("first_name")) user.addProperty("first_name", str(request, "first_name"));
        if (request.has("last_name")) user.addProperty("last_name", str(request, "last_name"));
        if (request.has("user_email")) user.addProperty("email", str(request, "user_email"));
        return json(200, ok("message", new Gson().toJsonTree("User updated")));
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) if (str(u, "mobile").equals(mobile)) return u;
        return null;
    }

    private void sendOtp(String key, String to) {
        // Nothing goes out by SMS. The code is only stored, printed and kept in lastOtp for tests,
        // zero padded to six digits, so a draw of 42 gives 000042.
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(key, otp);
        lastOtp = otp;
        System.out.println("SMS to " + to + ": your OTP is " + otp);
    }

    // ---- homescreen, gallery, outlets, table reservation

    private JsonObject gallery(String uploadDate) {
        JsonArray galleries = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("gallery")) {
            JsonObject copy = g.getAsJsonObject().deepCopy();
            copy.add("gallery_images", after(copy.getAsJsonArray("gallery_images"), "upload_date", uploadDate));
            if (copy.getAsJsonArray("gallery_images").size() > 0) galleries.add(copy);
        }
        JsonObject r = ok("gallery", galleries);
        r.addProperty("has_location_dependent_images", 1);
        return r;
    }

    private JsonObject outletsByCity() {
        JsonArray cities = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("cities")) {
            JsonObject city = new JsonObject();
            city.add("city_id", c.getAsJsonObject().get("city_id"));
            city.add("city_name", c.getAsJsonObject().get("city_name"));
            JsonArray locations = new JsonArray();
            for (JsonElement o : data.getAsJsonArray("outlets")) {
                if (integer(o, "city_id") == integer(c, "city_id")) locations.add(trOutlet(o.getAsJsonObject()));
            }
            city.add("locations", locations);
            cities.add(city);
        }
        return ok("outlets", cities);
    }

    private JsonObject trOutlets() {
        JsonArray outlets = new JsonArray();
        for (JsonElement o : data.getAsJsonArray("outlets")) {
            if (o.getAsJsonObject().get("tr_enabled").getAsBoolean()) outlets.add(trOutlet(o.getAsJsonObject()));
        }
        return ok("outlets", outlets);
    }

    private JsonObject trOutlet(JsonObject o) {
        JsonObject t = new JsonObject();
        for (String key : new String[]{"location_id", "location_name", "city", "address", "mobile", "lat", "lon"}) t.add(key, o.get(key));
        t.add("location_city_id", o.get("city_id"));
        t.add("cloud_site_id", data.getAsJsonObject("restaurant").get("cloud_site_id"));
        return t;
    }

    private Reply reserve(long outletId, JsonObject request) {
        JsonObject outlet = outlet(outletId);
        if (outlet == null || !outlet.get("tr_enabled").getAsBoolean()) return json(400, error("Table reservation is not offered here"));
        JsonObject reservation = request.deepCopy();
        int id = reservations.size() + 1;
        reservation.addProperty("id", id);
        reservation.addProperty("outlet_id", outletId);
        reservation.addProperty("reference_no", "TR" + outletId + "-" + (10000 + id));
        reservation.addProperty("payment_status", "pending");
        reservations.add(reservation);
        JsonObject r = ok("reservation", reservation);
        r.addProperty("message", "Table reserved");
        return json(200, r);
    }

    private Reply reservationPayment(long reservationId, JsonObject request) {
        for (JsonObject reservation : reservations) {
            if (integer(reservation, "id") == reservationId) {
                reservation.addProperty("payment_status", str(request, "status"));
                reservation.addProperty("payment_amount", str(request, "amount"));
                reservation.addProperty("payment_mode", str(request, "payment_mode"));
                return json(200, ok("message", new Gson().toJsonTree("Payment status updated")));
            }
        }
        return json(404, error("Unknown reservation " + reservationId));
    }

    // ---- Mobikwik wallet API stand-in (billing: debits and top-ups are declined unless paid)

    private Reply mobikwik(String path, Map<String, String> q) {
        String cell = q.get("cell");
        JsonObject wallet = cell != null ? wallets.get(cell) : null;
        if (cell == null && q.get("email") != null) {
            for (JsonObject w : wallets.values()) if (q.get("email").equals(str(w, "email"))) wallet = w;
        }
        String who = cell != null ? cell : q.get("email");
        JsonObject r = new JsonObject();
        String code = "0";
        switch (path) {
            case "/paymentmappings":
                JsonObject mappings = new JsonObject();
                mappings.add("netBankingMappings", new Gson().toJsonTree(new String[]{"SBI|State Bank of India", "HDFC|HDFC Bank", "ICICI|ICICI Bank"}));
                JsonArray list = new JsonArray();
                list.add(mappings);
                r.add("data", list);
                r.addProperty("failure", false);
                break;
            case "/querywallet":
                if (wallet == null) code = "159";
                else r.addProperty("emailaddress", str(wallet, "email"));
                break;
            case "/otpgenerate":
                if (who == null) code = "157";
                else {
                    sendOtp("wallet" + who, who);
                    r.addProperty("statusdescription", "OTP sent to " + who);
                }
                break;
            case "/tokengenerate":
                if (who == null || !q.get("otp").equals(otps.remove("wallet" + who))) {
                    code = "155";
                    break;
                }
                // Tokens are random hex strings made here and valid only against this server's
                // wallet map. A token for a cell that has no wallet waits in pendingTokens until
                // /createwalletuser consumes it.
                String token = Long.toHexString(random.nextLong());
                if (wallet != null) wallet.addProperty("token", token);
                else pendingTokens.put(who, token);
                r.addProperty("token", token);
                break;
            case "/createwalletuser":
                if (wallet != null) code = "153";
                else if (q.get("token") == null || !q.get("token").equals(pendingTokens.get(cell))) code = "151";
                else {
                    wallet = new JsonObject();
                    wallet.addProperty("cell", cell);
                    wallet.addProperty("email", q.get("email"));
                    wallet.addProperty("balance", 0);
                    wallet.addProperty("token", pendingTokens.remove(cell));
                    wallets.put(cell, wallet);
                }
                break;
            case "/topupmoneytowallet":
                // The amount is added to the stored balance without any card being charged, and
                // only when paid is set and the wallet exists; otherwise the page reports FAILURE.
                boolean ok = paid && wallet != null;
                if (ok) wallet.addProperty("balance", num(wallet, "balance") + Double.parseDouble(q.get("amount")));
                return html("<html><body><status>" + (ok ? "SUCCESS" : "FAILURE") + "</status><txid>MK" + System.currentTimeMillis()
                        + "</txid><errorMsg>" + (ok ? "Money added" : "The top-up was declined") + "</errorMsg></body></html>");
            case "/zaakpay.js":
                // This script only defines a random key variable, different on every request,
                // where the gateway's own script is a payment library.
                return new Reply(200, "application/javascript", ("var key = '" + Long.toHexString(random.nextLong()) + "';\n").getBytes(StandardCharsets.UTF_8));
            default:
                if (wallet == null) {
                    code = "120";
                } else if (q.get("token") != null ? !q.get("token").equals(str(wallet, "token")) : q.get("otp") == null || !q.get("otp").equals(otps.get("wallet" + who))) {
                    code = "151";
                } else if (path.equals("/userbalance")) {
                    r.addProperty("balanceamount", String.valueOf((long) num(wallet, "balance")));
                } else if (path.equals("/storedcarddata")) {
                    r.addProperty("carddata", "{\"cards\":" + (wallet.has("cards") ? wallet.get("cards") : new JsonArray()) + "}");
                } else if (path.equals("/tokenregenerate")) {
                    wallet.addProperty("token", Long.toHexString(random.nextLong()));
                    r.addProperty("token", str(wallet, "token"));
                } else if (path.equals("/debitwallet")) {
                    // Balances live only in the wallets map loaded from the data file at start, so
                    // a debit lasts until the server stops, and no bank or wallet provider is
                    // involved.
                    double amount = Double.parseDouble(q.get("amount"));
                    if (!paid) code = "31";
                    else if (num(wallet, "balance") < amount) code = "33";
                    else {
                        wallet.addProperty("balance", num(wallet, "balance") - amount);
                        walletPaidOrders.add(q.get("orderid"));
                    }
                } else {
                    return null;
                }
        }
        r.addProperty("statuscode", code);
        if (!r.has("statusdescription")) r.addProperty("statusdescription", code.equals("0") ? "Success" : "Declined (" + code + ")");
        return json(200, r);
    }

    // ---- helpers

    private JsonObject cartResponse(JsonObject success, String message) {
        JsonObject r = ok("success", success);
        r.addProperty("message", message);
        return r;
    }

    private JsonObject order(String orderId) {
        for (JsonObject o : orders) if (str(o, "order_id").equals(orderId)) return o;
        return null;
    }

    private JsonObject outlet(long id) {
        for (JsonElement o : data.getAsJsonArray("outlets")) if (integer(o, "location_id") == id) return o.getAsJsonObject();
        return null;
    }

    /** True when the dotted version a comes before b; an app that sends none is not older. */
    private static boolean older(String a, String b) {
        if (a == null || a.isEmpty()) return false;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d < 0;
        }
        return false;
    }

    /** The entries whose key (an epoch in seconds) is later than since. */
    private static JsonArray after(JsonArray all, String key, String since) {
        JsonArray found = new JsonArray();
        long from = since == null || since.isEmpty() ? 0 : Long.parseLong(since);
        for (JsonElement e : all) if (Long.parseLong(str(e, key)) > from) found.add(e);
        return found;
    }

    private static long at(Calendar day, String hhmmss) {
        String[] p = hhmmss.split(":");
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
        c.set(Calendar.SECOND, p.length > 2 ? Integer.parseInt(p[2]) : 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static String time(Date date) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(date);
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject r = new JsonObject();
        r.addProperty("error", false);
        r.add(key, value);
        return r;
    }

    private static JsonObject error(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("error", true);
        r.addProperty("message", message);
        JsonObject data = new JsonObject(); // the shape the app's AppErrorHandler reads
        data.addProperty("code", "0");
        data.addProperty("message", message);
        r.add("data", data);
        return r;
    }

    private static JsonObject parse(String body) {
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static double num(JsonElement o, String key) {
        String v = str(o, key);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static int integer(JsonElement o, String key) {
        return (int) num(o, key);
    }

    private static Reply json(int status, JsonObject body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A small solid PNG, its colour taken from the image name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
