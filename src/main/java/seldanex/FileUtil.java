package seldanex;

public class FileUtil {

    /** The part after the last dot of the name, or "" when there is none. */
    public static String getExtension(String name) {
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(i + 1);
    }
}
