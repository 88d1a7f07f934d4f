/*
 * Fetches the application status from the server and hands any non-null result to the view given
 * to the constructor. Failures are only printed, so the view keeps what it showed before. The
 * presenter also implements the view interface and leaves showStatus empty.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import com.android.volley.Request;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ApplyBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.util.StrUtils;

public class ExperienceDivisionStatusPresenter implements ExperienceDivisionStatusView {
    private ExperienceDivisionStatusView mExperienceDivisionStatusView;

    public ExperienceDivisionStatusPresenter(ExperienceDivisionStatusView experienceDivisionStatusView) {
        mExperienceDivisionStatusView = experienceDivisionStatusView;
    }

    @Override
    public void getStatus() {
        Request request = NetWorkApiManager.getInstance().getApplyStatus(new NetWorkApi.Callback<ApplyBean>() {
            @Override
            public void success(ApplyBean applyBean) {
                // A null response is dropped, so showStatus is only called with a loaded bean.
                if (StrUtils.isNullStr(applyBean)) {
                    return;
                }
                mExperienceDivisionStatusView.showStatus(applyBean);
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void showStatus(ApplyBean applyBean) {

    }
}
