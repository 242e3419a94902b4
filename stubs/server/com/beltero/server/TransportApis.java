package com.beltero.server;

/** The school server replacement's answers for the app's transport requests. */
final class TransportApis {

    private TransportApis() {
    }

    static void register(SchoolServer s) {
    }
}
