package com.beltero.server;

/** The school server replacement's answers for the app's messages requests. */
final class MessagesApis {

    private MessagesApis() {
    }

    static void register(SchoolServer s) {
    }
}
