// Stand-in for EaseMob chat SDK 2.x: com.easemob.EMCallBack (chat service not rebuilt).
package com.easemob;

/**
 * Result of an asynchronous chat call. The stand-in answers on the main thread.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
