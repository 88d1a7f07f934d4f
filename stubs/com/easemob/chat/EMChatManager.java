// Stand-in for EaseMob chat SDK 2.x: com.easemob.chat.EMChatManager (chat service not rebuilt).
// Accounts, the session and conversations live in this process only; callbacks run on the main
// thread.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** Error codes, as the app's callbacks read them. */
    public static final int ERROR_USER_ALREADY_EXISTS = -1015;
    public static final int ERROR_ILLEGAL_USER_NAME = -1025;
    public static final int ERROR_INVALID_PASSWORD = -1005;
    public static final int ERROR_NOT_LOGGED_IN = -1008;
    public static final int ERROR_CONNECTION_CONFLICT = -1014;

    private static final EMChatManager INSTANCE = new EMChatManager();

    /** Accounts created on the (local) chat server: name to password. */
    private final Map<String, String> accounts = new HashMap<>();
    /** Conversations of every account: owner to (peer to conversation). */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    String getCurrentUser() {
        return currentUser;
    }

    /**
     * Blocking. Fails with ERROR_ILLEGAL_USER_NAME for an empty name or one with other characters
     * than letters, digits, '_', '-' and '.', and with ERROR_USER_ALREADY_EXISTS for a taken one.
     */
    public void createAccountOnServer(String username, String password) throws EaseMobException {
        if (username == null || !username.matches("[A-Za-z0-9_.\\-]+")) {
            throw new EaseMobException(ERROR_ILLEGAL_USER_NAME, "illegal user name: " + username);
        }
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                throw new EaseMobException(ERROR_USER_ALREADY_EXISTS, "user already exists: " + username);
            }
            accounts.put(username, password);
        }
    }

    /**
     * Starts a session. Accounts the app's backend created never pass through createAccountOnServer,
     * so an unknown name is taken as it comes; a known one must give its password.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                    callback.onError(ERROR_INVALID_PASSWORD, "user name or password is empty");
                    return;
                }
                String known;
                synchronized (accounts) {
                    known = accounts.get(username);
                }
                if (known != null && !known.equals(password)) {
                    callback.onError(ERROR_INVALID_PASSWORD, "invalid password");
                    return;
                }
                currentUser = username;
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                callback.onSuccess();
            }
        });
    }

    public void logout() {
        if (currentUser == null) {
            return;
        }
        currentUser = null;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(0);
        }
    }

    /**
     * The chat server's side (no chat server is reached): the account in session has logged in on
     * another device, so the server ends this session with ERROR_CONNECTION_CONFLICT.
     */
    public void loginElsewhere() {
        if (currentUser == null) {
            return;
        }
        currentUser = null;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(ERROR_CONNECTION_CONFLICT);
        }
    }

    /** Conversations are kept in memory the whole time; loading leaves them as they are. */
    public void loadAllConversations() {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (eventListeners) {
            eventListeners.put(listener, Arrays.asList(events));
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    /** The current account's conversation with username, empty until a message is sent in it. */
    public EMConversation getConversation(String username) {
        return conversationOf(currentUser, username);
    }

    /**
     * Keeps the message in the sender's and the receiver's conversation. A receiver that is the
     * account in session gets an EventNewMessage.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String from = currentUser;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (from == null) {
                    callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                message.setSent(from, System.currentTimeMillis());
                conversationOf(from, message.getTo()).addMessage(message);
                if (!from.equals(message.getTo())) {
                    conversationOf(message.getTo(), from).addMessage(message);
                }
                callback.onSuccess();
                if (message.getTo().equals(currentUser)) {
                    dispatch(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
                }
            }
        });
    }

    private EMConversation conversationOf(String owner, String peer) {
        synchronized (conversations) {
            Map<String, EMConversation> ofOwner = conversations.get(owner);
            if (ofOwner == null) {
                ofOwner = new HashMap<>();
                conversations.put(owner, ofOwner);
            }
            EMConversation conversation = ofOwner.get(peer);
            if (conversation == null) {
                conversation = new EMConversation(peer);
                ofOwner.put(peer, conversation);
            }
            return conversation;
        }
    }

    private void dispatch(EMNotifierEvent event) {
        List<EMEventListener> targets = new ArrayList<>();
        synchronized (eventListeners) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                if (entry.getValue().contains(event.getEvent())) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(event);
        }
    }
}
