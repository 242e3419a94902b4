package com.beltero.server;

/** The school server replacement's answers for the app's noticeboard requests. */
final class NoticeboardApis {

    private NoticeboardApis() {
    }

    static void register(SchoolServer s) {
    }
}
