package backend;

/** For tests: the shop sends a user a notice of a type, e.g. "apply_o2", an invitation to apply as a division (staff work with no endpoint). */
public class Notices {
    public static void send(Server server, int userId, String type) {
        synchronized (server.store) {
            server.store.addRec("messages", Area.obj("user_id", userId, "unread", "0", "type", type, "created_at", Store.now()));
        }
    }
}
