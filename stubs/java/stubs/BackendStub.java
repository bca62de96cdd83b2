/*
 * Stand-in for the app's backend, which can't be had: a small working server on the JDK's
 * com.sun.net.httpserver (plus Gson, which the app already uses) for the 27 POST calls of
 * api/ApiService, with the app's encoding: it decrypts the "payload" form field or multipart part,
 * checks the HMAC signature and the session token the app sends, and answers
 * {"code", "payload": encrypted {"code","message","payload":{...},"status","success","type"}} as
 * RemoteDataSourceImpl decrypts it (terms and privacy as plain text). It keeps its state in memory:
 * OTPs (read by tests through lastOtp), users, sessions, devices, logs, recordings and profile
 * pictures (in a temporary folder). Content comes from stubs/content.json with its audio tracks
 * and SRT captions under stubs/files/, served through signed download URLs that expire. Purchases
 * and subscriptions answer unpaid: only a test's own call (grantPurchase, grantSubscription) sets
 * one. Social sign-in answers no account unless a test registered its own Google account
 * (acceptGoogleAccount); a test can also ask for a forced update (setUpdate).
 *
 * It also stands in for the places autocomplete service (GET maps/api/place/autocomplete/json,
 * predictions from the "places" of content.json); start() points the app's places base URL at it
 * through the setting torribex.places_url. It serves the placeholder clip that the data's trailers
 * (their full addresses) and the tutorial play at media/, pointing the app's tutorial address at it
 * through the setting torribex.tutorial_url. A test can expire a user's sessions (expireSessions):
 * their calls then answer the server's expired-token code 3980.
 *
 * Start: BackendStub.start(port) (0 = a free port) from a test, or main(), which listens on
 * -Dtorribex.port / TORRIBEX_PORT (default 8080). The keys are -Dtorribex.dk / -Dtorribex.ds (or
 * TORRIBEX_DK / TORRIBEX_DS), random when unset; start() publishes the base URL and keys as the
 * system properties that NativeStandIn hands the app.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers every request through handle: a GET goes to get, and a POST goes through readBody,
 * decodeRequest and the session-token lookup to route, with the shared in-memory maps used under
 * the instance lock. The places autocomplete answer it gives is narrower than Google's Place
 * Autocomplete web service, as the comments in get note.
 */
public final class BackendStub {

  private static final Pattern SIGNED = Pattern.compile("(?s)(\\{.*),\"signature\":\"([0-9a-f]+)\"}");
  private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  private static final SecureRandom RANDOM = new SecureRandom();
  /** The placeholder clip (files/) that the data's trailers and the tutorial play. */
  private static final String CLIP = "placeholder_clip.wav";

  private final HttpServer server;
  private final String dk, ds;
  private final JsonObject content;
  private final Path uploads;
  private final Map<String, String> otps = new HashMap<>();
  private final Map<String, JsonObject> users = new HashMap<>(); // by identity (mobile or email)
  private final Map<String, String> sessions = new HashMap<>(); // session id -> identity
  private final Map<String, JsonObject> devices = new HashMap<>();
  private final Map<String, Set<String>> purchases = new HashMap<>(); // identity -> movie ids
  private final Map<String, JsonObject> subscriptions = new HashMap<>();
  private final Map<String, JsonArray> history = new HashMap<>();
  private final List<JsonObject> logs = new ArrayList<>();
  private final List<Path> recordings = new ArrayList<>();
  private final Set<String> expired = new HashSet<>(); // session ids
  private final Map<String, JsonObject> lastRequests = new HashMap<>(); // path -> decoded body
  private JsonObject initialScreen; // the interstitial get/misc/config hands the splash screen
  private final Map<String, JsonObject> googleAccounts = new HashMap<>(); // by ID token
  private final List<String> calls = new ArrayList<>(); // "path" or "path as identity"
  private int downloads;

  private BackendStub(int port) throws IOException {
    dk = NativeStandIn.setting("torribex.dk", randomKey());
    ds = NativeStandIn.setting("torribex.ds", randomKey());
    try (InputStream in = BackendStub.class.getResourceAsStream("content.json")) {
      content = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
    uploads = Files.createTempDirectory("backend-stub");
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
  }

  public static BackendStub start(int port) throws IOException {
    BackendStub stub = new BackendStub(port);
    stub.server.start();
    System.setProperty("torribex.base_url", stub.baseUrl());
    System.setProperty("torribex.dk", stub.dk);
    System.setProperty("torribex.ds", stub.ds);
    System.setProperty("torribex.places_url", stub.baseUrl() + "maps/api/place/");
    System.setProperty("torribex.tutorial_url", stub.mediaUrl(CLIP));
    return stub;
  }

  public static void main(String[] args) throws IOException {
    BackendStub stub = start(Integer.parseInt(NativeStandIn.setting("torribex.port", "8080")));
    System.out.println("Backend stand-in at " + stub.baseUrl() + " ; app settings: -Dtorribex.base_url="
        + stub.baseUrl() + " -Dtorribex.dk=" + stub.dk + " -Dtorribex.ds=" + stub.ds);
  }

  public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

  public void stop() { server.stop(0); }

  /** The last OTP sent to a mobile number or email address, or null. */
  public synchronized String lastOtp(String identity) { return otps.get(identity); }

  /** A test's own purchase of a movie for a user (by mobile number or email). */
  public synchronized void grantPurchase(String identity, String movieId) {
    purchases.computeIfAbsent(identity, k -> new HashSet<>()).add(movieId);
  }

  /** A test's own subscription for a user (by mobile number or email). */
  public synchronized void grantSubscription(String identity, String planId) {
    JsonObject s = new JsonObject();
    s.addProperty("is_subscribed", true);
    s.addProperty("plan_id", planId);
    s.addProperty("plan_name", planId);
    s.addProperty("subscription_state", 1);
    s.addProperty("purchase_date", LocalDate.now().toString());
    s.addProperty("expiration_date", LocalDate.now().plusMonths(1).toString());
    s.addProperty("subscription_from", 1);
    subscriptions.put(identity, s);
  }

  /** Expires every session of a user: their calls answer 3980 until they sign in again. */
  public synchronized void expireSessions(String identity) {
    sessions.forEach((s, id) -> { if (id.equals(identity)) expired.add(s); });
  }

  /** An interstitial for app starts (get/misc/config "initial_screen"); a blank button text means poster only. */
  public synchronized void setInitialScreen(String imgUrl, String buttonText, String action) {
    JsonObject button = new JsonObject();
    button.addProperty("text", buttonText);
    button.addProperty("action", action);
    initialScreen = new JsonObject();
    initialScreen.add("button", button);
    initialScreen.addProperty("img_url", imgUrl);
    initialScreen.addProperty("type", buttonText.isEmpty() ? 1 : 2);
  }

  /** The decoded body of the last call to a path (e.g. "content/home"), or null. */
  public synchronized JsonObject lastRequest(String path) { return lastRequests.get(path); }

  /** A test's own Google account: auth/social signs in whoever sends this ID token. */
  public synchronized void acceptGoogleAccount(String idToken, String email, String name) {
    JsonObject a = new JsonObject();
    a.addProperty("user_email", email);
    a.addProperty("user_name", name);
    googleAccounts.put(idToken, a);
  }

  /** What get/misc/config says of the app's version: a forced update, skippable or not. */
  public synchronized void setUpdate(boolean forceUpdate, boolean skippable) {
    JsonObject u = content.getAsJsonObject("and_update");
    u.addProperty("isForceUpdate", forceUpdate);
    u.addProperty("isSkippable", skippable);
  }

  public synchronized List<JsonObject> logs() { return new ArrayList<>(logs); }

  public synchronized List<Path> recordings() { return new ArrayList<>(recordings); }

  /** The text of a shipped document: "terms" or "privacy". */
  public String document(String name) { return content.get(name).getAsString(); }

  /** The POST calls answered so far, in order: "path", or "path as identity" under a live session. */
  public synchronized List<String> calls() { return new ArrayList<>(calls); }

  // ---- encoding: the same as crypto.PayloadDecryptor ----

  private static String randomKey() {
    byte[] b = new byte[32];
    RANDOM.nextBytes(b);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
  }

  private SecretKeySpec aesKey() throws Exception {
    return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(dk.getBytes(StandardCharsets.UTF_8)), "AES");
  }

  public String encrypt(String plain) {
    try {
      byte[] iv = new byte[12];
      RANDOM.nextBytes(iv);
      Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
      c.init(Cipher.ENCRYPT_MODE, aesKey(), new GCMParameterSpec(128, iv));
      byte[] body = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
      byte[] out = new byte[12 + body.length];
      System.arraycopy(iv, 0, out, 0, 12);
      System.arraycopy(body, 0, out, 12, body.length);
      return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The plain text, or null when the text is not in this encoding under this key. */
  public String decrypt(String encoded) {
    try {
      byte[] data = Base64.getUrlDecoder().decode(encoded);
      Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
      c.init(Cipher.DECRYPT_MODE, aesKey(), new GCMParameterSpec(128, data, 0, 12));
      return new String(c.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    } catch (Exception e) {
      return null;
    }
  }

  String hmac(String data) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(ds.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
      StringBuilder hex = new StringBuilder();
      for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
      return hex.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Decodes a request payload for a path ("auth/sendotp"): decrypts it, checks that its signature
   * is the HMAC of "/path/body-before-signature". Returns the body, or null when either fails.
   */
  public JsonObject decodeRequest(String path, String payload) {
    String plain = payload == null ? null : decrypt(payload);
    Matcher m = plain == null ? null : SIGNED.matcher(plain);
    if (m == null || !m.matches()) return null;
    String signed = m.group(1) + "}";
    if (!MessageDigest.isEqual(hmac("/" + path + "/" + signed).getBytes(), m.group(2).getBytes())) return null;
    return JsonParser.parseString(signed).getAsJsonObject();
  }

  // ---- HTTP ----

  private void handle(HttpExchange ex) throws IOException {
    try (ex) {
      String path = ex.getRequestURI().getPath().substring(1);
      if ("GET".equals(ex.getRequestMethod())) {
        get(ex, path);
        return;
      }
      Map<String, String> fields = new HashMap<>();
      Map<String, byte[]> files = new HashMap<>();
      readBody(ex, fields, files);
      JsonObject body = decodeRequest(path, fields.get("payload"));
      if (body == null) {
        send(ex, 401, "text/plain", "bad payload or signature");
        return;
      }
      String identity = null;
      boolean sessionExpired = false;
      String token = str(body, "token");
      if (token != null && !"null".equals(token)) {
        String session = decrypt(token);
        synchronized (this) {
          identity = session == null ? null : sessions.get(session);
          sessionExpired = session != null && expired.contains(session);
        }
      }
      Object reply;
      synchronized (this) {
        calls.add(identity == null ? path : path + " as " + identity);
        lastRequests.put(path, body);
        reply = sessionExpired ? expiredReply() : route(path, body, identity, files);
      }
      if (reply == null) {
        send(ex, 404, "text/plain", "no such call: " + path);
      } else if (reply instanceof String) {
        send(ex, 200, "text/plain; charset=utf-8", (String) reply);
      } else {
        JsonObject r = (JsonObject) reply;
        r.addProperty("type", path);
        JsonObject envelope = new JsonObject();
        envelope.add("code", r.get("code"));
        envelope.addProperty("payload", encrypt(GSON.toJson(r)));
        send(ex, 200, "application/json", GSON.toJson(envelope));
      }
    } catch (RuntimeException e) {
      send(ex, 500, "text/plain", String.valueOf(e));
    }
  }

  private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
    byte[] b = text.getBytes(StandardCharsets.UTF_8);
    send(ex, status, type, b);
  }

  private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
    try (OutputStream out = ex.getResponseBody()) { out.write(b); }
  }

  /** Form fields, or multipart parts (text parts into fields, file parts into files). */
  private static void readBody(HttpExchange ex, Map<String, String> fields, Map<String, byte[]> files) throws IOException {
    byte[] body = ex.getRequestBody().readAllBytes();
    String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
    if (!type.startsWith("multipart/")) {
      for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
      return;
    }
    byte[] boundary = ("\r\n--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
    byte[] data = new byte[body.length + 2];
    data[0] = '\r';
    data[1] = '\n';
    System.arraycopy(body, 0, data, 2, body.length);
    int at = indexOf(data, boundary, 0);
    while (at >= 0) {
      int start = at + boundary.length + 2; // past the boundary and its CRLF
      int next = indexOf(data, boundary, start);
      if (next < 0) break;
      int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
      byte[] value = java.util.Arrays.copyOfRange(data, headersEnd + 4, next);
      String name = headers.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
      if (headers.contains("filename=")) files.put(name, value);
      else fields.put(name, new String(value, StandardCharsets.UTF_8));
      at = next;
    }
  }

  private static int indexOf(byte[] data, byte[] what, int from) {
    outer:
    for (int i = from; i <= data.length - what.length; i++) {
      for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
      return i;
    }
    return -1;
  }

  /** Files: signed, expiring links to the shipped tracks/captions and to uploaded pictures. */
  private void get(HttpExchange ex, String path) throws IOException {
    String query = String.valueOf(ex.getRequestURI().getQuery());
    if (path.startsWith("files/")) {
      String name = path.substring(6);
      String exp = query.replaceAll(".*exp=(\\d+).*", "$1"), sig = query.replaceAll(".*sig=([0-9a-f]+).*", "$1");
      boolean valid = exp.matches("\\d+") && Long.parseLong(exp) >= System.currentTimeMillis() / 1000
          && hmac(name + ":" + exp).equals(sig) && !name.contains("/") && !name.contains("..");
      byte[] file = valid ? fileBytes(name) : null;
      if (file == null) send(ex, valid ? 404 : 403, "text/plain", "no such file or link expired");
      else send(ex, 200, name.endsWith(".wav") ? "audio/wav" : name.endsWith(".srt") ? "application/x-subrip" : "application/octet-stream", file);
      return;
    }
    if (path.equals("media/" + CLIP)) {
      send(ex, 200, "audio/wav", fileBytes(CLIP));
      return;
    }
    if (path.equals("maps/api/place/autocomplete/json")) {
      // Google's Place Autocomplete web service requires a key parameter and answers
      // REQUEST_DENIED without a valid one. Here only input is read, and key, location, radius,
      // language and sessiontoken are all ignored.
      String input = URLDecoder.decode(query.replaceAll(".*input=([^&]*).*", "$1"), StandardCharsets.UTF_8).toLowerCase();
      JsonArray predictions = new JsonArray();
      // Any place whose description contains the input, ignoring case, is a match, and matches
      // come back in content.json order. Google's service ranks its predictions by relevance
      // instead.
      for (JsonElement place : content.getAsJsonArray("places")) {
        String description = str(place.getAsJsonObject(), "description");
        if (description.toLowerCase().contains(input)) {
          // Each prediction carries only description. Google's service also gives place_id,
          // matched_substrings, structured_formatting, terms and types, so app code that reads
          // those fields gets nothing from this stub.
          JsonObject p = new JsonObject();
          p.addProperty("description", description);
          predictions.add(p);
        }
      }
      JsonObject r = new JsonObject();
      r.add("predictions", predictions);
      // This answer can only be OK or ZERO_RESULTS. Google's service can also answer
      // INVALID_REQUEST, REQUEST_DENIED or OVER_QUERY_LIMIT, so the app's handling of those
      // statuses is never reached against this stub.
      r.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
      send(ex, 200, "application/json", GSON.toJson(r));
      return;
    }
    if (path.equals("activity.php") || path.equals("order.php")) {
      String ac = query.replaceAll(".*ac=([^&]*).*", "$1"), identity;
      synchronized (this) { identity = sessions.get(ac); }
      StringBuilder html = new StringBuilder("<html><body><h3>").append(path.startsWith("order") ? "Orders" : "Activity").append("</h3><ul>");
      synchronized (this) {
        if (identity != null && path.startsWith("order")) {
          for (String id : purchases.getOrDefault(identity, Set.of())) html.append("<li>").append(movie(id).get("name").getAsString()).append("</li>");
        } else if (identity != null) {
          for (JsonElement h : history.getOrDefault(identity, new JsonArray())) html.append("<li>").append(str(h.getAsJsonObject(), "content_title")).append("</li>");
        }
      }
      send(ex, identity == null ? 401 : 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
      return;
    }
    send(ex, 404, "text/plain", "not found");
  }

  private byte[] fileBytes(String name) throws IOException {
    Path uploaded = uploads.resolve(name);
    if (Files.exists(uploaded)) return Files.readAllBytes(uploaded);
    try (InputStream in = BackendStub.class.getResourceAsStream("files/" + name)) {
      return in == null ? null : in.readAllBytes();
    }
  }

  /** The public address of the placeholder clip (media/), which trailers and the tutorial play. */
  private String mediaUrl(String name) { return baseUrl() + "media/" + name; }

  /** A signed link, valid for an hour, to a shipped file (files/) or an uploaded one. */
  public String fileUrl(String name) {
    long exp = System.currentTimeMillis() / 1000 + 3600;
    return baseUrl() + "files/" + name + "?exp=" + exp + "&sig=" + hmac(name + ":" + exp);
  }

  // ---- the calls ----

  private Object route(String path, JsonObject body, String identity, Map<String, byte[]> files) throws IOException {
    JsonObject user = identity == null ? null : users.get(identity);
    switch (path) {
      case "auth/sendotp": {
        String id = identityOf(body);
        if (id == null) return reply(400, "A mobile number or email is needed", null);
        otps.put(id, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return reply(200, "OTP sent", new JsonObject());
      }
      case "auth/verifyotp": {
        String id = identityOf(body);
        if (id == null || !checkOtp(id, str(body, "otp"))) return reply(709, "Invalid OTP", null);
        JsonObject u = users.computeIfAbsent(id, k -> newUser(body));
        String session = UUID.randomUUID().toString();
        sessions.put(session, id);
        JsonObject p = new JsonObject();
        p.add("auth", auth(u, session));
        return reply(200, "Signed in", p);
      }
      case "auth/social": {
        JsonObject account = googleAccounts.get(String.valueOf(str(body, "access_token")));
        if (account == null) return reply(401, "Social sign-in is not available: no account", null);
        JsonObject signUp = body.deepCopy();
        for (String k : account.keySet()) signUp.add(k, account.get(k));
        signUp.addProperty("req_type", "gp");
        JsonObject u = users.computeIfAbsent(str(account, "user_email"), k -> newUser(signUp));
        String session = UUID.randomUUID().toString();
        sessions.put(session, str(account, "user_email"));
        JsonObject p = new JsonObject();
        p.add("auth", auth(u, session));
        return reply(200, "Signed in", p);
      }
      case "auth/logout":
        sessions.remove(decrypt(str(body, "token")));
        return reply(200, "Signed out", new JsonObject());
      case "auth/register-notification-devices":
      case "auth/update/topics": {
        JsonObject d = devices.computeIfAbsent(String.valueOf(str(body, "dev_id")), k -> new JsonObject());
        for (String k : new String[] {"reg_id", "topic", "dev_os"}) if (body.has(k)) d.add(k, body.get(k));
        if (identity != null) d.addProperty("user", identity);
        return reply(200, "Saved", new JsonObject());
      }
      case "content/home": {
        JsonObject c = new JsonObject();
        for (String k : new String[] {"categories", "configs", "home_banner"}) c.add(k, content.get(k));
        JsonArray movies = new JsonArray();
        for (JsonElement m : content.getAsJsonArray("movies")) movies.add(movieDto(m.getAsJsonObject(), identity));
        c.add("data", movies);
        c.addProperty("update_time", System.currentTimeMillis() / 1000);
        c.add("theaters", theaters(body));
        JsonObject p = new JsonObject();
        p.add("content", c);
        p.add("purchase_movies", purchasedMovies(identity));
        return reply(200, "OK", p);
      }
      case "content/detail": {
        JsonArray movies = new JsonArray();
        for (String id : String.valueOf(str(body, "ids")).split(",")) {
          JsonObject m = movie(id.trim());
          if (m != null) movies.add(movieDto(m, identity));
        }
        if (movies.size() == 0) return reply(404, "No such content", null);
        JsonObject c = new JsonObject();
        c.add("data", movies);
        c.add("configs", content.get("configs"));
        c.add("theaters", theaters(body));
        JsonObject p = new JsonObject();
        p.add("content", c);
        p.add("purchase", movies.get(0).getAsJsonObject().get("purchase_info"));
        return reply(200, "OK", p);
      }
      case "get/misc/config": {
        JsonObject p = new JsonObject();
        for (String k : new String[] {"preferred_languages", "and_update"}) p.add(k, content.get(k));
        p.add("sync_time_audio", new JsonArray());
        p.addProperty("native_ad", false);
        p.addProperty("banner_ad", false);
        p.add("influencer", JsonNull.INSTANCE);
        p.addProperty("app_survey", "");
        p.addProperty("referral_url", "");
        p.add("initial_screen", initialScreen == null ? JsonNull.INSTANCE : initialScreen);
        p.add("subscriber", subscriber(identity));
        p.add("purchase_movies", purchasedMovies(identity));
        if (user != null) p.add("profile", user);
        return reply(200, "OK", p);
      }
      case "get/misc/faqs": {
        JsonObject p = new JsonObject();
        p.add("faqs", content.get("faqs"));
        return reply(200, "OK", p);
      }
      case "get/misc/terms":
        return content.get("terms").getAsString();
      case "get/misc/privacy":
        return content.get("privacy").getAsString();
      case "watchman/tell":
        body.addProperty("user", identity);
        logs.add(body);
        return reply(200, "Logged", new JsonObject());
      case "watchman/track/upload-audio": {
        byte[] audio = files.get("audio_file");
        if (audio == null) return reply(400, "No audio_file part", null);
        Path saved = uploads.resolve("recording_" + (recordings.size() + 1) + ".wav");
        Files.write(saved, audio);
        recordings.add(saved);
        body.addProperty("recording", saved.getFileName().toString());
        logs.add(body);
        return reply(200, "Recording stored", new JsonObject());
      }
      case "track/get-valid-url":
      case "srt/get-valid-url":
      case "track/get-cfi-url":
        return track(path, body, identity);
      case "iap/subscriptions/detail": {
        JsonObject p = new JsonObject();
        p.add("subscriber", subscriber(identity));
        return reply(200, "OK", p);
      }
      case "iap/subscriptions/verify-purchase":
        if (identity == null || !subscriptions.containsKey(identity)) return reply(402, "Purchase not verified", null);
        return reply(200, "Subscribed", subscriberPayload(identity));
      case "iap/subscriptions/cancelled/google":
        if (identity != null && subscriptions.containsKey(identity)) subscriptions.get(identity).addProperty("subscription_state", 3);
        return reply(200, "Cancelled", subscriberPayload(identity));
      case "iap/movie/verify-purchase/google": {
        JsonObject m = null;
        for (JsonElement e : content.getAsJsonArray("movies")) {
          if (String.valueOf(str(e.getAsJsonObject(), "product_id")).equals(str(body, "product_id"))) m = e.getAsJsonObject();
        }
        if (m == null || identity == null || !purchases.getOrDefault(identity, Set.of()).contains(str(m, "ID"))) {
          return reply(402, "Purchase not verified", null);
        }
        JsonObject p = new JsonObject();
        p.add("purchase", purchaseInfo(m, identity));
        return reply(200, "Purchase verified", p);
      }
      case "user/history": {
        if (user == null) return reply(401, "Session expired", null);
        JsonObject p = new JsonObject();
        p.add("history", history.getOrDefault(identity, new JsonArray()));
        return reply(200, "OK", p);
      }
      case "user/profile/update": {
        if (user == null) return reply(401, "Session expired", null);
        for (String k : new String[] {"user_name", "user_email", "user_lang", "user_lat", "user_lng", "gender", "dob", "preferred_language"}) {
          if (body.has(k)) user.add(k, body.get(k));
        }
        byte[] picture = files.get("user_profile_img");
        if (picture != null) {
          String name = "profile_" + UUID.randomUUID() + ".jpg";
          Files.write(uploads.resolve(name), picture);
          user.addProperty("profile_picture", fileUrl(name));
        }
        user.addProperty("profile_complete", !str(user, "user_name").isEmpty());
        JsonObject p = new JsonObject();
        p.add("profile", user);
        return reply(200, "Profile updated", p);
      }
      case "user/profile/update-permissions": {
        if (user == null) return reply(401, "Session expired", null);
        JsonObject perms = new JsonObject();
        for (String k : new String[] {"permission_email", "permission_notification", "permission_sms"}) {
          if (body.has(k)) user.add(k, body.get(k));
          perms.addProperty(k, str(user, k));
        }
        JsonObject p = new JsonObject();
        p.add("permissions", perms);
        return reply(200, "Permissions updated", p);
      }
      case "user/account/delete":
        if (user == null) return reply(401, "Session expired", null);
        users.remove(identity);
        sessions.values().removeIf(identity::equals);
        purchases.remove(identity);
        subscriptions.remove(identity);
        history.remove(identity);
        return reply(200, "Account deleted", new JsonObject());
      case "auth/verifynum": {
        if (user == null) return reply(401, "Session expired", null);
        String id = identityOf(body);
        if (id == null || !checkOtp(id, str(body, "otp"))) return reply(401, "Invalid OTP", null);
        if (users.containsKey(id)) return reply(409, "Number already in use", null);
        users.remove(identity);
        user.add("user_mobile", body.get("user_mobile"));
        if (body.has("country_code")) user.add("country_code", body.get("country_code"));
        users.put(id, user);
        sessions.replaceAll((s, v) -> v.equals(identity) ? id : v);
        for (Map<String, ?> byUser : List.<Map<String, ?>>of(purchases, subscriptions, history)) rename(byUser, identity, id);
        return reply(200, "Number updated", new JsonObject());
      }
      default:
        return null;
    }
  }

  /**
   * The expired-token answer: code 3980 in an envelope marked success, since RemoteDataSourceImpl
   * hands on as data only success replies, and the repositories look for 3980 in the data.
   */
  private static JsonObject expiredReply() {
    JsonObject r = reply(3980, "Session expired", null);
    r.addProperty("success", true);
    return r;
  }

  private static <V> void rename(Map<String, V> map, String from, String to) {
    V v = map.remove(from);
    if (v != null) map.put(to, v);
  }

  private static JsonObject reply(int code, String message, JsonObject payload) {
    JsonObject r = new JsonObject();
    boolean ok = code >= 200 && code < 300;
    r.addProperty("code", code);
    r.addProperty("message", message);
    r.add("payload", payload == null ? JsonNull.INSTANCE : payload);
    r.addProperty("status", ok ? "success" : "error");
    r.addProperty("success", ok);
    return r;
  }

  private static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  private static String identityOf(JsonObject body) {
    String mobile = str(body, "user_mobile"), email = str(body, "user_email");
    if (mobile != null && !mobile.isEmpty()) return mobile;
    return email != null && !email.isEmpty() ? email : null;
  }

  private boolean checkOtp(String identity, String otp) {
    boolean ok = otp != null && otp.equals(otps.get(identity));
    if (ok) otps.remove(identity);
    return ok;
  }

  private static JsonObject newUser(JsonObject body) {
    JsonObject u = new JsonObject();
    u.addProperty("user_id", UUID.randomUUID().toString());
    for (String k : new String[] {"user_name", "user_email", "user_mobile", "country_code", "dob"}) {
      u.addProperty(k, body.has(k) ? body.get(k).getAsString() : "");
    }
    // Unset picture, language and gender are absent (null to the app), as the app reads them.
    for (String k : new String[] {"profile_picture", "gender", "preferred_language"}) {
      if (body.has(k)) u.add(k, body.get(k));
    }
    if (str(u, "dob").isEmpty()) u.addProperty("dob", "0000-00-00"); // the app's "no date"
    u.addProperty("user_lang", body.has("user_lang") ? body.get("user_lang").getAsString() : "en");
    u.addProperty("user_lat", body.has("user_lat") ? body.get("user_lat").getAsString() : "");
    u.addProperty("user_lng", body.has("user_long") ? body.get("user_long").getAsString() : "");
    for (String k : new String[] {"permission_email", "permission_notification", "permission_sms"}) u.addProperty(k, "1");
    u.addProperty("req_type", body.has("req_type") ? body.get("req_type").getAsString() : "ph");
    u.addProperty("profile_complete", false);
    return u;
  }

  private JsonObject auth(JsonObject user, String session) {
    JsonObject a = user.deepCopy();
    String identity = identityOf(user);
    a.addProperty("token", encrypt(session));
    a.addProperty("uxk", encrypt(UUID.randomUUID().toString()));
    a.addProperty("uxs", encrypt(randomKey()));
    a.add("influencer", JsonNull.INSTANCE);
    a.add("subscriber", subscriber(identity));
    a.add("purchases", purchasedMovies(identity));
    return a;
  }

  private JsonElement subscriber(String identity) {
    JsonObject s = identity == null ? null : subscriptions.get(identity);
    return s == null ? JsonNull.INSTANCE : s;
  }

  private JsonObject subscriberPayload(String identity) {
    JsonObject p = new JsonObject();
    p.add("subscriber", subscriber(identity));
    return p;
  }

  private JsonObject movie(String id) {
    for (JsonElement m : content.getAsJsonArray("movies")) {
      if (id.equals(str(m.getAsJsonObject(), "ID"))) return m.getAsJsonObject();
    }
    return null;
  }

  private JsonObject purchaseInfo(JsonObject movie, String identity) {
    JsonObject p = new JsonObject();
    boolean bought = identity != null && purchases.getOrDefault(identity, Set.of()).contains(str(movie, "ID"));
    p.addProperty("movie_id", str(movie, "ID"));
    p.addProperty("purchase_status", bought ? 1 : 0);
    p.add("product_id", movie.get("product_id"));
    p.addProperty("differentOwner", 0);
    p.addProperty("masked_user_id", "");
    p.addProperty("platform", "android");
    return p;
  }

  private JsonArray purchasedMovies(String identity) {
    JsonArray a = new JsonArray();
    if (identity != null) for (String id : purchases.getOrDefault(identity, Set.of())) a.add(purchaseInfo(movie(id), identity));
    return a;
  }

  /** A movie as MovieDataDto: the file names dropped, showtimes spread over the coming 7 days. */
  private JsonObject movieDto(JsonObject movie, String identity) {
    JsonObject m = movie.deepCopy();
    JsonObject info = m.getAsJsonObject("info");
    for (String list : new String[] {"tracks", "srt"}) {
      for (JsonElement t : info.getAsJsonArray(list)) t.getAsJsonObject().remove("file");
    }
    info.remove("index");
    if (!str(m, "featured_video").isEmpty()) m.addProperty("featured_video", mediaUrl(str(m, "featured_video")));
    for (JsonElement v : m.getAsJsonArray("video_gallery")) {
      JsonObject video = v.getAsJsonObject();
      if (!str(video, "media_url").isEmpty()) video.addProperty("media_url", mediaUrl(str(video, "media_url")));
    }
    JsonArray showtimes = new JsonArray();
    for (JsonElement e : movie.getAsJsonArray("showtimes")) {
      JsonObject st = e.getAsJsonObject(), out = new JsonObject();
      JsonArray shows = new JsonArray();
      for (int day = 0; day < 7; day++) {
        for (JsonElement time : st.getAsJsonArray("times")) {
          JsonObject show = new JsonObject();
          show.addProperty("time", LocalDate.now().plusDays(day) + "T" + time.getAsString());
          show.add("lang", st.get("lang"));
          shows.add(show);
        }
      }
      out.add("theater_id", st.get("theater_id"));
      out.add("shows", shows);
      showtimes.add(out);
    }
    m.add("showtimes", showtimes);
    m.add("purchase_info", purchaseInfo(movie, identity));
    return m;
  }

  /** The theatres with their distance in km from the request's lat/lng (0 when it has none). */
  private JsonArray theaters(JsonObject body) {
    JsonArray out = new JsonArray();
    double lat = body.has("lat") ? body.get("lat").getAsDouble() : Double.NaN;
    double lng = body.has("lng") ? body.get("lng").getAsDouble() : Double.NaN;
    for (JsonElement e : content.getAsJsonArray("theaters")) {
      JsonObject t = e.getAsJsonObject().deepCopy();
      double tLat = t.get("lat").getAsDouble(), tLng = t.get("lng").getAsDouble();
      double dLat = Math.toRadians(tLat - lat), dLng = Math.toRadians(tLng - lng);
      double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(tLat)) * Math.pow(Math.sin(dLng / 2), 2);
      double km = 6371 * 2 * Math.asin(Math.sqrt(h));
      t.addProperty("distance", Double.isNaN(km) ? 0 : Math.round(km * 10) / 10.0);
      out.add(t);
    }
    return out;
  }

  /**
   * Track, caption and index links for a content_id (or ids) and lang. A premium movie needs a
   * purchase or a subscription; every link handed out is kept in the user's history.
   */
  private Object track(String path, JsonObject body, String identity) throws IOException {
    String id = str(body, "content_id") != null ? str(body, "content_id") : String.valueOf(str(body, "ids"));
    JsonObject movie = movie(id);
    if (movie == null) return reply(404, "No such content", null);
    boolean premium = movie.get("is_premium").getAsBoolean();
    if (premium && (identity == null || (!purchases.getOrDefault(identity, Set.of()).contains(id) && !subscriptions.containsKey(identity)))) {
      return reply(402, "Purchase required", null);
    }
    String lang = str(body, "lang") != null ? str(body, "lang") : "en";
    JsonObject info = movie.getAsJsonObject("info");
    String trackFile = null;
    for (JsonElement t : info.getAsJsonArray("tracks")) {
      if (lang.equals(str(t.getAsJsonObject(), "lang")) || trackFile == null) trackFile = str(t.getAsJsonObject(), "file");
    }
    JsonArray srtUrls = new JsonArray(), cfiUrls = new JsonArray();
    for (JsonElement t : info.getAsJsonArray("srt")) {
      JsonObject u = new JsonObject();
      u.addProperty("url", fileUrl(str(t.getAsJsonObject(), "file")));
      u.add("lang", t.getAsJsonObject().get("lang"));
      srtUrls.add(u);
    }
    // The sync index: the film's sound, which is its soundtrack unless the data gives an index
    // (a captions-only film).
    String indexFile = null;
    for (JsonElement t : info.has("index") ? info.getAsJsonArray("index") : info.getAsJsonArray("tracks")) {
      if (lang.equals(str(t.getAsJsonObject(), "lang")) || indexFile == null) indexFile = str(t.getAsJsonObject(), "file");
      JsonObject u = new JsonObject();
      u.addProperty("url", fileUrl(str(t.getAsJsonObject(), "file")));
      u.add("lang", t.getAsJsonObject().get("lang"));
      cfiUrls.add(u);
    }
    StringBuilder checksum = new StringBuilder();
    try {
      if (trackFile != null) for (byte b : MessageDigest.getInstance("SHA-256").digest(fileBytes(trackFile))) checksum.append(String.format("%02x", b));
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
    JsonObject track = new JsonObject();
    track.addProperty("checksum", checksum.toString());
    track.addProperty("download_id", ++downloads);
    track.addProperty("cfi_url", fileUrl(indexFile));
    track.add("srt_urls", srtUrls);
    track.add("cfi_urls", cfiUrls);
    track.addProperty("track_url", path.startsWith("track/get-valid") ? fileUrl(trackFile) : null);
    track.addProperty("function", path.startsWith("srt") ? "caption" : "sync");
    track.addProperty("intermission_time", 0);
    JsonObject sync = new JsonObject();
    sync.addProperty("isBackgroundSyncEnabled", true);
    sync.addProperty("attempts", 3);
    sync.addProperty("retryPeriodInSecs", 30);
    track.add("syncConfigs", sync);
    if (identity != null) {
      JsonObject h = new JsonObject();
      h.addProperty("download_id", String.valueOf(downloads));
      h.add("content_title", movie.get("name"));
      h.add("thumbnail", movie.get("thumb"));
      h.addProperty("theater_name", body.has("theater_name") ? str(body, "theater_name") : "");
      h.addProperty("showtime", body.has("showtime") ? str(body, "showtime") : "");
      h.addProperty("language", lang);
      h.addProperty("sync_status", 0);
      history.computeIfAbsent(identity, k -> new JsonArray()).add(h);
    }
    JsonObject p = new JsonObject();
    p.add("track", track);
    p.add("purchase_info", purchaseInfo(movie, identity));
    return reply(200, "OK", p);
  }
}
