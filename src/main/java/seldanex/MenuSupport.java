/*
 * Holds only MenuHelper, a nested class with no members.
 */
package seldanex;

public class MenuSupport {

    public static class MenuHelper {
    }
}
