/*
 * Profile summary of one member: avatar, bust size, fan and report counts, her reports and the
 * viewer's follow status, all kept as the server sends them.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;
import java.util.List;

/**
 * 体验师. follow_status is "0" (not followed) or "1" (followed); counts are text.
 */
public class GirlBean implements Serializable {
    String id;
    String name;
    String avatar;
    String bust_size;
    String fans_count;
    String follow_status;
    String reports_count;
    List<ReportBean> reports;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBust_size() {
        return bust_size;
    }

    public String getFans_count() {
        return fans_count;
    }

    /**
     * fans_count and follow_status are the only fields with setters; both take text, so a follow
     * change is stored as "0" or "1".
     */
    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public String getReports_count() {
        return reports_count;
    }

    public List<ReportBean> getReports() {
        return reports;
    }
}
