package com.beltero.server;

/** The school server replacement's answers for the app's directory requests. */
final class DirectoryApis {

    private DirectoryApis() {
    }

    static void register(SchoolServer s) {
    }
}
