package com.beltero.server;

/** The school server replacement's answers for the app's compose requests. */
final class ComposeApis {

    private ComposeApis() {
    }

    static void register(SchoolServer s) {
    }
}
