package backend;

/**
 * Starts the stand-in for the app's backend server: java backend.Main [port] [seed file]; port 0 (the
 * default) takes any free port. Prints the base URL (the value for -Do2bra.server) and the SMS codes.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Server s = args.length > 1 ? Server.start(port, args[1]) : Server.start(port);
        System.out.println(s.baseUrl());
    }
}
