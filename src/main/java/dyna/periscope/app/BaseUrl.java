/*
 * Holds the server root onto which request URLs append a slash and a script name.
 */
package dyna.periscope.app;

public class BaseUrl {
    public static final String baseUrl="https://portal.example";
}
