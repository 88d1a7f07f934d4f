package backend;

/** For tests: lets a day pass for an account's daily sign-in (the backend replacement keeps the day of the last one). */
public class Days {
    public static void pass(Server server, int uid) {
        server.store.accounts.get(uid).lastSignDay = java.time.LocalDate.now().minusDays(1).toString();
    }
}
