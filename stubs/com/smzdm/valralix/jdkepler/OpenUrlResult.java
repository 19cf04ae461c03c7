package com.smzdm.valralix.jdkepler;

/** Stand-in for the JD Kepler SDK wrapper: told each status of opening a link. */
public interface OpenUrlResult {
    void onStatus(int code, String desc);
}
