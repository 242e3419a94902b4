package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The school server replacement's answers for the app's messages requests. */
final class MessagesApis {

    private MessagesApis() {
    }

    static void register(SchoolServer s) {
        s.onTeacher("viewPostListApi_v1", (r, teacher) -> {
            JsonObject thread = thread(s, r);
            return thread == null ? SchoolServer.none()
                    : SchoolServer.ok(s.filter("feedback_posts", "master_id", thread.get("master_id").getAsString()));
        });
        s.onTeacher("replyPostApi_v1", (r, teacher) -> {
            JsonObject thread = thread(s, r);
            // No thread to reply to: "N", as the load answers, which the app's reply handles.
            if (thread == null) {
                return SchoolServer.none();
            }
            if (r.str("msg").trim().isEmpty()) {
                return SchoolServer.error("The reply is empty.");
            }
            JsonObject post = new JsonObject();
            post.addProperty("post_id", "P" + s.newId());
            post.add("master_id", thread.get("master_id"));
            post.addProperty("user_id", r.str("user_id").isEmpty() ? teacher.get("id").getAsString() : r.str("user_id"));
            post.add("user_name", teacher.get("name"));
            post.addProperty("user_typ", r.str("user_typ"));
            post.addProperty("msg", r.str("msg"));
            post.addProperty("post_dat", SchoolServer.now());
            s.list("feedback_posts").add(post);
            return SchoolServer.ok(post);
        });
        // The school's recent messages, or with stu_id those of one student.
        s.onTeacher("getRecentMessages", (r, teacher) -> {
            JsonArray messages = r.str("stu_id").isEmpty() ? s.filter("recent_messages", "sch_id", r.str("sch_id"))
                    : s.filter("recent_messages", "sch_id", r.str("sch_id"), "stu_id", r.str("stu_id"));
            JsonObject data = new JsonObject();
            data.add("msg_list", messages);
            return SchoolServer.ok(data);
        });
    }

    /** The thread of master_id in the school, or without master_id the school's open thread. */
    private static JsonObject thread(SchoolServer s, SchoolServer.Request r) {
        return r.str("master_id").isEmpty() ? s.find("feedback_threads", "sch_id", r.str("sch_id"), "status", "O")
                : s.find("feedback_threads", "sch_id", r.str("sch_id"), "master_id", r.str("master_id"));
    }
}
