package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

/** Stand-in for DCloud's uni-app runtime: the base of a native module; the runtime sets its instance. */
public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
