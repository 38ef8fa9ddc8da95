/*
 * Gson maps id, vendor and cloud_site_id onto these fields. The setters also let code build or
 * change a vendor by hand.
 */
package com.teldevik.appbuilder.onlineorders.payment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment vendor from the configuration's payment_vendor list; id is the PayServ vendor id.
 */
public class PaymentVendor {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("vendor")
    @Expose
    private String vendor;
    /**
     * cloudSiteId has a setter but no getter, so it cannot be read back through this class.
     * Missing keys leave both int fields at 0.
     */
    @SerializedName("cloud_site_id")
    @Expose
    private int cloudSiteId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setCloudSiteId(int cloudSiteId) {
        this.cloudSiteId = cloudSiteId;
    }
}
