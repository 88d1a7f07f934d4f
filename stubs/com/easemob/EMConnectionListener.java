// Stand-in for EaseMob chat SDK 2.x: com.easemob.EMConnectionListener (chat service not rebuilt).
package com.easemob;

/**
 * Told when the chat session starts (login) and ends (logout).
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
