/* Stand-in for the uni-app host's handle of an opened mini program (see DCUniMPSDK). */
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {

    boolean isRuning();

    /** Closes the mini program. */
    void closeUniMP();
}
