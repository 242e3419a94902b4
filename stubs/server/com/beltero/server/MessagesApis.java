package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The school server replacement's answers for the app's messages requests. */
final class MessagesApis {

    private MessagesApis() {
    }

    static void register(SchoolServer s) {
        s.on("viewPostListApi_v1", r -> {
            if (s.teacherOf(r) == null) {
                return SchoolServer.error(SchoolServer.NOT_ACTIVATED);
            }
            JsonObject thread = thread(s, r);
            return thread == null ? SchoolServer.none()
                    : SchoolServer.ok(s.filter("feedback_posts", "master_id", thread.get("master_id").getAsString()));
        });
        s.on("replyPostApi_v1", r -> {
            JsonObject teacher = s.teacherOf(r);
            if (teacher == null) {
                return SchoolServer.error(SchoolServer.NOT_ACTIVATED);
            }
            JsonObject thread = thread(s, r);
            if (thread == null || r.str("msg").trim().isEmpty()) {
                return SchoolServer.error("There is no thread to reply to, or the reply is empty.");
            }
            JsonObject post = new JsonObject();
            post.addProperty("post_id", "P" + s.newId());
            post.add("master_id", thread.get("master_id"));
            post.addProperty("user_id", r.str("user_id").isEmpty() ? teacher.get("id").getAsString() : r.str("user_id"));
            post.add("user_name", teacher.get("name"));
            post.addProperty("user_typ", r.str("user_typ"));
            post.addProperty("msg", r.str("msg"));
            post.addProperty("post_dat", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.list("feedback_posts").add(post);
            return SchoolServer.ok(post);
        });
        s.on("getRecentMessages", r -> {
            if (s.teacherOf(r) == null) {
                return SchoolServer.error(SchoolServer.NOT_ACTIVATED);
            }
            JsonArray messages = new JsonArray();
            for (JsonElement e : s.filter("recent_messages", "sch_id", r.str("sch_id"))) {
                if (r.str("stu_id").isEmpty() || e.getAsJsonObject().get("stu_id").getAsString().equals(r.str("stu_id"))) {
                    messages.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("msg_list", messages);
            return SchoolServer.ok(data);
        });
    }

    /** The thread of master_id in the school, or without master_id the school's open thread. */
    private static JsonObject thread(SchoolServer s, SchoolServer.Request r) {
        for (JsonElement e : s.filter("feedback_threads", "sch_id", r.str("sch_id"))) {
            JsonObject thread = e.getAsJsonObject();
            if (r.str("master_id").isEmpty() ? thread.get("status").getAsString().equals("O")
                    : thread.get("master_id").getAsString().equals(r.str("master_id"))) {
                return thread;
            }
        }
        return null;
    }
}
