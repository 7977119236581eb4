// A stand-in for the app's servers, for tests and the start: the small data set they answer from.
package standin;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

class Catalog {
    static final String[] SIZES = {"246x138", "640x338", "290x163", "162x216", "246x328", "90x90"};

    static class User {
        final long id; final String name, phone; String nick, pwd;
        int homeId, superUser;
        /** Profile fields get_info answers and adjust_info sets (birthday, gender, show_name 1 user name / 2 nickname...). */
        final Map<String, Object> info = new LinkedHashMap<>(Map.of("birthday", "1990-01-01", "gender", 1, "show_name", 2));
        User(long id, String name, String pwd, String nick, String phone, int homeId, int superUser) {
            this.id = id; this.name = name; this.pwd = pwd; this.nick = nick; this.phone = phone;
            this.homeId = homeId; this.superUser = superUser;
        }
    }

    /** A column of the type tree; label positions follow AppSettings / MobileApplication. */
    static class Type {
        final int id, pos, col, contentType; final String name; final List<Type> kids = new ArrayList<>();
        Type(int id, String name, int pos, int col, int contentType) {
            this.id = id; this.name = name; this.pos = pos; this.col = col; this.contentType = contentType;
        }
    }

    /** A programme: channel (type 1), series (type 2, its episodes in eps), news (8) or subject (21). */
    static class Prog {
        final String id, name, desc, colour; final int type, label; final String date; long times;
        final List<String> eps = new ArrayList<>(), items = new ArrayList<>();
        int chnlNum;
        /** Show times (seconds) of the ads played before each of its videos; none: it needs no ads. */
        int[] preRoll = {};
        Prog(String id, int type, String name, int label, String desc, String colour, String date, long times) {
            this.id = id; this.type = type; this.name = name; this.label = label; this.desc = desc;
            this.colour = colour; this.date = date; this.times = times;
        }
    }

    final Map<Long, User> users = new ConcurrentHashMap<>();
    final Map<Integer, String> homes = new ConcurrentHashMap<>();
    final Map<Integer, Long> stbs = new LinkedHashMap<>();
    final Type root = new Type(100, "首页", 0, 0, 0);
    final Map<String, Prog> progs = new LinkedHashMap<>();
    final Map<String, String[]> videos = new LinkedHashMap<>(); // video id -> {series id, index}
    static final String[] SHOWS = {"朝闻天下", "新闻30分", "体育世界", "动画乐园", "电视剧场", "晚间新闻", "纪录片", "综艺大观"};
    final ZoneId zone = ZoneId.systemDefault();
    /** Ad slot -> the show_time (seconds) of each ad it serves; a slot not listed serves two of 3 s. */
    final Map<String, int[]> ads = new ConcurrentHashMap<>();

    Catalog() {
        users.put(50001L, new User(50001, "zhangsan", StandInServer.md5("123456"), "张三", "13800000001", 8001, 1));
        users.put(50002L, new User(50002, "lisi", StandInServer.md5("654321"), "李四", "13800000002", 8001, 0));
        users.put(50003L, new User(50003, "wangwu", StandInServer.md5("abc123"), "王五", "13800000003", 8002, 1));
        homes.put(8001, "张家"); homes.put(8002, "王家");
        stbs.put(8001, 9001L); stbs.put(8002, 9002L);
        t(root, 101, "精选", 15, 1, 0);
        Type live = t(root, 102, "直播", 1, 2, 1);
        t(live, 1021, "央视", 9, 1, 1); t(live, 1022, "卫视", 9, 2, 1);
        Type movie = t(root, 104, "电影", 3, 3, 2);
        t(movie, 1041, "动作", 3, 1, 2); t(movie, 1042, "喜剧", 3, 2, 2);
        t(root, 105, "电视剧", 8, 4, 2);
        t(root, 103, "新闻", 2, 5, 8);
        t(root, 107, "资讯", 20, 6, 8);
        t(root, 106, "专题", 17, 7, 21);
        p("4200000001", 1, "CCTV-1 综合", 1021, "综合频道", "c0392b", 1, 900);
        p("4200000002", 1, "CCTV-5 体育", 1021, "体育频道", "2980b9", 5, 700);
        p("4200000003", 1, "湖南卫视", 1022, "卫视频道", "e67e22", 21, 800);
        p("4200000004", 1, "浙江卫视", 1022, "卫视频道", "27ae60", 22, 500);
        series("200001", "流浪地球", 1041, "太阳即将毁灭，人类带着地球逃离。", "34495e", 1, 980);
        series("200002", "疯狂的石头", 1042, "一块翡翠引出的连环闹剧。", "8e44ad", 1, 640);
        series("200003", "红海行动", 1041, "海军特战队撤侨行动。", "16a085", 1, 720);
        series("200004", "山海情", 105, "西海固移民搬迁的故事。", "d35400", 4, 860);
        series("200005", "觉醒年代", 105, "新文化运动时期的青年。", "7f8c8d", 3, 810);
        p("400001", 8, "城市公园今日开放", 103, "新建的城市公园今日起向市民开放。", "1abc9c", 0, 120);
        p("400002", 8, "本周气温回升", 103, "受暖湿气流影响，本周气温逐步回升。", "3498db", 0, 95);
        p("400003", 8, "地铁新线试运行", 107, "地铁新线今日开始试运行。", "9b59b6", 0, 160);
        p("400004", 8, "冬季运动会开幕", 107, "第十届冬季运动会今晚开幕。", "f1c40f", 0, 130);
        Prog s = p("210001", 21, "春节特辑", 106, "春节期间的精选节目。", "c0392b", 0, 300);
        s.items.addAll(List.of("200001", "200004", "4200000001", "400001"));
        progs.get("200005").preRoll = new int[]{5};
        // 资讯 and 专题 build their pages from sub-columns; 书城 (label position 10001) opens the book city;
        // a newspaper (type 3) and a monitor camera (type 9, the first of the home's banner by times).
        Type info = type(107), topic = type(106);
        t(info, 1071, "本地", 20, 1, 8);
        t(info, 1072, "读报", 20, 2, 3);
        t(topic, 1061, "节日", 17, 1, 21);
        t(root, 108, "书城", 10001, 8, 0);
        p("400005", 8, "社区图书馆开馆", 1071, "社区图书馆今天正式开馆。", "16a085", 0, 60);
        p("400006", 8, "老街改造完工", 1071, "老街改造工程全部完工。", "d35400", 0, 50);
        p("500001", 3, "北方日报", 1072, "今日的北方日报。", "2c3e50", 0, 40);
        p("500002", 3, "北方晚报", 1072, "今日的北方晚报。", "8e44ad", 0, 30);
        p("210002", 21, "元宵灯会", 1061, "元宵节的灯会与晚会。", "e67e22", 0, 200).items.addAll(List.of("200005", "400002"));
        p("210003", 21, "中秋月圆", 1061, "中秋节的团圆故事。", "27ae60", 0, 150).items.addAll(List.of("200004", "400005"));
        p("900001", 9, "小区东门监控", 101, "小区东门的实时画面。", "95a5a6", 0, 990);
        // Votes: the square dance column (its name sets squareDanceLabelPosition) and the contest column (label position 25),
        // whose sub-column is named as the contest's activity type; music (type 5); VIP packages; a user of no home yet.
        t(root, 120, "广场舞", 1099, 8, 0);
        t(t(root, 121, "赛区", 25, 9, 0), 1211, "歌手组", 31, 1, 2);
        t(t(root, 122, "音乐", 32, 10, 5), 1221, "流行金曲", 33, 1, 5);
        song("510001", "茉莉花", "民乐团", "中国民歌", "27ae60", 214);
        song("510002", "月亮代表我的心", "邓丽君", "经典老歌", "8e44ad", 208);
        packages.put("p1001", new Object[]{"免广告包月", 1500, 1, 3});
        packages.put("p1002", new Object[]{"影视VIP季包", 4500, 3, 3});
        users.put(50004L, new User(50004, "zhaoliu", StandInServer.md5("112233"), "赵六", "13800000004", 0, 0));
        // Users whose passwords the password tests change (sunqi) and reset by phone (zhouba).
        users.put(50005L, new User(50005, "sunqi", StandInServer.md5("445566"), "孙七", "13800000005", 8002, 0));
        users.put(50006L, new User(50006, "zhouba", StandInServer.md5("778899"), "周八", "13800000006", 0, 0));
        users.put(50007L, new User(50007, "zhengshi", StandInServer.md5("101010"), "郑十", "13800000007", 8002, 0)); // leaves 王家 for 张家 by its code
        // The channel type screen: its newspapers come from 图文 (label position 1001), its title from the news site column (9).
        t(root, 109, "图文", 1001, 11, 0);
        t(root, 110, "北方新闻网", 9, 12, 0);
        p("500003", 3, "北方周刊", 109, "本周的北方周刊。", "c0392b", 0, 35);
        p("500004", 3, "城市画报", 109, "本月的城市画报。", "2980b9", 0, 25);
        // The user whose nickname and birthday the profile test changes, in a home of its own.
        homes.put(8003, "吴家");
        users.put(50008L, new User(50008, "wujiu", StandInServer.md5("909090"), "吴九", "13800000008", 8003, 1));
        users.get(50008L).info.put("address", "北方市和平路8号");
        // A series long enough for the film screen to page its episodes (ten to a page).
        series("200006", "人世间", 105, "光字片周家三兄妹的半个世纪。", "2c3e50", 12, 420);
    }

    /** Music (type 5): music id -> {singer, album, seconds}; desc holds the lyric. */
    final Map<String, String[]> songs = new LinkedHashMap<>();
    /** VIP packages: package id -> {name, price in cents, duration value, duration unit (1 time, 2 day, 3 month, 4 year)}. */
    final Map<String, Object[]> packages = new LinkedHashMap<>();

    private void song(String id, String name, String singer, String album, String colour, long seconds) {
        p(id, 5, name, 1221, "[00:00]" + name + "\n[00:05]" + singer, colour, 0, 90);
        songs.put(id, new String[]{singer, album, "" + seconds});
    }

    private Type t(Type parent, int id, String name, int pos, int col, int ct) {
        Type x = new Type(id, name, pos, col, ct);
        parent.kids.add(x);
        return x;
    }

    private Prog p(String id, int type, String name, int label, String desc, String colour, int num, long times) {
        Prog x = new Prog(id, type, name, label, desc, colour, "2024-0" + (1 + progs.size() % 9) + "-15 08:00:00", times);
        x.chnlNum = num;
        progs.put(id, x);
        return x;
    }

    private void series(String id, String name, int label, String desc, String colour, int eps, long times) {
        Prog s = p(id, 2, name, label, desc, colour, 0, times);
        for (int i = 1; i <= eps; i++) {
            String v = "3" + id.substring(3) + "0" + i;
            s.eps.add(v);
            videos.put(v, new String[]{id, "" + i});
        }
    }

    Type type(int id) {
        return find(root, id);
    }

    private Type find(Type t, int id) {
        if (t.id == id) return t;
        for (Type k : t.kids) {
            Type f = find(k, id);
            if (f != null) return f;
        }
        return null;
    }

    /** The ids of the type and its sub-types. */
    Set<Integer> labels(int id) {
        Set<Integer> s = new HashSet<>();
        Type t = type(id);
        if (t != null) collect(t, s);
        return s;
    }

    private void collect(Type t, Set<Integer> s) {
        s.add(t.id);
        for (Type k : t.kids) collect(k, s);
    }

    List<Prog> channels() {
        List<Prog> l = new ArrayList<>();
        for (Prog p : progs.values()) if (p.type == 1) l.add(p);
        return l;
    }

    User userByName(String name) {
        for (User u : users.values()) if (u.name.equals(name) || u.phone.equals(name)) return u;
        return null;
    }

    // Events: every channel has one-hour events; an event id holds the channel and the hour.
    long eventId(int chIdx, long hour) {
        return 600000000L + chIdx * 100000L + hour % 100000;
    }

    /** {channel index, start second} of an event id, or null. */
    long[] event(String id) {
        long e;
        try { e = Long.parseLong(id); } catch (NumberFormatException x) { return null; }
        long ch = (e - 600000000L) / 100000, h = (e - 600000000L) % 100000;
        if (e < 600000000L || ch >= channels().size()) return null;
        long now = System.currentTimeMillis() / 3600000;
        long hour = now - Math.floorMod(now - h, 100000L);
        if (now - hour > 50000) hour += 100000;
        return new long[]{ch, hour * 3600};
    }

    String eventName(int chIdx, long start) {
        return SHOWS[(int) ((start / 3600 + chIdx) % SHOWS.length)];
    }

    /** Start of the guide's first day (seven days back) and end of tomorrow, in seconds. */
    long[] window() {
        long a = LocalDate.now(zone).atStartOfDay(zone).toEpochSecond();
        return new long[]{a - 7 * 86400, a + 2 * 86400};
    }
}
