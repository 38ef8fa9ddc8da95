package com.teldevik.appbuilder.onlineorders.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the configuration's module list. A status of 0 means the section is not active.
 */
public class Module {

    @SerializedName("module_id")
    @Expose
    private int moduleId;
    @SerializedName("module_name")
    @Expose
    private String moduleName;
    @SerializedName("status")
    @Expose
    private int status;

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getStatus() {
        return status;
    }
}
