/*
 * Serializable holder for a description of the running device, with public fields and plain
 * getters and setters that read or overwrite them directly. Only device and device_brand get
 * values from the system, copied from Build.MODEL and Build.BRAND when the instance is created.
 * refer starts as "android" and every other field starts as an empty string rather than null, so
 * manufacturer, model, id and system version stay empty until a setter or a direct field write
 * fills them.
 */
package com.app.gamebox.bean;

import android.os.Build;

import java.io.Serializable;

public final class DeviceInfo implements Serializable {
    public String version = "";
    public String refer = "android";
    /**
     * Read once at construction, so later changes come only through setDevice or the public field.
     */
    public String device = Build.MODEL; //设备型号
    public String device_brand = Build.BRAND; //品牌
    public String device_manufacturer = ""; //制造商
    public String device_model = ""; //型号
    public String device_id = ""; //设备唯一编号
    public String system_version = ""; //系统版本

    /**
     * 版本号
     */
    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getRefer() {
        return refer;
    }

    public final void setRefer(String refer) {
        this.refer = refer;
    }

    public final String getDevice() {
        return device;
    }

    public final void setDevice(String device) {
        this.device = device;
    }

    public final String getDevice_brand() {
        return device_brand;
    }

    public final void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public final String getDevice_manufacturer() {
        return device_manufacturer;
    }

    public final void setDevice_manufacturer(String device_manufacturer) {
        this.device_manufacturer = device_manufacturer;
    }

    public final String getDevice_model() {
        return device_model;
    }

    public final void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public final String getDevice_id() {
        return device_id;
    }

    public final void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public final String getSystem_version() {
        return system_version;
    }

    public final void setSystem_version(String system_version) {
        this.system_version = system_version;
    }
}
