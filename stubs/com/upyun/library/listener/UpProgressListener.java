// Stand-in for the UpYun Android upload SDK: com.upyun.library.listener.UpProgressListener (upload
// service not rebuilt).
package com.upyun.library.listener;

public interface UpProgressListener {

    void onRequestProgress(long bytesWrite, long contentLength);
}
