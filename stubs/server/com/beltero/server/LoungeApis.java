package com.beltero.server;

/** The school server replacement's answers for the app's lounge requests. */
final class LoungeApis {

    private LoungeApis() {
    }

    static void register(SchoolServer s) {
    }
}
