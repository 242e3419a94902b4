package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        s.seedFile("science_fair.png", SchoolServer.png(0xFBC02D));
        s.onTeacher("getNoticeBoard_v4", (r, teacher) ->
                SchoolServer.ok(feed(s, r, teacher, "noticeboard", new JsonArray(), PAGE_SIZE, new JsonObject())));

        s.onTeacher("getSpecificNB", (r, teacher) -> {
            JsonObject post = s.find("noticeboard", "msg_id", r.str("msg_id"));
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

        s.onTeacher("postNblike", (r, teacher) -> {
            JsonObject post = post(s, r.str("msg_id"));
            if (post == null) {
                return SchoolServer.error("This post is no longer available.");
            }
            JsonArray likes = post.getAsJsonArray("likes");
            if (!likes.remove(teacher.get("id"))) {
                likes.add(teacher.get("id"));
            }
            return SchoolServer.ok(view(s, post, teacher));
        });

        s.onTeacher("loadNblikeList", (r, teacher) -> {
            JsonObject post = post(s, r.str("msg_id"));
            if (post == null) {
                return SchoolServer.error("This post is no longer available.");
            }
            JsonArray users = new JsonArray();
            for (JsonElement id : post.getAsJsonArray("likes")) {
                JsonObject user = new JsonObject();
                user.addProperty("usr_nam", s.teacherName(id.getAsString()));
                users.add(user);
            }
            return SchoolServer.ok(users);
        });

        s.onTeacher("loadNbComments", (r, teacher) -> {
            JsonObject post = post(s, r.str("msg_id"));
            if (post == null) {
                return SchoolServer.error("This post is no longer available.");
            }
            JsonArray comments = new JsonArray();
            for (JsonElement e : post.getAsJsonArray("comments")) {
                JsonObject comment = e.getAsJsonObject().deepCopy();
                String author = comment.remove("usr_id").getAsString();
                comment.addProperty("usr_nam", s.teacherName(author));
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

        s.onTeacher("postNbComments", (r, teacher) -> {
            JsonObject post = post(s, r.str("msg_id"));
            if (post == null) {
                return SchoolServer.error("This post is no longer available.");
            }
            if (r.str("com_cont").trim().isEmpty()) {
                return SchoolServer.error("The comment is empty.");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("com_id", s.newId());
            comment.add("usr_id", teacher.get("id"));
            comment.addProperty("com_cont", r.str("com_cont"));
            comment.addProperty("com_time", SchoolServer.now());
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

    /**
     * One page of a feed, the posts of the state's list (noticeboard or lounge) in r's school, newest first, as
     * view() shows them to the teacher, of the kinds (msg_typ) in kinds (any kind when it is empty) and whose text or
     * author holds r's ser_key. The answer holds seq_code, the number of posts sent so far (it stays as it is after
     * the last page), then the properties of extra, then msg_list.
     */
    static JsonObject feed(SchoolServer s, SchoolServer.Request r, JsonObject teacher, String list, JsonArray kinds,
            int pageSize, JsonObject extra) {
        String key = r.str("ser_key").toLowerCase();
        JsonArray found = new JsonArray();
        JsonArray posts = s.filter(list, "sch_id", r.str("sch_id"));
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject post = view(s, posts.get(i).getAsJsonObject(), teacher);
            if ((kinds.size() == 0 || kinds.contains(post.get("msg_typ")))
                    && (post.get("msg_text").getAsString().toLowerCase().contains(key)
                    || post.get("usr_nam").getAsString().toLowerCase().contains(key))) {
                found.add(post);
            }
        }
        int from = r.str("seq_code").isEmpty() ? 0 : Integer.parseInt(r.str("seq_code"));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + pageSize); i++) {
            page.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("seq_code", String.valueOf(from + page.size()));
        for (String property : extra.keySet()) {
            data.add(property, extra.get(property));
        }
        data.add("msg_list", page);
        return data;
    }

    /** The post as the app shows it to the teacher: author's name, counts, whether liked and editable. */
    static JsonObject view(SchoolServer s, JsonObject post, JsonObject teacher) {
        JsonObject view = post.deepCopy();
        JsonArray likes = view.remove("likes").getAsJsonArray();
        JsonElement teacherId = teacher.get("id");
        view.addProperty("usr_nam", s.teacherName(post.get("usr_id").getAsString()));
        view.addProperty("like_cnt", String.valueOf(likes.size()));
        view.addProperty("com_cnt", String.valueOf(view.remove("comments").getAsJsonArray().size()));
        view.addProperty("lik_stat", likes.contains(teacherId) ? "Y" : "N");
        view.addProperty("edi_acc", post.get("usr_id").equals(teacherId) ? "Y" : "N");
        return view;
    }
}
