/*
 * Sets up the application's Swing appearance. When the class is initialised it loads a bundled
 * icon font into faces of fixed sizes. configureLookAndFeel then picks a text font for the
 * operating system, derives the shared text fonts from it and writes it into the font defaults. It
 * also installs the WebLaF look and feel and, on macOS, adds Command-key clipboard bindings. The
 * other classes read these fonts and colours through static fields. configureLookAndFeel must run
 * before canDisplayChinese, which reads the font-name set it fills, and createMainWindowManager
 * must run before logMessage, which forwards to the window manager it creates.
 */
package seldanex;

import com.alee.global.StyleConstants;
import com.alee.laf.WebLookAndFeel;
import com.alee.managers.proxy.ProxyManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;

import javax.swing.InputMap;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import seldanex.ui.MainWindowManager;

public class AppUiSetup {

    public static int configVersion = 324534;

    /**
     * Null until createMainWindowManager or setMainWindowManager assigns it.
     */
    MainWindowManager mainWindowManager;

    public static Font defaultFont;
    public static Font boldTitleFont;
    public static Font headingFont16Pt;
    public static Font activeTab;
    public static Font compactFont11Pt;
    public static Font iconFont10Pt;

    public static Font font11Pt;
    public static Font font12Pt;
    public static Font font13Pt;
    public static Font font14Pt;
    public static Font font15Pt;
    public static Font font16Pt;
    public static Font font17Pt;
    public static Font font18Pt;
    public static Font font19Pt;
    public static Font font20Pt;

    public static Color blackColor = new Color(0, 0, 0);
    public static Color darkGrayColor = new Color(20, 20, 20);
    public static Color lightBlueColor = new Color(223, 232, 243);
    /**
     * Holds the same RGB value as lightBlueColor.
     */
    public static Color paleBlueColor = new Color(223, 232, 243);
    /**
     * An alpha of 80 out of 255 makes this colour about 31% opaque.
     */
    public static Color translucentBlueColor = new Color(154, 195, 220, 80);
    /**
     * The hex value 0x555555 gives the RGB triple (85, 85, 85).
     */
    public static Color grayColor = new Color(0x555555);

    /**
     * Every derived text font below is built from this name, so it must be set before those fonts
     * are created.
     */
    public static String systemFontName;
    /**
     * Holds installed font face names in English. It stays null until configureLookAndFeel fills
     * it.
     */
    static HashSet<String> availableFontNames;

    // Icon font derived in sizes 10 to 20
    static {

        // Each face below is derived from this one resource; on FontFormatException or IOException
        // the trace is printed and iconFont10Pt and font11Pt to font20Pt stay null.
        try (InputStream is = AppUiSetup.class.getResourceAsStream("/fontawesome-webfont.ttf")) {
            Font font = Font.createFont(Font.TRUETYPE_FONT, is);
            iconFont10Pt = font.deriveFont(Font.PLAIN, 10f);
            font11Pt = font.deriveFont(Font.PLAIN, 11f);
            font12Pt = font.deriveFont(Font.PLAIN, 12f);
            font13Pt = font.deriveFont(Font.PLAIN, 13f);
            font14Pt = font.deriveFont(Font.PLAIN, 14f);
            font15Pt = font.deriveFont(Font.PLAIN, 15f);
            font16Pt = font.deriveFont(Font.PLAIN, 16f);
            font17Pt = font.deriveFont(Font.PLAIN, 17f);
            font18Pt = font.deriveFont(Font.PLAIN, 18f);
            font19Pt = font.deriveFont(Font.PLAIN, 19f);
            font20Pt = font.deriveFont(Font.PLAIN, 20f);

        } catch (FontFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static initialisers run in textual order, so this reads font14Pt after the block above has
     * set it. If that block failed, this field is null.
     */
    public static Font iconFont = font14Pt;
    public static Font labelFont;

    AppUiSetup() {

    }

    public void logMessage(String name) {
        mainWindowManager.logMessage(name);
    }

    void createMainWindowManager() {
        mainWindowManager = new MainWindowManager();
        mainWindowManager.createMainWindowManager();
    }

    public static void configureLookAndFeel() {

        // A tooltip appears after 300 ms and is hidden after 10000 ms (10 s).
        ToolTipManager.sharedInstance().setInitialDelay(300);
        ToolTipManager.sharedInstance().setDismissDelay(10000);

        //默认字体为宋体
        systemFontName = "SimSun";

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Font fonts[] = ge.getAllFonts();

        availableFontNames = new HashSet<String>();
        // The names are read in the US English locale so the Windows checks below, which compare
        // English names, do not depend on the user's locale.
        Locale enLocale = new Locale("en", "US");
        for (Font font : fonts) {
            String name = font.getFontName(enLocale);
            availableFontNames.add(name);
        }

        // Both macOS and Linux take the name of the font that a new JTextArea gets from the
        // current defaults. They differ only in antialiasing: LCD subpixel on macOS, plain on
        // Linux.
        if (Config.isMacOs()) {

            JTextArea textArea = new JTextArea();
            Font font = textArea.getFont();
            systemFontName = font.getName();

            Logger.logMessage("Mac font: " + systemFontName);
            defaultFont = FontUtils.createFont(systemFontName, Font.PLAIN, 12);
            StyleConstants.defaultTextRenderingHints = new RenderingHints(
                    RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
            );
        }

        if (Config.isLinuxOs()) {

            JTextArea textArea = new JTextArea();
            Font font = textArea.getFont();

            systemFontName = font.getName();
            defaultFont = FontUtils.createFont(systemFontName, Font.PLAIN, 12);
            Logger.logMessage("Linux font: " + systemFontName + " ");

            // These log lines record which font was resolved and whether it can draw the CJK
            // character '中'.
            Logger.logMessage("Font test1: " + defaultFont + " ");
            Logger.logMessage("Font test2: " + defaultFont.getName() + " " + defaultFont.getFamily() + " " + defaultFont.canDisplay('中'));

            StyleConstants.defaultTextRenderingHints = new RenderingHints(
                    RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON
            );
        }

        if (Config.isWindowsOs()) {

            String font_yahei = "Microsoft YaHei";
            String font_nsongti = "NSimSun";
            String font_songti = "SimSun";

            // The first installed name in the order YaHei, NSimSun, SimSun wins. If none is
            // installed, systemFontName keeps the SimSun set above.
            if (availableFontNames.contains(font_yahei)) {
                AppUiSetup.systemFontName = font_yahei;
            } else if (availableFontNames.contains(font_nsongti)) {
                AppUiSetup.systemFontName = font_nsongti;
            } else if(availableFontNames.contains(font_songti)) {
                AppUiSetup.systemFontName = font_songti;
            }

            // defaultFont is assigned only in the three operating-system branches. On any other
            // system it keeps whatever value it already had.
            defaultFont = FontUtils.createFont(systemFontName, Font.PLAIN, 12);
            StyleConstants.defaultTextRenderingHints = new RenderingHints(
                    RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
            );
        }

        // These fonts are built for every system from systemFontName, at 18 bold, 16, 15, 11 and
        // 12 point.
        boldTitleFont = FontUtils.createFont(systemFontName, Font.BOLD, 18);
        headingFont16Pt = FontUtils.createFont(systemFontName, Font.PLAIN, 16);
        activeTab = FontUtils.createFont(systemFontName, Font.PLAIN, 15);
        compactFont11Pt = FontUtils.createFont(systemFontName, Font.PLAIN, 11);
        labelFont = FontUtils.createFont(systemFontName, Font.PLAIN, 12);

        // This runs after defaultFont is resolved, because defaultFont is the value it spreads
        // across the defaults.
        applyFontToDefaults(defaultFont);

        ProxyManager.setAutoDetectionEnabled (false);
        WebLookAndFeel.install();
        WebLookAndFeel.setDecorateAllWindows(false);
    
        
        // These bindings run after install, so the input maps edited are the ones the installed
        // look and feel placed in UIManager.
        if (Config.isMacOs()) {
          bindClipboardKeys("TextField.focusInputMap");
          bindClipboardKeys("TextField.focusInputMap");
          bindClipboardKeys("TextArea.focusInputMap");
          bindClipboardKeys("FormattedTextField.focusInputMap");
          bindClipboardKeys("PasswordField.focusInputMap");
        }
    }

    static void bindClipboardKeys(String name) {
        Logger.logMessage("setInput " + name);

        // The key must map to an InputMap. A missing key yields null, and the put calls below
        // would then throw NullPointerException.
        InputMap im = (InputMap) UIManager.get(name);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.META_DOWN_MASK), "copy-to-clipboard");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.META_DOWN_MASK), "paste-from-clipboard");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.META_DOWN_MASK), "cut-to-clipboard");
    }

    //判断是否支持中文显示
    public static boolean canDisplayChinese(String fontName) {
        boolean b = false;
        // A name not in the installed set returns false without creating a font.
        // availableFontNames must already be filled by configureLookAndFeel.
        if (AppUiSetup.availableFontNames.contains(fontName)) {
            Font font = FontUtils.createFont(fontName, Font.PLAIN, 12);
            b = font.canDisplay('中');
        } 
        return b;
    }

    private static void applyFontToDefaults(Font font) {
        FontUIResource fontUIResource = new FontUIResource(font);
        UIDefaults defaults = UIManager.getDefaults();
        for (Enumeration keys = defaults.keys(); keys.hasMoreElements(); ) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            // Only values that are already FontUIResource instances are replaced, and a plain Font
            // set by the application stays as it is. Every replaced key then shares the single
            // instance built above.
            if (value instanceof FontUIResource) {
                UIManager.put(key, fontUIResource);
            }
        }
    }

    public static Font getDefaultFont() {
        return defaultFont;
    }

    public static void setDefaultFont(Font defaultFont) {
        // This does not reapply the font to UIManager or rebuild the fonts derived from
        // systemFontName.
        AppUiSetup.defaultFont = defaultFont;
    }
    public MainWindowManager getMainWindowManager() {
        return mainWindowManager;
    }

    public void setMainWindowManager(MainWindowManager mainWindowManager) {
        this.mainWindowManager = mainWindowManager;
    }
}
