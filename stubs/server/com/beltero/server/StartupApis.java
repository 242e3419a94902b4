package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/** The school server replacement's answers for the app's startup requests. */
final class StartupApis {

    private static final Random RANDOM = new Random();

    private StartupApis() {
    }

    static void register(SchoolServer s) {
        s.on("appRegistration", r -> sendCode(s, r.str("rmn_no")));
        s.on("resendActivation", r -> sendCode(s, r.str("rmn_no")));
        s.on("appActivation_v1", r -> {
            JsonObject registration = s.find("registrations", "rmn_no", r.str("rmn_no"));
            if (registration == null || !registration.get("act_code").getAsString().equals(r.str("act_code"))) {
                return SchoolServer.error("The activation code is not valid for this number.");
            }
            // A code activates one installation.
            s.list("registrations").remove(registration);
            String teacherId = registration.get("teacher_id").getAsString();
            JsonObject installation = new JsonObject();
            installation.addProperty("inst_key", "IK" + s.newId() + Long.toHexString(RANDOM.nextLong()));
            installation.addProperty("teacher_id", teacherId);
            s.list("installations").add(installation);
            JsonObject data = new JsonObject();
            data.add("ins_key", installation.get("inst_key"));
            data.addProperty("track_ref", "TR-" + teacherId);
            return SchoolServer.ok(data);
        });
        s.onTeacher("getSchoolList_v1", (r, teacher) -> {
            JsonArray schools = new JsonArray();
            for (JsonElement id : teacher.getAsJsonArray("schools")) {
                JsonObject school = s.find("schools", "sch_id", id.getAsString());
                JsonObject item = new JsonObject();
                for (String key : new String[] {"sch_id", "sch_name", "sch_logo"}) {
                    item.add(key, school.get(key));
                }
                schools.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("sch_list_data", schools);
            data.addProperty("track_ref", "TR-" + teacher.get("id").getAsString());
            // A teacher of one school goes straight into it.
            data.addProperty("sch_list_show", schools.size() > 1 ? "Y" : "N");
            return SchoolServer.ok(data);
        });
    }

    /**
     * "Sends" the number's activation code: the code still waiting for the number, else a new one.
     * Only a teacher's number gets one.
     */
    private static JsonObject sendCode(SchoolServer s, String mobileNo) {
        JsonObject teacher = s.find("teachers", "mobile", mobileNo);
        if (teacher == null) {
            return SchoolServer.error("This mobile number is not registered with any school.");
        }
        JsonObject registration = s.find("registrations", "rmn_no", mobileNo);
        if (registration == null) {
            registration = new JsonObject();
            registration.addProperty("rmn_no", mobileNo);
            registration.addProperty("act_code", String.valueOf(100000 + RANDOM.nextInt(900000)));
            registration.addProperty("teacher_id", teacher.get("id").getAsString());
            s.list("registrations").add(registration);
        }
        String message = "Activation code " + registration.get("act_code").getAsString() + " sent to " + mobileNo;
        s.outbox.add(message);
        System.out.println(message);
        JsonObject data = new JsonObject();
        data.addProperty("rmn_no", mobileNo);
        return SchoolServer.ok(data);
    }
}
