package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The school server replacement's answer for the school's home status: the drawer menu and the school's facts. */
final class HomeApis {

    private HomeApis() {
    }

    static void register(SchoolServer s) {
        s.seedFile("logo_greenfield.png", SchoolServer.png(0x1565C0));
        s.seedFile("logo_riverside.png", SchoolServer.png(0xEF6C00));
        s.onTeacher("getHomeStatus_v8", (r, teacher) -> {
            JsonObject school = s.find("schools", "sch_id", r.str("sch_id"));
            if (school == null || !teacher.getAsJsonArray("schools").contains(school.get("sch_id"))) {
                return SchoolServer.error("You are not a teacher of this school.");
            }
            JsonObject home = new JsonObject();
            for (String key : new String[]{"sch_name", "sch_logo", "start_month", "socket_url", "comp_accflag",
                    "eng_txtlmt", "oth_txtlmt", "menu_list"}) {
                home.add(key, school.get(key).deepCopy());
            }
            // A menu value that is a path names a page of this server, such as the live class page. The live class
            // entry's second value is the asking teacher, whose page it opens.
            for (JsonElement entry : home.getAsJsonArray("menu_list")) {
                JsonArray values = entry.getAsJsonObject().getAsJsonArray("men_dat");
                if (entry.getAsJsonObject().get("men_code").getAsString().equals("LC")) {
                    values.get(1).getAsJsonObject().add("data_value", teacher.get("id"));
                }
                for (JsonElement value : values) {
                    String data = value.getAsJsonObject().get("data_value").getAsString();
                    if (data.startsWith("/")) {
                        value.getAsJsonObject().addProperty("data_value", s.baseUrl() + data);
                    }
                }
            }
            return SchoolServer.ok(home);
        });
    }
}
