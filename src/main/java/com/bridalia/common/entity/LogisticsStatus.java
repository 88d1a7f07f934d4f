package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * 物流状态: one step of a shipment's trace, its text (context) and its time (time, ftime).
 */
public class LogisticsStatus implements Serializable {
    private String time;
    private String ftime;
    private String context;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
