/* Stand-in for the Citrus payment SDK (a billing service no registry serves). */
package com.citrus.sdk;

public enum Environment {
    PRODUCTION
}
