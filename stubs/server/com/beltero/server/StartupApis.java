package com.beltero.server;

/** The school server replacement's answers for the app's startup requests. */
final class StartupApis {

    private StartupApis() {
    }

    static void register(SchoolServer s) {
    }
}
