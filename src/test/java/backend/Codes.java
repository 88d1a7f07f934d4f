package backend;

/** For tests: the SMS code the backend replacement holds for a phone (it prints it instead of sending it). */
public class Codes {
    public static String of(Server server, String phone) {
        return server.store.phoneCodes.get(phone);
    }
}
