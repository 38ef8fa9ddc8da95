/*
 * Holds the Citrus SDK logging flag and environment read by CitrusPaymentActivity, plus three
 * color strings.
 */
package com.teldevik.appbuilder.onlineorders.payment.citrus;

import com.citrus.sdk.Environment;

public interface Constants {
    boolean enableLogging = true;
    Environment environment = Environment.PRODUCTION;

    String textColor = "#ffffff";
    String colorPrimary = "#F9A323";
    String colorPrimaryDark = "#E7961D";
}
