package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * The school server replacement's answers for the app's assignment requests.
 * <p>
 * An assignment, in the state's "assignments" list, belongs to a school (sch_id), a class (class_sec_id) and the
 * teacher who set it (teacher_id), and holds the texts the app shows. Its "submissions" keep, per student of the
 * class, the status ("C" completed, "L" late; a student without one has not completed it) and the marks and
 * feedback the teacher gave.
 */
final class AssignmentApis {

    private static final int PAGE_SIZE = 10;
    private static final List<String> FLAGS = Arrays.asList("C", "N", "L");
    private static final String[] LABELS = {"Completed", "Not Completed", "Late"};

    private AssignmentApis() {
    }

    static void register(SchoolServer s) {
        s.seedFile("assignment_leaf_chart.png", SchoolServer.png(0x2E7D32));

        // One page of the school's assignments, newest first; seq_code is the number already sent.
        s.onTeacher("getAssignments", (r, teacher) -> {
            JsonArray all = s.filter("assignments", "sch_id", r.str("sch_id"));
            int from = r.str("seq_code").isEmpty() ? 0 : Integer.parseInt(r.str("seq_code"));
            JsonArray page = new JsonArray();
            for (int i = all.size() - 1 - from; i >= 0 && page.size() < PAGE_SIZE; i--) {
                page.add(view(s, all.get(i).getAsJsonObject(), teacher));
            }
            JsonObject data = new JsonObject();
            data.add("assignment_list", page);
            data.addProperty("seq_code", String.valueOf(from + page.size()));
            return SchoolServer.ok(data);
        });

        // Changes the title and description of the teacher's own assignment.
        s.onTeacher("postAssignments", (r, teacher) -> {
            String err = ownError(s, r, teacher);
            if (err != null) {
                return SchoolServer.error(err);
            }
            JsonObject assignment = s.find("assignments", "assign_id", r.str("assign_id"));
            for (String key : new String[]{"title", "description"}) {
                if (r.data.has(key)) {
                    assignment.addProperty(key, r.str(key));
                }
            }
            return SchoolServer.ok(view(s, assignment, teacher));
        });

        s.onTeacher("removeAssignment", (r, teacher) -> {
            String err = ownError(s, r, teacher);
            if (err != null) {
                return SchoolServer.error(err);
            }
            JsonObject assignment = s.find("assignments", "assign_id", r.str("assign_id"));
            s.list("assignments").remove(assignment);
            return SchoolServer.ok(new JsonObject());
        });

        // One page of the students of the assignment's class with their status, of one status (statflag) or all,
        // whose name holds ser_key; seq_code is the number already sent.
        s.onTeacher("getAssignmentStudentList", (r, teacher) -> {
            String err = readError(s, r, "assignment_id");
            if (err != null) {
                return SchoolServer.error(err);
            }
            JsonObject assignment = s.find("assignments", "assign_id", r.str("assignment_id"));
            String key = r.str("ser_key").toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonElement e : students(s, assignment)) {
                JsonObject student = e.getAsJsonObject();
                if ((r.str("statflag").isEmpty() || r.str("statflag").equals(student.get("status").getAsString()))
                        && student.get("stu_name").getAsString().toLowerCase().contains(key)) {
                    list.add(student);
                }
            }
            int from = r.str("seq_code").isEmpty() ? 0 : Integer.parseInt(r.str("seq_code"));
            JsonArray page = new JsonArray();
            for (int i = from; i < list.size() && page.size() < PAGE_SIZE; i++) {
                page.add(list.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("assignment_list", page);
            data.addProperty("seq_code", String.valueOf(from + page.size()));
            return SchoolServer.ok(data);
        });

        // The tiles: how many students in all, and of each status.
        s.onTeacher("getAssignmentStats", (r, teacher) -> {
            String err = readError(s, r, "assignment_id");
            if (err != null) {
                return SchoolServer.error(err);
            }
            JsonObject assignment = s.find("assignments", "assign_id", r.str("assignment_id"));
            int[] counts = new int[FLAGS.size()];
            JsonArray students = students(s, assignment);
            for (JsonElement e : students) {
                counts[FLAGS.indexOf(e.getAsJsonObject().get("status").getAsString())]++;
            }
            JsonArray tiles = new JsonArray();
            tiles.add(tile(students.size(), "All"));
            for (int i = 0; i < LABELS.length; i++) {
                tiles.add(tile(counts[i], LABELS[i]));
            }
            return SchoolServer.ok(tiles);
        });

        // Keeps the marks and feedback the teacher gave one student of the assignment's class.
        s.onTeacher("updateAssignmentFeedback", (r, teacher) -> {
            String err = readError(s, r, "assignment_id");
            if (err != null) {
                return SchoolServer.error(err);
            }
            JsonObject assignment = s.find("assignments", "assign_id", r.str("assignment_id"));
            JsonObject student = s.find("students", "stu_id", r.str("stu_id"));
            if (student == null || !student.get("class_sec_id").equals(assignment.get("class_sec_id"))) {
                return SchoolServer.error("No such student in this class.");
            }
            JsonObject submission = submission(assignment, r.str("stu_id"));
            if (submission == null) {
                submission = new JsonObject();
                submission.addProperty("stu_id", r.str("stu_id"));
                submission.addProperty("status", "N");
                assignment.getAsJsonArray("submissions").add(submission);
            }
            submission.addProperty("marks", r.str("marks"));
            submission.addProperty("feedback", r.str("feedback"));
            return SchoolServer.ok(new JsonObject());
        });
    }

    /** Why the request may not read the assignment named by its idKey, or null when it may. */
    private static String readError(SchoolServer s, SchoolServer.Request r, String idKey) {
        JsonObject assignment = s.find("assignments", "assign_id", r.str(idKey));
        return assignment == null || !assignment.get("sch_id").getAsString().equals(r.str("sch_id")) ? "No such assignment."
                : null;
    }

    /**
     * Why the teacher's request may not change the assignment of its assign_id (only the teacher who set it may), or
     * null.
     */
    private static String ownError(SchoolServer s, SchoolServer.Request r, JsonObject teacher) {
        String err = readError(s, r, "assign_id");
        return err != null || s.find("assignments", "assign_id", r.str("assign_id")).get("teacher_id")
                .equals(teacher.get("id")) ? err : "Only the teacher who set it can change it.";
    }

    /** A stored assignment as the app's AssignmentList reads it, for the asking teacher. */
    private static JsonObject view(SchoolServer s, JsonObject assignment, JsonObject teacher) {
        JsonObject view = assignment.deepCopy();
        view.remove("submissions");
        view.addProperty("staff", s.teacherName(assignment.get("teacher_id").getAsString()));
        String own = assignment.get("teacher_id").equals(teacher.get("id")) ? "Y" : "N";
        view.addProperty("show_edit", own);
        view.addProperty("show_delete", own);
        return view;
    }

    /** The students of the assignment's class, each with its status, marks and feedback. */
    private static JsonArray students(SchoolServer s, JsonObject assignment) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.filter("students", "class_sec_id", assignment.get("class_sec_id").getAsString())) {
            JsonObject student = e.getAsJsonObject();
            JsonObject submission = submission(assignment, student.get("stu_id").getAsString());
            String status = submission == null ? "N" : submission.get("status").getAsString();
            JsonObject row = new JsonObject();
            row.add("stu_id", student.get("stu_id"));
            row.add("stu_name", student.get("name"));
            row.addProperty("status", status);
            row.addProperty("status_lbl", LABELS[FLAGS.indexOf(status)]);
            row.addProperty("marks", submission == null || !submission.has("marks") ? "" : submission.get("marks").getAsString());
            row.addProperty("feedback", submission == null || !submission.has("feedback") ? "" : submission.get("feedback").getAsString());
            out.add(row);
        }
        return out;
    }

    private static JsonObject submission(JsonObject assignment, String stuId) {
        for (JsonElement e : assignment.getAsJsonArray("submissions")) {
            if (e.getAsJsonObject().get("stu_id").getAsString().equals(stuId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject tile(int count, String label) {
        JsonObject tile = new JsonObject();
        tile.addProperty("val", String.valueOf(count));
        tile.addProperty("lbl", label);
        return tile;
    }
}
