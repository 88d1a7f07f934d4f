/*
 * Contract between a screen and its status presenter: getStatus starts a fetch, and showStatus
 * receives the loaded bean.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import com.bridalia.o2bra.model.ApplyBean;

public interface ExperienceDivisionStatusView {
    /**
     * 获取状态
     */
    public void getStatus();

    /**
     * 显示体验师状态
     * @param applyBean
     */
    public void showStatus(ApplyBean applyBean);
}
