// Stand-in for the ELAS cloud service, which commands alarm panels and can't be had here: a small SOAP server
// that keeps one panel's state in memory (seeded from seed.properties) and streams its IP camera as MJPEG.
package elas;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class ElasServer {
  static {
    System.setProperty("java.awt.headless", "true");
  }

  private static final String NS = "http://elecline.com/ELAS";
  private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
  private static final String API_VERSION = "2.1";
  private static final int LOG_SIZE = 130;
  private static final String[] ALERT_GROUPS = {"Burglary", "Fire", "Medical_Emergency", "OpenClose"};
  private static final Set<String> METHODS = Set.of("LogoutEx", "GetCPState", "GetCustomerDetailsEx", "CPPartArm",
      "CPSetZoneBypassStatus", "CPSetHADeviceStatus", "GetCPEventLogExWithPaging", "GetAlerts", "AddNewAlert",
      "UpdateAlert", "DeleteAlert", "_protSelfRegUser", "GetVideoEvent", "GetVideoEventImage", "CPTakeImage");
  private static final DateTimeFormatter WIRE_TIME =
      DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
  private static final DateTimeFormatter IMAGE_TIME =
      DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

  private static class Item {
    int id;
    String name;
  }

  private static class Account {
    String user, password, pin, firstName, lastName, email, cellPhone, registrationId;
    double utcOffset;
    int tz;
  }

  private static class Part extends Item {
    String armed = "Disarm", alarm = "NoAlarm";
    List<Integer> groups = new ArrayList<>();
    Set<Integer> armedGroups = new TreeSet<>();
  }

  private static class Zone extends Item {
    String partitions, type, pirCam, status = "Off";
  }

  private static class Device extends Item {
    String type;
    boolean lastCmd;
  }

  private static class Camera extends Item {
    int type;
    String user, pass, model, dahuaTCPPort, partitions;
  }

  /** An alert contact; name is its Contact. */
  private static class Alert extends Item {
    String email, phone, lang, partitions;
    List<String> emailGroups = new ArrayList<>(), smsGroups = new ArrayList<>();
  }

  private static class LogRec {
    int line, sourceType, sourceId, priority, images;
    long time;
    String name, sourceName, viUid, partitions;
  }

  /** A TASError code other than ASNoError. */
  @SuppressWarnings("serial")
  private static class Fail extends Exception {
    Fail(String code) {
      super(code);
    }
  }

  private record ArmCmd(Part part, String state, int group) {}

  private final HttpServer server;
  private final ExecutorService executor = Executors.newCachedThreadPool();
  private volatile boolean running = true;

  private final Map<String, Account> accounts = new LinkedHashMap<>();
  private final String panelId, panelPin;
  private final boolean smsAllowed;
  private final List<Part> parts = new ArrayList<>();
  private final List<Zone> zones = new ArrayList<>();
  private final List<Device> devices = new ArrayList<>();
  private final List<Camera> cameras = new ArrayList<>();
  private final List<Alert> alerts = new ArrayList<>();
  private final LinkedList<LogRec> log = new LinkedList<>();
  private final Map<String, LogRec> videoEvents = new HashMap<>();

  private ElasServer(int port) throws IOException {
    Properties p = new Properties();
    try (InputStream in = ElasServer.class.getResourceAsStream("seed.properties")) {
      p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    Account a = new Account();
    a.user = p.getProperty("account.user");
    a.password = p.getProperty("account.password");
    a.pin = p.getProperty("account.pin");
    a.firstName = p.getProperty("owner.firstName");
    a.lastName = p.getProperty("owner.lastName");
    a.email = p.getProperty("owner.email");
    a.cellPhone = p.getProperty("owner.cellPhone");
    a.utcOffset = Double.parseDouble(p.getProperty("owner.utcOffset", "0"));
    a.tz = Integer.parseInt(p.getProperty("owner.tz", "0"));
    accounts.put(a.user, a);
    panelId = p.getProperty("panel.id");
    panelPin = a.pin;
    smsAllowed = Boolean.parseBoolean(p.getProperty("sms.allowed"));
    for (int id : ids(p, "partition")) {
      Part part = item(new Part(), p, "partition", id);
      for (String g : p.getProperty("partition." + id + ".groups").split(",")) {
        part.groups.add(Integer.parseInt(g));
      }
      part.alarm = p.getProperty("partition." + id + ".alarm", part.alarm);
      parts.add(part);
    }
    for (int id : ids(p, "zone")) {
      Zone z = item(new Zone(), p, "zone", id);
      z.partitions = p.getProperty("zone." + id + ".partitions");
      z.type = p.getProperty("zone." + id + ".type");
      z.pirCam = p.getProperty("zone." + id + ".pirCam");
      z.status = p.getProperty("zone." + id + ".status", z.status);
      zones.add(z);
    }
    for (int id : ids(p, "device")) {
      Device d = item(new Device(), p, "device", id);
      d.type = p.getProperty("device." + id + ".type");
      devices.add(d);
    }
    for (int id : ids(p, "camera")) {
      String k = "camera." + id + ".";
      Camera c = item(new Camera(), p, "camera", id);
      c.type = Integer.parseInt(p.getProperty(k + "type"));
      c.user = p.getProperty(k + "user");
      c.pass = p.getProperty(k + "pass");
      c.model = p.getProperty(k + "model");
      c.dahuaTCPPort = p.getProperty(k + "dahuaTCPPort");
      c.partitions = p.getProperty(k + "partitions");
      cameras.add(c);
    }
    for (int id : ids(p, "alert")) {
      String k = "alert." + id + ".";
      Alert al = item(new Alert(), p, "alert", id);
      al.name = p.getProperty(k + "contact");
      al.email = p.getProperty(k + "email");
      al.phone = p.getProperty(k + "phone");
      al.emailGroups.addAll(Arrays.asList(p.getProperty(k + "emailGroups", "").split(",")));
      al.smsGroups.addAll(Arrays.asList(p.getProperty(k + "smsGroups", "").split(",")));
      al.emailGroups.remove("");
      al.smsGroups.remove("");
      al.lang = p.getProperty(k + "lang");
      al.partitions = p.getProperty(k + "partitions");
      alerts.add(al);
    }
    seedLog();
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/ELAS", this::soap);
    server.createContext("/cam", this::mjpeg);
    server.setExecutor(executor);
    server.start();
  }

  /** Starts a server with fresh state from the seed; port 0 picks a free port. */
  public static ElasServer start(int port) throws IOException {
    return new ElasServer(port);
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public String getUrl() {
    return "http://localhost:" + getPort() + "/ELAS/";
  }

  public void stop() {
    running = false;
    server.stop(0);
    executor.shutdownNow();
  }

  public static void main(String[] args) {
    try {
      System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).getUrl());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** The numbers N of the seed keys "kind.N.…", in order. */
  private static List<Integer> ids(Properties p, String kind) {
    TreeSet<Integer> ids = new TreeSet<>();
    for (String key : p.stringPropertyNames()) {
      if (key.startsWith(kind + ".")) {
        ids.add(Integer.parseInt(key.split("\\.")[1]));
      }
    }
    return new ArrayList<>(ids);
  }

  private static <T extends Item> T item(T item, Properties p, String kind, int id) {
    item.id = id;
    item.name = p.getProperty(kind + "." + id + ".name");
    return item;
  }

  private static <T extends Item> T find(List<T> items, int id) {
    for (T item : items) {
      if (item.id == id) {
        return item;
      }
    }
    return null;
  }

  /** The log the panel starts with, newest first: arming, zone activity and an alarm every ten records. */
  private void seedLog() {
    List<Zone> used = new ArrayList<>();
    for (Zone z : zones) {
      if (!"NotUsed".equals(z.type)) {
        used.add(z);
      }
    }
    long now = System.currentTimeMillis();
    for (int i = 0; i < LOG_SIZE; i++) {
      long time = now - (i * 47L + 3) * 60000;
      Part part = parts.get(i / 10 % parts.size());
      LogRec r;
      if (i % 10 == 3) {
        Zone z = used.get(i / 10 % used.size());
        r = zoneRec("Zone alarm", z, 0, time);
        if (z.pirCam != null) {
          r.viUid = String.format("VI-%04d", videoEvents.size() + 1);
          r.images = 3 - videoEvents.size() % 3;
          videoEvents.put(r.viUid, r);
        }
      } else if (i % 5 == 0) {
        r = rec((i % 10 == 0 ? "Armed - " : "Disarmed - ") + part.name, 2, panelUser(), 0, 2, "" + part.id, time);
      } else {
        r = zoneRec(i % 2 == 0 ? "Zone open" : "Zone closed", used.get(i % used.size()), 3, time);
      }
      r.line = LOG_SIZE - i;
      log.add(r);
    }
  }

  private String panelUser() {
    return accounts.keySet().iterator().next();
  }

  private static LogRec rec(String name, int sourceType, String sourceName, int sourceId, int priority,
      String partitions, long time) {
    LogRec r = new LogRec();
    r.name = name;
    r.sourceType = sourceType;
    r.sourceName = sourceName;
    r.sourceId = sourceId;
    r.priority = priority;
    r.partitions = partitions;
    r.time = time;
    return r;
  }

  private static LogRec zoneRec(String what, Zone z, int priority, long time) {
    return rec(what + ", " + z.name, 1, z.name, z.id + 1, priority, z.partitions, time);
  }

  /** Puts a new event, timed now, at the top of the log. */
  private void logEvent(String name, int sourceType, String sourceName, int sourceId, int priority, String partitions) {
    LogRec r = rec(name, sourceType, sourceName, sourceId, priority, partitions, System.currentTimeMillis());
    r.line = log.isEmpty() ? 1 : log.getFirst().line + 1;
    log.addFirst(r);
  }

  // ---- HTTP ----

  private void soap(HttpExchange ex) throws IOException {
    String reply;
    int status = 200;
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      DocumentBuilder db = f.newDocumentBuilder();
      db.setErrorHandler(new DefaultHandler());
      List<Element> body = items(child(db.parse(ex.getRequestBody()).getDocumentElement(), "Body"));
      if (body.isEmpty()) {
        throw new IllegalArgumentException("No request element in the SOAP body");
      }
      Element req = body.get(0);
      String m = req.getLocalName();
      if (!METHODS.contains(m)) {
        throw new IllegalArgumentException("Unknown method: " + m);
      }
      StringBuilder b = new StringBuilder();
      String result = "ASNoError";
      synchronized (this) {
        try {
          call(m, req, b);
        } catch (Fail fail) {
          result = fail.getMessage();
          b.setLength(0);
        }
      }
      reply = "<" + m + "Response xmlns=\"" + NS + "\"><" + m + "Result>" + result + "</" + m + "Result>" + b
          + "</" + m + "Response>";
    } catch (Exception e) {
      status = 500;
      reply = obj(new StringBuilder(), "soap:Fault", "faultcode", "soap:Client", "faultstring", "" + e.getMessage())
          .toString();
    }
    byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
        + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"" + XSI + "\"><soap:Body>" + reply
        + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
    ex.sendResponseHeaders(status, out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  /** GET /cam/<id>/video.mjpg: the camera's picture as multipart JPEG, a frame every 200 ms. */
  private void mjpeg(HttpExchange ex) throws IOException {
    String[] path = ex.getRequestURI().getPath().split("/");
    Camera cam = null;
    for (Camera c : cameras) {
      if (path.length == 4 && path[2].equals("" + c.id) && path[3].equals("video.mjpg")) {
        cam = c;
      }
    }
    if (cam == null) {
      ex.sendResponseHeaders(404, -1);
      ex.close();
      return;
    }
    String auth = "Basic " + base64((cam.user + ":" + cam.pass).getBytes(StandardCharsets.UTF_8));
    if (!auth.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
      ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"" + cam.name + "\"");
      ex.sendResponseHeaders(401, -1);
      ex.close();
      return;
    }
    String boundary = "elasframe";
    ex.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=" + boundary);
    ex.sendResponseHeaders(200, 0);
    try (OutputStream out = ex.getResponseBody()) {
      while (running) {
        byte[] jpg = jpeg(cam.name, System.currentTimeMillis());
        out.write(("--" + boundary + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpg.length + "\r\n\r\n")
            .getBytes(StandardCharsets.US_ASCII));
        out.write(jpg);
        out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        out.flush();
        Thread.sleep(200);
      }
    } catch (IOException | InterruptedException e) {
      // The client went away or the server stopped.
    }
  }

  // ---- SOAP methods ----

  private void call(String m, Element req, StringBuilder b) throws Fail, IOException {
    if (m.equals("_protSelfRegUser")) {
      el(b, "result", selfRegister(child(req, "info")));
      return;
    }
    Account a = accounts.get(text(req, "username"));
    if (a == null || !a.password.equals(text(req, "password"))) {
      throw new Fail("ASInvalidLoginID");
    }
    if (child(req, "pinCode") != null && !a.pin.equals(text(req, "pinCode"))) {
      throw new Fail("ASCPAuthRejectedRequest");
    }
    switch (m) {
      case "LogoutEx":
        if (Objects.equals(a.registrationId, text(req, "registrationId"))) {
          a.registrationId = null;
        }
        break;
      case "GetCPState":
        state(b);
        break;
      case "GetCustomerDetailsEx":
        if (text(req, "registrationId") != null) {
          a.registrationId = text(req, "registrationId");
        }
        details(b, a);
        break;
      case "CPPartArm":
        arm(req, a);
        state(b);
        break;
      case "CPSetZoneBypassStatus":
        bypass(req);
        state(b);
        break;
      case "CPSetHADeviceStatus":
        setDevices(req);
        state(b);
        break;
      case "GetCPEventLogExWithPaging":
        int offset = num(req, "offset"), count = num(req, "count");
        if (offset < 0 || count < 0) {
          throw new Fail("ASInvalidFunctionParameters");
        }
        StringBuilder records = new StringBuilder();
        for (int i = offset; i < Math.min(log.size(), offset + count); i++) {
          LogRec r = log.get(i);
          obj(records, "TCPLogRecord", "LineNumber", r.line, "LogTime", WIRE_TIME.format(Instant.ofEpochMilli(r.time)),
              "EventText", r.name, "EventName", r.name, "EventDescriptorHint", r.name.split(" - |, ")[0],
              "SourceType", r.sourceType, "SourceName", r.sourceName, "Group", 0, "SourceID", r.sourceId,
              "ReportStatus", 0, "Priority", r.priority, "ViUID", r.viUid, "PartAssociationCSV", r.partitions);
        }
        el(b, "Records", records);
        el(b, "totalCount", log.size());
        break;
      case "GetAlerts":
        StringBuilder list = new StringBuilder();
        for (Alert al : alerts) {
          obj(list, "Alert", "Id", al.id, "Contact", al.name, "Email", al.email, "Phone", al.phone,
              "ActiveGroupsPerEmail", alertGroups(al.emailGroups), "ActiveGroupsPerSMS", alertGroups(al.smsGroups),
              "LangId", al.lang, "PartAssociationCSV", al.partitions);
        }
        el(b, "Alerts", list);
        obj(b, "Options", "IsSMSSendingAllowed", smsAllowed);
        break;
      case "AddNewAlert":
        Alert added = readAlert(child(req, "alert"));
        added.id = 1;
        for (Alert al : alerts) {
          added.id = Math.max(added.id, al.id + 1);
        }
        alerts.add(added);
        el(b, "alertId", added.id);
        break;
      case "UpdateAlert":
        Alert updated = readAlert(child(req, "alert"));
        alerts.set(alerts.indexOf(found(find(alerts, updated.id))), updated);
        break;
      case "DeleteAlert":
        alerts.remove(found(find(alerts, num(req, "alertId"))));
        break;
      case "GetVideoEvent":
        LogRec ev = found(videoEvents.get(text(req, "ViUID")));
        obj(b, "Event", "ViUID", ev.viUid, "ImagesCount", ev.images);
        break;
      case "GetVideoEventImage":
        LogRec rec = found(videoEvents.get(text(req, "ViUID")));
        int index = num(req, "index");
        if (index < 0 || index >= rec.images) {
          throw new Fail("ASInvalidFunctionParameters");
        }
        el(b, "ImageData", base64(jpeg(rec.sourceName + " " + (index + 1) + "/" + rec.images, rec.time + index * 1000L)));
        break;
      default: // CPTakeImage: below 1000 a zone with a PIR camera, from 1000 an IP camera
        int id = num(req, "cameraId");
        Zone z = id < 1000 ? find(zones, id) : null;
        Camera c = id < 1000 ? null : find(cameras, id);
        if ((z == null || z.pirCam == null) && c == null) {
          throw new Fail("ASInvalidFunctionParameters");
        }
        el(b, "ImageData", base64(jpeg(c == null ? z.name : c.name, System.currentTimeMillis())));
    }
  }

  private int selfRegister(Element info) {
    String pid = text(info, "PID"), email = text(info, "email"), password = text(info, "password");
    if (pid == null || !pid.matches("\\d{15}")) {
      return 1;
    }
    if (!pid.equals(panelId)) {
      return 2;
    }
    if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
      return 6;
    }
    for (Account other : accounts.values()) {
      if (email.equalsIgnoreCase(other.user) || email.equalsIgnoreCase(other.email)) {
        return 5;
      }
    }
    Account a = new Account();
    a.user = email;
    a.email = email;
    a.password = password;
    a.pin = panelPin;
    a.firstName = text(info, "fName");
    a.lastName = text(info, "lName");
    a.tz = Integer.parseInt(Objects.requireNonNullElse(text(info, "TZ"), "0").trim());
    accounts.put(email, a);
    return 0;
  }

  private void arm(Element req, Account a) throws Fail {
    List<ArmCmd> cmds = new ArrayList<>();
    for (Element item : items(child(req, "partitions"))) {
      Part part = find(parts, num(item, "ID"));
      String state = "" + text(item, "ArmedState");
      List<Element> groups = items(child(item, "Groups"));
      int group = state.equals("NotSet") && groups.size() == 1 ? num(groups.get(0), "ID") : -1;
      if (part == null || (group < 0 ? !Set.of("Disarm", "PartialArm", "AwayArm").contains(state)
          : !part.groups.contains(group))) {
        throw new Fail("ASInvalidFunctionParameters");
      }
      if (!state.equals("Disarm") && !ready(part)) {
        throw new Fail("ASCPRejectedRequest");
      }
      cmds.add(new ArmCmd(part, state, group));
    }
    for (ArmCmd c : cmds) {
      Part p = c.part();
      String event;
      if (c.group() >= 0) {
        p.armedGroups.add(c.group());
        p.armed = p.armedGroups.containsAll(p.groups) ? "AwayArm" : "PartialArm";
        event = "Group " + (char) ('A' + c.group()) + " armed - ";
      } else if (c.state().equals("Disarm")) {
        p.armedGroups.clear();
        if (p.alarm.equals("AudibleAlarm") || p.alarm.equals("SilentAlarm")) {
          p.alarm = "MemoryAlarm";
        }
        event = "Disarmed - ";
      } else if (c.state().equals("AwayArm")) {
        p.armedGroups.addAll(p.groups);
        event = "Armed - ";
      } else {
        p.armedGroups.clear();
        event = "Partially armed - ";
      }
      if (c.group() < 0) {
        p.armed = c.state();
      }
      logEvent(event + p.name, 2, a.user, 0, 2, "" + p.id);
    }
  }

  private void bypass(Element req) throws Fail {
    Map<Zone, Boolean> changes = new LinkedHashMap<>();
    for (Element item : items(child(req, "zones"))) {
      Zone z = find(zones, num(item, "ID"));
      String status = "" + text(item, "Status");
      if (z == null || !(status.equals("Bypass") || status.equals("UnBypass"))) {
        throw new Fail("ASInvalidFunctionParameters");
      }
      changes.put(z, status.equals("Bypass"));
    }
    changes.forEach((z, bypassed) -> {
      z.status = bypassed ? "Bypass" : "Off";
      logEvent((bypassed ? "Zone bypassed, " : "Zone unbypassed, ") + z.name, 1, z.name, z.id + 1, 3, z.partitions);
    });
  }

  private void setDevices(Element req) throws Fail {
    Map<Device, Boolean> changes = new LinkedHashMap<>();
    for (Element item : items(child(req, "devices"))) {
      Device d = find(devices, num(item, "ID"));
      if (d == null) {
        throw new Fail("ASInvalidFunctionParameters");
      }
      changes.put(d, "True".equals(text(item, "LastCmd")));
    }
    changes.forEach((d, on) -> {
      boolean pulse = d.type.equals("PGMPulse");
      d.lastCmd = !pulse && on;
      logEvent((pulse ? "Output pulse, " : on ? "Output on, " : "Output off, ") + d.name, 3, d.name, d.id, 3, null);
    });
  }

  /** AwayReady unless a non-bypassed zone of the partition is open. */
  private boolean ready(Part p) {
    for (Zone z : zones) {
      if (z.status.equals("On") && Arrays.asList(z.partitions.split(",")).contains("" + p.id)) {
        return false;
      }
    }
    return true;
  }

  /** The value, or ASNoRecordFound when it is null. */
  private static <T> T found(T value) throws Fail {
    if (value == null) {
      throw new Fail("ASNoRecordFound");
    }
    return value;
  }

  private static Alert readAlert(Element e) throws Fail {
    if (e == null) {
      throw new Fail("ASInvalidFunctionParameters");
    }
    Alert a = new Alert();
    a.id = child(e, "Id") == null ? 0 : num(e, "Id");
    a.name = text(e, "Contact");
    a.email = text(e, "Email");
    a.phone = text(e, "Phone");
    for (Element g : items(child(e, "ActiveGroupsPerEmail"))) {
      a.emailGroups.add(g.getTextContent());
    }
    for (Element g : items(child(e, "ActiveGroupsPerSMS"))) {
      a.smsGroups.add(g.getTextContent());
    }
    a.lang = text(e, "LangId");
    a.partitions = text(e, "PartAssociationCSV");
    return a;
  }

  // ---- replies ----

  private void state(StringBuilder b) {
    StringBuilder partitions = new StringBuilder(), zoneList = new StringBuilder(), deviceList = new StringBuilder();
    for (Part p : parts) {
      boolean ready = ready(p);
      StringBuilder groups = new StringBuilder();
      for (int g : p.groups) {
        obj(groups, "GroupStsOrCtrl", "ID", g, "State", p.armedGroups.contains(g) ? "Arm" : ready ? "Ready" : "NotReady");
      }
      obj(partitions, "PartStsOrCtrl", "ID", p.id, "AlarmState", p.alarm, "ArmedState", p.armed,
          "ReadyState", ready ? "AwayReady" : "NotReady", "Groups", groups);
    }
    for (Zone z : zones) {
      obj(zoneList, "TCPZone", "ID", z.id, "Name", z.name, "Part", z.partitions.split(",")[0],
          "PartAssociationCSV", z.partitions, "ZoneType", z.type, "Status", z.status, "Trouble", 0, "PirCam", z.pirCam);
    }
    for (Device d : devices) {
      obj(deviceList, "THADevice", "ID", d.id, "Name", d.name, "DeviceType", d.type, "LastCmd", d.lastCmd ? "True" : "False");
    }
    obj(b, "Rep", "Partitions", partitions, "Zones", zoneList, "HADevices", deviceList,
        "ECReply", obj(new StringBuilder(), "", "ArmNotAllowed", false, "DisarmNotAllowed", false));
  }

  private void details(StringBuilder b, Account a) {
    StringBuilder groups = new StringBuilder(), cams = new StringBuilder();
    for (int i = 0; i < ALERT_GROUPS.length; i++) {
      obj(groups, "TEventGroupInfo", "ID", i, "Name", ALERT_GROUPS[i]);
    }
    for (Camera c : cameras) {
      String base = "http://localhost:" + getPort() + "/cam/" + c.id + "/";
      StringBuilder params = new StringBuilder();
      String[] kv = {"lookinUri", c.type == 21 ? base : base + "video.mjpg", "user", c.user, "pass", c.pass,
          "dahuaTCPPort", c.dahuaTCPPort, "model", c.model};
      for (int i = 0; i < kv.length; i += 2) {
        if (kv[i + 1] != null) {
          obj(params, "KVPair", "Key", kv[i], "Value", kv[i + 1]);
        }
      }
      obj(cams, "TCPCamera", "ID", c.id, "Name", c.name, "Text", c.name, "Type", c.type, "CameraParameters", params,
          "PartAssociationCSV", c.partitions);
    }
    obj(b, "details", "CPLoginID", panelId, "FirstName", a.firstName, "LastName", a.lastName, "Email", a.email,
        "CellPhone", a.cellPhone, "UTCOffset", a.utcOffset, "Forwards", new StringBuilder(), "EventGroupsInfo", groups,
        "Cameras", cams, "CPType", 0, "bMLDescConvNeeded", false, "UserFlags", 0, "ExtraFlags", 0, "TZKey", a.tz,
        "ApiVersion", API_VERSION);
  }

  private static StringBuilder alertGroups(List<String> groups) {
    StringBuilder b = new StringBuilder();
    for (String g : groups) {
      el(b, "AlertGroup", g);
    }
    return b;
  }

  // ---- XML and image helpers ----

  /**
   * Appends <name> holding the (field name, value) pairs, or only the pairs when name is empty. A null value is
   * left out; a StringBuilder value is XML already.
   */
  private static StringBuilder obj(StringBuilder b, String name, Object... fields) {
    StringBuilder inner = new StringBuilder();
    for (int i = 0; i < fields.length; i += 2) {
      el(inner, (String) fields[i], fields[i + 1]);
    }
    return name.isEmpty() ? b.append(inner) : el(b, name, inner);
  }

  private static StringBuilder el(StringBuilder b, String name, Object value) {
    if (value != null) {
      String text = value instanceof StringBuilder ? value.toString() : value.toString().replace("&", "&amp;")
          .replace("<", "&lt;").replace(">", "&gt;");
      b.append('<').append(name).append('>').append(text).append("</").append(name).append('>');
    }
    return b;
  }

  private static Element child(Element e, String name) {
    for (Element c : items(e)) {
      if (name.equals(c.getLocalName())) {
        return c;
      }
    }
    return null;
  }

  private static List<Element> items(Element e) {
    List<Element> list = new ArrayList<>();
    for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        list.add((Element) n);
      }
    }
    return list;
  }

  /** The child's text, or null when it is absent or nil. */
  private static String text(Element e, String name) {
    Element c = child(e, name);
    return c == null || "true".equals(c.getAttributeNS(XSI, "nil")) ? null : c.getTextContent();
  }

  private static int num(Element e, String name) throws Fail {
    try {
      return Integer.parseInt(text(e, name).trim());
    } catch (RuntimeException x) {
      throw new Fail("ASInvalidFunctionParameters");
    }
  }

  private static String base64(byte[] bytes) {
    return Base64.getEncoder().encodeToString(bytes);
  }

  /** A 320x240 JPEG in a colour of its own showing the title and the time. */
  private static byte[] jpeg(String title, long time) throws IOException {
    BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.getHSBColor((title.hashCode() & 0xff) / 255f, 0.6f, 0.45f));
    g.fillRect(0, 0, 320, 240);
    g.setColor(Color.WHITE);
    g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
    g.drawString(title, 16, 110);
    g.drawString(IMAGE_TIME.format(Instant.ofEpochMilli(time)), 16, 140);
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "jpg", out);
    return out.toByteArray();
  }
}
