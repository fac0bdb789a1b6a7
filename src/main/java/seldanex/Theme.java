package seldanex;

/**
 * The look of the window; its panels read their sizes from the settings it carries.
 */
public class Theme {

    ShellConfig shellConfig;

    public Theme(ShellConfig shellConfig) {
        this.shellConfig = shellConfig;
    }

    public ShellConfig getShellConfig() {
        return shellConfig;
    }
}
