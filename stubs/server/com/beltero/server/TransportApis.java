/*
 * Registers two teacher handlers: one lists a school's vehicle route ids and names, with stat "E"
 * when none; the other returns a copy of one route of that school with the request's date added.
 */
package com.beltero.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The school server replacement's answers for the app's transport requests. */
final class TransportApis {

    private TransportApis() {
    }

    static void register(SchoolServer s) {
        s.onTeacher("getVehicleRouteList", (r, teacher) -> {
            JsonArray routes = new JsonArray();
            for (JsonElement e : s.filter("vehicle_routes", "sch_id", r.str("sch_id"))) {
                JsonObject route = new JsonObject();
                route.add("refid", e.getAsJsonObject().get("refid"));
                route.add("rv_name", e.getAsJsonObject().get("rv_name"));
                routes.add(route);
            }
            JsonObject info = new JsonObject();
            info.addProperty("stat", routes.size() > 0 ? "S" : "E");
            info.addProperty("msg", routes.size() > 0 ? "" : "No vehicle information for this school.");
            JsonObject data = new JsonObject();
            data.add("veh_list", routes);
            data.add("info_win", info);
            return SchoolServer.ok(data);
        });
        s.onTeacher("getTripData_v1", (r, teacher) -> {
            JsonObject route = s.find("vehicle_routes", "refid", r.str("rout_id"));
            if (route == null || !route.get("sch_id").getAsString().equals(r.str("sch_id"))) {
                return SchoolServer.error("No such route in this school.");
            }
            JsonObject data = route.deepCopy();
            data.addProperty("dat", r.str("dat"));
            return SchoolServer.ok(data);
        });
    }
}
