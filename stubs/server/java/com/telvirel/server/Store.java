// Stand-in for the app's backend (the server behind VideoStatusAPI): the in-memory store, loaded from
// server-seed.json on the class path, and the logic of every path. Counts and flags are computed from
// what the store holds; answers use the JSON keys of the app's models.
package com.telvirel.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Store {

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final int PAGE_SIZE = 10, NEW_ARRIVAL_DAYS = 7;
    static final Pattern TAG = Pattern.compile("#(\\w+)");

    /** Anything with an id; ids are decimal strings. */
    public static class Row { public String id; }

    public static class User extends Row {
        public String first_name = "", last_name = "", username = "", email = "", password = "", mobile_number = "",
                firebase_id = "", biodata = "", facebook_url = "", twitter_url = "",
                instagram_url = "", profile_img = "";
    }

    /** video and thumbnail are media names; age_hours (seed only) sets c_date relative to now. */
    public static class Video extends Row {
        public String user_id, cat_id = "", sound_id = "", contest_id = "", video_title = "", video_descripation = "",
                video_duration = "", video = "", thumbnail = "", is_comment = "1", type = "video", status = "1", c_date;
        public long view, share, dowanload;
        public boolean banner;
        public double age_hours;
    }

    public static class Category extends Row { public String category_name, category_image = ""; }
    public static class Hashtag extends Row { public String name; }
    public static class Sound extends Row { public String title, description = "", url = "", thumbnail = ""; }

    /** Dates come from the day offsets against today; its entries are the videos whose contest_id is its id. */
    public static class Contest extends Row {
        public String name, description = "", rules = "", price_1 = "0", price_2 = "", price_3 = "", thumbnail = "",
                url = "", hashtag_id = "", sound_id = "", video_for_all = "1", is_video_show = "1", status = "1",
                start_date, end_date, end_voting_date, created_at;
        public int start_offset_days, end_offset_days, voting_end_offset_days;
    }

    /** A like (status "1") or a dislike (status "2") of a video by a user. */
    public static class Reaction { public String v_id, user_id, status; }
    public static class Follow { public String user_id, to_user_id; }
    /** A favourite or a download of a video by a user. */
    public static class Mark { public String v_id, user_id; }
    public static class Rating { public String v_id, user_id; public float rating; }
    public static class Comment extends Row { public String v_id, user_id, comment, created_at; public double age_hours; }
    public static class Point { public String user_id, type, created_at; public int point; public double age_hours; }
    public static class Withdrawal extends Row {
        public String user_id, payment_type, payment_detail, total_amount, created_at;
        public double age_hours;
    }
    public static class Notification extends Row { public String user_id, title, message, created_at; public double age_hours; }

    /** A request the app can get wrong: answered with status 400 and this message. */
    static class Bad extends RuntimeException { Bad(String m) { super(m); } }

    // Filled from the seed file; the names are its keys.
    Map<String, String> settings = new LinkedHashMap<>();
    Map<String, Integer> earn_points = new LinkedHashMap<>();
    int min_withdrawal_points, points_per_currency_unit = 1;
    List<User> users = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Hashtag> hashtags = new ArrayList<>();
    List<Sound> sounds = new ArrayList<>();
    List<Video> videos = new ArrayList<>();
    List<Contest> contests = new ArrayList<>();
    List<Reaction> likes = new ArrayList<>();
    List<Follow> follows = new ArrayList<>();
    List<Mark> favourites = new ArrayList<>(), downloads = new ArrayList<>();
    List<Rating> ratings = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Point> points = new ArrayList<>();
    List<Withdrawal> withdrawals = new ArrayList<>();
    List<Notification> notifications = new ArrayList<>();

    transient Path mediaDir;
    transient Set<String> seedMedia = new HashSet<>();
    transient String host = "127.0.0.1";

    static Store load() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/server-seed.json"), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(r, Store.class);
            s.mediaDir = Files.createTempDirectory("backend-media");
            s.init();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void init() {
        LocalDate today = LocalDate.now();
        for (Video v : videos) {
            if (v.c_date == null) v.c_date = ago(v.age_hours);
            tagIds(v);
            Collections.addAll(seedMedia, v.video, v.thumbnail);
        }
        for (Contest c : contests) {
            c.start_date = today.plusDays(c.start_offset_days).format(DAY);
            c.end_date = today.plusDays(c.end_offset_days).format(DAY);
            c.end_voting_date = today.plusDays(c.voting_end_offset_days).format(DAY);
            c.created_at = today.plusDays(c.start_offset_days - 1).atTime(9, 0).format(TS);
            Collections.addAll(seedMedia, c.thumbnail, c.url);
        }
        comments.forEach(c -> c.created_at = ago(c.age_hours));
        points.forEach(p -> p.created_at = ago(p.age_hours));
        withdrawals.forEach(w -> w.created_at = ago(w.age_hours));
        notifications.forEach(n -> n.created_at = ago(n.age_hours));
        users.forEach(u -> seedMedia.add(u.profile_img));
        categories.forEach(c -> seedMedia.add(c.category_image));
        sounds.forEach(s -> Collections.addAll(seedMedia, s.url, s.thumbnail));
        seedMedia.add(settings.get("app_logo"));
        seedMedia.remove("");
    }

    static String ago(double hours) {
        return LocalDateTime.now().minusMinutes((long) (hours * 60)).format(TS);
    }

    static String now() {
        return LocalDateTime.now().format(TS);
    }

    // ---- typed lookups (also for tests) ----

    public Path mediaDir() { return mediaDir; }

    public synchronized List<User> users() { return new ArrayList<>(users); }
    public synchronized List<Video> videos() { return new ArrayList<>(videos); }
    public synchronized List<Category> categories() { return new ArrayList<>(categories); }

    public synchronized User user(String id) { return find(users, id); }
    public synchronized Video video(String id) { return find(videos, id); }
    public synchronized Contest contest(String id) { return find(contests, id); }
    /** The general settings genaral_setting answers with; tests may change them. */
    public Map<String, String> settings() { return settings; }

    public synchronized User userByEmail(String email) {
        return users.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    public synchronized List<Comment> comments(String vId) {
        return filter(comments, c -> c.v_id.equals(vId));
    }

    /** "1" liked, "2" disliked, null neither. */
    public synchronized String reaction(String vId, String userId) {
        return likes.stream().filter(r -> r.v_id.equals(vId) && r.user_id.equals(userId)).map(r -> r.status).findFirst().orElse(null);
    }

    public synchronized int likeCount(String vId) { return (int) count(likes, r -> r.v_id.equals(vId) && "1".equals(r.status)); }
    public synchronized int dislikeCount(String vId) { return (int) count(likes, r -> r.v_id.equals(vId) && "2".equals(r.status)); }

    public synchronized boolean follows(String userId, String toUserId) {
        return follows.stream().anyMatch(f -> f.user_id.equals(userId) && f.to_user_id.equals(toUserId));
    }

    public synchronized List<User> followers(String userId) {
        return follows.stream().filter(f -> f.to_user_id.equals(userId)).map(f -> user(f.user_id)).collect(Collectors.toList());
    }

    public synchronized List<User> following(String userId) {
        return follows.stream().filter(f -> f.user_id.equals(userId)).map(f -> user(f.to_user_id)).collect(Collectors.toList());
    }

    public synchronized boolean isFavourite(String vId, String userId) { return has(favourites, vId, userId); }

    /** Most recent first. */
    public synchronized List<Video> favourites(String userId) { return marked(favourites, userId); }
    public synchronized List<Video> downloads(String userId) { return marked(downloads, userId); }

    public synchronized int points(String userId) {
        return points.stream().filter(p -> p.user_id.equals(userId)).mapToInt(p -> p.point).sum();
    }

    public synchronized List<Withdrawal> withdrawals(String userId) {
        return filter(withdrawals, w -> w.user_id.equals(userId));
    }

    public synchronized List<Notification> notifications(String userId) {
        return filter(notifications, n -> n.user_id.equals(userId));
    }

    /** "upcoming", "current" or "past" by the contest's dates against today. */
    public String contestType(Contest c) {
        String t = LocalDate.now().format(DAY);
        return t.compareTo(c.start_date) < 0 ? "upcoming" : t.compareTo(c.end_date) > 0 ? "past" : "current";
    }

    // ---- the paths ----

    /** The answer for api/<path>, or null for a path the API does not have. */
    synchronized Map<String, Object> handle(String path, BackendServer.Req q) {
        host = q.host;
        try {
            return route(path, q);
        } catch (Bad e) {
            return env(400, e.getMessage(), empty(path));
        }
    }

    private Map<String, Object> route(String path, BackendServer.Req q) {
        switch (path) {
            case "registration": return register(q);
            case "login": return q.multipart ? socialLogin(q) : login(q);
            case "forgot_password": {
                User u = userByEmail(q.need("email"));
                if (u == null) throw new Bad("This email is not registered");
                return ok("Password reset instructions have been sent to " + u.email, List.of());
            }
            case "update_profile":
            case "updateprofile": return updateProfile(q);
            case "profile": {
                String viewer = q.get("user_id"), to = q.get("to_user_id").isEmpty() ? viewer : q.get("to_user_id");
                User u = user(to);
                if (u == null) throw new Bad("User not found");
                return ok("Profile", List.of(user(u, viewer)));
            }
            case "top_users":
                return ok("Top users", users.stream().sorted(Comparator.comparingInt((User u) -> -points(u.id)))
                        .map(u -> user(u, "")).collect(Collectors.toList()));
            case "get_user_list": {
                String me = q.get("loginid");
                return ok("Users", users.stream().filter(u -> !u.id.equals(me)).map(u -> user(u, me)).collect(Collectors.toList()));
            }
            case "uploaded_video_list": {
                int page = q.get("page_no").isEmpty() ? 0 : Math.max(0, parseInt(q.get("page_no"), "page_no"));
                return videoList(videos.stream().sorted(NEWEST).skip((long) page * PAGE_SIZE).limit(PAGE_SIZE), q.get("user_id"));
            }
            case "latest_video": return videoList(videos.stream().sorted(NEWEST), "");
            case "popular_video":
                return videoList(videos.stream().sorted(Comparator.comparingLong((Video v) -> -v.view).thenComparing(NEWEST)), "");
            case "get_new_arrival": {
                String since = LocalDateTime.now().minusDays(NEW_ARRIVAL_DAYS).format(TS);
                return videoList(videos.stream().filter(v -> v.c_date.compareTo(since) >= 0).sorted(NEWEST), "");
            }
            case "get_banner_video": return videoList(videos.stream().filter(v -> v.banner).sorted(NEWEST), "");
            case "uservideo": {
                User u = needUser(q, "user_id");
                return videoList(videos.stream().filter(v -> v.user_id.equals(u.id)).sorted(NEWEST), "");
            }
            case "get_like_video": {
                User u = needUser(q, "user_id");
                List<Reaction> mine = filter(likes, r -> r.user_id.equals(u.id) && "1".equals(r.status));
                Collections.reverse(mine);
                return videoList(mine.stream().map(r -> video(r.v_id)), u.id);
            }
            case "get_following_video": {
                User u = needUser(q, "user_id");
                return videoList(videos.stream().filter(v -> follows(u.id, v.user_id)).sorted(NEWEST), u.id);
            }
            case "get_related_video": {
                String cat = q.need("cat_id");
                return videoList(videos.stream().filter(v -> v.cat_id.equals(cat)).sorted(NEWEST), "");
            }
            case "get_video_by_hashtag": {
                String tag = q.need("hashtag").replace("#", "");
                return videoList(videos.stream().filter(v -> tags(v).contains(tag.toLowerCase())).sorted(NEWEST), "");
            }
            case "get_video_by_sound_id": {
                String s = q.need("sound_id");
                return videoList(videos.stream().filter(v -> v.sound_id.equals(s)).sorted(NEWEST), "");
            }
            case "video_by_contest_id": {
                Contest c = needContest(q, "contest_id");
                return videoList(videos.stream().filter(v -> v.contest_id.equals(c.id))
                        .sorted(Comparator.comparingInt((Video v) -> -likeCount(v.id)).thenComparing(NEWEST)), "");
            }
            case "get_video_detail": return ok("Video detail", video(needVideo(q, "id"), q.get("user_id")));
            case "videosearch": {
                String s = q.need("name").toLowerCase();
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("users", users.stream().filter(u -> (fullname(u) + " " + u.username).toLowerCase().contains(s))
                        .map(u -> { Map<String, Object> m = user(u, ""); m.put("user_id", u.id); return m; }).collect(Collectors.toList()));
                r.put("videos", videos.stream().filter(v -> (v.video_title + " " + v.video_descripation).toLowerCase().contains(s))
                        .sorted(NEWEST).map(v -> video(v, "")).collect(Collectors.toList()));
                return ok("Search result", r);
            }
            case "video_view": needVideo(q, "id").view++; return ok("View added", List.of());
            case "share_video": needVideo(q, "id").share++; return ok("Video shared", List.of());
            case "like_dislike": return likeDislike(q);
            case "add_ratings": {
                Video v = needVideo(q, "v_id");
                User u = needUser(q, "user_id");
                float r = parseFloat(q.need("rating"), "rating");
                if (!(r >= 1 && r <= 5)) throw new Bad("rating must be between 1 and 5");
                ratings.removeIf(x -> x.v_id.equals(v.id) && x.user_id.equals(u.id));
                Rating x = new Rating();
                x.v_id = v.id; x.user_id = u.id; x.rating = r;
                ratings.add(x);
                return ok("Rating added", List.of());
            }
            case "add_comment": {
                Video v = needVideo(q, "v_id");
                User u = needUser(q, "user_id");
                String text = q.need("comment").trim();
                if (!"1".equals(v.is_comment)) throw new Bad("Comments are turned off for this video");
                Comment c = new Comment();
                c.id = nextId(comments); c.v_id = v.id; c.user_id = u.id; c.comment = text; c.created_at = now();
                comments.add(c);
                notifyUser(v.user_id, u, "commented on your video: " + text);
                return ok("Comment added successfully", List.of());
            }
            case "view_comment": {
                Video v = needVideo(q, "v_id");
                List<Comment> l = comments(v.id);
                Collections.reverse(l);
                return ok(l.isEmpty() ? "No comments yet" : "Comments", l.stream().map(c -> {
                    User u = user(c.user_id);
                    return map("comment", c.comment, "fullname", fullname(u), "profile_img", url(u.profile_img));
                }).collect(Collectors.toList()));
            }
            case "add_favorite": {
                Video v = needVideo(q, "v_id");
                User u = needUser(q, "user_id");
                boolean on = !toggle(favourites, v.id, u.id);
                return ok(on ? "Added to favorites" : "Removed from favorites", List.of());
            }
            case "favorite_list": return videoList(favourites(needUser(q, "user_id").id).stream(), q.get("user_id"));
            case "add_dowanload": {
                Video v = needVideo(q, "v_id");
                User u = needUser(q, "user_id");
                v.dowanload++;
                if (!has(downloads, v.id, u.id)) toggle(downloads, v.id, u.id);
                return ok("Download added", List.of());
            }
            case "mydowanload_video": return videoList(downloads(needUser(q, "user_id").id).stream(), q.get("user_id"));
            case "follow": {
                User u = needUser(q, "user_id"), to = needUser(q, "to_user_id");
                if (u == to) throw new Bad("You can not follow yourself");
                boolean was = follows.removeIf(f -> f.user_id.equals(u.id) && f.to_user_id.equals(to.id));
                if (!was) {
                    Follow f = new Follow();
                    f.user_id = u.id; f.to_user_id = to.id;
                    follows.add(f);
                    notifyUser(to.id, u, "started following you");
                }
                return ok(was ? "Unfollowed successfully" : "Followed successfully", List.of());
            }
            case "follow_list": {
                User u = needUser(q, "user_id");
                return ok("Followers", followers(u.id).stream().map(x -> user(x, u.id)).collect(Collectors.toList()));
            }
            case "following_list": {
                User u = needUser(q, "user_id");
                return ok("Following", following(u.id).stream().map(x -> user(x, u.id)).collect(Collectors.toList()));
            }
            case "get_category":
                return ok("Categories", categories.stream().map(c -> map("id", c.id, "category_name", c.category_name,
                        "category_image", url(c.category_image))).collect(Collectors.toList()));
            case "get_hashtag":
                return ok("Hashtags", hashtags.stream().map(h -> map("id", h.id, "name", h.name, "total_video",
                                (int) count(videos, v -> tags(v).contains(h.name.toLowerCase()))))
                        .sorted(Comparator.comparingInt(m -> -(int) m.get("total_video"))).collect(Collectors.toList()));
            case "get_sound":
                return ok("Sounds", sounds.stream().map(s -> map("id", s.id, "title", s.title, "thumbnail", url(s.thumbnail),
                        "sound_url", url(s.url))).collect(Collectors.toList()));
            case "get_banner":
                return ok("Banners", videos.stream().filter(v -> v.banner).sorted(NEWEST).map(v -> map("id", v.id,
                        "video_title", v.video_title, "thumbnail_img", url(v.thumbnail), "video_url", url(v.video)))
                        .collect(Collectors.toList()));
            case "genaral_setting": {
                Map<String, Object> s = new LinkedHashMap<>(settings);
                s.put("app_logo", url(settings.get("app_logo")));
                return ok("General settings", List.of(s));
            }
            case "get-notification": {
                List<Notification> l = notifications(needUser(q, "user_id").id);
                l.sort(Comparator.comparing((Notification n) -> n.created_at).reversed());
                return ok("Notifications", l.stream().map(n -> map("id", n.id, "title", n.title, "message", n.message,
                        "created_at", n.created_at)).collect(Collectors.toList()));
            }
            case "get_contest": {
                String type = q.need("type");
                if (!List.of("current", "upcoming", "past").contains(type)) throw new Bad("type must be current, upcoming or past");
                Comparator<Contest> order = type.equals("past") ? Comparator.comparing((Contest c) -> c.end_date).reversed()
                        : Comparator.comparing((Contest c) -> c.start_date);
                return ok("Contests", contests.stream().filter(c -> contestType(c).equals(type)).sorted(order)
                        .map(this::contest).collect(Collectors.toList()));
            }
            case "get_contest_detail": return ok("Contest detail", List.of(contest(needContest(q, "id"))));
            case "get_winners": return winners(needContest(q, "id"));
            case "get_rewards": {
                User u = needUser(q, "user_id");
                List<Point> l = filter(points, p -> p.user_id.equals(u.id));
                l.sort(Comparator.comparing((Point p) -> p.created_at).reversed());
                return ok("Rewards", map("total_points", "" + points(u.id), "points", l.stream()
                        .map(p -> map("type", p.type, "point", "" + p.point, "created_at", p.created_at)).collect(Collectors.toList())));
            }
            case "add_earnpoint": {
                User u = needUser(q, "user_id");
                Integer n = earn_points.get(q.need("type"));
                if (n == null) throw new Bad("Unknown point type " + q.get("type"));
                addPoints(u.id, q.get("type"), n);
                return ok(n + " points added", List.of());
            }
            case "withdrawal_request": return withdraw(q);
            case "withdrawal_list": {
                List<Withdrawal> l = withdrawals(needUser(q, "user_id").id);
                l.sort(Comparator.comparing((Withdrawal w) -> w.created_at).reversed());
                return ok("Withdrawals", l.stream().map(w -> map("created_at", w.created_at,
                        "payment_detail", w.payment_detail, "total_amount", w.total_amount)).collect(Collectors.toList()));
            }
            case "upload_video": return upload(q);
            case "video_upload":
            case "upload_chunk_video": return chunk(q);
            default: return null;
        }
    }

    /** The result an error answer carries, shaped as the path's callers read it. */
    private static Object empty(String path) {
        switch (path) {
            case "videosearch": return map("users", List.of(), "videos", List.of());
            case "get_winners": return map("first_winner", List.of(), "second_winner", List.of());
            case "get_video_detail": case "get_rewards": case "upload_video": case "video_upload": case "upload_chunk_video":
                return new LinkedHashMap<>();
            default: return List.of();
        }
    }

    private Map<String, Object> register(BackendServer.Req q) {
        String first = q.need("first_name"), email = q.need("email").trim(), password = q.need("password");
        if (userByEmail(email) != null) throw new Bad("Email already exists");
        User u = newUser(first, q.get("last_name"), email, q.get("mobile_number"));
        u.password = password;
        u.firebase_id = q.get("firebase_id");
        return ok("Registration successful", List.of(user(u, u.id)));
    }

    private Map<String, Object> login(BackendServer.Req q) {
        User u = userByEmail(q.need("email"));
        if (u == null) throw new Bad("This email is not registered");
        if (!u.password.equals(q.need("password"))) throw new Bad("Wrong password");
        return ok("Login successful", List.of(user(u, u.id)));
    }

    /** Social sign-in: finds the account by email, or creates it from the given details. */
    private Map<String, Object> socialLogin(BackendServer.Req q) {
        String email = q.need("email").trim();
        User u = userByEmail(email);
        boolean created = u == null;
        if (created) {
            u = newUser(q.get("first_name"), q.get("last_name"), email, q.get("mobile_number"));
            u.password = q.get("password");
            BackendServer.Part img = q.file("image", 0);
            if (img != null) u.profile_img = save("u" + u.id + "_", img);
        }
        if (!q.get("firebase_id").isEmpty()) u.firebase_id = q.get("firebase_id");
        return ok(created ? "Registration successful" : "Login successful", List.of(user(u, u.id)));
    }

    private User newUser(String first, String last, String email, String mobile) {
        User u = new User();
        u.id = nextId(users);
        u.first_name = first; u.last_name = last; u.email = email; u.mobile_number = mobile;
        String name = email.replaceAll("@.*", "").replaceAll("\\W", "");
        u.username = users.stream().anyMatch(x -> x.username.equalsIgnoreCase(name)) ? name + u.id : name;
        users.add(u);
        return u;
    }

    /** Both profile paths: fields that are sent replace the stored ones; names and email only when not empty. */
    private Map<String, Object> updateProfile(BackendServer.Req q) {
        User u = needUser(q, "user_id");
        User other = userByEmail(q.get("email"));
        if (other != null && other != u) throw new Bad("Email already exists");
        String name = q.get("username");
        if (!name.isEmpty() && users.stream().anyMatch(x -> x != u && x.username.equalsIgnoreCase(name))) throw new Bad("Username already taken");
        for (String k : List.of("first_name", "last_name", "username", "email", "mobile_number", "biodata", "facebook_url",
                "twitter_url", "instagram_url")) {
            String v = q.f.get(k);
            if (v == null || v.isEmpty() && List.of("first_name", "username", "email").contains(k)) continue;
            try {
                User.class.getField(k).set(u, v.trim());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        BackendServer.Part img = q.file("image", 0);
        if (img != null) u.profile_img = save("u" + u.id + "_", img);
        return ok("Profile updated successfully", List.of(user(u, u.id)));
    }

    private Map<String, Object> likeDislike(BackendServer.Req q) {
        Video v = needVideo(q, "v_id");
        User u = needUser(q, "user_id");
        String st = q.need("status");
        if (!st.equals("1") && !st.equals("2")) throw new Bad("status must be 1 (like) or 2 (dislike)");
        likes.removeIf(r -> r.v_id.equals(v.id) && r.user_id.equals(u.id));
        Reaction r = new Reaction();
        r.v_id = v.id; r.user_id = u.id; r.status = st;
        likes.add(r);
        if (st.equals("1")) notifyUser(v.user_id, u, "liked your video " + v.video_title);
        return ok(st.equals("1") ? "Video liked" : "Video disliked", List.of());
    }

    /**
     * Once the voting end day has passed, the contest's entries ranked by likes, most first (ties: the earlier
     * entry first); the first three are first winners, the rest second winners. Before that, no winners.
     */
    private Map<String, Object> winners(Contest c) {
        List<Object> first = new ArrayList<>(), second = new ArrayList<>();
        if (LocalDate.now().format(DAY).compareTo(c.end_voting_date) > 0) {
            List<Video> ranked = videos.stream().filter(v -> v.contest_id.equals(c.id))
                    .sorted(Comparator.comparingInt((Video v) -> -likeCount(v.id)).thenComparing(NEWEST.reversed()))
                    .collect(Collectors.toList());
            for (int i = 0; i < ranked.size(); i++) {
                User u = user(ranked.get(i).user_id);
                String rank = "" + (i + 1);
                if (i < 3) first.add(map("fullname", fullname(u), "profile_img", url(u.profile_img), "win_no", rank));
                else second.add(map("contestant_name", fullname(u), "profile_img", url(u.profile_img), "win_no", rank));
            }
        }
        return ok(first.isEmpty() ? "Winner will be announced soon" : "Winners", map("first_winner", first, "second_winner", second));
    }

    private Map<String, Object> withdraw(BackendServer.Req q) {
        User u = needUser(q, "user_id");
        String type = q.need("payment_type"), detail = q.need("payment_detail");
        int balance = points(u.id);
        if (balance < Math.max(1, min_withdrawal_points))
            throw new Bad("You need at least " + Math.max(1, min_withdrawal_points) + " points to withdraw; you have " + balance);
        Withdrawal w = new Withdrawal();
        w.id = nextId(withdrawals); w.user_id = u.id; w.payment_type = type; w.payment_detail = detail; w.created_at = now();
        w.total_amount = String.format(Locale.US, "%.2f", balance / (double) points_per_currency_unit);
        withdrawals.add(w);
        addPoints(u.id, "withdrawal", -balance);
        return ok("Withdrawal request sent successfully", List.of());
    }

    /** Multipart video and thumbnail; the new video belongs to fb_id and enters contest_id when given. */
    private Map<String, Object> upload(BackendServer.Req q) {
        String owner = q.need("fb_id");
        User u = users.stream().filter(x -> x.id.equals(owner) || x.firebase_id.equals(owner)).findFirst()
                .orElseThrow(() -> new Bad("User not found"));
        BackendServer.Part vp = q.file("video", 0), tp = q.file("thumbnail", 1);
        if (vp == null) throw new Bad("video is required");
        String contest = q.get("contest_id");
        if (!contest.isEmpty() && (contest(contest) == null || !contestType(contest(contest)).equals("current")))
            throw new Bad("This contest is not open for entries");
        if (!q.get("video_category").isEmpty() && find(categories, q.get("video_category")) == null) throw new Bad("Unknown category");
        if (!q.get("sound_id").isEmpty() && find(sounds, q.get("sound_id")) == null) throw new Bad("Unknown sound");
        Video v = new Video();
        v.id = nextId(videos);
        v.user_id = u.id;
        v.video = save("v" + v.id + "_", vp);
        v.thumbnail = tp == null ? "" : save("v" + v.id + "_", tp);
        v.video_title = q.get("video_title");
        v.video_descripation = v.video_title;
        v.cat_id = q.get("video_category");
        v.video_duration = q.get("video_duration");
        v.sound_id = q.get("sound_id");
        v.is_comment = q.get("is_comment").isEmpty() ? "1" : q.get("is_comment");
        v.contest_id = contest;
        v.c_date = now();
        tagIds(v);
        videos.add(v);
        return ok("Video uploaded successfully", video(v, u.id));
    }

    /** One chunk of a file called name; when chunks 0..chunks-1 are all in, they are joined into the media file name. */
    private Map<String, Object> chunk(BackendServer.Req q) {
        String name = q.need("name").replaceAll(".*[/\\\\]", "");
        int chunk = parseInt(q.need("chunk"), "chunk"), chunks = parseInt(q.need("chunks"), "chunks");
        BackendServer.Part p = q.file("video", 0);
        if (p == null) throw new Bad("video is required");
        if (name.isEmpty() || name.equals(".") || name.equals("..")) throw new Bad("bad name");
        if (chunk < 0 || chunk >= chunks) throw new Bad("chunk must be between 0 and chunks - 1");
        try {
            Files.write(mediaDir.resolve(name + ".part" + chunk), p.data);
            boolean complete = true;
            for (int i = 0; i < chunks; i++) complete &= Files.exists(mediaDir.resolve(name + ".part" + i));
            if (complete) {
                Path out = mediaDir.resolve(name);
                Files.deleteIfExists(out);
                for (int i = 0; i < chunks; i++) {
                    Path part = mediaDir.resolve(name + ".part" + i);
                    Files.write(out, Files.readAllBytes(part), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
                    Files.delete(part);
                }
            }
            return ok(complete ? "Upload complete" : "Chunk " + (chunk + 1) + " of " + chunks + " received",
                    map("name", name, "chunk", "" + chunk, "chunks", "" + chunks, "video_url", complete ? url(name) : ""));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- answers ----

    static Map<String, Object> env(int status, String message, Object result) {
        return map("status", status, "message", message, "result", result);
    }

    static Map<String, Object> ok(String message, Object result) {
        return env(200, message, result);
    }

    private Map<String, Object> videoList(Stream<Video> s, String viewer) {
        List<Object> l = s.map(v -> video(v, viewer)).collect(Collectors.toList());
        return ok(l.isEmpty() ? "No videos found" : "Videos", l);
    }

    /** A video in VideoModel's keys; the is_* flags are the viewer's (none when viewer is empty). */
    Map<String, Object> video(Video v, String viewer) {
        User u = user(v.user_id);
        Sound s = find(sounds, v.sound_id);
        Category c = find(categories, v.cat_id);
        List<Rating> rs = filter(ratings, r -> r.v_id.equals(v.id));
        return map("id", v.id, "user_id", v.user_id, "fullname", fullname(u), "username", u.username,
                "profile_img", url(u.profile_img), "cat_id", v.cat_id, "category_name", c == null ? "" : c.category_name,
                "video_title", v.video_title, "video_descripation", v.video_descripation, "video_duration", v.video_duration,
                "video_url", url(v.video), "thumbnail_img", url(v.thumbnail), "gif", url(v.thumbnail), "image", url(v.thumbnail),
                "type", v.type, "status", v.status, "is_comment", v.is_comment, "sound_id", v.sound_id,
                "sound_title", s == null ? "" : s.title, "sound_descripation", s == null ? "" : s.description,
                "sound_url", s == null ? "" : url(s.url), "hashtag_id", String.join(",", tagIds(v)),
                "view", "" + v.view, "total_share", "" + v.share, "dowanload", "" + v.dowanload,
                "total_like", "" + likeCount(v.id), "total_dislike", "" + dislikeCount(v.id),
                "total_comment", "" + comments(v.id).size(),
                "avg_rating", rs.isEmpty() ? "0" : String.format(Locale.US, "%.1f", rs.stream().mapToDouble(r -> r.rating).average().orElse(0)),
                "is_like", flag("1".equals(reaction(v.id, viewer))), "is_favorite", flag(isFavourite(v.id, viewer)),
                "is_follow", flag(follows(viewer, v.user_id)), "c_date", v.c_date, "m_date", v.c_date);
    }

    /** A user in UserModel's keys; is_follow says whether viewer follows them. */
    Map<String, Object> user(User u, String viewer) {
        Set<String> mine = videos.stream().filter(v -> v.user_id.equals(u.id)).map(v -> v.id).collect(Collectors.toSet());
        return map("id", u.id, "fullname", fullname(u), "username", u.username, "profile_img", url(u.profile_img),
                "first_name", u.first_name, "last_name", u.last_name, "email", u.email, "mobile_number", u.mobile_number,
                "firebase_id", u.firebase_id, "biodata", u.biodata, "facebook_url", u.facebook_url,
                "instagram_url", u.instagram_url, "twitter_url", u.twitter_url,
                "total_like", "" + count(likes, r -> mine.contains(r.v_id) && "1".equals(r.status)),
                "follow", "" + followers(u.id).size(), "following", "" + following(u.id).size(),
                "total_points", "" + points(u.id), "is_follow", flag(follows(viewer, u.id)));
    }

    Map<String, Object> contest(Contest c) {
        Hashtag h = find(hashtags, c.hashtag_id);
        return map("id", c.id, "name", c.name, "description", c.description, "rules", c.rules,
                "price_1", c.price_1, "price_2", c.price_2, "price_3", c.price_3, "thumbnail", url(c.thumbnail),
                "url", url(c.url), "hastag_id", c.hashtag_id, "hastag_name", h == null ? "" : h.name, "sound_id", c.sound_id,
                "video_for_all", c.video_for_all, "is_video_show", c.is_video_show, "status", c.status,
                "start_date", c.start_date, "end_date", c.end_date, "end_voting_date", c.end_voting_date,
                "created_at", c.created_at, "updated_at", c.created_at);
    }

    // ---- helpers ----

    private static final Comparator<Video> NEWEST =
            Comparator.comparing((Video v) -> v.c_date).thenComparingInt(v -> Integer.parseInt(v.id)).reversed();

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    String url(String name) {
        return name == null || name.isEmpty() ? "" : name.startsWith("http") ? name : "http://" + host + "/media/" + name;
    }

    static String fullname(User u) {
        return (u.first_name + " " + u.last_name).trim();
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** Lower-case hashtags of a video's text. */
    static Set<String> tags(Video v) {
        Set<String> s = new LinkedHashSet<>();
        Matcher m = TAG.matcher(v.video_descripation + " " + v.video_title);
        while (m.find()) s.add(m.group(1).toLowerCase());
        return s;
    }

    /** Ids of a video's hashtags, adding the ones not yet known. */
    private List<String> tagIds(Video v) {
        List<String> ids = new ArrayList<>();
        for (String name : tags(v)) {
            Hashtag h = hashtags.stream().filter(x -> x.name.equalsIgnoreCase(name)).findFirst().orElse(null);
            if (h == null) {
                h = new Hashtag();
                h.id = nextId(hashtags);
                h.name = name;
                hashtags.add(h);
            }
            if (!ids.contains(h.id)) ids.add(h.id);
        }
        return ids;
    }

    private void notifyUser(String toUserId, User actor, String text) {
        if (toUserId.equals(actor.id)) return;
        Notification n = new Notification();
        n.id = nextId(notifications); n.user_id = toUserId; n.title = fullname(actor);
        n.message = fullname(actor) + " " + text; n.created_at = now();
        notifications.add(n);
    }

    private void addPoints(String userId, String type, int n) {
        Point p = new Point();
        p.user_id = userId; p.type = type; p.point = n; p.created_at = now();
        points.add(p);
    }

    /** Saves an uploaded file in the media folder under a fresh name and returns that name. */
    private String save(String prefix, BackendServer.Part p) {
        String name = prefix + (p.filename.isEmpty() ? p.name : p.filename).replaceAll("[^\\w.-]", "_");
        try {
            Files.write(mediaDir.resolve(name), p.data);
            return name;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private List<Video> marked(List<Mark> l, String userId) {
        List<Video> r = l.stream().filter(m -> m.user_id.equals(userId)).map(m -> video(m.v_id)).collect(Collectors.toList());
        Collections.reverse(r);
        return r;
    }

    private static boolean has(List<Mark> l, String vId, String userId) {
        return l.stream().anyMatch(m -> m.v_id.equals(vId) && m.user_id.equals(userId));
    }

    /** Removes the mark if present, else adds it; returns whether it was present. */
    private static boolean toggle(List<Mark> l, String vId, String userId) {
        if (l.removeIf(m -> m.v_id.equals(vId) && m.user_id.equals(userId))) return true;
        Mark m = new Mark();
        m.v_id = vId; m.user_id = userId;
        l.add(m);
        return false;
    }

    private User needUser(BackendServer.Req q, String key) {
        User u = user(q.need(key));
        if (u == null) throw new Bad("User not found");
        return u;
    }

    private Video needVideo(BackendServer.Req q, String key) {
        Video v = video(q.need(key));
        if (v == null) throw new Bad("Video not found");
        return v;
    }

    private Contest needContest(BackendServer.Req q, String key) {
        Contest c = contest(q.need(key));
        if (c == null) throw new Bad("Contest not found");
        return c;
    }

    private static <T extends Row> T find(List<T> l, String id) {
        return l.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    private static String nextId(List<? extends Row> l) {
        return "" + (l.stream().mapToInt(x -> Integer.parseInt(x.id)).max().orElse(0) + 1);
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    private static <T> long count(List<T> l, Predicate<T> p) {
        return l.stream().filter(p).count();
    }

    private static int parseInt(String s, String key) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Bad(key + " must be a number");
        }
    }

    private static float parseFloat(String s, String key) {
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            throw new Bad(key + " must be a number");
        }
    }
}
