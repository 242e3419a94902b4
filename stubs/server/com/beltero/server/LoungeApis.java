package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The school server replacement's answers for the app's lounge requests: the staff feed and its filter. Likes and
 * comments on a lounge post are the noticeboard's calls (NoticeboardApis finds the post in "lounge").
 * <p>
 * A post, in the state's "lounge" list (oldest first), has the noticeboard post's keys. "lounge_filter_choices"
 * lists the kinds of post that the filter offers ({"mn_code": a msg_typ, "mn_name"}); "lounge_filters" keeps each
 * teacher's saved filter per school ({"teacher_id", "sch_id", "mn_codes": [msg_typ, ...]}; none or an empty one shows
 * every post); "lounge_settings" says per school whether the lounge shows likes and comments.
 */
final class LoungeApis {

    private static final int PAGE_SIZE = 5;

    private LoungeApis() {
    }

    static void register(SchoolServer s) {
        s.seedFile("staff_handbook.pdf", ("Greenfield High School - Staff handbook 2026-27\n"
                + "1. Staff report by 7:45 am.\n2. Leave requests go to the office a day ahead.\n")
                .getBytes(StandardCharsets.UTF_8));
        s.seedFile("museum_visit.png", SchoolServer.png(0x6D4C41));

        // One page of the school's posts, newest first, of the kinds in the teacher's saved filter, whose text or
        // author holds ser_key. seq_code is the number of posts already sent; it stays as it is after the last page.
        s.onTeacher("getLoungeData_v3", (r, teacher) -> {
            JsonArray kinds = savedFilter(s, teacher, r.str("sch_id")).getAsJsonArray("mn_codes");
            JsonObject settings = s.find("lounge_settings", "sch_id", r.str("sch_id"));
            JsonObject extra = new JsonObject();
            extra.addProperty("show_like_com", settings == null ? "N" : settings.get("show_like_com").getAsString());
            return SchoolServer.ok(NoticeboardApis.feed(s, r, teacher, "lounge", kinds, PAGE_SIZE, extra));
        });

        // The filter's choices, each with mn_sel "Y" when the teacher's saved filter holds it.
        s.onTeacher("loadNbFilter", (r, teacher) -> {
            JsonArray kinds = savedFilter(s, teacher, r.str("sch_id")).getAsJsonArray("mn_codes");
            JsonArray choices = new JsonArray();
            for (JsonElement e : s.list("lounge_filter_choices")) {
                JsonObject choice = e.getAsJsonObject().deepCopy();
                choice.addProperty("mn_sel", kinds.contains(choice.get("mn_code")) ? "Y" : "N");
                choices.add(choice);
            }
            return SchoolServer.ok(choices);
        });

        // Saves the choices of mn_set whose mn_sel is "Y" as the teacher's filter.
        s.onTeacher("saveNbFilter", (r, teacher) -> {
            JsonArray kinds = new JsonArray();
            for (JsonElement e : r.data.getAsJsonArray("mn_set")) {
                JsonObject choice = e.getAsJsonObject();
                if (choice.has("mn_sel") && "Y".equals(choice.get("mn_sel").getAsString())) {
                    kinds.add(choice.get("mn_code"));
                }
            }
            JsonObject saved = savedFilter(s, teacher, r.str("sch_id"));
            saved.add("mn_codes", kinds);
            return SchoolServer.ok(saved);
        });
    }

    /** The teacher's saved filter for the school, made empty (every post) when there is none. */
    private static JsonObject savedFilter(SchoolServer s, JsonObject teacher, String schId) {
        JsonObject saved = s.find("lounge_filters", "teacher_id", teacher.get("id").getAsString(), "sch_id", schId);
        if (saved != null) {
            return saved;
        }
        saved = new JsonObject();
        saved.add("teacher_id", teacher.get("id"));
        saved.addProperty("sch_id", schId);
        saved.add("mn_codes", new JsonArray());
        s.list("lounge_filters").add(saved);
        return saved;
    }
}
