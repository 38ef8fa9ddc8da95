/* Stand-in for the Citrus payment SDK (a billing service no registry serves). */
package com.citrus.sdk.classes;

public class CitrusConfig {
    private static final CitrusConfig instance = new CitrusConfig();

    public static CitrusConfig getInstance() {
        return instance;
    }
}
