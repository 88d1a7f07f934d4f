// Stand-in for EaseMob chat SDK 2.x: com.easemob.chat.EMConversation (chat service not rebuilt).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages one account exchanged with one peer, oldest first. Kept in memory for the process.
 */
public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }
}
