/* Stand-in for the uni-app host's callback into the mini program: invoke hands it a call's answer. */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {

    void invoke(Object data);
}
