package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;

/**
 * The school server replacement's answers for the app's compose requests: the recipients a teacher can post to,
 * a new noticeboard post and the change of one's own post, each plain or multipart. A post is stored in the
 * "noticeboard" list in NoticeboardApis' shape; each uploaded file becomes one media_cont entry served by URL.
 * Recipients are contact ids: a class (class_sec_id, as a group), a teacher or a student of the school.
 */
final class ComposeApis {

    private ComposeApis() {
    }

    static void register(SchoolServer s) {
        s.onTeacher("getPostContactList", (r, teacher) -> {
            JsonArray groups = new JsonArray();
            JsonArray persons = new JsonArray();
            for (JsonElement e : s.filter("classes", "sch_id", r.str("sch_id"))) {
                String classSecId = e.getAsJsonObject().get("class_sec_id").getAsString();
                String className = e.getAsJsonObject().get("name").getAsString();
                JsonArray students = s.filter("students", "class_sec_id", classSecId);
                groups.add(contact(classSecId, className, students.size() + " students"));
                for (JsonElement student : students) {
                    persons.add(contact(student.getAsJsonObject().get("stu_id").getAsString(),
                            student.getAsJsonObject().get("name").getAsString(), "Student, " + className));
                }
            }
            for (JsonObject other : s.teachersAt(r.str("sch_id"))) {
                persons.add(contact(other.get("id").getAsString(), other.get("name").getAsString(), "Teacher"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("grp_base_url", s.baseUrl() + "/files/");
            data.addProperty("pers_base_url", s.baseUrl() + "/files/");
            data.add("con_group", groups);
            data.add("person", persons);
            return SchoolServer.ok(data);
        });

        s.onTeacher("postNoticeBoard", (r, teacher) -> {
            String problem = check(s, r, teacher);
            if (problem != null) {
                return SchoolServer.error(problem);
            }
            JsonObject post = new JsonObject();
            post.addProperty("msg_id", "N" + s.newId());
            post.addProperty("sch_id", r.str("sch_id"));
            post.add("usr_id", teacher.get("id"));
            post.addProperty("msg_time", SchoolServer.now());
            post.add("media_cont", new JsonArray());
            post.add("likes", new JsonArray());
            post.add("comments", new JsonArray());
            write(s, r, post);
            s.list("noticeboard").add(post);
            return SchoolServer.ok(idOf(post));
        });

        s.onTeacher("modifyNoticeBoard", (r, teacher) -> {
            String problem = check(s, r, teacher);
            JsonObject post = s.find("noticeboard", "msg_id", r.str("msg_id"));
            if (problem == null && (post == null || !post.get("sch_id").getAsString().equals(r.str("sch_id")))) {
                problem = "This post is no longer available.";
            } else if (problem == null && !post.get("usr_id").equals(teacher.get("id"))) {
                problem = "You can change only your own posts.";
            }
            if (problem != null) {
                return SchoolServer.error(problem);
            }
            // The media that the app names in mid_dat stay; the uploaded files are added after them.
            JsonArray kept = new JsonArray();
            JsonArray keptIds = r.data.has("mid_dat") ? r.data.getAsJsonArray("mid_dat") : new JsonArray();
            for (JsonElement media : post.getAsJsonArray("media_cont")) {
                if (keptIds.contains(media.getAsJsonObject().get("m_id"))) {
                    kept.add(media);
                }
            }
            post.add("media_cont", kept);
            write(s, r, post);
            return SchoolServer.ok(idOf(post));
        });
    }

    private static JsonObject contact(String conId, String cname, String subtitle) {
        JsonObject contact = new JsonObject();
        contact.addProperty("con_id", conId);
        contact.addProperty("cname", cname);
        contact.addProperty("subtitle", subtitle);
        contact.addProperty("usr_img", "");
        return contact;
    }

    /** Why the teacher's request cannot be stored, or null when it can. */
    private static String check(SchoolServer s, SchoolServer.Request r, JsonObject teacher) {
        if (!teacher.getAsJsonArray("schools").contains(r.data.get("sch_id"))) {
            return "You do not teach at this school.";
        }
        if (!r.data.has("tar_users") || r.data.getAsJsonArray("tar_users").size() == 0) {
            return "Please select at least one contact.";
        }
        for (JsonElement conId : r.data.getAsJsonArray("tar_users")) {
            if (name(s, conId.getAsString()) == null) {
                return "Unknown recipient " + conId.getAsString() + ".";
            }
        }
        boolean keepsMedia = r.data.has("mid_dat") && r.data.getAsJsonArray("mid_dat").size() > 0;
        if (r.str("msg_text").trim().isEmpty() && r.uploads.isEmpty() && !keepsMedia) {
            return "The message is empty.";
        }
        return null;
    }

    /** Sets the post's text, type, alert flag and recipients from the request, and adds its uploaded files. */
    private static void write(SchoolServer s, SchoolServer.Request r, JsonObject post) {
        post.addProperty("msg_typ", r.str("msg_typ"));
        post.addProperty("msg_text", r.str("msg_text"));
        post.addProperty("alt_stat", r.str("alt_stat"));
        JsonArray recipients = new JsonArray();
        for (JsonElement conId : r.data.getAsJsonArray("tar_users")) {
            JsonObject recipient = new JsonObject();
            recipient.add("con_id", conId);
            recipient.addProperty("cname", name(s, conId.getAsString()));
            recipients.add(recipient);
        }
        post.add("tar_users", recipients);
        for (SchoolServer.Upload upload : r.uploads) {
            String url = s.storeFile(upload.fileName, upload.bytes);
            String type = URLConnection.guessContentTypeFromName(upload.fileName);
            JsonObject media = new JsonObject();
            media.addProperty("m_id", s.newId());
            media.addProperty("m_url", url);
            media.addProperty("m_img", type != null && type.startsWith("image") ? url : "");
            post.getAsJsonArray("media_cont").add(media);
        }
    }

    /** The name of a class, teacher or student by its contact id, or null. */
    private static String name(SchoolServer s, String conId) {
        JsonObject schoolClass = s.find("classes", "class_sec_id", conId);
        if (schoolClass != null) {
            return schoolClass.get("name").getAsString();
        }
        JsonObject person = s.find("teachers", "id", conId);
        if (person == null) {
            person = s.find("students", "stu_id", conId);
        }
        return person == null ? null : person.get("name").getAsString();
    }

    private static JsonObject idOf(JsonObject post) {
        JsonObject data = new JsonObject();
        data.add("msg_id", post.get("msg_id"));
        return data;
    }
}
