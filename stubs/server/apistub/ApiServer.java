/*
 * A stand-in for the app's API server, used by tests and the start command. It serves on this
 * machine only (127.0.0.1, a free port) and keeps all state in memory: every start() loads a fresh
 * copy of stubs/server/data.json (relative to the working directory, the project root), so every
 * test starts clean.
 *
 * POST funzioni-app/ takes form fields (whatever the Content-Type header says); the action field
 * picks the operation and the answer is JSON. GET images/<anything> serves placeholder.png.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
  private static final Path DIR = Paths.get("stubs", "server");
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

  private final HttpServer http;
  private final ExecutorService pool;
  private final String base;
  private final byte[] image;
  /** The whole state; handlers synchronize on it. */
  private final JsonObject data;
  private final Map<String, Set<String>> agendas = new HashMap<>();

  private ApiServer(HttpServer http, ExecutorService pool) throws IOException {
    this.http = http;
    this.pool = pool;
    this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    this.image = Files.readAllBytes(DIR.resolve("placeholder.png"));
    String text = new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8);
    this.data = GSON.fromJson(text.replace("${BASE}", base), JsonObject.class);
  }

  public static ApiServer start() throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
    ExecutorService pool = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "api-stub");
      t.setDaemon(true);
      return t;
    });
    ApiServer server;
    try {
      server = new ApiServer(http, pool);
    } catch (IOException | RuntimeException e) {
      pool.shutdownNow();
      http.stop(0);
      throw e;
    }
    http.setExecutor(pool);
    http.createContext("/", server::handle);
    http.start();
    return server;
  }

  public String baseUrl() {
    return base;
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  // ---- HTTP ----

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      if (path.startsWith("/images/")) {
        send(ex, 200, "image/png", image);
      } else if (path.equals("/funzioni-app/") || path.equals("/funzioni-app")) {
        Map<String, String> form = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
        JsonElement answer;
        synchronized (data) {
          answer = dispatch(form);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
      } else {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
      }
    } catch (RuntimeException e) {
      send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    } finally {
      ex.close();
    }
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  private static void parseForm(String text, Map<String, String> form) throws UnsupportedEncodingException {
    if (text == null || text.isEmpty()) {
      return;
    }
    for (String pair : text.split("&")) {
      int eq = pair.indexOf('=');
      String name = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
    }
  }

  // ---- Actions ----

  private JsonElement dispatch(Map<String, String> f) {
    String action = f.containsKey("action") ? f.get("action") : "";
    switch (action) {
      case "login": return login(arg(f, "email"), arg(f, "password"));
      case "registrati": return register(arg(f, "email"), arg(f, "password"), arg(f, "nome"), arg(f, "surname"));
      case "artspaces": return listPlaces(arg(f, "iddest"), arg(f, "type"), arg(f, "categoria"));
      case "singleArticle": return detail(arg(f, "idarticle"));
      case "artspacessecond": return tabList(arg(f, "idart"), arg(f, "text"));
      case "agenda": return agenda(arg(f, "iddest"), arg(f, "start"));
      case "createGuideApp": return createGuide(arg(f, "iduser"), arg(f, "iddest"), arg(f, "titologuida"));
      case "add": return changeGuide(arg(f, "guida"), arg(f, "idart"), arg(f, "iduser"), true);
      case "remove": return changeGuide(arg(f, "guida"), arg(f, "idart"), arg(f, "iduser"), false);
      case "addagenda":
      case "removeagenda": {
        Set<String> events = agendas.computeIfAbsent(arg(f, "userid"), k -> new LinkedHashSet<>());
        if (action.equals("addagenda")) {
          events.add(arg(f, "idevent"));
        } else {
          events.remove(arg(f, "idevent"));
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("code", 1);
        return ok;
      }
      default: return new JsonArray();
    }
  }

  private JsonArray login(String email, String password) {
    for (JsonObject user : all("users")) {
      if (str(user, "email").equalsIgnoreCase(email) && str(user, "password").equals(password)) {
        JsonArray guides = new JsonArray();
        for (JsonObject g : all("guides")) {
          if (str(g, "user").equals(str(user, "id"))) {
            guides.add(guideJson(g));
          }
        }
        JsonObject r = result(1, "");
        r.addProperty("ID", str(user, "id"));
        r.add("guide", guides);
        return single(r);
      }
    }
    return single(result(0, "Wrong email or password"));
  }

  private JsonArray register(String email, String password, String name, String surname) {
    for (JsonObject user : all("users")) {
      if (str(user, "email").equalsIgnoreCase(email)) {
        return single(result(0, "Email already registered"));
      }
    }
    JsonObject user = new JsonObject();
    user.addProperty("id", nextId("users", "id"));
    user.addProperty("email", email);
    user.addProperty("password", password);
    user.addProperty("nome", name);
    user.addProperty("surname", surname);
    data.getAsJsonArray("users").add(user);
    JsonObject r = result(1, "");
    r.addProperty("user_id", str(user, "id"));
    return single(r);
  }

  /** Blank categoria counts as "all" too. */
  private JsonArray listPlaces(String dest, String type, String category) {
    boolean everyCategory = category.trim().isEmpty() || category.equalsIgnoreCase("all");
    JsonArray out = new JsonArray();
    for (JsonObject p : all("places")) {
      String cat = str(p, "cat");
      String firstWord = cat.contains(" ") ? cat.substring(0, cat.indexOf(' ')) : cat;
      if (str(p, "dest").equals(dest) && str(p, "type").equals(type)
          && (everyCategory || cat.equalsIgnoreCase(category) || firstWord.equalsIgnoreCase(category))) {
        out.add(placeRow(p));
      }
    }
    return out;
  }

  /** Place fields first, then the details entry on top; submenu follows the place's list tabs. */
  private JsonArray detail(String rawId) {
    String id = rawId.trim();
    JsonObject p = place(id);
    if (p == null) {
      return new JsonArray();
    }
    JsonObject d = new JsonObject();
    d.addProperty("title", str(p, "title"));
    d.addProperty("sottotitolo", str(p, "cat"));
    for (String key : new String[] {"image_url", "website_link", "mail", "telephone", "map"}) {
      d.addProperty(key, str(p, key));
    }
    for (Map.Entry<String, JsonElement> e : detailOf(id).entrySet()) {
      d.add(e.getKey(), e.getValue().deepCopy());
    }
    JsonArray submenu = new JsonArray();
    submenu.add(menuItem("Overview", "text"));
    submenu.add(menuItem("Contacts & Details", "text"));
    JsonObject tabs = data.getAsJsonObject("tabs").getAsJsonObject(id);
    if (tabs != null) {
      for (String title : tabs.keySet()) {
        submenu.add(menuItem(title, "list"));
      }
    }
    d.add("submenu", submenu);
    return single(d);
  }

  private JsonArray tabList(String id, String title) {
    JsonArray out = new JsonArray();
    JsonObject tabs = data.getAsJsonObject("tabs").getAsJsonObject(id.trim());
    if (tabs != null && tabs.has(title)) {
      for (JsonElement ref : tabs.getAsJsonArray(title)) {
        JsonObject p = place(ref.getAsString());
        if (p != null) {
          out.add(placeRow(p));
        }
      }
    }
    return out;
  }

  private JsonArray agenda(String dest, String day) {
    JsonArray out = new JsonArray();
    for (JsonObject e : all("events")) {
      if (str(e, "dest").equals(dest) && str(e, "date").equals(day.trim())) {
        JsonObject p = place(str(e, "idart"));
        JsonObject item = new JsonObject();
        item.addProperty("type", str(e, "type"));
        item.addProperty("idart", e.get("idart").getAsInt());
        item.addProperty("type_art", p == null ? "" : str(p, "type"));
        item.addProperty("where", p == null ? "" : str(p, "title") + ", " + str(detailOf(str(p, "ID")), "categoryart"));
        for (String key : new String[] {"text_agenda", "data_agenda", "admission", "titolo"}) {
          item.addProperty(key, str(e, key));
        }
        out.add(item);
      }
    }
    return out;
  }

  private JsonArray createGuide(String user, String dest, String title) {
    for (JsonObject g : all("guides")) {
      if (str(g, "user").equals(user) && str(g, "id_dest").equals(dest)) {
        return groupOf(g);
      }
    }
    JsonObject g = new JsonObject();
    g.addProperty("idguida", nextId("guides", "idguida"));
    g.addProperty("user", user);
    g.addProperty("id_dest", dest);
    g.addProperty("titolo", title);
    g.add("articles", new JsonArray());
    data.getAsJsonArray("guides").add(g);
    return groupOf(g);
  }

  private JsonArray changeGuide(String guideId, String placeId, String user, boolean add) {
    for (JsonObject g : all("guides")) {
      if (str(g, "idguida").equals(guideId) && str(g, "user").equals(user)) {
        JsonArray articles = g.getAsJsonArray("articles");
        JsonElement found = null;
        for (JsonElement a : articles) {
          if (a.getAsString().equals(placeId.trim())) {
            found = a;
          }
        }
        JsonObject p = place(placeId);
        if (add && found == null && p != null) {
          articles.add(p.get("ID").getAsInt());
        } else if (!add && found != null) {
          articles.remove(found);
        }
        return groupOf(g);
      }
    }
    return new JsonArray();
  }

  // ---- JSON shapes ----

  private JsonArray groupOf(JsonObject guide) {
    JsonArray guides = new JsonArray();
    guides.add(guideJson(guide));
    JsonObject group = new JsonObject();
    group.addProperty("guidaid", Integer.parseInt(str(guide, "idguida")));
    group.add("guide", guides);
    return single(group);
  }

  private JsonObject guideJson(JsonObject g) {
    JsonArray articles = new JsonArray();
    for (JsonElement ref : g.getAsJsonArray("articles")) {
      JsonObject p = place(ref.getAsString());
      if (p != null) {
        articles.add(article(p));
      }
    }
    JsonObject out = new JsonObject();
    out.addProperty("idguida", str(g, "idguida"));
    out.addProperty("id_dest", str(g, "id_dest"));
    out.addProperty("titolo", str(g, "titolo"));
    out.add("articoli_full", articles);
    return out;
  }

  private static JsonObject article(JsonObject p) {
    JsonObject a = new JsonObject();
    a.addProperty("cat", str(p, "type"));
    a.addProperty("id", str(p, "ID"));
    a.addProperty("name", str(p, "title"));
    a.addProperty("subtitle", str(p, "cat"));
    a.addProperty("lat", Double.parseDouble(str(p, "lat")));
    a.addProperty("lng", Double.parseDouble(str(p, "lng")));
    a.addProperty("image_url", str(p, "image_url"));
    return a;
  }

  private static JsonObject placeRow(JsonObject p) {
    JsonObject row = p.deepCopy();
    row.remove("dest");
    row.remove("type");
    return row;
  }

  private static JsonObject menuItem(String title, String type) {
    JsonObject item = new JsonObject();
    item.addProperty("title", title);
    item.addProperty("type", type);
    return item;
  }

  private static JsonObject result(int code, String message) {
    JsonObject r = new JsonObject();
    r.addProperty("code", code);
    r.addProperty("message", message);
    return r;
  }

  private static JsonArray single(JsonElement e) {
    JsonArray a = new JsonArray();
    a.add(e);
    return a;
  }

  // ---- State helpers ----

  private JsonObject place(String id) {
    for (JsonObject p : all("places")) {
      if (str(p, "ID").equals(id.trim())) {
        return p;
      }
    }
    return null;
  }

  private JsonObject detailOf(String id) {
    JsonObject d = data.getAsJsonObject("details").getAsJsonObject(id.trim());
    return d == null ? new JsonObject() : d;
  }

  private Iterable<JsonObject> all(String name) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement e : data.getAsJsonArray(name)) {
      list.add(e.getAsJsonObject());
    }
    return list;
  }

  private String nextId(String name, String key) {
    int max = 0;
    for (JsonObject o : all(name)) {
      max = Math.max(max, Integer.parseInt(str(o, key)));
    }
    return String.valueOf(max + 1);
  }

  private static String arg(Map<String, String> form, String name) {
    String v = form.get(name);
    return v == null ? "" : v;
  }

  private static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }
}
