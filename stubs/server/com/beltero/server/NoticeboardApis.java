package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The school server replacement's answers for the app's noticeboard requests: the list, one post, likes and
 * comments.
 * <p>
 * A post, as stored in the state's "noticeboard" list (oldest first; a new post is appended):
 * <pre>
 * {"msg_id": "N1", "sch_id": "1", "usr_id": "T2" (the posting teacher), "msg_typ": "T"|"I"|"M"|"V"|"P",
 *  "msg_text": "...", "msg_time": "yyyy-MM-dd HH:mm",
 *  "media_cont": [{"m_id": "...", "m_url": "...", "m_img": "..."}], "tar_users": [{"con_id": "...", "cname": "..."}],
 *  "likes": ["T1", ...] (teacher ids), "comments": [{"com_id", "usr_id", "com_cont", "com_time"}]}
 * </pre>
 * A post is answered as the app's MessageList: the stored keys without likes and comments, plus usr_nam, like_cnt,
 * com_cnt, lik_stat ("Y" when the asking teacher likes it) and edi_acc ("Y" for the teacher's own post).
 * Likes and comments find a post by msg_id in "noticeboard", then in "lounge" (same likes/comments keys).
 */
final class NoticeboardApis {

    private static final int PAGE_SIZE = 10;

    private NoticeboardApis() {
    }

    static void register(SchoolServer s) {
        s.on("getNoticeBoard_v4", r -> {
            JsonObject teacher = s.teacherOf(r);
            if (teacher == null) {
                return SchoolServer.error(SchoolServer.NOT_ACTIVATED);
            }
            String key = r.str("ser_key").toLowerCase();
            JsonArray found = new JsonArray();
            JsonArray posts = s.filter("noticeboard", "sch_id", r.str("sch_id"));
            for (int i = posts.size() - 1; i >= 0; i--) {
                JsonObject post = view(s, posts.get(i).getAsJsonObject(), teacher);
                if (post.get("msg_text").getAsString().toLowerCase().contains(key)
                        || post.get("usr_nam").getAsString().toLowerCase().contains(key)) {
                    found.add(post);
                }
            }
            // seq_code is the number of posts already sent; it stays as it is after the last page.
            int from = r.str("seq_code").isEmpty() ? 0 : Integer.parseInt(r.str("seq_code"));
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
                page.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("seq_code", String.valueOf(from + page.size()));
            data.add("msg_list", page);
            return SchoolServer.ok(data);
        });

        s.on("getSpecificNB", r -> {
            JsonObject teacher = s.teacherOf(r);
            JsonObject post = s.find("noticeboard", "msg_id", r.str("msg_id"));
            if (teacher == null) {
                return SchoolServer.error(SchoolServer.NOT_ACTIVATED);
            }
            if (post == null || !post.get("sch_id").getAsString().equals(r.str("sch_id"))) {
                return SchoolServer.error("This post is no longer available.");
            }
            JsonObject data = new JsonObject();
            data.addProperty("seq_code", "0");
            JsonArray list = new JsonArray();
            list.add(view(s, post, teacher));
            data.add("msg_list", list);
            return SchoolServer.ok(data);
        });

        s.on("postNblike", r -> {
            JsonObject teacher = s.teacherOf(r);
            JsonObject post = post(s, r.str("msg_id"));
            if (teacher == null || post == null) {
                return SchoolServer.error(teacher == null ? SchoolServer.NOT_ACTIVATED : "This post is no longer available.");
            }
            JsonArray likes = post.getAsJsonArray("likes");
            if (!likes.remove(teacher.get("id"))) {
                likes.add(teacher.get("id"));
            }
            return SchoolServer.ok(view(s, post, teacher));
        });

        s.on("loadNblikeList", r -> {
            JsonObject teacher = s.teacherOf(r);
            JsonObject post = post(s, r.str("msg_id"));
            if (teacher == null || post == null) {
                return SchoolServer.error(teacher == null ? SchoolServer.NOT_ACTIVATED : "This post is no longer available.");
            }
            JsonArray users = new JsonArray();
            for (JsonElement id : post.getAsJsonArray("likes")) {
                JsonObject user = new JsonObject();
                user.addProperty("usr_nam", name(s, id.getAsString()));
                users.add(user);
            }
            return SchoolServer.ok(users);
        });

        s.on("loadNbComments", r -> {
            JsonObject teacher = s.teacherOf(r);
            JsonObject post = post(s, r.str("msg_id"));
            if (teacher == null || post == null) {
                return SchoolServer.error(teacher == null ? SchoolServer.NOT_ACTIVATED : "This post is no longer available.");
            }
            JsonArray comments = new JsonArray();
            for (JsonElement e : post.getAsJsonArray("comments")) {
                JsonObject comment = e.getAsJsonObject().deepCopy();
                String author = comment.remove("usr_id").getAsString();
                comment.addProperty("usr_nam", name(s, author));
                comment.addProperty("edi_del_acc", author.equals(teacher.get("id").getAsString()) ? "Y" : "N");
                comments.add(comment);
            }
            JsonObject data = new JsonObject();
            data.addProperty("com_cnt", String.valueOf(comments.size()));
            data.addProperty("like_cnt", String.valueOf(post.getAsJsonArray("likes").size()));
            data.addProperty("base_url", "");
            data.add("com_list", comments);
            return SchoolServer.ok(data);
        });

        s.on("postNbComments", r -> {
            JsonObject teacher = s.teacherOf(r);
            JsonObject post = post(s, r.str("msg_id"));
            if (teacher == null || post == null) {
                return SchoolServer.error(teacher == null ? SchoolServer.NOT_ACTIVATED : "This post is no longer available.");
            }
            if (r.str("com_cont").trim().isEmpty()) {
                return SchoolServer.error("The comment is empty.");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("com_id", s.newId());
            comment.add("usr_id", teacher.get("id"));
            comment.addProperty("com_cont", r.str("com_cont"));
            comment.addProperty("com_time", now());
            post.getAsJsonArray("comments").add(comment);
            return SchoolServer.ok(comment);
        });

        // A two-part request: {"aconfig": {api_name, inst_key, ...}, "adata": {msg_id, com_id, com_cont, mod_typ}};
        // mod_typ "E" replaces the comment's text, "D" deletes it. Only the comment's author may do either.
        s.on("modifyNbComments", r -> {
            JsonObject config = r.data.getAsJsonObject("aconfig");
            JsonObject data = r.data.getAsJsonObject("adata");
            JsonObject install = s.find("installations", "inst_key", config.get("inst_key").getAsString());
            JsonObject post = post(s, data.get("msg_id").getAsString());
            if (install == null || post == null) {
                return SchoolServer.error(install == null ? SchoolServer.NOT_ACTIVATED : "This post is no longer available.");
            }
            JsonArray comments = post.getAsJsonArray("comments");
            for (int i = 0; i < comments.size(); i++) {
                JsonObject comment = comments.get(i).getAsJsonObject();
                if (comment.get("com_id").getAsString().equals(data.get("com_id").getAsString())) {
                    if (!comment.get("usr_id").equals(install.get("teacher_id"))) {
                        return SchoolServer.error("You can change only your own comments.");
                    }
                    if ("D".equals(data.get("mod_typ").getAsString())) {
                        comments.remove(i);
                    } else {
                        comment.add("com_cont", data.get("com_cont"));
                    }
                    return SchoolServer.ok(comment);
                }
            }
            return SchoolServer.error("This comment is no longer available.");
        });
    }

    /** The post with msgId in "noticeboard" or "lounge", or null. */
    private static JsonObject post(SchoolServer s, String msgId) {
        JsonObject post = s.find("noticeboard", "msg_id", msgId);
        return post != null ? post : s.find("lounge", "msg_id", msgId);
    }

    /** A stored post as the app's MessageList reads it, for the asking teacher. */
    /** The post as the app shows it to the teacher: author's name, counts, whether liked and editable. */
    static JsonObject view(SchoolServer s, JsonObject post, JsonObject teacher) {
        JsonObject view = post.deepCopy();
        JsonArray likes = view.remove("likes").getAsJsonArray();
        JsonElement teacherId = teacher.get("id");
        view.addProperty("usr_nam", name(s, post.get("usr_id").getAsString()));
        view.addProperty("like_cnt", String.valueOf(likes.size()));
        view.addProperty("com_cnt", String.valueOf(view.remove("comments").getAsJsonArray().size()));
        view.addProperty("lik_stat", likes.contains(teacherId) ? "Y" : "N");
        view.addProperty("edi_acc", post.get("usr_id").equals(teacherId) ? "Y" : "N");
        return view;
    }

    private static String name(SchoolServer s, String teacherId) {
        JsonObject teacher = s.find("teachers", "id", teacherId);
        return teacher == null ? "" : teacher.get("name").getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
