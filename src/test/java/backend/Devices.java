package backend;

/** For tests: the devices the backend replacement registered with a push token, and the token of an account's login device. */
public class Devices {
    public static int withToken(Server server, String token) {
        synchronized (server.store) {
            int n = 0;
            for (com.google.gson.JsonObject d : server.store.devices.values()) if (token.equals(Store.s(d, "token"))) n++;
            return n;
        }
    }

    public static String tokenOfLoginDevice(Server server, String login) {
        synchronized (server.store) {
            Store.Account a = server.store.byLogin(login);
            return Store.s(server.store.devices.get(Integer.parseInt(a.deviceId)), "token");
        }
    }
}
