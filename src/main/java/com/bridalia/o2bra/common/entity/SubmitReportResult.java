/*
 * Result of submitting a report, with report_id mapped onto reportId; success reads false unless
 * set, and reportId stays null when absent.
 */
package com.bridalia.o2bra.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 提交反馈的结果: success, a message and the new report's id.
 */
public class SubmitReportResult implements Serializable {
    private boolean success;
    private String message;
    @SerializedName("report_id")
    private String reportId;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getReportId() {
        return reportId;
    }
}
