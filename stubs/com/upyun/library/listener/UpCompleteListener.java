// Stand-in for the UpYun Android upload SDK: com.upyun.library.listener.UpCompleteListener (upload
// service not rebuilt).
package com.upyun.library.listener;

public interface UpCompleteListener {

    /** result is the server's answer body, or the error when none came. */
    void onComplete(boolean isSuccess, String result);
}
