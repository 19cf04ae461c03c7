package com.smzdm.valralix.jdkepler;

/** Stand-in for the JD Kepler SDK wrapper: supplies the device's OAID, or null. */
public interface OAIDCallback {
    String getOaid();
}
