// Stand-in for EaseMob chat SDK 2.x: com.easemob.EMNotifierEvent (chat service not rebuilt).
package com.easemob;

/**
 * A chat event handed to the registered EMEventListeners. The data is one EMMessage for
 * EventNewMessage and a List of EMMessage for EventOfflineMessage.
 */
public class EMNotifierEvent {

    public enum Event {
        EventNewMessage,
        EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
