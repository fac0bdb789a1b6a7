/*
 * Keeps the user's settings as one fastjson bean: load reads the whole file as UTF-8 and parses
 * it, and save writes the bean back pretty-printed after creating the folder. Writing goes through
 * the getters, so getters marked serialize=false, like the alias getters and getSettings, add
 * nothing to the file, and each value is stored once under its main name. Reading builds the
 * defaults in the constructor first and then applies the setters for the keys found, so keys
 * absent from the file keep their defaults.
 */
package seldanex;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import seldanex.keys.ShortcutConfig;

/**
 * The user's settings, saved as JSON in AppPaths.configFile: window layout, sidebar, shortcuts,
 * close behaviour and the command history.
 */
public class ShellConfig {

    public static final int TYPE_SINGLE_PORT = 0;
    public static final int TYPE_MULTI_PORT = 1;

    /**
     * Saved window bounds; a width of 0, as in a fresh config, means none were saved yet.
     */
    int windowX;
    int windowY;
    int windowWidth;
    int windowHeight;
    boolean maximized;
    int dividerLocation = 240;
    int firstDivider = 210;
    int sidebarWidth = 240;
    int ftpDividerLocation = 210;
    int singleHeight = 141;
    int multiHeight = 141;
    int defaultWidth = 800;
    boolean showDetailPanel = false;
    boolean visibleSidebar = true;
    boolean minimizeOnClose = false;
    int showType = ShowType.NONE;
    /**
     * Shortcut texts keyed by ShortcutKeys names; the constructor puts the four defaults in.
     */
    Map<String, String> shortcuts = new HashMap<String, String>();
    History history = new History();
    /**
     * Has no setter and a non-serialized getter, so it is not written to the file and each load
     * starts from a new Settings.
     */
    Settings settings = new Settings();

    /**
     * Fills the default shortcuts; parsing runs this first too, so saved shortcuts are merged over
     * these by setShortcuts.
     */
    public ShellConfig() {
        shortcuts.put(ShortcutKeys.PREVIOUS_TAB, "alt LEFT");
        shortcuts.put(ShortcutKeys.NEXT_TAB, "alt RIGHT");
        shortcuts.put(ShortcutKeys.TOGGLE, "ctrl TAB");
        shortcuts.put(ShortcutKeys.FULL_SCREEN, "F11");
    }

    /**
     * Reads the settings file; a missing or unreadable file gives the defaults.
     */
    public static ShellConfig load() {
        File file = new File(AppPaths.configFile);
        // A missing file, as on first start, falls through to the defaults; a read or parse error
        // is logged and gives the defaults too.
        if (file.exists()) {
            try {
                return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), ShellConfig.class);
            } catch (Exception e) {
                Logger.logMessage("读取配置失败 " + e);
            }
        }
        return new ShellConfig();
    }

    public void save() {
        try {
            File file = new File(AppPaths.configFile);
            // Creates the config folder on the first save; configFile always has a parent, since
            // AppPaths builds it from configDir.
            file.getParentFile().mkdirs();
            // The second argument pretty-prints the JSON; only an IOException is caught and
            // logged, so other exceptions reach the caller.
            Files.write(file.toPath(), JSON.toJSONString(this, true).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.logMessage("保存配置失败 " + e);
        }
    }

    /**
     * Null until bounds were saved once.
     */
    @JSONField(serialize = false)
    public Rectangle getWindowBounds() {
        // Width is the test for saved bounds: width 0 gives null, while width 1024 gives the
        // rectangle at windowX, windowY.
        return windowWidth > 0 ? new Rectangle(windowX, windowY, windowWidth, windowHeight) : null;
    }

    /**
     * A null rectangle keeps the bounds saved before.
     */
    public void setBounds(Rectangle rec) {
        if (rec != null) {
            windowX = rec.x;
            windowY = rec.y;
            windowWidth = rec.width;
            windowHeight = rec.height;
        }
    }

    public int getWindowX() {
        return windowX;
    }

    public void setWindowX(int windowX) {
        this.windowX = windowX;
    }

    public int getWindowY() {
        return windowY;
    }

    public void setWindowY(int windowY) {
        this.windowY = windowY;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    public boolean isMaximized() {
        return maximized;
    }

    public void setMaximized(boolean maximized) {
        this.maximized = maximized;
    }

    /**
     * Sidebar divider of the main split.
     */
    public int getDividerLocation() {
        return dividerLocation;
    }

    public void setDividerLocation(int dividerLocation) {
        this.dividerLocation = dividerLocation;
    }

    /**
     * Divider of the config panel, counted from the bottom.
     */
    @JSONField(name = "firstDivider")
    public int getFirstDivider() {
        return firstDivider;
    }

    public void setFirstDivider(int firstDivider) {
        this.firstDivider = firstDivider;
    }

    public int getSidebarWidth() {
        return sidebarWidth;
    }

    public void setSidebarWidth(int sidebarWidth) {
        this.sidebarWidth = sidebarWidth;
    }

    public int getFtpDividerLocation() {
        return ftpDividerLocation;
    }

    public void setFtpDividerLocation(int ftpDividerLocation) {
        this.ftpDividerLocation = ftpDividerLocation;
    }

    /**
     * Alias setter that writes the same field as setFtpDividerLocation.
     */
    public void setFtpDivider(int ftpDividerLocation) {
        setFtpDividerLocation(ftpDividerLocation);
    }

    /**
     * Height of a terminal's detail panel showing one port.
     */
    public int getSingleHeight() {
        return singleHeight;
    }

    public void setSingleHeight(int singleHeight) {
        this.singleHeight = singleHeight;
    }

    /**
     * Alias setter that writes singleHeight.
     */
    public void setSecondDivider(int singleHeight) {
        setSingleHeight(singleHeight);
    }

    public int getMultiHeight() {
        return multiHeight;
    }

    public void setMultiHeight(int multiHeight) {
        this.multiHeight = multiHeight;
    }

    /**
     * Returns multiHeight; it is not serialized, so the value is stored only as multiHeight.
     */
    @JSONField(serialize = false)
    public int getDefaultHeight() {
        return multiHeight;
    }

    /**
     * Alias setter that writes multiHeight.
     */
    public void setHeight(int multiHeight) {
        setMultiHeight(multiHeight);
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public void setDefaultWidth(int defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    public boolean isShowDetailPanel() {
        return showDetailPanel;
    }

    public void setShowDetailPanel(boolean showDetailPanel) {
        this.showDetailPanel = showDetailPanel;
    }

    /**
     * Alias of isShowDetailPanel that is kept out of the JSON.
     */
    @JSONField(serialize = false)
    public boolean isDetailPanelShown() {
        return showDetailPanel;
    }

    public boolean isVisibleSidebar() {
        return visibleSidebar;
    }

    public void setVisibleSidebar(boolean visibleSidebar) {
        this.visibleSidebar = visibleSidebar;
    }

    @JSONField(serialize = false)
    public boolean isSidebarVisible() {
        return visibleSidebar;
    }

    @JSONField(serialize = false)
    public boolean isSidebarShown() {
        return visibleSidebar;
    }

    public boolean isMinimizeOnClose() {
        return minimizeOnClose;
    }

    public void setMinimizeOnClose(boolean minimizeOnClose) {
        this.minimizeOnClose = minimizeOnClose;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public Map<String, String> getShortcuts() {
        return shortcuts;
    }

    /**
     * Merges rather than replaces: e.g. a saved {"full_screen":"F12"} overrides F11 while the
     * other three defaults stay; a null map throws NullPointerException.
     */
    public void setShortcuts(Map<String, String> shortcuts) {
        this.shortcuts.putAll(shortcuts);
    }

    /**
     * Builds a new ShortcutConfig on each call from the stored text, which is null for a key the
     * map lacks.
     */
    public ShortcutConfig getShortcut(String key) {
        return new ShortcutConfig(shortcuts.get(key));
    }

    @JSONField(serialize = false)
    public ShellConfig getUserConfig() {
        return this;
    }

    public History getHistory() {
        return history;
    }

    /**
     * Replaces the history object as given, with no null check.
     */
    public void setHistory(History history) {
        this.history = history;
    }

    @JSONField(serialize = false)
    public Settings getSettings() {
        return settings;
    }
}
