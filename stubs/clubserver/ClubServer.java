// Stand-in for the club's backend server, which can't be had: a small HTTP server on the JDK's
// com.sun.net.httpserver that answers the app's calls under /api/ from the sample club in
// club.json (kept in memory, never written back) and serves placeholder files under /files/.
// Run: java -cp <classes>:<gson.jar> -Dclubserver.port=8080 clubserver.ClubServer
package clubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ClubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int[] COLOURS = {0x3F51B5, 0x009688, 0xE91E63, 0xFF9800, 0x607D8B, 0x8BC34A};

    private final int wanted;
    private final Club club;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, String> pending = new HashMap<>(), issued = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<Integer, byte[]> pngs = new HashMap<>();
    private HttpServer http;

    /** port 0 takes a free port. The data file is the setting clubserver.data. */
    public ClubServer(int port) {
        wanted = port;
        club = new Club(load(System.getProperty("clubserver.data", "stubs/clubserver/club.json")));
    }

    static JsonObject load(String path) {
        try (InputStream in = Files.exists(Path.of(path)) ? Files.newInputStream(Path.of(path))
                : ClubServer.class.getResourceAsStream("club.json");
             Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the club's data file " + path, e);
        }
    }

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wanted), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last one-time password issued to a username (with or without the club's domain). */
    public synchronized String lastOtp(String username) {
        return issued.get(user(username));
    }

    /** The club's data as loaded and as the calls changed it since. */
    public JsonObject data() {
        return club.d;
    }

    /** The session of a token, with what the device registration stored in it; null for an unknown token. */
    public synchronized JsonObject session(String token) {
        return sessions.get(token);
    }

    String user(String u) {
        u = u == null ? "" : u.toLowerCase();
        return u.contains("@") ? u : u + "@club" + club.regId;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        JsonObject ans;
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
                return;
            }
            Club.Req r = new Club.Req();
            r.method = ex.getRequestMethod();
            r.path = path.replaceFirst("^/api/", "").replaceAll("/+$", "");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                String[] p = kv.split("=", 2);
                r.q.put(dec(p[0]).toLowerCase(), p.length > 1 ? dec(p[1]) : "");
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) multipart(body, type, r);
            else if (body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            r.session = sessions.get(auth == null ? "" : auth.replaceFirst("^Bearer", "").trim());
            if (r.session != null) {
                r.fam = r.session.get("familyId").getAsString();
                r.mem = r.session.get("memberId").getAsString();
            }
            if (r.path.equals("login")) ans = login(r.body);
            else if (r.session == null && !r.path.matches("ads|club/details|club/modules|public/.*"))
                ans = Club.fail(3, "Your session has expired. Please sign in again.");
            else ans = club.answer(r);
            ans = ans.deepCopy();
            urls(ans, "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/files/");
        } catch (Exception e) {
            e.printStackTrace();
            ans = Club.fail(1, "The server could not do this: " + e);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(ans).getBytes(StandardCharsets.UTF_8));
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }

    /** File names in the picture, cover and video keys become addresses of this server. */
    static void urls(JsonElement e, String base) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) urls(x, base);
        else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (en.getKey().matches("(Image|Cover|Thumbs|CoverImage|MemberImage|Couple)Url\\d?|InterClubEventLink") && v.isJsonPrimitive()) {
                if (!v.getAsString().isEmpty() && !v.getAsString().contains("://"))
                    en.setValue(new JsonPrimitive(base + v.getAsString()));
            } else urls(v, base);
        }
    }

    static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    static void multipart(byte[] body, String type, Club.Req r) {
        String boundary = "--" + group(type, "boundary=\"?([^\";]+)");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = group(head, "(?<![A-Za-z])name=\"([^\"]*)\""), file = group(head, "filename=\"([^\"]*)\"");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                r.file = bytes;
                r.fileName = file;
            } else r.body.addProperty(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** type 1 sends a one-time password (printed here, standing in for SMS and e-mail); type 2 checks it. */
    JsonObject login(JsonObject b) {
        String u = user(Club.s(b, "username"));
        JsonObject fam = null, mem = null;
        for (JsonObject f : Club.list(club.a("families")))
            for (JsonObject m : Club.list(f.getAsJsonArray("members")))
                if (u.equalsIgnoreCase(Club.s(m, "Username"))) {
                    fam = f;
                    mem = m;
                }
        if (mem == null) return Club.fail(6, "No member of the club has this username.");
        String type = Club.s(b, "type");
        if ("1".equals(type)) {
            String otp = String.format("%04d", rnd.nextInt(10000));
            pending.put(u, otp);
            issued.put(u, otp);
            System.out.println("[clubserver] One-time password for " + u + ": " + otp);
            return Club.msg("An OTP has been sent to your mobile and email.");
        }
        if (!"2".equals(type)) return Club.fail(6, "Unknown sign-in step.");
        String otp = Club.s(b, "otp");
        if (otp == null || !otp.equals(pending.get(u))) return Club.fail(6, "The OTP is not correct.");
        pending.remove(u);
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) token.append(Integer.toHexString(rnd.nextInt(16)));
        JsonObject s = new JsonObject(), o = Club.msg("Signed in.");
        s.add("familyId", fam.get("FamilyId"));
        s.add("memberId", mem.get("MemberId"));
        sessions.put(token.toString(), s);
        o.add("name", mem.get("Name"));
        o.addProperty("token", token.toString());
        o.add("familyId", fam.get("FamilyId"));
        o.add("memberId", mem.get("MemberId"));
        o.addProperty("admin", Club.yes(mem, "Admin"));
        return o;
    }

    // ---- placeholder files: a solid-colour PNG, a one-page PDF, a second of silence; uploads as sent
    void file(HttpExchange ex, String name) throws IOException {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        byte[] b = club.uploads.get(name);
        if (b != null) send(ex, 200, ext.equals("png") ? "image/png" : "image/jpeg", b);
        else if (ext.equals("pdf")) send(ex, 200, "application/pdf", pdf(name.replaceAll("[^A-Za-z0-9 .-]", "")));
        else if (ext.equals("wav")) send(ex, 200, "audio/wav", wav());
        else send(ex, 200, "image/png", png(COLOURS[Math.abs(name.hashCode()) % COLOURS.length]));
    }

    byte[] png(int rgb) throws IOException {
        if (!pngs.containsKey(rgb)) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) im.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            pngs.put(rgb, out.toByteArray());
        }
        return pngs.get(rgb);
    }

    static byte[] pdf(String title) {
        String text = "BT /F1 20 Tf 72 760 Td (" + title + ") Tj 0 -30 Td (A placeholder of the club's newsletter.) Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static byte[] wav() {
        ByteBuffer b = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(8000);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    public static void main(String[] a) {
        ClubServer s = new ClubServer(Integer.getInteger("clubserver.port", 8080));
        s.start();
        System.out.println("[clubserver] Serving the sample club at " + s.baseUrl() + " (start the app with -Dclubapp.server=" + s.baseUrl() + ")");
    }
}
