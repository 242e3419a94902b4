package com.beltero.server;

/** The school server replacement's answers for the app's timetable requests. */
final class TimetableApis {

    private TimetableApis() {
    }

    static void register(SchoolServer s) {
    }
}
