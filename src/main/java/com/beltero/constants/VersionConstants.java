/*
 * Holds a single version code, stored as text rather than a number.
 */
package com.beltero.constants;

public class VersionConstants {
    public static final String ARG_VERSION_CODE = "108";
}
