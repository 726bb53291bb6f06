// Stand-in for the club's backend server (see ClubServer): the sample club's data, held in
// memory, and what each call of the app does with it.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Club {
    /** One call: what the app sent, and who sent it (fam/mem null when there is no session). */
    static class Req {
        String method, path, fam, mem, fileName;
        Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject(), session;
        byte[] file;
    }

    static final String[] MEMBER_KEYS = ("FamilyId MemberId Name Guardian DOB Gender Email Email1 Mobile Mobile1 Mobile2 "
            + "BloodGroup NativePlace HomeAddress HomeAreaCode HomePincode HomeCityCode HomeStateCode HomePhone HomeCentrex "
            + "Occupation BusinessType OfficeAddress OfficeAreaCode OfficePincode OfficeCityCode OfficeStateCode OfficePhone "
            + "OfficeCentrex Food Hobbies Recognition MembershipNo MembershipType MemberJoiningDate HasPartner DateOfMarriage "
            + "HasChildren ImageUrl CoverUrl FacebookUrl TwitterUrl LinkedinUrl WebsiteUrl InLawName InLawAddress1 "
            + "InLawAddress2 InLawAddress3 InLawAddress4 InLawAddress5 Extra1 Extra2 Religion").split(" ");
    static final String NOT_OWN = "You can change only your own family's details.";

    final JsonObject d;
    final Map<String, byte[]> uploads = new HashMap<>();
    final String regId;

    Club(JsonObject data) {
        d = data;
        resolveDates(d);
        regId = s(d.getAsJsonObject("club"), "RegId");
    }

    /** "@N" in the data file stands for today plus N days. */
    static void resolveDates(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) resolveDates(x);
        else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (v.isJsonPrimitive() && v.getAsString().matches("@-?\\d+"))
                en.setValue(new JsonPrimitive(LocalDate.now().plusDays(Long.parseLong(v.getAsString().substring(1))).toString()));
            else resolveDates(v);
        }
    }

    // ---- helpers
    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    static boolean yes(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 10);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    static JsonObject msg(String m) {
        JsonObject o = ok();
        o.addProperty("message", m);
        return o;
    }

    static JsonObject fail(int code, String m) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", m);
        o.addProperty("description", m);
        return o;
    }

    JsonArray a(String k) {
        return d.getAsJsonArray(k);
    }

    static List<JsonObject> list(JsonArray arr) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject find(JsonArray arr, String k, String v) {
        for (JsonObject o : list(arr)) if (v != null && v.equals(s(o, k))) return o;
        return null;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k) : JsonNull.INSTANCE);
        return o;
    }

    static String nextId(JsonArray arr, String k) {
        int n = 0;
        for (JsonObject o : list(arr)) n = Math.max(n, Integer.parseInt(s(o, k)));
        return "" + (n + 1);
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return 0;
        }
    }

    static LocalDate day(String iso) {
        return LocalDate.parse(iso.substring(0, 10));
    }

    static String fmt(String iso, String pattern) {
        return iso == null ? null : day(iso).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    static LocalDate dmy(String v) {
        try {
            return LocalDate.parse(v, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        } catch (Exception e) {
            return null;
        }
    }

    static String now() {
        return LocalDateTime.now().withSecond(0).withNano(0).toString();
    }

    JsonObject fam(String id) {
        return find(a("families"), "FamilyId", id);
    }

    static JsonObject mem(JsonObject fam, String id) {
        return fam == null ? null : find(fam.getAsJsonArray("members"), "MemberId", id);
    }

    static List<JsonObject> members(JsonObject fam) {
        List<JsonObject> l = list(fam.getAsJsonArray("members"));
        l.sort(Comparator.comparingInt(m -> num(s(m, "MemberId"))));
        return l;
    }

    /** A member as MemberData/ProfileData read it: every key, null where never set. */
    static JsonObject member(JsonObject fam, JsonObject m) {
        JsonObject o = pick(m, MEMBER_KEYS);
        o.add("FamilyId", fam.get("FamilyId"));
        return o;
    }

    String name(String fam, String mem) {
        return s(mem(fam(fam), mem), "Name");
    }

    /** The club year that holds the given StartYear/EndYear query, or every date when absent. */
    LocalDate[] range(Req r) {
        String y = r.q.get("startyear");
        return y == null ? null : yearFrom(Integer.parseInt(y));
    }

    LocalDate[] yearFrom(int y) {
        String[] md = s(d.getAsJsonObject("club"), "clubYear").split("/");
        LocalDate start = LocalDate.of(y, Integer.parseInt(md[0]), Integer.parseInt(md[1]));
        return new LocalDate[]{start, start.plusYears(1)};
    }

    LocalDate[] currentYear() {
        LocalDate[] r = yearFrom(LocalDate.now().getYear());
        return LocalDate.now().isBefore(r[0]) ? yearFrom(LocalDate.now().getYear() - 1) : r;
    }

    static boolean in(LocalDate[] r, String iso) {
        return r == null || (!day(iso).isBefore(r[0]) && day(iso).isBefore(r[1]));
    }

    /** The sender's family, unless the body names another one. */
    JsonObject own(Req r) {
        String f = s(r.body, "FamilyId");
        return f == null || f.isEmpty() || f.equals(r.fam) ? fam(r.fam) : null;
    }

    // ---- the calls
    JsonObject answer(Req r) {
        switch (r.method + " " + r.path) {
            case "GET club/details": return details();
            case "GET club/modules": return modules();
            case "GET ads": return ok(a("ads"));
            case "POST device":
                r.session.add("DeviceToken", r.body.get("Token"));
                return msg("Device registered.");
            case "GET profile": return profile(r);
            case "GET welcome": return welcome(r);
            case "GET members": return members(r, false);
            case "GET senators": return members(r, true);
            case "GET family": return family(r.q.get("familyid"), r.fam);
            case "GET club/couple": return ok(arr(d.getAsJsonObject("couple")));
            case "GET directors": return ok(bearers(a("directors")));
            case "GET directors/trust": return ok(bearers(a("trust")));
            case "GET directors/terms": return terms();
            case "GET directors/term": {
                JsonObject t = find(a("terms"), "TermId", r.q.get("termid"));
                return ok(t == null ? new JsonArray() : bearers(t.getAsJsonArray("bearers")));
            }
            case "POST profile/cover": return photo(r, "1", "CoverUrl");
            case "POST profile/image": return photo(r, s(r.body, "MemberId"), "ImageUrl");
            case "PUT member": case "PUT residence": return saveMember(r, "1");
            case "POST spouse": case "PUT spouse": return saveMember(r, "2");
            case "POST child": case "PUT child": case "DELETE child": return saveMember(r, "3");
            case "GET business": case "GET public/business": return businesses(r.q.get("familyid"));
            case "GET business/categories": return categories();
            case "POST business": case "PUT business": case "DELETE business": return saveBusiness(r);
            case "GET business/members": return businessMembers(r);
            case "GET events/upcoming": case "GET public/events/upcoming": return events(true);
            case "GET events/past": case "GET public/events/past": return events(false);
            case "GET events/rsvp": case "GET events/rsvp/normal": return rsvpList(r);
            case "PUT events/rsvp": case "PUT events/rsvp/normal": return rsvp(r);
            case "GET attendance": return ok(attendance(r.fam, null, false));
            case "GET attendance/year": return ok(attendance(r.fam, range(r), true));
            case "POST attendance/scan": return scan(r);
            case "GET birthdays": return ok(birthdays());
            case "GET gallery": return galleries(r, false);
            case "GET gallery/google": return galleries(r, true);
            case "GET album": return album(r.q.get("galleryid"));
            case "GET videos": return videos();
            case "GET feed": return feed(r);
            case "POST feed": return post(r);
            case "DELETE feed": {
                JsonObject p = find(a("feed"), "Id", s(r.body, "Id"));
                if (p == null) return fail(6, "The post is not there any more.");
                a("feed").remove(p);
                return msg("The post is deleted.");
            }
            case "GET wallet": return wallet(r);
            case "GET deals": return current("deals", "DealId Name Description ImageUrl ThumbsUrl Phone Location Expiry");
            case "GET promotions": return current("promotions", "PromotionId Name ImageUrl ThumbsUrl Expiry");
            case "GET newsletters": return newsletters();
            case "GET notifications": return notifications();
            case "GET polls": return polls(r);
            case "POST polls/answers": return answers(r);
            case "GET projects": case "GET public/projects": return projects();
        }
        return fail(1, "There is no call " + r.method + " " + r.path + ".");
    }

    JsonObject details() {
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("club").entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    JsonObject modules() {
        JsonArray out = new JsonArray();
        for (JsonElement e : a("modules")) {
            JsonObject o = new JsonObject();
            o.add("ModuleId", e.getAsJsonArray().get(0));
            o.add("ModuleName", e.getAsJsonArray().get(1));
            o.addProperty("IsActive", "1");
            out.add(o);
        }
        return ok(out);
    }

    static JsonArray arr(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    JsonObject profile(Req r) {
        JsonObject f = fam(r.fam), m = mem(f, r.mem), o = pick(m, "Name", "ImageUrl");
        o.add("CoverUrl", mem(f, "1").get("CoverUrl"));
        return ok(o);
    }

    JsonObject welcome(Req r) {
        JsonObject o = new JsonObject(), att = attendance(r.fam, currentYear(), true).getAsJsonObject("attendance");
        int total = att.get("TotalEvents").getAsInt(), done = att.get("Attended").getAsInt();
        o.addProperty("balance", balance(r.fam));
        o.addProperty("upcomingEvents", "" + events(true).getAsJsonArray("data").size());
        o.addProperty("attendancePercentage", "" + (total == 0 ? 0 : done * 100 / total));
        o.addProperty("attended", "" + done);
        o.addProperty("totalEvents", "" + total);
        JsonObject b = birthdays();
        String month = String.format("%02d-", LocalDate.now().getMonthValue());
        for (String k : new String[]{"birthday", "anniversary"}) {
            int n = 0;
            for (JsonObject e : list(b.getAsJsonArray(k.equals("birthday") ? "birthdays" : "anniversaries")))
                if (s(e, "Date").startsWith(month)) n++;
            o.addProperty(k, "" + n);
        }
        o.addProperty("upcomingPolling", "" + polls(new Req()).getAsJsonArray("data").size());
        return ok(o);
    }

    JsonObject members(Req r, boolean senators) {
        String q = r.q.getOrDefault("search", "").toLowerCase();
        List<JsonObject> fams = list(a("families"));
        fams.sort(Comparator.comparing(f -> s(mem(f, "1"), "Name")));
        JsonArray all = new JsonArray();
        for (JsonObject f : fams) {
            if (senators && !yes(f, "Senator")) continue;
            boolean match = q.isEmpty();
            for (JsonObject m : members(f))
                match |= (s(m, "Name") + " " + s(m, "Mobile")).toLowerCase().contains(q);
            if (match) for (JsonObject m : members(f)) all.add(member(f, m));
        }
        JsonObject data = new JsonObject();
        if (all.size() > 0) data.add("members", all);
        return ok(data);
    }

    /** The family's members; one's own family also gets row "101", the way to its businesses. */
    JsonObject family(String id, String own) {
        JsonObject f = fam(id), biz = new JsonObject();
        JsonArray out = new JsonArray();
        if (f == null) return ok(out);
        for (JsonObject m : members(f)) out.add(member(f, m));
        biz.addProperty("MemberId", "101");
        biz.addProperty("Name", "Businesses");
        if (id.equals(own)) out.add(member(f, biz));
        return ok(out);
    }

    JsonArray bearers(JsonArray src) {
        JsonArray out = new JsonArray();
        for (JsonObject b : list(src)) {
            JsonObject m = mem(fam(s(b, "FamilyId")), s(b, "MemberId")), o = pick(b, "FamilyId", "MemberId");
            o.add("Name", m.get("Name"));
            o.add("MemberName", m.get("Name"));
            o.add("Post", b.get("Post"));
            o.add("ImageUrl", m.has("ImageUrl") ? m.get("ImageUrl") : JsonNull.INSTANCE);
            out.add(o);
        }
        return out;
    }

    JsonObject terms() {
        List<JsonObject> l = list(a("terms"));
        l.sort(Comparator.comparing((JsonObject t) -> s(t, "FromTerm")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject t : l) out.add(pick(t, "TermId", "FromTerm", "ToTerm"));
        return ok(out);
    }

    String store(Req r) {
        String ext = r.fileName != null && r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".jpg";
        String name = "upload" + (uploads.size() + 1) + ext.toLowerCase();
        uploads.put(name, r.file);
        return name;
    }

    JsonObject photo(Req r, String memberId, String key) {
        JsonObject f = own(r), m = mem(f, memberId);
        if (f == null) return fail(6, NOT_OWN);
        if (m == null || r.file == null) return fail(6, m == null ? "Member not found." : "No photo was sent.");
        m.addProperty(key, store(r));
        return msg("Photo saved.");
    }

    /** Member "1" (and the residence), the spouse "2" or a child "3" and up. */
    JsonObject saveMember(Req r, String kind) {
        JsonObject f = own(r);
        if (f == null) return fail(6, NOT_OWN);
        JsonArray ms = f.getAsJsonArray("members");
        String id = kind.equals("3") ? s(r.body, "MemberId") : kind;
        if (r.method.equals("POST")) {
            if (kind.equals("2") && mem(f, "2") != null) return fail(6, "The spouse is already added.");
            if (kind.equals("3")) {
                int n = 3;
                for (JsonObject m : list(ms)) n = Math.max(n, num(s(m, "MemberId")) + 1);
                id = "" + n;
            }
            JsonObject m = new JsonObject();
            m.addProperty("MemberId", id);
            ms.add(m);
        }
        JsonObject m = mem(f, id);
        if (m == null || (kind.equals("3") && num(id) < 3)) return fail(6, "Member not found.");
        if (r.method.equals("DELETE")) {
            ms.remove(m);
            return msg("Deleted.");
        }
        for (String k : MEMBER_KEYS) {
            if (k.equals("FamilyId") || k.equals("MemberId") || !r.body.has(k)) continue;
            String v = s(r.body, k);
            boolean none = v == null || (v.isEmpty() && (k.equals("DOB") || k.equals("DateOfMarriage")));
            m.add(k, none ? JsonNull.INSTANCE : new JsonPrimitive(v));
        }
        return ok(member(f, m));
    }

    JsonObject biz(JsonObject b) {
        JsonObject o = pick(b, "Id", "FamilyId", "MemberId", "BusinessName", "Address", "Category");
        o.addProperty("RegId", regId);
        return o;
    }

    JsonObject businesses(String familyId) {
        JsonArray out = new JsonArray();
        for (JsonObject b : list(a("businesses"))) if (s(b, "FamilyId").equals(familyId)) out.add(biz(b));
        return ok(out);
    }

    JsonObject categories() {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement c : a("categories")) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", "" + ++i);
            o.add("Category", c);
            out.add(o);
        }
        return ok(out);
    }

    JsonObject saveBusiness(Req r) {
        JsonObject f = own(r);
        if (f == null) return fail(6, NOT_OWN);
        JsonObject b;
        if (r.method.equals("POST")) {
            b = new JsonObject();
            b.addProperty("Id", nextId(a("businesses"), "Id"));
            b.add("FamilyId", f.get("FamilyId"));
            a("businesses").add(b);
        } else {
            b = find(a("businesses"), "Id", s(r.body, "Id"));
            if (b == null || !s(b, "FamilyId").equals(r.fam)) return fail(6, "Business not found.");
            if (r.method.equals("DELETE")) {
                a("businesses").remove(b);
                return msg("Business deleted.");
            }
        }
        String mid = s(r.body, "MemberId");
        b.addProperty("MemberId", mid == null || mid.isEmpty() ? r.mem : mid);
        for (String k : new String[]{"BusinessName", "Address", "Category"}) b.addProperty(k, s(r.body, k));
        return ok(biz(b));
    }

    JsonObject businessMembers(Req r) {
        String occ = r.q.getOrDefault("occupation", ""), q = r.q.getOrDefault("search", "").toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject b : list(a("businesses"))) {
            JsonObject m = mem(fam(s(b, "FamilyId")), s(b, "MemberId"));
            boolean o = occ.isEmpty() || occ.equalsIgnoreCase(s(b, "Category")) || occ.equalsIgnoreCase(s(m, "Occupation"));
            if (!o || !(s(b, "BusinessName") + " " + s(m, "Name")).toLowerCase().contains(q)) continue;
            JsonObject x = pick(b, "MemberId", "FamilyId", "BusinessName");
            x.addProperty("RegId", regId);
            x.add("Name", m.get("Name"));
            out.add(x);
        }
        return ok(out);
    }

    // ---- events, RSVP, attendance, birthdays
    JsonObject event(JsonObject e) {
        JsonObject o = e.deepCopy();
        String date = s(e, "Date");
        o.remove("Code");
        for (String k : "ForDirectors ForMembers ForSpouses ForChildren ForGuest IsChargeable JainFoodRequired TransportationRequired".split(" "))
            if (s(o, k) == null) o.addProperty(k, "0");
        for (String k : "CostPerHead CostPerChild CostPerGuest GalleryUrl DressCode TransportationPoints ConfirmationLimit ImageUrl".split(" "))
            if (!o.has(k)) o.add(k, JsonNull.INSTANCE);
        o.add("ThumbsUrl", o.get("ImageUrl"));
        o.addProperty("Date", fmt(date, "dd/MM/yyyy"));
        o.addProperty("Day", fmt(date, "EEE, dd MMM yyyy"));
        o.addProperty("EventDay", fmt(date, "dd"));
        o.addProperty("EventMonth", fmt(date, "MMM"));
        o.addProperty("DateTime", date + " " + s(e, "EventTime"));
        o.add("Details", e.get("Description"));
        o.addProperty("ExpiryDate", fmt(s(e, "ExpiryDate"), "dd/MM/yyyy"));
        return o;
    }

    JsonObject events(boolean upcoming) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : list(a("events")))
            if (day(s(e, "Date")).isBefore(LocalDate.now()) != upcoming) l.add(e);
        Comparator<JsonObject> c = Comparator.comparing(e -> s(e, "Date"));
        l.sort(upcoming ? c : c.reversed());
        JsonArray out = new JsonArray();
        for (JsonObject e : l) out.add(event(e));
        return ok(out);
    }

    /** Null when the event is still open for replies, else the reason why not. */
    static String closed(JsonObject e) {
        String x = s(e, "ExpiryDate");
        if (day(s(e, "Date")).isBefore(LocalDate.now()) || (x != null && day(x).isBefore(LocalDate.now())))
            return "Confirmations are closed for this event.";
        return null;
    }

    boolean invited(JsonObject e, String familyId, String memberId) {
        int id = num(memberId);
        for (JsonObject b : list(a("directors")))
            if ("1".equals(s(e, "ForDirectors")) && s(b, "FamilyId").equals(familyId) && s(b, "MemberId").equals(memberId)) return true;
        return "1".equals(s(e, id == 1 ? "ForMembers" : id == 2 ? "ForSpouses" : "ForChildren"));
    }

    JsonObject rsvpOf(String eventId, String familyId) {
        for (JsonObject x : list(a("rsvp")))
            if (s(x, "EventId").equals(eventId) && s(x, "FamilyId").equals(familyId)) return x;
        return null;
    }

    JsonObject rsvpList(Req r) {
        JsonObject e = find(a("events"), "EventId", r.q.get("eventid"));
        String fid = r.q.getOrDefault("familyid", r.fam);
        JsonObject f = fam(fid);
        if (e == null || f == null) return fail(6, "Event not found.");
        if (closed(e) != null) return fail(6, closed(e));
        JsonObject saved = rsvpOf(s(e, "EventId"), fid), o = ok();
        o.addProperty("ForGuest", num(s(e, "ForGuest")));
        o.addProperty("TransportationRequired", "1".equals(s(e, "TransportationRequired")) ? "1" : "0");
        o.addProperty("JainFoodRequired", "1".equals(s(e, "JainFoodRequired")) ? "1" : "0");
        o.add("Extra", saved == null ? JsonNull.INSTANCE : saved.get("Extra"));
        if (saved != null) {
            o.add("JainFoodReq", saved.get("JainFoodReq"));
            o.add("TransportationReq", saved.get("TransportationReq"));
        }
        JsonArray data = new JsonArray();
        for (JsonObject m : members(f)) {
            if (!invited(e, fid, s(m, "MemberId"))) continue;
            JsonObject x = pick(m, "MemberId", "Name");
            x.add("Attending", saved == null ? JsonNull.INSTANCE : saved.getAsJsonObject("Attending").get(s(m, "MemberId")));
            data.add(x);
        }
        if (data.size() == 0) return fail(6, "This event is not open to your family.");
        o.add("data", data);
        return o;
    }

    JsonObject rsvp(Req r) {
        JsonObject e = find(a("events"), "EventId", s(r.body, "EventId")), f = own(r);
        if (f == null) return fail(6, NOT_OWN);
        if (e == null) return fail(6, "Event not found.");
        if (closed(e) != null) return fail(6, closed(e));
        JsonObject x = rsvpOf(s(e, "EventId"), r.fam), att = new JsonObject();
        if (x != null) a("rsvp").remove(x);
        JsonArray ids = r.body.getAsJsonArray("MemberId"), yes = r.body.getAsJsonArray("Attending");
        for (int i = 0; i < ids.size(); i++) att.add(ids.get(i).getAsString(), yes.get(i));
        x = new JsonObject();
        x.add("EventId", e.get("EventId"));
        x.addProperty("FamilyId", r.fam);
        x.add("Attending", att);
        for (String k : new String[]{"Extra", "JainFoodReq", "TransportationReq"})
            x.add(k, r.body.has(k) ? r.body.get(k) : JsonNull.INSTANCE);
        a("rsvp").add(x);
        return msg("Confirmation submitted.");
    }

    boolean present(String eventId, String familyId, String memberId) {
        for (JsonObject x : list(a("attendance")))
            if (s(x, "EventId").equals(eventId) && s(x, "FamilyId").equals(familyId) && s(x, "MemberId").equals(memberId))
                return true;
        return false;
    }

    /** Each held event of the range with each member of the family, and the family's totals. */
    JsonObject attendance(String familyId, LocalDate[] range, boolean always) {
        JsonObject f = fam(familyId), data = new JsonObject(), tot = new JsonObject();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : list(a("events")))
            if ("1".equals(s(e, "AttendanceRequired")) && !day(s(e, "Date")).isAfter(LocalDate.now()) && in(range, s(e, "Date")))
                l.add(e);
        l.sort(Comparator.comparing((JsonObject e) -> s(e, "Date")).reversed());
        JsonArray list = new JsonArray();
        int attended = 0;
        for (JsonObject e : l) {
            JsonArray rows = new JsonArray();
            boolean any = false;
            for (JsonObject m : members(f)) {
                boolean p = present(s(e, "EventId"), familyId, s(m, "MemberId"));
                any |= p;
                JsonObject x = pick(m, "MemberId", "Name");
                x.add("EventId", e.get("EventId"));
                x.add("EventName", e.get("Name"));
                x.addProperty("FamilyId", familyId);
                x.add("EventDate", e.get("Date"));
                x.addProperty("Attended", p ? "1" : "0");
                rows.add(x);
            }
            list.add(rows);
            if (any) attended++;
        }
        if (list.size() == 0 && !always) return data;
        tot.addProperty("TotalEvents", "" + list.size());
        tot.addProperty("Attended", "" + attended);
        data.add("eventList", list);
        data.add("attendance", tot);
        return data;
    }

    JsonObject scan(Req r) {
        JsonObject e = find(a("events"), "Code", s(r.body, "Code"));
        String fid = s(r.body, "FamilyId"), mid = s(r.body, "MemberId");
        if (fid == null || fid.isEmpty()) fid = r.fam;
        if (mid == null || mid.isEmpty()) mid = r.mem;
        if (e == null) return fail(6, "This code is not of any event of the club.");
        if (mem(fam(fid), mid) == null) return fail(6, "Member not found.");
        if (present(s(e, "EventId"), fid, mid)) return msg("Your attendance at " + s(e, "Name") + " is already marked.");
        JsonObject x = new JsonObject();
        x.add("EventId", e.get("EventId"));
        x.addProperty("FamilyId", fid);
        x.addProperty("MemberId", mid);
        a("attendance").add(x);
        return msg("Attendance marked for " + name(fid, mid) + " at " + s(e, "Name") + ".");
    }

    /** This year's birthdays and anniversaries, as "MM-dd-yyyy"; FamilyId carries one extra letter. */
    JsonObject birthdays() {
        JsonArray bd = new JsonArray(), an = new JsonArray();
        int year = LocalDate.now().getYear();
        for (JsonObject f : list(a("families"))) {
            JsonObject head = mem(f, "1"), spouse = mem(f, "2");
            for (JsonObject m : members(f)) {
                LocalDate dob = dmy(s(m, "DOB"));
                if (dob == null) continue;
                JsonObject x = pick(m, "Name", "ImageUrl");
                x.addProperty("Date", String.format("%02d-%02d-%d", dob.getMonthValue(), dob.getDayOfMonth(), year));
                x.addProperty("FamilyId", s(f, "FamilyId") + "B");
                x.addProperty("Type", "Birthday");
                x.addProperty("Mobile", s(m, "Mobile") != null ? s(m, "Mobile") : s(head, "Mobile"));
                bd.add(x);
            }
            LocalDate dom = dmy(s(head, "DateOfMarriage"));
            if (dom == null || spouse == null) continue;
            JsonObject x = new JsonObject();
            x.addProperty("Date", String.format("%02d-%02d-%d", dom.getMonthValue(), dom.getDayOfMonth(), year));
            x.addProperty("FamilyId", s(f, "FamilyId") + "A");
            x.addProperty("Name", s(head, "Name") + " & " + s(spouse, "Name"));
            x.add("ImageUrl", head.has("CoverUrl") ? head.get("CoverUrl") : head.has("ImageUrl") ? head.get("ImageUrl") : JsonNull.INSTANCE);
            x.addProperty("Type", "Anniversary");
            x.addProperty("Mobile", s(head, "Mobile"));
            x.addProperty("SpouseMobile", s(spouse, "Mobile"));
            an.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("birthdays", bd);
        o.add("anniversaries", an);
        return o;
    }

    // ---- pictures, videos, feed
    JsonObject galleries(Req r, boolean google) {
        LocalDate[] range = range(r);
        List<JsonObject> l = list(a("galleries"));
        l.sort(Comparator.comparing((JsonObject g) -> s(g, "DateAdded")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject g : l) {
            if (yes(g, "Google") != google || !in(range, s(g, "DateAdded"))) continue;
            JsonObject o = pick(g, "Id", "GalleryName", "WebsiteUrl", "CoverImageUrl", "GalleryDescription");
            o.addProperty("DateAdded", fmt(s(g, "DateAdded"), "dd/MM/yyyy"));
            o.addProperty("ImageCount", "" + g.getAsJsonArray("images").size());
            out.add(o);
        }
        return ok(out);
    }

    JsonObject album(String id) {
        JsonObject g = find(a("galleries"), "Id", id);
        JsonArray out = new JsonArray();
        int i = 0;
        if (g != null) for (JsonElement e : g.getAsJsonArray("images")) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", id + "0" + ++i);
            o.addProperty("GalleryId", id);
            o.add("ImageUrl", e.getAsJsonArray().get(0));
            o.add("ThumbsUrl", e.getAsJsonArray().get(0));
            o.add("Caption", e.getAsJsonArray().get(1));
            o.addProperty("ImageWidth", "640");
            o.addProperty("ImageHeight", "480");
            out.add(o);
        }
        return ok(out);
    }

    JsonObject videos() {
        JsonArray out = new JsonArray();
        for (JsonObject v : list(a("videos"))) {
            JsonObject o = v.deepCopy();
            o.addProperty("RegId", regId);
            o.add("ThumbsUrl", v.get("ImageUrl"));
            out.add(o);
        }
        return ok(out);
    }

    JsonObject feedItem(JsonObject p) {
        JsonObject m = mem(fam(s(p, "FamilyId")), s(p, "MemberId"));
        JsonObject o = pick(p, "Id", "ActivityFeed", "FeedType", "FeedTypeId", "ImageUrl", "MemberId", "FamilyId");
        o.add("ImagePath", p.get("ImageUrl"));
        o.add("Name", m == null ? JsonNull.INSTANCE : m.get("Name"));
        o.add("MemberImageUrl", m == null || !m.has("ImageUrl") ? JsonNull.INSTANCE : m.get("ImageUrl"));
        o.addProperty("RegId", regId);
        for (String k : new String[]{"CreatedOn", "UpdatedOn"}) {
            String v = s(p, k);
            o.addProperty(k, v == null ? null : v.length() == 10 ? fmt(v, "dd MMM yyyy")
                    : LocalDateTime.parse(v).format(DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH)));
        }
        return o;
    }

    JsonObject feed(Req r) {
        List<JsonObject> l = list(a("feed"));
        l.sort(Comparator.comparing((JsonObject p) -> s(p, "CreatedOn")).thenComparing(p -> num(s(p, "Id"))).reversed());
        int page = Math.max(1, num(r.q.getOrDefault("page", "1")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(l.size(), page * 10); i++) out.add(feedItem(l.get(i)));
        JsonObject o = ok(out);
        o.addProperty("total", l.size());
        return o;
    }

    JsonObject post(Req r) {
        String id = s(r.body, "ActivityFeedId"), text = s(r.body, "ActivityFeed"), old = s(r.body, "ImageUrl");
        if ((text == null || text.trim().isEmpty()) && r.file == null && old == null)
            return fail(6, "Write something or add a photo.");
        JsonObject p;
        if (id != null && !id.isEmpty()) {
            p = find(a("feed"), "Id", id);
            if (p == null) return fail(6, "The post is not there any more.");
        } else {
            p = new JsonObject();
            String type = s(r.body, "FeedType"), fid = s(r.body, "FamilyId"), mid = s(r.body, "MemberId");
            p.addProperty("Id", nextId(a("feed"), "Id"));
            p.addProperty("FamilyId", fid == null || fid.isEmpty() ? r.fam : fid);
            p.addProperty("MemberId", mid == null || mid.isEmpty() ? r.mem : mid);
            p.addProperty("FeedType", type == null || type.matches("\\d*") ? "Activity" : type);
            p.addProperty("FeedTypeId", "1");
            p.addProperty("CreatedOn", now());
            a("feed").add(p);
        }
        p.addProperty("ActivityFeed", text);
        p.addProperty("ImageUrl", r.file != null ? store(r) : old == null || old.isEmpty() ? null
                : old.contains("/files/") ? old.substring(old.lastIndexOf("/files/") + 7) : old);
        p.addProperty("UpdatedOn", now());
        return ok(feedItem(p));
    }

    // ---- wallet and the other lists
    String balance(String familyId) {
        double b = 0;
        for (JsonObject w : list(a("wallet")))
            if (s(w, "FamilyId").equals(familyId))
                b += ("Credit".equals(s(w, "Type")) ? 1 : -1) * Double.parseDouble(s(w, "Amount"));
        return String.format(Locale.ENGLISH, "%.2f", b);
    }

    JsonObject wallet(Req r) {
        String fid = r.q.getOrDefault("familyid", r.fam);
        if (!fid.equals(r.fam)) return fail(6, "You can see only your own family's wallet.");
        LocalDate[] range = range(r);
        List<JsonObject> l = list(a("wallet"));
        l.sort(Comparator.comparing((JsonObject w) -> s(w, "Date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject w : l) {
            if (!s(w, "FamilyId").equals(fid) || !in(range, s(w, "Date"))) continue;
            JsonObject o = pick(w, "Id", "Description", "Amount", "Type");
            o.addProperty("Date", fmt(s(w, "Date"), "dd/MM/yyyy"));
            out.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", balance(fid));
        data.add("list", out);
        return ok(data);
    }

    /** Deals and promotions that have not expired. */
    JsonObject current(String k, String keys) {
        JsonArray out = new JsonArray();
        for (JsonObject x : list(a(k))) {
            if (day(s(x, "Expiry")).isBefore(LocalDate.now())) continue;
            JsonObject o = x.deepCopy();
            o.add("ThumbsUrl", x.get("ImageUrl"));
            out.add(pick(o, keys.split(" ")));
        }
        return ok(out);
    }

    JsonObject newsletters() {
        JsonArray out = new JsonArray();
        for (JsonObject n : list(a("newsletters"))) {
            JsonObject o = pick(n, "Id", "Title", "ImageUrl");
            o.addProperty("RegId", regId);
            out.add(o);
        }
        return ok(out);
    }

    JsonObject notifications() {
        List<JsonObject> l = list(a("notifications"));
        l.sort(Comparator.comparing((JsonObject n) -> s(n, "Date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : l) {
            JsonObject o = pick(n, "NotificationId", "Title", "Message", "Location", "Time");
            o.addProperty("Date", fmt(s(n, "Date"), "dd/MM/yyyy"));
            out.add(o);
        }
        return ok(out);
    }

    JsonObject projects() {
        JsonArray out = new JsonArray();
        for (JsonObject p : list(a("projects"))) {
            JsonObject o = pick(p, "ProjectId Name Description Location Phone Mobile Date ImageUrl ProjectLink DetailedDescription".split(" "));
            o.addProperty("Date", fmt(s(p, "Date"), "dd/MM/yyyy"));
            out.add(o);
        }
        return ok(out);
    }

    static boolean open(JsonObject p) {
        return !day(s(p, "StartDate")).isAfter(LocalDate.now()) && !day(s(p, "Expiry")).isBefore(LocalDate.now());
    }

    /** RequestType 1: the open polls; 2: the questions of PollingId. */
    JsonObject polls(Req r) {
        JsonArray out = new JsonArray();
        if ("2".equals(r.q.get("requesttype"))) {
            JsonObject p = find(a("polls"), "PollingId", r.q.get("pollingid"));
            if (p != null) for (JsonObject q : list(p.getAsJsonArray("questions"))) {
                JsonObject o = pick(q, "QuestionId", "Question", "Type", "IsRequired");
                o.add("PollingId", p.get("PollingId"));
                JsonArray tags = new JsonArray();
                int i = 0;
                for (JsonElement t : q.getAsJsonArray("Tags")) {
                    JsonObject x = pick(o, "PollingId", "QuestionId");
                    x.addProperty("Id", s(q, "QuestionId") + "0" + ++i);
                    x.addProperty("RegId", regId);
                    x.add("Answers", t);
                    tags.add(x);
                }
                o.add("Tags", tags);
                out.add(o);
            }
        } else for (JsonObject p : list(a("polls")))
            if (open(p)) out.add(pick(p, "PollingId", "PollingName", "Expiry", "StartDate", "ExpiryTime"));
        return ok(out);
    }

    JsonObject answers(Req r) {
        JsonObject p = find(a("polls"), "PollingId", s(r.body, "PollingId"));
        if (p == null || !open(p)) return fail(6, "This poll is closed.");
        Map<String, String> given = new HashMap<>();
        for (JsonObject x : list(r.body.getAsJsonArray("Answers"))) given.put(s(x, "QuestionId"), s(x, "Answer"));
        for (JsonObject q : list(p.getAsJsonArray("questions")))
            if ("1".equals(s(q, "IsRequired")) && (given.get(s(q, "QuestionId")) == null || given.get(s(q, "QuestionId")).isEmpty()))
                return fail(6, "Please answer every question marked *.");
        JsonObject x = pick(r.body, "PollingId", "Answers");
        x.addProperty("FamilyId", r.fam);
        x.addProperty("MemberId", r.mem);
        for (JsonObject old : list(a("pollAnswers")))
            if (s(old, "PollingId").equals(s(x, "PollingId")) && s(old, "FamilyId").equals(r.fam) && s(old, "MemberId").equals(r.mem))
                a("pollAnswers").remove(old);
        a("pollAnswers").add(x);
        return msg("Thank you for your response!");
    }
}
