package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The school server replacement's answers for the app's timetable requests. The state: tt_periods (the school
 * day), tt_slots (who teaches which class in which period, the same every day), tt_day_types and tt_days (dates
 * assigned a day type; type "H" has no periods), tt_leaves (a teacher absent on a date, for the periods in per_arr
 * or, when it is empty, the whole day), tt_substitutions (the teacher covering a period to cover, by sub_id) and
 * tt_settings (the report's default address and whether leaves may be cancelled). A period to cover is a slot of
 * the date whose teacher is on leave; its sub_id is "date_period_class".
 */
final class TimetableApis {

    private TimetableApis() {
    }

    static void register(SchoolServer s) {
        s.on("getTTeacherMaster", r -> {
            JsonObject teacher = s.teacherOf(r);
            if (teacher == null || weekday(r.str("dat")) == null) {
                return SchoolServer.error("Unknown teacher or date");
            }
            JsonObject master = new JsonObject();
            master.addProperty("teach_nam", teacher.get("name").getAsString());
            master.addProperty("day_nam", weekday(r.str("dat")));
            return SchoolServer.ok(master);
        });
        s.on("getTTeacherData", r -> {
            JsonObject teacher = s.teacherOf(r);
            if (teacher == null) {
                return SchoolServer.error("Unknown teacher");
            }
            String id = teacher.get("id").getAsString();
            JsonArray periods = new JsonArray();
            Iterable<JsonObject> slots = slots(s, r.str("sch_id"), r.str("dat"));
            for (JsonObject period : each(s.filter("tt_periods", "sch_id", r.str("sch_id")))) {
                String perId = period.get("per_id").getAsString();
                for (JsonObject slot : slots) {
                    boolean own = id.equals(str(slot, "teacher_id"));
                    boolean covering = id.equals(substitute(s, subId(r.str("dat"), slot)))
                            && onLeave(s, r.str("sch_id"), r.str("dat"), str(slot, "teacher_id"), perId) != null;
                    if (perId.equals(str(slot, "per_id")) && (own || covering)) {
                        JsonObject row = periodRow(period);
                        row.addProperty("cls_nam", className(s, str(slot, "class_sec_id")));
                        row.addProperty("sub_nam", str(slot, "sub_nam"));
                        row.addProperty("sub_flag", own ? "N" : "Y");
                        periods.add(row);
                    }
                }
            }
            return SchoolServer.ok(periods);
        });
        s.on("getTClassMaster", r -> {
            JsonArray classes = new JsonArray();
            for (JsonObject c : each(s.filter("classes", "sch_id", r.str("sch_id")))) {
                JsonObject row = new JsonObject();
                row.addProperty("class_id", str(c, "class_sec_id"));
                row.addProperty("class_nam", str(c, "name"));
                classes.add(row);
            }
            return classes.size() == 0 ? SchoolServer.none() : SchoolServer.ok(classes);
        });
        s.on("getTClassData", r -> {
            JsonArray periods = new JsonArray();
            Iterable<JsonObject> slots = slots(s, r.str("sch_id"), r.str("dat"));
            for (JsonObject period : each(s.filter("tt_periods", "sch_id", r.str("sch_id")))) {
                for (JsonObject slot : slots) {
                    if (str(slot, "per_id").equals(str(period, "per_id"))
                            && str(slot, "class_sec_id").equals(r.str("class_id"))) {
                        String teacherId = str(slot, "teacher_id");
                        String substitute = substitute(s, subId(r.str("dat"), slot));
                        if (substitute != null && onLeave(s, r.str("sch_id"), r.str("dat"), teacherId,
                                str(period, "per_id")) != null) {
                            teacherId = substitute;
                        }
                        JsonObject row = periodRow(period);
                        row.addProperty("sub_nam", str(slot, "sub_nam"));
                        row.addProperty("teach_nam", s.teacherName(teacherId));
                        periods.add(row);
                    }
                }
            }
            return SchoolServer.ok(periods);
        });
        s.on("getTTSubMaster", r -> {
            JsonObject master = new JsonObject();
            JsonObject settings = s.find("tt_settings", "sch_id", r.str("sch_id"));
            master.addProperty("rem_opt", settings == null ? "N" : str(settings, "rem_opt"));
            JsonArray periods = new JsonArray();
            for (JsonObject period : each(s.filter("tt_periods", "sch_id", r.str("sch_id")))) {
                JsonObject row = new JsonObject();
                row.addProperty("per_id", str(period, "per_id"));
                row.addProperty("per_nam", str(period, "per_nam"));
                periods.add(row);
            }
            master.add("per_data", periods);
            JsonArray teachers = new JsonArray();
            for (JsonObject leave : each(s.filter("tt_leaves", "dat", r.str("dat"), "sch_id", r.str("sch_id")))) {
                JsonObject row = new JsonObject();
                row.addProperty("teach_id", str(leave, "teacher_id"));
                row.addProperty("teach_nam", s.teacherName(str(leave, "teacher_id")));
                row.addProperty("lev_typ", str(leave, "abs_typ"));
                teachers.add(row);
            }
            master.add("sub_teach_data", teachers);
            return SchoolServer.ok(master);
        });
        s.on("getTTSubData", r -> {
            JsonArray covers = new JsonArray();
            for (JsonObject cover : covers(s, r.str("sch_id"), r.str("dat"))) {
                if ((r.str("per_id").isEmpty() || r.str("per_id").equals(str(cover, "per_id")))
                        && (r.str("teach_id").isEmpty() || r.str("teach_id").equals(str(cover, "teacher_id")))) {
                    covers.add(coverRow(s, cover));
                }
            }
            return covers.size() == 0 ? SchoolServer.none() : SchoolServer.ok(covers);
        });
        s.on("loadSubEmail", r -> {
            JsonObject settings = s.find("tt_settings", "sch_id", r.str("sch_id"));
            if (settings == null) {
                return SchoolServer.none();
            }
            JsonObject emails = new JsonObject();
            emails.addProperty("emails", str(settings, "emails"));
            return SchoolServer.ok(emails);
        });
        s.on("cancelTeachLeave", r -> {
            JsonObject leave = onLeave(s, r.str("sch_id"), r.str("dat"), r.str("teacher_id"), null);
            if (leave == null || !str(leave, "abs_typ").equals(r.str("lev_typ"))) {
                return SchoolServer.error("No such leave on " + r.str("dat"));
            }
            for (JsonObject cover : covers(s, r.str("sch_id"), r.str("dat"))) {
                if (str(cover, "teacher_id").equals(r.str("teacher_id"))) {
                    s.list("tt_substitutions").remove(s.find("tt_substitutions", "sub_id", str(cover, "sub_id")));
                }
            }
            s.list("tt_leaves").remove(leave);
            return SchoolServer.ok(new JsonObject());
        });
        s.on("sendSubEmail", r -> {
            String to = String.join(", ", Arrays.stream(new String[]{r.str("demail"), r.str("aemail")})
                    .filter(a -> !a.trim().isEmpty()).toArray(String[]::new));
            if (to.isEmpty()) {
                return SchoolServer.error("Enter an email address");
            }
            StringBuilder mail = new StringBuilder("To: " + to + "\nSubject: Substitution report for "
                    + r.str("dat") + "\n");
            for (JsonObject cover : covers(s, r.str("sch_id"), r.str("dat"))) {
                JsonObject row = coverRow(s, cover);
                mail.append("\n").append(str(row, "per_nam")).append(", ").append(str(row, "cls_nam")).append(" ")
                        .append(str(row, "sub_nam")).append(": ").append(str(row, "teach_nam")).append(" absent, ")
                        .append(str(row, "steach_nam").isEmpty() ? "not covered" : "covered by " + str(row, "steach_nam"));
            }
            s.outbox.add(mail.append("\n\nNotes: ").append(r.str("notes")).toString());
            return SchoolServer.ok(new JsonObject());
        });
        s.on("getTTHolidayList", r -> {
            JsonArray days = new JsonArray();
            for (JsonObject day : each(s.filter("tt_days", "sch_id", r.str("sch_id")))) {
                JsonObject row = new JsonObject();
                row.addProperty("hol_nam", str(s.find("tt_day_types", "day_id", str(day, "day_id")), "day_nam"));
                row.addProperty("day_nam", weekday(str(day, "dat")));
                row.addProperty("day_dte", str(day, "dat"));
                row.addProperty("day_del", str(day, "del"));
                row.addProperty("day_id", str(day, "id"));
                days.add(row);
            }
            return SchoolServer.ok(days);
        });
        s.on("getTTDayaMaster", r -> {
            JsonArray types = s.filter("tt_day_types", "sch_id", r.str("sch_id"));
            if (types.size() == 0) {
                return SchoolServer.none();
            }
            JsonObject master = new JsonObject();
            master.add("day_arr", types);
            return SchoolServer.ok(master);
        });
        s.on("saveTTHoliday", r -> {
            JsonObject type = s.find("tt_day_types", "day_id", r.str("day_id"));
            if (type == null || weekday(r.str("dat")) == null || !str(type, "day_typ").equals(r.str("day_type"))) {
                return SchoolServer.error("Choose a date and a day type");
            }
            if (day(s, r.str("sch_id"), r.str("dat")) != null) {
                return SchoolServer.error(r.str("dat") + " already has a day type");
            }
            JsonObject day = new JsonObject();
            day.addProperty("id", s.newId());
            day.addProperty("sch_id", r.str("sch_id"));
            day.addProperty("dat", r.str("dat"));
            day.addProperty("day_id", r.str("day_id"));
            day.addProperty("del", "Y");
            s.list("tt_days").add(day);
            return SchoolServer.ok(new JsonObject());
        });
        s.on("removeHoliday", r -> {
            JsonObject day = s.find("tt_days", "id", r.str("day_id"));
            if (day == null || !str(day, "sch_id").equals(r.str("sch_id")) || !str(day, "del").equals("Y")) {
                return SchoolServer.error("This day cannot be removed");
            }
            s.list("tt_days").remove(day);
            return SchoolServer.ok(new JsonObject());
        });
        s.on("loadTeachAttList", r -> {
            JsonObject bean = new JsonObject();
            JsonArray teachers = new JsonArray();
            for (JsonObject teacher : s.teachersAt(r.str("sch_id"))) {
                if (onLeave(s, r.str("sch_id"), r.str("sub_dat"), str(teacher, "id"), null) == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("teach_id", str(teacher, "id"));
                    row.addProperty("teach_nam", str(teacher, "name"));
                    teachers.add(row);
                }
            }
            bean.add("teach_data", teachers);
            bean.add("per_data", s.filter("tt_periods", "sch_id", r.str("sch_id")));
            return SchoolServer.ok(bean);
        });
        s.on("saveTeacherAttendance", r -> {
            JsonElement ids = r.data.get("tec_arr");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0 || weekday(r.str("sel_dat")) == null) {
                return SchoolServer.error("Choose a date and the absent teachers");
            }
            for (JsonElement id : ids.getAsJsonArray()) {
                s.list("tt_leaves").remove(onLeave(s, r.str("sch_id"), r.str("sel_dat"), id.getAsString(), null));
                JsonObject leave = new JsonObject();
                leave.addProperty("sch_id", r.str("sch_id"));
                leave.addProperty("dat", r.str("sel_dat"));
                leave.addProperty("teacher_id", id.getAsString());
                leave.addProperty("abs_typ", r.str("abs_typ"));
                leave.addProperty("per_arr", r.str("per_arr"));
                s.list("tt_leaves").add(leave);
            }
            return SchoolServer.ok(new JsonObject());
        });
        s.on("loadSubTeacher", r -> {
            JsonObject cover = cover(s, r.str("sch_id"), r.str("sub_id"));
            if (cover == null) {
                return SchoolServer.error("This period needs no cover");
            }
            JsonObject row = coverRow(s, cover);
            JsonObject bean = new JsonObject();
            bean.addProperty("sub_det", str(row, "per_nam") + ", " + str(row, "cls_nam") + " " + str(row, "sub_nam")
                    + " (" + str(row, "teach_nam") + ")");
            JsonArray teachers = new JsonArray();
            for (JsonObject teacher : s.teachersAt(r.str("sch_id"))) {
                if (isFree(s, cover, str(teacher, "id"))) {
                    JsonObject free = new JsonObject();
                    free.addProperty("teach_id", str(teacher, "id"));
                    free.addProperty("teach_nam", str(teacher, "name"));
                    teachers.add(free);
                }
            }
            bean.add("teach_data", teachers);
            return SchoolServer.ok(bean);
        });
        s.on("saveSubstitution", r -> {
            JsonObject cover = cover(s, r.str("sch_id"), r.str("sub_id"));
            if (cover == null || !isFree(s, cover, r.str("teach_id"))) {
                return SchoolServer.error("The teacher is not free in this period");
            }
            s.list("tt_substitutions").remove(s.find("tt_substitutions", "sub_id", r.str("sub_id")));
            JsonObject substitution = new JsonObject();
            substitution.addProperty("sub_id", r.str("sub_id"));
            substitution.addProperty("steach_id", r.str("teach_id"));
            s.list("tt_substitutions").add(substitution);
            return SchoolServer.ok(new JsonObject());
        });
    }

    /** The weekday name of a yyyy-MM-dd date, or null when it is not one. */
    private static String weekday(String date) {
        try {
            return LocalDate.parse(date).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Iterable<JsonObject> each(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) ? "" : o.get(key).getAsString();
    }

    /** The day type entry of a date, or null. */
    private static JsonObject day(SchoolServer s, String schoolId, String date) {
        return s.find("tt_days", "dat", date, "sch_id", schoolId);
    }

    /** The timetable's slots on a date: none on a day of type "H". */
    private static Iterable<JsonObject> slots(SchoolServer s, String schoolId, String date) {
        JsonObject day = day(s, schoolId, date);
        boolean off = day != null && "H".equals(str(s.find("tt_day_types", "day_id", str(day, "day_id")), "day_typ"));
        return each(off ? new JsonArray() : s.filter("tt_slots", "sch_id", schoolId));
    }

    /** The teacher's leave on the date that covers the period (any period when perId is null), or null. */
    private static JsonObject onLeave(SchoolServer s, String schoolId, String date, String teacherId, String perId) {
        for (JsonObject leave : each(s.filter("tt_leaves", "dat", date, "sch_id", schoolId, "teacher_id", teacherId))) {
            if (perId == null || str(leave, "per_arr").isEmpty()
                    || Arrays.asList(str(leave, "per_arr").split(",")).contains(perId)) {
                return leave;
            }
        }
        return null;
    }

    private static String subId(String date, JsonObject slot) {
        return date + "_" + str(slot, "per_id") + "_" + str(slot, "class_sec_id");
    }

    /** The id of the teacher covering sub_id, or null. */
    private static String substitute(SchoolServer s, String subId) {
        JsonObject substitution = s.find("tt_substitutions", "sub_id", subId);
        return substitution == null ? null : str(substitution, "steach_id");
    }

    /** The periods to cover on a date: the slots whose teacher is on leave, each with its dat and sub_id. */
    private static List<JsonObject> covers(SchoolServer s, String schoolId, String date) {
        List<JsonObject> covers = new ArrayList<>();
        Iterable<JsonObject> slots = slots(s, schoolId, date);
        for (JsonObject period : each(s.filter("tt_periods", "sch_id", schoolId))) {
            for (JsonObject slot : slots) {
                if (str(slot, "per_id").equals(str(period, "per_id"))
                        && onLeave(s, schoolId, date, str(slot, "teacher_id"), str(slot, "per_id")) != null) {
                    JsonObject cover = slot.deepCopy();
                    cover.addProperty("dat", date);
                    cover.addProperty("sub_id", subId(date, slot));
                    covers.add(cover);
                }
            }
        }
        return covers;
    }

    private static JsonObject cover(SchoolServer s, String schoolId, String subId) {
        for (JsonObject cover : covers(s, schoolId, subId.split("_")[0])) {
            if (str(cover, "sub_id").equals(subId)) {
                return cover;
            }
        }
        return null;
    }

    /** Free in the cover's period: not on leave in it, not teaching in it, not covering another class in it. */
    private static boolean isFree(SchoolServer s, JsonObject cover, String teacherId) {
        String date = str(cover, "dat");
        String perId = str(cover, "per_id");
        String schoolId = str(cover, "sch_id");
        if (onLeave(s, schoolId, date, teacherId, perId) != null) {
            return false;
        }
        for (JsonObject slot : slots(s, schoolId, date)) {
            if (str(slot, "per_id").equals(perId) && str(slot, "teacher_id").equals(teacherId)) {
                return false;
            }
        }
        for (JsonObject other : covers(s, schoolId, date)) {
            if (str(other, "per_id").equals(perId) && !str(other, "sub_id").equals(str(cover, "sub_id"))
                    && teacherId.equals(substitute(s, str(other, "sub_id")))) {
                return false;
            }
        }
        return s.find("teachers", "id", teacherId) != null;
    }

    private static JsonObject periodRow(JsonObject period) {
        JsonObject row = new JsonObject();
        row.addProperty("per_nam", str(period, "per_nam"));
        row.addProperty("per_tim", str(period, "per_tim"));
        return row;
    }

    private static JsonObject coverRow(SchoolServer s, JsonObject cover) {
        String substitute = substitute(s, str(cover, "sub_id"));
        JsonObject row = new JsonObject();
        row.addProperty("sub_id", str(cover, "sub_id"));
        row.addProperty("per_nam", str(s.find("tt_periods", "per_id", str(cover, "per_id")), "per_nam"));
        row.addProperty("cls_nam", className(s, str(cover, "class_sec_id")));
        row.addProperty("sub_nam", str(cover, "sub_nam"));
        row.addProperty("teach_nam", s.teacherName(str(cover, "teacher_id")));
        row.addProperty("steach_nam", substitute == null ? "" : s.teacherName(substitute));
        return row;
    }

    private static String className(SchoolServer s, String classSecId) {
        return str(s.find("classes", "class_sec_id", classSecId), "name");
    }
}
