/*
 * Lazily created singleton that queues a device request on the Volley queue and hands the returned
 * device id to the caller's DeviceCallBack. NetWorkApiManager builds the request with an inner
 * callback. On success, that callback passes the id on only if StrUtils.isNullStr reports neither
 * the wrapper nor its device. Empty data returns silently and a failure only prints the stack
 * trace, so in those cases the caller is never called back.
 */
package com.bridalia.o2bra.util;

import android.content.Context;

import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.DeviceWrapper;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;

public class UpdateDeviceUitl {
    private DeviceCallBack callBack;

    private UpdateDeviceUitl() {
    }

    private static UpdateDeviceUitl single = null;

    public static UpdateDeviceUitl getInstance() {
        // Built on the first call and reused afterwards.
        if (single == null) {
            single = new UpdateDeviceUitl();
        }
        return single;
    }

    public void UpdateDeviceData(Context context, final DeviceCallBack callBack) {
        // The field is set, but the inner callback below uses the captured parameter, not the
        // field.
        this.callBack = callBack;
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getDevice(context,
                new NetWorkApi.Callback<DeviceWrapper>() {

                    @Override
                    public void success(DeviceWrapper data) {
                        // Returns without calling back when isNullStr flags the wrapper or its
                        // device.
                        if (StrUtils.isNullStr(data) || StrUtils.isNullStr(data.getDevice())) {
                            return;
                        }
                        callBack.CallBack(data.device.getId());
                    }

                    @Override
                    public void failure(Exception e) {
                        e.printStackTrace();
                    }
                }));
    }

    public interface DeviceCallBack {
        void CallBack(String id);
    }
}
