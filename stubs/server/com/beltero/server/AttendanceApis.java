package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The school server replacement's answers for the app's attendance and exam-report requests. The
 * students' marks are kept under "attendance" ({sch_id, dat, class_sec_id, stu_id, abs_typ "A" or
 * "L"}); the staff's come from the timetable's teacher leaves ("tt_leaves"); the exam-report menu
 * is "mark_menu" and the finished entries of its dashboards are "mark_entries".
 */
final class AttendanceApis {

    private AttendanceApis() {
    }

    static void register(SchoolServer s) {
        // The day's classes with absent and late students, the absent and late staff, and the
        // class list of the class dialog.
        s.on("getAttendanceData", r -> {
            String refused = refused(s, r);
            if (refused != null) {
                return SchoolServer.error(refused);
            }
            String sch = r.str("sch_id"), dat = r.str("abs_dat");
            JsonObject resData = new JsonObject();
            resData.add("stu_abs_list", classCounts(s, sch, dat, "A"));
            resData.add("stu_late_list", classCounts(s, sch, dat, "L"));
            JsonArray staffAbsent = new JsonArray(), staffLate = new JsonArray();
            for (JsonElement e : s.filter("tt_leaves", "dat", dat, "sch_id", sch)) {
                JsonObject leave = e.getAsJsonObject();
                JsonObject teacher = s.find("teachers", "id", str(leave, "teacher_id"));
                if (teacher != null) {
                    ("L".equals(str(leave, "abs_typ")) ? staffLate : staffAbsent).add(str(teacher, "name"));
                }
            }
            resData.add("staff_abs_list", staffAbsent);
            resData.add("staff_late_list", staffLate);
            JsonArray classList = new JsonArray();
            for (JsonElement e : s.filter("classes", "sch_id", sch)) {
                String id = str(e.getAsJsonObject(), "class_sec_id");
                classList.add(classRow(s, id, s.filter("students", "class_sec_id", id).size()));
            }
            resData.add("class_list", classList);
            JsonObject school = s.find("schools", "sch_id", sch);
            resData.addProperty("sms_stat", school.has("att_sms") ? str(school, "att_sms") : "N");
            return SchoolServer.ok(resData);
        });
        // The absent students of one class on a date.
        s.on("getAttAbsStudentData", r -> {
            String refused = refusedClass(s, r);
            if (refused != null) {
                return SchoolServer.error(refused);
            }
            JsonArray list = new JsonArray();
            for (JsonObject mark : marks(s, r.str("sch_id"), r.str("abs_dat"), r.str("class_sec_id"), "A")) {
                JsonObject student = s.find("students", "stu_id", str(mark, "stu_id"));
                JsonObject row = new JsonObject();
                row.addProperty("stud_id", str(student, "stu_id"));
                row.addProperty("stud_name", str(student, "name"));
                row.addProperty("roll_no", str(student, "roll"));
                list.add(row);
            }
            return SchoolServer.ok(list);
        });
        // The students of a class with their mark of the date; sel_stu is "Y" for the students
        // that hold the mark abs_typ.
        s.on("getAttStudentData", r -> {
            String refused = refusedClass(s, r);
            if (refused != null) {
                return SchoolServer.error(refused);
            }
            // Each student's mark; of two marks of one student the last one counts.
            Map<String, String> marks = new HashMap<>();
            for (JsonObject m : marks(s, r.str("sch_id"), r.str("abs_dat"), r.str("class_sec_id"), null)) {
                marks.put(str(m, "stu_id"), str(m, "abs_typ"));
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.filter("students", "class_sec_id", r.str("class_sec_id"))) {
                JsonObject student = e.getAsJsonObject();
                String mark = marks.getOrDefault(str(student, "stu_id"), "");
                JsonObject row = new JsonObject();
                row.addProperty("stud_name", str(student, "name"));
                row.addProperty("stud_id", str(student, "stu_id"));
                row.addProperty("adno", str(student, "stu_id"));
                row.addProperty("roll_no", str(student, "roll"));
                row.addProperty("stud_img", "");
                row.addProperty("abs_val", mark);
                row.addProperty("sel_stu", mark.equals(r.str("abs_typ")) ? "Y" : "N");
                list.add(row);
            }
            return SchoolServer.ok(list);
        });
        // Replaces the class's marks abs_typ of the date with the students stu_ids (comma
        // separated); a student holds one mark a day. With sms_stat "Y" the parents of the absent
        // students get an SMS.
        s.on("saveAttData", r -> {
            String refused = refusedClass(s, r);
            String typ = r.str("abs_typ");
            if (refused == null && !typ.equals("A") && !typ.equals("L")) {
                refused = "Unknown attendance type";
            }
            if (refused == null && !r.str("abs_dat").matches("\\d{4}-\\d{2}-\\d{2}")) {
                refused = "Choose a date";
            }
            List<String> ids = r.str("stu_ids").isEmpty() ? List.of() : Arrays.asList(r.str("stu_ids").split(","));
            for (String id : ids) {
                JsonObject student = s.find("students", "stu_id", id);
                if (refused == null && (student == null || !str(student, "class_sec_id").equals(r.str("class_sec_id")))) {
                    refused = "Unknown student " + id;
                }
            }
            if (refused != null) {
                return SchoolServer.error(refused);
            }
            for (JsonObject mark : marks(s, r.str("sch_id"), r.str("abs_dat"), r.str("class_sec_id"), null)) {
                if (str(mark, "abs_typ").equals(typ) || ids.contains(str(mark, "stu_id"))) {
                    s.list("attendance").remove(mark);
                }
            }
            for (String id : ids) {
                JsonObject mark = new JsonObject();
                mark.addProperty("sch_id", r.str("sch_id"));
                mark.addProperty("dat", r.str("abs_dat"));
                mark.addProperty("class_sec_id", r.str("class_sec_id"));
                mark.addProperty("stu_id", id);
                mark.addProperty("abs_typ", typ);
                s.list("attendance").add(mark);
                if (typ.equals("A") && r.str("sms_stat").equals("Y")) {
                    s.outbox.add("SMS to the parents of " + str(s.find("students", "stu_id", id), "name")
                            + ": absent on " + r.str("abs_dat"));
                }
            }
            return SchoolServer.ok(new JsonObject());
        });
        // The school's exam-report menu.
        s.on("getMainmenu_v1", r -> {
            String refused = refused(s, r);
            if (refused != null) {
                return SchoolServer.error(refused);
            }
            JsonArray menu = s.filter("mark_menu", "sch_id", r.str("sch_id"));
            return menu.size() == 0 ? SchoolServer.none() : SchoolServer.ok(menu);
        });
        s.on("getMarkDashboardData", r -> dashboard(s, r, "MRK"));
        s.on("getAttDashboardData", r -> dashboard(s, r, "ATT"));
        s.on("getCosDashboardData", r -> dashboard(s, r, "COS"));
    }

    /**
     * The school's class sections with their entry status in the dashboard code: "Completed" once
     * mark_entries holds the class, else "Pending" (pend_stat "P").
     */
    private static JsonObject dashboard(SchoolServer s, SchoolServer.Request r, String code) {
        String refused = refused(s, r);
        if (refused != null) {
            return SchoolServer.error(refused);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : s.filter("classes", "sch_id", r.str("sch_id"))) {
            String id = str(e.getAsJsonObject(), "class_sec_id");
            boolean done = s.find("mark_entries", "class_sec_id", id, "code", code) != null;
            JsonObject row = classRow(s, id, s.filter("students", "class_sec_id", id).size());
            row.addProperty("pend_stat", done ? "C" : "P");
            row.addProperty("stat_text", done ? "Completed" : "Pending");
            row.addProperty("stat_col_code", done ? "2E7D32" : "E53935");
            list.add(row);
        }
        return list.size() == 0 ? SchoolServer.none() : SchoolServer.ok(list);
    }

    /** The classes of the school with students marked typ on dat, and how many. */
    private static JsonArray classCounts(SchoolServer s, String sch, String dat, String typ) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.filter("classes", "sch_id", sch)) {
            String id = str(e.getAsJsonObject(), "class_sec_id");
            int count = marks(s, sch, dat, id, typ).size();
            if (count > 0) {
                list.add(classRow(s, id, count));
            }
        }
        return list;
    }

    private static JsonObject classRow(SchoolServer s, String classSecId, int count) {
        JsonObject row = new JsonObject();
        row.addProperty("class_sec_id", classSecId);
        row.addProperty("class_sec_name", str(s.find("classes", "class_sec_id", classSecId), "name"));
        row.addProperty("stud_cnt", String.valueOf(count));
        return row;
    }

    /** The stored marks of a class on a date, of the type typ or of any type when it is null. */
    private static List<JsonObject> marks(SchoolServer s, String sch, String dat, String classSecId, String typ) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.filter("attendance", "dat", dat, "sch_id", sch, "class_sec_id", classSecId)) {
            JsonObject mark = e.getAsJsonObject();
            if (typ == null || str(mark, "abs_typ").equals(typ)) {
                out.add(mark);
            }
        }
        return out;
    }

    /** Why the request is refused: an unknown installation or a school not the teacher's; else null. */
    private static String refused(SchoolServer s, SchoolServer.Request r) {
        JsonObject teacher = s.teacherOf(r);
        if (teacher == null) {
            return "Unknown installation";
        }
        return teacher.getAsJsonArray("schools").contains(r.data.get("sch_id")) ? null : "Unknown school";
    }

    /** As refused, and also when the class section is not one of the school's. */
    private static String refusedClass(SchoolServer s, SchoolServer.Request r) {
        String refused = refused(s, r);
        JsonObject cls = s.find("classes", "class_sec_id", r.str("class_sec_id"));
        return refused != null ? refused : cls == null || !str(cls, "sch_id").equals(r.str("sch_id")) ? "Unknown class" : null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
