// Stand-in for EaseMob chat SDK 2.x: com.easemob.chat.EMMessage (chat service not rebuilt).
package com.easemob.chat;

/**
 * A text message between two chat accounts. The sender is filled in by EMChatManager.sendMessage.
 */
public class EMMessage {

    private String from;
    private final String to;
    private final String text;
    private long msgTime;

    private EMMessage(String to, String text) {
        this.to = to;
        this.text = text;
    }

    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(to, text);
    }

    void setSent(String from, long msgTime) {
        this.from = from;
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
