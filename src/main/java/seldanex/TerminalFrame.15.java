package seldanex;

import com.jediterm.terminal.ui.TerminalActionProvider;
import java.awt.Desktop;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;
import java.util.Random;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import seldanex.ui.DialogHost;

public class TerminalFrame extends JFrame implements TerminalHost.TerminalListener, TaskHost.TaskListener, DialogHost.DialogPanel, TerminalActionProvider {

    Random random = new Random();
    public static String versionText;
    public static String downloadUrl;
    int selectedIndex = -1;
    int defaultWidth2 = 240;
    boolean checking = false;
    String dstAddress;
    String backupUrl;

    String appName = "FinalShell";
    public static int updateState;

    public void checkUpdate() {
        boolean success = false;
        for (int i = 0; i < 5; i++) {
            checking = true;
            try {
                Properties propServer = new Properties();
                URL url = new URL(dstAddress);
                HttpURLConnection uc = (HttpURLConnection) url.openConnection();
                uc.setDoOutput(true);
                uc.setDoInput(true);
                uc.setUseCaches(false);
                InputStream in = uc.getInputStream();
                propServer.load(in);
                selectedIndex = Integer.parseInt(propServer.getProperty("version"));
                downloadUrl = propServer.getProperty("url");
                versionText = propServer.getProperty("homeurl");
                success = true;
                break;
            } catch (Exception e) {
                Logger.log("检查更新失败");
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } finally {
                checking = false;
            }
        }
        // Primary address failed: retry with the backup address
        if (!success) {
            for (int i = 0; i < 5; i++) {
                checking = true;
                try {
                    Properties propServer = new Properties();
                    URL url = new URL(backupUrl);
                    HttpURLConnection uc = (HttpURLConnection) url.openConnection();
                    uc.setDoOutput(true);
                    uc.setDoInput(true);
                    uc.setUseCaches(false);
                    InputStream in = uc.getInputStream();
                    propServer.load(in);
                    selectedIndex = Integer.parseInt(propServer.getProperty("version"));
                    downloadUrl = propServer.getProperty("url");
                    versionText = propServer.getProperty("homeurl");
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } finally {
                    checking = false;
                }
            }
        }

        if (hasNewVersion()) {
            int option = JOptionPane.showConfirmDialog(this, appName + " 发现新版本,立即更新吗?", "提醒", JOptionPane.OK_CANCEL_OPTION);
            if (option == 0) {
                openBrowser(downloadUrl);
            }
        }
    }

    void openBrowser(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }
    }

    boolean hasNewVersion() {
        if (selectedIndex > defaultWidth2)
            return true;
        return false;
    }
}
