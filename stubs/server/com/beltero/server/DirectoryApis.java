package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

/** The school server replacement's answers for the app's directory requests. */
final class DirectoryApis {

    /** Documents per getDocList page. */
    static final int DOC_PAGE = 5;

    private DirectoryApis() {
    }

    static void register(SchoolServer s) {
        // Each document is a short text, served under the name that its doc_url ends with.
        for (JsonElement e : s.list("documents")) {
            JsonObject doc = e.getAsJsonObject();
            String url = doc.get("doc_url").getAsString();
            s.seedFile(url.substring(url.lastIndexOf('/') + 1), (doc.get("doc_nam").getAsString() + "\nIssued "
                    + doc.get("doc_dat").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // The school's contact directory; "N" when the school has none.
        s.on("getContactData", r -> {
            JsonObject refused = refused(s, r);
            if (refused != null) {
                return refused;
            }
            JsonArray contacts = s.filter("contacts", "sch_id", r.str("sch_id"));
            return contacts.size() == 0 ? SchoolServer.none() : SchoolServer.ok(contacts);
        });
        // One page of the school's documents from the offset seq_id, each with the teacher's
        // bookmark flag; seq_id of the answer is the next page's offset, "0" after the last page.
        s.on("getDocList", r -> {
            JsonObject refused = refused(s, r);
            if (refused != null) {
                return refused;
            }
            JsonArray documents = s.filter("documents", "sch_id", r.str("sch_id"));
            if (documents.size() == 0) {
                return SchoolServer.none();
            }
            String teacherId = s.teacherOf(r).get("id").getAsString();
            int from = r.str("seq_id").matches("\\d+") ? Integer.parseInt(r.str("seq_id")) : 0;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(from + DOC_PAGE, documents.size()); i++) {
                JsonObject document = documents.get(i).getAsJsonObject().deepCopy();
                document.addProperty("bk_mark", bookmark(s, teacherId, document.get("doc_id").getAsString()) == null ? "N" : "Y");
                page.add(document);
            }
            JsonObject resData = new JsonObject();
            resData.add("doc_list", page);
            resData.addProperty("seq_id", from + DOC_PAGE < documents.size() ? String.valueOf(from + DOC_PAGE) : "0");
            return SchoolServer.ok(resData);
        });
        // Toggles the teacher's bookmark of a document and answers the new flag, "Y" or "N".
        s.on("manageBkMark", r -> {
            JsonObject refused = refused(s, r);
            if (refused != null) {
                return refused;
            }
            JsonObject document = s.find("documents", "doc_id", r.str("doc_id"));
            if (document == null || !document.get("sch_id").getAsString().equals(r.str("sch_id"))) {
                return SchoolServer.error("Unknown document");
            }
            String teacherId = s.teacherOf(r).get("id").getAsString();
            JsonObject bookmark = bookmark(s, teacherId, r.str("doc_id"));
            if (bookmark != null) {
                s.list("bookmarks").remove(bookmark);
                return SchoolServer.ok("N");
            }
            bookmark = new JsonObject();
            bookmark.addProperty("teacher_id", teacherId);
            bookmark.addProperty("doc_id", r.str("doc_id"));
            s.list("bookmarks").add(bookmark);
            return SchoolServer.ok("Y");
        });
        // The school's calendar entries; "N" when there are none.
        s.on("getCalendarData", r -> {
            JsonObject refused = refused(s, r);
            if (refused != null) {
                return refused;
            }
            JsonArray calendar = s.filter("calendar", "sch_id", r.str("sch_id"));
            return calendar.size() == 0 ? SchoolServer.none() : SchoolServer.ok(calendar);
        });
        // The live class page that the LC menu entry's URL names, for the teacher uid in school schid.
        s.page("/live", p -> {
            JsonObject teacher = s.find("teachers", "id", String.valueOf(p.get("uid")));
            JsonObject school = s.find("schools", "sch_id", String.valueOf(p.get("schid")));
            if (teacher == null || school == null) {
                return "<html><body><h1>Live class</h1><p>No live class for this teacher and school.</p></body></html>";
            }
            return "<html><body><h1>Live class</h1><p>" + school.get("sch_name").getAsString() + "</p><p>Teacher: "
                    + teacher.get("name").getAsString() + "</p></body></html>";
        });
    }

    /** An error answer when r's installation is unknown or its teacher is not in r's school, else null. */
    private static JsonObject refused(SchoolServer s, SchoolServer.Request r) {
        JsonObject teacher = s.teacherOf(r);
        if (teacher == null) {
            return SchoolServer.error("Unknown installation");
        }
        if (!teacher.getAsJsonArray("schools").contains(new JsonPrimitive(r.str("sch_id")))) {
            return SchoolServer.error("Not a teacher of this school");
        }
        return null;
    }

    /** The teacher's bookmark of the document, or null. */
    private static JsonObject bookmark(SchoolServer s, String teacherId, String docId) {
        return s.find("bookmarks", "teacher_id", teacherId, "doc_id", docId);
    }
}
