// Stand-in for the app's back-end: every wap.php?op= and REST answer, computed from seed.json and in-memory state.

import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Api {
    static final String IMG = "http://www.clinic-portal.example/img/";
    static final String NEWS_URL = "http://m.health-portal.example/index.php?m=wap&a=appshows&catid=148&id=";
    static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final String[] AMPM = {"上午", "下午"};
    static final String MOBILE = "1[3-9]\\d{9}";

    // seed
    static class Group { long id; String name, color; Map<String, String> deps; }
    static class Dep { long id; String name, group, color; }
    static class Hosp {
        String id, kind, gl, name, level, county, address, fhTime, yibao, tag, label, color, env, service, intro, feature, honor;
        double lat, lng;
        int num;
        long[] deps;
        List<String> needs = Collections.singletonList("就诊人"); // the inputs a 114 booking asks for
    }
    static class Doc {
        int id, num, quota, effect, attitude;
        long dep;
        double star;
        String name, title, teach, hosp, gl, cost, cost2, yibao, doctag, color, skill, intro;
        List<String> sched;
        List<Integer> effects = new ArrayList<>(), attitudes = new ArrayList<>();
        List<Double> stars = new ArrayList<>();
    }
    static class Cat { long catid; List<String> names; }
    static class News { int id, doctor; String date, color, title, desc, text; }
    static class Banner { int news; String color; }
    static class Review { int doc; long time; String nickname, date, content; }
    static class Seed {
        String listtype, guahao;
        int headline;
        List<Group> groups;
        List<Hosp> hospitals;
        List<Doc> doctors;
        List<Cat> diseases;
        List<String> hotDiseases;
        List<Banner> banners;
        List<News> news;
        List<Review> reviews;
        Map<String, List<String>> pages;
    }

    // state; Patient and Order are sent as they are (their field names are the JSON names)
    static class Patient { String patientId, patientName, patientIdNo, patientMobileNo, phone, patient_id_no; }
    static class Order {
        String orderId, hospitalId, hospitalName, departmentName, doctorTitle, doctorSkill, patientName, patientIdNo,
                patientMobileNo, recognitionCode, fee, dutyDate, ampm, offerTime = "", offerAddress = "",
                numericalSequence = "", temporalSequence = "", offTime = "16:30";
        int orderStatus = 1, expired, departmentId, dutyCode;
        boolean canCancel = true, needTs, needNs;
        Integer docid, commented = 0;
        Boolean is_gua_hao;
    }
    static class User {
        String uid, mobile;
        List<Patient> patients = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
    }

    final Seed s;
    final Map<String, Dep> deps = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final List<String> suggestions = new ArrayList<>();
    final Random rnd = new Random();
    int seq = 100000;

    Api(String seed) {
        s = new Gson().fromJson(seed, Seed.class);
        for (Group g : s.groups)
            for (Map.Entry<String, String> e : g.deps.entrySet()) {
                Dep d = new Dep();
                d.id = Long.parseLong(e.getKey());
                d.name = e.getValue();
                d.group = g.name;
                d.color = g.color;
                deps.put(e.getKey(), d);
            }
        for (Review r : s.reviews) r.time = millis(LocalDate.parse(r.date));
    }

    Object call(String path, Map<String, String> p) {
        switch (path) {
            case "/wap.php": return wap(str(p, "op"), p);
            case "/index.php": return newsPage(p);
            case "/service_android_user.html": return page("user");
            case "/service_android_privacy.html": return page("privacy");
            case "/getCode": return getCode(p);
            case "/login114": return login(p);
            case "/checkLogin": return user(p) == null ? fail(noLogin(p)) : m("code", 1, "msg", "已登录");
            case "/exit": return exit(p);
            case "/createPatient": return createPatient(p);
            case "/patients": {
                User u = user(p);
                return u == null ? fail(noLogin(p)) : m("result", 1, "message", "ok", "obj", m("patients", u.patients));
            }
            case "/suggestion": return suggestion(p);
            case "/userOrders": return userOrders(p);
            case "/orderDetail": {
                User u = user(p);
                if (u == null) return fail(noLogin(p));
                Order o = order(u, str(p, "orderId"));
                return o == null ? fail("订单不存在") : m("result", 1, "message", "ok", "obj", o);
            }
            case "/cancelMyOrder": return cancelMyOrder(p);
            case "/commentOrder": return commentOrder(p);
            case "/createMyOrder": return createMyOrder(p);
            case "/hospital/localHospital": return localHospital(p);
            case "/hospital/department": return department(p);
            case "/get_duty_source": return dutySource(p);
            case "/get_duty_source_list": return dutySourceList(p);
            case "/get_duty_source_detail": return dutySourceDetail(p);
            case "/createOrder": return createOrder(p);
            case "/operate":
                return "guahao".equals(str(p, "tag")) ? m("status", 1, "data", m("content", s.guahao)) : fail("未知的操作");
            case "/hospital/getdoc":
                return m("status", 1, "msg", "ok", "data", items(page(doctors(str(p, "hospitalid"), "", str(p, "catname"), "", ""), p)));
            case "/hospital/getyydoc":
                return m("status", 1, "msg", "ok", "data", items(page(doctors("", str(p, "catid"), "", "", str(p, "title")), p)));
        }
        return fail("未知的请求：" + path);
    }

    Object wap(String op, Map<String, String> p) {
        switch (op) {
            case "getbanner_my": {
                List<Object> r = new ArrayList<>();
                for (Banner b : s.banners) {
                    News n = news(b.news);
                    String img = IMG + b.color + ".png";
                    r.add(m("id", "" + n.id, "title", n.title, "url", NEWS_URL + n.id, "img", img, "thumb", img, "pic", img));
                }
                return m("status", 1, "data", r);
            }
            case "hotdisease_my": return m("status", 1, "disease", s.hotDiseases);
            case "getact_my": {
                News n = news(s.headline);
                return m("status", 1, "data", m("id", "" + n.id, "title", n.title, "url", NEWS_URL + n.id));
            }
            case "hotdoc_my": {
                List<Doc> l = new ArrayList<>(s.doctors);
                l.sort((a, b) -> bookings(b) - bookings(a));
                List<Object> r = new ArrayList<>();
                for (Doc d : l.subList(0, Math.min(8, l.size()))) {
                    Map<String, Object> x = item(d);
                    x.put("nickname", d.name);
                    x.put("photo", x.get("avatar"));
                    r.add(x);
                }
                return m("status", 1, "doc", r);
            }
            case "get_news": {
                List<News> l = new ArrayList<>(s.news);
                l.sort((a, b) -> b.date.compareTo(a.date));
                List<Object> r = new ArrayList<>();
                for (News n : page(l, p)) {
                    r.add(m("id", "" + n.id, "title", n.title, "description", n.desc, "thumb", IMG + n.color + ".png",
                            "inputtime", n.date, "url", NEWS_URL + n.id));
                }
                return m("status", 1, "data", r);
            }
            case "getdisease_my": {
                List<Object> r = new ArrayList<>();
                for (Cat c : s.diseases)
                    r.add(m("catid", c.catid, "catname", dep(c.catid).name, "disease", c.names, "open", false));
                return m("status", 1, "data", r);
            }
            case "getcatx_my": {
                List<Object> r = new ArrayList<>();
                for (Dep d : deps.values()) r.add(m("sId", "" + d.id, "name", d.name, "img", IMG + d.color + ".png"));
                return m("status", 1, "data", r);
            }
            case "listtype": return m("status", 1, "type", s.listtype);
            case "hospitallistx": return hospitalList(p);
            case "getdoc_bjghw": {
                Hosp h = hosp(str(p, "hospitalid"));
                if (h == null) {
                    Map<String, Object> r = fail("医院不存在");
                    r.put("hospital", m("yyname", "", "intro", ""));
                    r.put("data", new ArrayList<>());
                    r.put("data2", new ArrayList<>());
                    return r;
                }
                // data2: the doctors of other hospitals who also practise here (multi-site, "gl")
                List<Doc> gl = new ArrayList<>();
                for (Doc d : s.doctors) if (h.id.equals(d.gl) && depMatches(dep(d.dep), str(p, "catname"))) gl.add(d);
                // a multi-site hospital (gl not "0") shows the whole of data as its header and pages data2 alone
                List<Doc> own = doctors(h.id, "", str(p, "catname"), "", "");
                return m("status", 1, "hospital", hospItem(h), "data", items(h.gl == null || h.gl.equals("0") ? page(own, p) : own),
                        "data2", items(page(gl, p)));
            }
            case "getcatdoc_my":
            case "getdoc": {
                String hid = str(p, "hospitalid");
                Hosp h = hosp(hid);
                if (!hid.isEmpty() && h == null) return fail("医院不存在");
                List<Doc> l = op.equals("getdoc") ? doctors(hid, "", str(p, "catname"), "", "") : doctors(hid, str(p, "catid"), "", "", "");
                Map<String, Object> r = m("status", 1, "data", items(page(l, p)));
                if (h != null) r.put("hospital", hospItem(h));
                return r;
            }
            case "getkeydoc_my":
                return m("status", 1, "data", items(page(doctors("", str(p, "catid"), "", str(p, "catname"), ""), p)));
            case "get_hospital_address": {
                Hosp h = null;
                for (Hosp x : s.hospitals) if (x.name.equals(str(p, "id"))) h = x;
                return h == null ? fail("未找到该医院") : m("status", 1, "data", m("name", h.name, "address", h.address));
            }
            case "docshow": return docShow(p);
            case "getdoctimexx_my": {
                Doc d = doc(str(p, "yid"));
                if (d == null) return fail("医生不存在");
                List<Object> r = new ArrayList<>();
                for (LocalDate day : days()) {
                    String ds = day.toString();
                    r.add(m("date", ds.substring(5), "week", WEEK[day.getDayOfWeek().getValue()], "dateline", ds,
                            "am", cell(left(d, ds, "上午")), "pm", cell(left(d, ds, "下午"))));
                }
                return m("status", 1, "data", r);
            }
            case "doceval": {
                Doc d = doc(str(p, "yid"));
                if (d == null) return fail("医生不存在");
                List<Object> r = new ArrayList<>();
                for (Review v : page(reviews(d), p))
                    r.add(m("nickname", v.nickname, "answerdate", "" + v.time, "content", v.content));
                return m("status", "1", "data", r);
            }
            case "docreg": {
                Doc d = doc(str(p, "userid"));
                if (d == null) return fail("医生不存在");
                return m("status", 1, "data", m("userid", "" + d.id, "username", d.name, "yyname", hosp(d.hosp).name,
                        "ysclinicaltitles", d.title, "cost", d.cost, "catname", dep(d.dep).name, "photo", IMG + d.color + ".png"));
            }
            case "getdoctimex": {
                Doc d = doc(str(p, "yid"));
                if (d == null) return fail("医生不存在");
                List<String> r = new ArrayList<>();
                for (LocalDate day : days())
                    for (String ap : AMPM) if (left(d, day.toString(), ap) > 0) r.add(day + " " + ap);
                return m("status", 1, "data", r);
            }
            case "myevalu": {
                User u = null;
                for (User x : users.values()) if (x.uid.equals(str(p, "userid"))) u = x;
                Doc d = doc(str(p, "yid"));
                int a = num(str(p, "attitude"), -1), e = num(str(p, "effect"), -1);
                if (u == null) return fail("请登录");
                if (d == null) return fail("医生不存在");
                if (str(p, "content").isEmpty()) return fail("请填写评价内容");
                if (a < 0 || a > 100 || e < 0 || e > 100) return fail("评分应在0到100之间");
                d.attitudes.add(a);
                d.effects.add(e);
                review(d, u.mobile, str(p, "content"));
                return m("status", 1, "msg", "评价成功");
            }
            case "cancel_myreg_my": {
                for (User u : users.values()) {
                    if (!u.uid.equals(str(p, "userid"))) continue;
                    Order o = order(u, str(p, "id"));
                    if (o == null) return fail("预约不存在");
                    if (o.orderStatus != 1) return fail("该预约已取消");
                    o.orderStatus = 2;
                    o.canCancel = false;
                    return m("status", 1, "msg", "取消成功");
                }
                return fail("请登录");
            }
            case "about": return page("about");
        }
        return fail("未知的操作：" + op);
    }

    // ---- hospitals

    Object hospitalList(Map<String, String> p) {
        String cat = str(p, "catname");
        double lat = dbl(str(p, "lat")), lng = dbl(str(p, "lng"));
        boolean near = (lat != 0 || lng != 0) && "distance".equals(str(p, "orderby"));
        List<Hosp> l = new ArrayList<>();
        for (Hosp h : s.hospitals) if (hasDep(h, cat)) l.add(h);
        if (near) l.sort((a, b) -> Double.compare(km(lat, lng, a), km(lat, lng, b)));
        List<Object> r = new ArrayList<>();
        for (Hosp h : page(l, p)) {
            int n = h.num;
            Doc top = null;
            for (Doc d : s.doctors) {
                if (!d.hosp.equals(h.id)) continue;
                n += bookings(d) - d.num;
                if (top == null || bookings(d) > bookings(top)) top = d;
            }
            r.add(m("hospitalid", h.id, "hospitalname", h.name, "levelName", h.level, "num", "" + n,
                    "distance", near ? String.format(Locale.ROOT, "%.1f", km(lat, lng, h)) : "", "tag", h.tag, "yibao", h.yibao,
                    "hotcatname", top != null ? dep(top.dep).name : dep(h.deps[0]).name, "pic", IMG + h.color + ".png", "gl", h.gl == null ? "0" : h.gl));
        }
        return m("status", 1, "data", r);
    }

    Object localHospital(Map<String, String> p) {
        String cat = str(p, "catname");
        List<Object> r = new ArrayList<>();
        for (Hosp h : s.hospitals) {
            if (!h.kind.equals("local") || cat.isEmpty()) continue;
            for (long id : h.deps) {
                Dep d = dep(id);
                if (depMatches(d, cat))
                    r.add(m("hospitalId", h.id, "name", h.name, "countyName", h.county, "departmentId", "" + d.id,
                            "departName", d.name, "levelName", h.level, "fhTime", h.fhTime, "lat", "" + h.lat, "lng", "" + h.lng,
                            "distance", "", "pic", IMG + h.color + ".png"));
            }
        }
        Map<String, Object> res = cat.isEmpty() ? fail("请选择科室") : m("status", 1, "msg", "ok");
        res.put("data", r);
        return res;
    }

    // 114 hospitals offering a standard department, paged by the offset "from"
    Object department(Map<String, String> p) {
        Dep d = deps.get(str(p, "departmentId"));
        List<Object> l = new ArrayList<>();
        if (d != null)
            for (Hosp h : s.hospitals)
                if (h.kind.equals("114") && hasDep(h, d.name))
                    l.add(m("id", h.id, "name", h.name, "countyName", h.county, "fhTime", h.fhTime, "hospitalLevelName", h.level,
                            "center", h.lng + "," + h.lat, "portrait", IMG + h.color + ".png",
                            "departments", Collections.singletonList(m("id", "" + d.id, "name", d.name))));
        int from = Math.min(Math.max(0, num(str(p, "from"), 0)), l.size());
        Map<String, Object> r = d == null ? fail("科室不存在") : m("result", 1, "message", "ok");
        r.put("end", from + 10 >= l.size());
        r.put("plHospital", l.subList(from, Math.min(l.size(), from + 10)));
        return r;
    }

    Map<String, Object> hospItem(Hosp h) {
        String img = IMG + h.color + ".png";
        return m("hospitalid", h.id, "userid", h.id, "yyname", h.name, "hospitalname", h.name, "levelName", h.level,
                "yibao", h.yibao, "env", h.env, "service", h.service, "intro", h.intro, "feature", h.feature, "honor", h.honor,
                "img", img, "avatar", img, "yyaddress", h.address, "yylabel", h.label, "yyprofile", "", "gl_hospital", "");
    }

    // ---- doctors

    List<Doc> doctors(String hospId, String catid, String catname, String key, String title) {
        List<Doc> r = new ArrayList<>();
        for (Doc d : s.doctors) {
            Dep dp = dep(d.dep);
            if (!hospId.isEmpty() && !d.hosp.equals(hospId)) continue;
            if (!catid.isEmpty() && !catid.equals("" + d.dep)) continue;
            if (!depMatches(dp, catname)) continue;
            if (!key.isEmpty() && !(d.skill + d.name + d.title + dp.name + dp.group + hosp(d.hosp).name).contains(key)) continue;
            if (!title.isEmpty() && !d.title.equals(title)) continue;
            r.add(d);
        }
        return r;
    }

    List<Object> items(List<Doc> l) {
        List<Object> r = new ArrayList<>();
        for (Doc d : l) r.add(item(d));
        return r;
    }

    // one doctor row: the union of Doctor, Doctor2 and DoctorListBean.DataBean
    Map<String, Object> item(Doc d) {
        Dep dp = dep(d.dep);
        return m("userid", "" + d.id, "username", d.name, "title", d.title, "catname", dp.name, "cat2", dp.group,
                "hospital", hosp(d.hosp).name, "hospitalid", d.hosp, "gl_hospital", glName(d), "oldhospital", "", "adept", d.skill,
                "intro", d.intro, "honor", d.teach.replace("*", " "), "num", "" + bookings(d), "star", star(d),
                "praise", "" + avg(d.attitude, d.attitudes), "ysattitude", "" + avg(d.attitude, d.attitudes),
                "cost", d.cost, "cost2", d.cost2, "cost3", "", "time", "", "yibao", d.yibao, "doctag", d.doctag,
                "avatar", IMG + d.color + ".png");
    }

    // the doctor's second hospital ("gl"), empty when there is none
    String glName(Doc d) {
        Hosp g = d.gl == null ? null : hosp(d.gl);
        return g == null ? "" : g.name;
    }

    Object docShow(Map<String, String> p) {
        Doc d = doc(str(p, "yid"));
        if (d == null) return fail("医生不存在");
        Hosp h = hosp(d.hosp);
        Dep dp = dep(d.dep);
        int n = reviews(d).size();
        return m("status", "1", "userid", "" + d.id, "username", d.name, "ysclinicaltitles", d.title,
                "ysteachingtitles", d.teach, "ysadmissionsnum", "" + bookings(d), "answernum", "" + n,
                "yseffect", "" + avg(d.effect, d.effects), "ysattitude", "" + avg(d.attitude, d.attitudes),
                "yspraise", "" + avg(d.attitude, d.attitudes), "yibao", d.yibao, "gl_hospital", glName(d), "yyname", h.name,
                "hospitalid", h.id, "catid", "" + dp.id, "catname", dp.name, "ysintroduction", "医生简介：" + d.intro,
                "ysintroductionone", d.intro, "ysadept", "擅长" + d.skill, "photo", IMG + d.color + ".png", "num", "" + n,
                "cost", d.cost, "cost2", d.cost2, "previoushosname", "", "gettime", "");
    }

    int bookings(Doc d) {
        int n = d.num;
        for (User u : users.values())
            for (Order o : u.orders) if (o.docid == d.id && o.orderStatus == 1) n++;
        return n;
    }

    double star(Doc d) {
        double sum = d.star;
        for (double x : d.stars) sum += x;
        return Math.round(sum / (1 + d.stars.size()) * 10) / 10.0;
    }

    static int avg(int base, List<Integer> l) {
        int sum = base;
        for (int x : l) sum += x;
        return Math.round((float) sum / (1 + l.size()));
    }

    List<Review> reviews(Doc d) {
        List<Review> r = new ArrayList<>();
        for (Review v : s.reviews) if (v.doc == d.id) r.add(v);
        r.sort((a, b) -> Long.compare(b.time, a.time));
        return r;
    }

    void review(Doc d, String nickname, String content) {
        Review v = new Review();
        v.doc = d.id;
        v.nickname = nickname;
        v.content = content;
        v.time = System.currentTimeMillis();
        s.reviews.add(v);
    }

    // ---- schedule: bookable days are tomorrow and the 13 days after it

    List<LocalDate> days() {
        List<LocalDate> r = new ArrayList<>();
        for (int i = 1; i <= 14; i++) r.add(LocalDate.now().plusDays(i));
        return r;
    }

    // places left in a doctor's half-day, -1 when the doctor does not work then
    int left(Doc d, String date, String ampm) {
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (Exception e) {
            return -1;
        }
        if (!days().contains(day) || !d.sched.contains(day.getDayOfWeek().getValue() + ampm)) return -1;
        int n = d.quota;
        for (User u : users.values())
            for (Order o : u.orders)
                if (o.docid == d.id && o.orderStatus == 1 && o.dutyDate.equals(date) && o.ampm.equals(ampm)) n--;
        return Math.max(n, 0);
    }

    static String cell(int n) {
        return n < 0 ? "" : n == 0 ? "挂满" : "剩余" + n;
    }

    // dutySourceId = <doctor id>_<yyyyMMdd>_<1 上午|2 下午>; returns {doctor id, yyyy-MM-dd, 上午|下午}
    static String sourceId(Doc d, String date, String ampm) {
        return d.id + "_" + date.replace("-", "") + "_" + (ampm.equals("上午") ? 1 : 2);
    }

    static String[] slot(String id) {
        String[] a = id.split("_");
        if (a.length != 3 || a[1].length() != 8 || !(a[2].equals("1") || a[2].equals("2"))) return null;
        return new String[]{a[0], a[1].substring(0, 4) + "-" + a[1].substring(4, 6) + "-" + a[1].substring(6), AMPM[a[2].charAt(0) - '1']};
    }

    Object dutySource(Map<String, String> p) {
        Hosp h = hosp(str(p, "hospitalId"));
        Dep dp = deps.get(str(p, "departmentId"));
        if (h == null || dp == null || !hasDep(h, dp.name)) return fail("该医院暂无此科室号源");
        List<Object> r = new ArrayList<>();
        for (LocalDate day : days()) {
            int state = -1;
            for (Doc d : doctors(h.id, "" + dp.id, "", "", ""))
                for (String ap : AMPM) state = Math.max(state, Math.min(left(d, day.toString(), ap), 1));
            if (state >= 0)
                r.add(m("dutyDate", day.toString(), "yueman", state == 1 ? "" : "约满", "departmentName", dp.name,
                        "departmentId", "" + dp.id, "hospitalId", h.id, "hasDuty", state));
        }
        return m("result", 1, "message", "以下为" + dp.name + "医生", "obj", r);
    }

    Object dutySourceList(Map<String, String> p) {
        Hosp h = hosp(str(p, "hospitalId"));
        Dep dp = deps.get(str(p, "departmentId"));
        String date = str(p, "dutyDate");
        List<Object> r = new ArrayList<>();
        if (h == null || dp == null) {
            Map<String, Object> f = fail("该医院暂无此科室号源");
            f.put("obj", r);
            return f;
        }
        for (String ap : AMPM)
            for (Doc d : doctors(h.id, "" + dp.id, "", "", "")) {
                int n = left(d, date, ap);
                if (n < 0) continue;
                String id = sourceId(d, date, ap);
                r.add(m("dutyDate", date, "week", WEEK[LocalDate.parse(date).getDayOfWeek().getValue()], "ampm", ap,
                        "yuyue", n > 0 ? "微信预约" : "约满", "doctorName", d.name, "doctorSkill", d.skill, "fee", "¥" + d.cost,
                        "dutySourceId", id, "doctorId", "" + d.id, "uniProductKey", "UPK" + id));
            }
        return m("result", 1, "message", r.isEmpty() ? "当日暂无号源" : "可预约号源", "obj", r);
    }

    Object dutySourceDetail(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(noLogin(p));
        String[] sl = slot(str(p, "dutySourceId"));
        if (sl == null || doc(sl[0]) == null) return fail("号源不存在");
        List<Object> needs = new ArrayList<>();
        for (String n : hosp(doc(sl[0]).hosp).needs) needs.add(m("name", n));
        return m("result", 1, "message", "ok", "refer", "gh114", "obj", m("needInput", needs, "patients", u.patients));
    }

    // ---- orders

    Object createOrder(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(noLogin(p));
        Patient x = null;
        for (Patient y : u.patients) if (y.patientId.equals(str(p, "patientId"))) x = y;
        if (x == null) return fail("请选择就诊人");
        String[] sl = slot(str(p, "dutySourceId"));
        Doc d = sl == null ? null : doc(sl[0]);
        int n = d == null ? -1 : left(d, sl[1], sl[2]);
        if (n < 0) return fail("号源不存在");
        if (n == 0) return fail("该号源已约满");
        List<String> needs = hosp(d.hosp).needs;
        if (needs.contains("验证码") && !str(p, "smsCode").equals(codes.get(x.phone))) return fail("验证码错误");
        String[][] inputs = {{"亲属姓名", "kinshipName"}, {"患儿姓名", "childrenName"}, {"患儿证件号", "childrenIdNo"},
                {"患儿生日", "childrenBirthday"}, {"患儿性别", "childrenGender"}};
        for (String[] in : inputs) if (needs.contains(in[0]) && str(p, in[1]).isEmpty()) return fail("请输入" + in[0]);
        codes.remove(x.phone);
        Order o = newOrder(u, d, sl[1], sl[2], x.patientName, x.patientIdNo, x.patientMobileNo, false);
        return m("code", 1, "msg", "预约成功", "data", o);
    }

    Object createMyOrder(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(noLogin(p));
        Doc d = doc(str(p, "doctorId"));
        if (d == null) return fail("医生不存在");
        if (str(p, "patientName").isEmpty() || str(p, "patientIdNo").isEmpty() || !str(p, "patientMobileNo").matches(MOBILE))
            return fail("请填写完整的就诊人信息");
        int n = left(d, str(p, "dutyDate"), str(p, "ampm"));
        if (n < 0) return fail("该时段医生不出诊");
        if (n == 0) return fail("该时段已约满");
        Order o = newOrder(u, d, str(p, "dutyDate"), str(p, "ampm"), str(p, "patientName"), str(p, "patientIdNo"),
                str(p, "patientMobileNo"), true);
        return m("result", "1", "message", "预约成功", "obj", o);
    }

    Order newOrder(User u, Doc d, String date, String ampm, String name, String idNo, String mobile, boolean own) {
        Hosp h = hosp(d.hosp);
        Dep dp = dep(d.dep);
        Order o = new Order();
        o.orderId = "" + (++seq);
        o.hospitalId = h.id;
        o.hospitalName = h.name;
        o.departmentId = (int) dp.id;
        o.departmentName = dp.name;
        o.doctorTitle = d.name;
        o.doctorSkill = d.skill;
        o.docid = d.id;
        o.is_gua_hao = own;
        o.patientName = name;
        o.patientIdNo = idNo;
        o.patientMobileNo = mobile;
        o.recognitionCode = String.format("%06d", rnd.nextInt(1000000));
        o.fee = "¥" + d.cost;
        o.dutyDate = date;
        o.ampm = ampm;
        o.dutyCode = ampm.equals("上午") ? 1 : 2;
        o.offerAddress = h.address;
        u.orders.add(0, o);
        return o;
    }

    Order order(User u, String id) {
        for (Order o : u.orders) if (o.orderId.equals(id)) return o;
        return null;
    }

    Object userOrders(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(noLogin(p));
        String st = str(p, "orderStatus");
        List<Order> l = new ArrayList<>();
        for (Order o : u.orders) if (st.isEmpty() || st.equals("0") || st.equals("" + o.orderStatus)) l.add(o);
        return m("result", 1, "message", "ok", "obj", m("userOrders", l));
    }

    Object cancelMyOrder(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(noLogin(p));
        if (str(p, "reason").isEmpty()) return fail("请填写取消原因");
        Order o = order(u, str(p, "orderId"));
        if (o == null) return fail("订单不存在");
        if (o.orderStatus != 1) return fail("该订单已取消");
        o.orderStatus = 2;
        o.canCancel = false;
        return m("code", 1, "msg", "取消成功");
    }

    Object commentOrder(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(noLogin(p));
        if (str(p, "content").isEmpty()) return fail("内容不能为空");
        Order o = order(u, str(p, "orderId"));
        if (o == null) return fail("订单不存在");
        if (o.commented == 1) return fail("该订单已评价");
        Doc d = doc("" + o.docid);
        double star = dbl(str(p, "star"));
        if (star > 0) d.stars.add(Math.min(star, 5));
        review(d, u.mobile, str(p, "content"));
        o.commented = 1;
        return m("code", 1, "msg", "评价成功");
    }

    // ---- users

    User user(Map<String, String> p) {
        return tokens.get(str(p, "token"));
    }

    static String noLogin(Map<String, String> p) {
        return str(p, "token").isEmpty() ? "请登录" : "请重新登录";
    }

    Object getCode(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (!mobile.matches(MOBILE)) return fail("请输入正确的手机号");
        if ("ORDER_CODE".equals(str(p, "smsKey")) && user(p) == null) return fail(noLogin(p));
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code);
        System.out.flush();
        return m("code", 1, "msg", "验证码已发送");
    }

    Object login(Map<String, String> p) {
        String mobile = str(p, "mobile");
        String code = str(p, "code").isEmpty() ? str(p, "password") : str(p, "code");
        if (mobile.isEmpty()) return fail("请输入手机号");
        if (code.isEmpty()) return fail("请输入验证码");
        if (!code.equals(codes.get(mobile))) return fail("验证码错误");
        codes.remove(mobile);
        User u = users.get(mobile);
        if (u == null) {
            u = new User();
            u.uid = "" + (++seq);
            u.mobile = mobile;
            users.put(mobile, u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return m("status", 1, "msg", "登录成功", "data", m("token", token, "uid", u.uid, "userName", mobile, "mobile", mobile));
    }

    Object exit(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(noLogin(p));
        users.remove(u.mobile);
        tokens.values().removeIf(x -> x == u);
        return m("status", 1, "msg", "账号已注销");
    }

    Object createPatient(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(noLogin(p));
        String name = str(p, "patientName"), mobile = str(p, "patientMobile"), idNo = str(p, "patientIdNo");
        if (name.isEmpty()) return fail("请输入就诊人姓名");
        if (!mobile.matches(MOBILE)) return fail("请输入正确的手机号");
        if (idNo.isEmpty()) return fail("请输入证件号码");
        Patient x = new Patient();
        x.patientId = "P" + (++seq);
        x.patientName = name;
        x.patientIdNo = idNo;
        x.patient_id_no = idNo;
        x.patientMobileNo = mobile;
        x.phone = mobile;
        u.patients.add(x);
        return m("result", 1, "message", "添加成功", "obj", x);
    }

    Object suggestion(Map<String, String> p) {
        if (!str(p, "token").isEmpty() && user(p) == null) return fail("请重新登录");
        String c = str(p, "content");
        if (c.isEmpty() || c.startsWith(",")) return fail("内容不能为空");
        suggestions.add(c + " " + str(p, "tag"));
        return m("result", 1, "message", "提交成功", "obj", m());
    }

    // ---- pages

    Object page(String key) {
        List<String> t = s.pages.get(key);
        return html(t.get(0), "<p>" + esc(t.get(1)) + "</p>");
    }

    // the news / headline page; a news item that names a doctor links to him through the WebView's JS bridge
    Object newsPage(Map<String, String> p) {
        News n = news(num(str(p, "id"), -1));
        if (n == null) return html("资讯", "<p>该资讯不存在</p>");
        String body = "<p>" + n.date + "</p><img src=\"" + IMG + n.color + ".png\" width=\"100%\" height=\"120\"><p>"
                + esc(n.text) + "</p>";
        Doc d = doc("" + n.doctor);
        if (d != null)
            body += "<p><a id=\"doctor\" href=\"#\" onclick=\"window.test.doctor('" + d.id + "');return false;\">预约"
                    + esc(d.name) + "医生</a></p>";
        return html(n.title, body);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- lookups and small helpers

    Doc doc(String id) {
        for (Doc d : s.doctors) if (("" + d.id).equals(id)) return d;
        return null;
    }

    Hosp hosp(String id) {
        for (Hosp h : s.hospitals) if (h.id.equals(id)) return h;
        return null;
    }

    News news(int id) {
        for (News n : s.news) if (n.id == id) return n;
        return null;
    }

    Dep dep(long id) {
        return deps.get("" + id);
    }

    // a department name matches its own name or its group's name (内科 covers 心血管内科 etc.); "" matches all
    static boolean depMatches(Dep d, String cat) {
        return cat.isEmpty() || d.name.equals(cat) || d.group.equals(cat);
    }

    boolean hasDep(Hosp h, String cat) {
        for (long id : h.deps) if (depMatches(dep(id), cat)) return true;
        return false;
    }

    static double km(double lat, double lng, Hosp h) {
        double dLat = Math.toRadians(h.lat - lat), dLng = Math.toRadians(h.lng - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(h.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static long millis(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // 10 per page; "page" is 1-based
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int from = (Math.max(1, num(str(p, "page"), 1)) - 1) * 10;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    // the failure answer: every success flag any caller tests is 0, with the message under both names
    static Map<String, Object> fail(String msg) {
        return m("status", 0, "result", 0, "code", 0, "msg", msg, "message", msg);
    }
}
