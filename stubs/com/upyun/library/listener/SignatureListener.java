// Stand-in for the UpYun Android upload SDK: com.upyun.library.listener.SignatureListener (upload
// service not rebuilt).
package com.upyun.library.listener;

public interface SignatureListener {

    /** Signs the Base64 policy of one upload; called on the upload thread, never the main one. */
    String getSignature(String policy);
}
