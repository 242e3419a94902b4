package com.beltero.server;

/** The school server replacement's answers for the app's attendance requests. */
final class AttendanceApis {

    private AttendanceApis() {
    }

    static void register(SchoolServer s) {
    }
}
