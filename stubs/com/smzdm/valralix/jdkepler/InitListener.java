package com.smzdm.valralix.jdkepler;

/** Stand-in for the JD Kepler SDK wrapper: told how the SDK's start went. */
public interface InitListener {
    void onSuccess();

    void onFailure(String code);
}
