package io.dcloud.feature.uniapp.bridge;

/** Stand-in for DCloud's uni-app runtime: hands a module's answer back to the JS caller. */
public interface UniJSCallback {
    void invoke(Object data);
}
