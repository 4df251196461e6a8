/* Stand-in for the ad SDK (not served by any registry here): why an ad did not load. */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error every load gets here: there is no ad network behind this stand-in. */
    public static AdError noFill(String placementId) {
        if (!ATSDK.isInitialised()) {
            return new AdError("1", "SDK not initialised");
        }
        return new AdError("2", "no ad to fill for placement " + placementId);
    }

    public String getFullErrorInfo() {
        return "code[" + code + "], desc[" + desc + "]";
    }
}
