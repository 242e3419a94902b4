package com.beltero.server;

/** The school server replacement's answers for the app's assignment requests. */
final class AssignmentApis {

    private AssignmentApis() {
    }

    static void register(SchoolServer s) {
    }
}
