package com.beltero.server;

/** The school server replacement's answers for the app's home requests. */
final class HomeApis {

    private HomeApis() {
    }

    static void register(SchoolServer s) {
    }
}
