/*
 * Runs end-to-end tests of the remote file view in a terminal tab, plus checks of its file
 * filters, local rename editor and permission dialog. openView connects a tab and uses a separate
 * SFTP channel on the same SSH session to build a unique folder holding inner and a.txt. It then
 * toggles the view on and double-clicks into that folder. close deletes the folder through an exec
 * channel and disposes the window. names and rename read and edit the view's table, so tests can
 * compare its rows with what the server holds.
 */
package seldanex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alee.extended.checkbox.CheckState;
import com.alee.extended.checkbox.WebTristateCheckBox;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jediterm.terminal.ui.JediTermWidget;

import seldanex.filesystem.JsonFileFilter;
import seldanex.ui.VirtualFile;
import seldanex.ui.browser.filters.ExeFileFilter;
import seldanex.ui.filecell.PermissionDialog;
import seldanex.ui.sftp.FtpClient;
import seldanex.ui.sftp.filecell.RenameCellEditor;

class FileManagerTest {

    /**
     * The nanoTime suffix gives each test instance its own folder name, so folders on the shared
     * remote home do not collide.
     */
    final String dir = "fm" + System.nanoTime();
    TerminalFrame frame;
    JediTermWidget widget;
    ChannelSftp sftp;

    /** A connected tab, a remote folder with a file and a folder in it, and the file view switched on. */
    FtpClient openView() throws Exception {
        frame = Gui.start();
        String config = TerminalTabTest.config("files");
        widget = Gui.edt(() -> {
            frame.connect(frame.addNewTerminalTab(), config, true);
            return frame.terminalWidget;
        });
        TerminalTabTest.waitConnected(widget);
        // A second channel on the tab's own session lets the test create and inspect files without
        // typing into the terminal.
        sftp = (ChannelSftp) widget.getTtyConnector().getSession().openChannel("sftp");
        sftp.connect();
        // Relative paths resolve against the channel's home; realpath later turns the folder path
        // absolute for comparison with the view's path.
        sftp.mkdir(dir);
        sftp.mkdir(dir + "/inner");
        sftp.put(new ByteArrayInputStream("hi".getBytes()), dir + "/a.txt");
        Gui.run(frame.fileManagerButton::doClick);
        FtpClient view = widget.getShellDetailPanel().getFtpClient();
        assertTrue(Gui.edt(view::isShowing));
        // The new folder must be listed in the starting folder before it can be double-clicked.
        assertTrue(names(view).contains(dir), names(view).toString());
        Gui.run(() -> {
            JTable table = view.getTable();
            // names reads rows in table order, so its index is the folder's row; a click count of
            // 2 inside the cell makes this a double-click.
            Rectangle cell = table.getCellRect(names(view).indexOf(dir), 0, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 2, false));
        });
        // Entering the folder sets the view's path to the folder's absolute path on the server.
        assertEquals(sftp.realpath(dir), view.getPath());
        return view;
    }

    @AfterEach
    void close() throws Exception {
        // Only tests that called openView have a frame to clean up; the filter and dialog tests
        // leave it null.
        if (frame == null) {
            return;
        }
        ChannelExec rm = (ChannelExec) widget.getTtyConnector().getSession().openChannel("exec");
        rm.setCommand("rm -rf " + dir);
        rm.connect();
        // The removal runs on the server asynchronously, so the test waits for the channel to
        // close before closing the session with the widget; waitFor gives up quietly after about
        // 15 seconds.
        Gui.waitFor(rm::isClosed);
        Gui.run(() -> {
            widget.close();
            frame.dispose();
        });
    }

    static List<String> names(FtpClient view) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getTable().getRowCount(); i++) {
            names.add(((VirtualFile) view.getTable().getValueAt(i, 0)).getName());
        }
        return names;
    }

    /**
     * Types the new name into the cell editor and commits it, then returns whatever entry the row
     * holds afterwards, which tests compare by path or by identity.
     */
    static Object rename(FtpClient view, String from, String to) {
        return Gui.edt(() -> {
            JTable table = view.getTable();
            int row = names(view).indexOf(from);
            // editCellAt installs the editor for that cell, which makes getEditorComponent return
            // its text field.
            table.editCellAt(row, 0);
            ((JTextField) table.getEditorComponent()).setText(to);
            table.getCellEditor().stopCellEditing();
            return table.getValueAt(row, 0);
        });
    }

    @Test
    void toggleListsTheCurrentRemoteFolderAndADoubleClickEntersAFolder() throws Exception {
        FtpClient view = openView();
        // The parent entry comes first, then the folder, then the file.
        assertEquals(List.of("..", "inner", "a.txt"), names(view));
        // A second click on the same button hides the view again.
        Gui.run(frame.fileManagerButton::doClick);
        assertFalse(Gui.edt(view::isShowing));
    }

    @Test
    void renameOnTheHostUpdatesTheTreeARefusedOneKeepsTheEntryAndALocalOneRenamesTheFile(@TempDir File tmp) throws Exception {
        FtpClient view = openView();
        Object file = rename(view, "a.txt", "b.txt");
        // The renamed entry's path is the current folder plus the new name, and the server file
        // keeps the 2 bytes of "hi".
        assertEquals(view.getPath() + "/b.txt", ((VirtualFile) file).getPath());
        assertEquals(2, sftp.stat(dir + "/b.txt").getSize());
        assertTrue(view.getFileTree().getFiles(view.getPath()).contains(file));
        assertEquals(List.of("..", "inner", "b.txt"), names(view));
        Object folder = rename(view, "inner", "outer");
        assertTrue(sftp.stat(dir + "/outer").isDir());
        assertTrue(view.getFileTree().getFiles(view.getPath()).contains(folder));
        // The target folder does not exist, so the rename fails; the row keeps the very same entry
        // and the listing still shows the earlier renames.
        assertSame(file, rename(view, "b.txt", "missing/c.txt"));
        assertEquals(List.of("..", "outer", "b.txt"), names(view));

        File local = new File(tmp, "x.txt");
        Files.write(local.toPath(), "x".getBytes());
        RenameCellEditor editor = new RenameCellEditor();
        // The editor is used without a table for a local file, and reading its value performs the
        // rename on disk from x.txt to y.txt.
        Gui.run(() -> ((JTextField) editor.getTableCellEditorComponent(null, new VirtualFile(local.getPath()), true, 0, 0)).setText("y.txt"));
        Gui.run(editor::getCellEditorValue);
        assertFalse(local.exists());
        assertTrue(new File(tmp, "y.txt").exists());
    }

    @Test
    void filtersTakeExistingJsonFilesInAnyCaseAndExeFilesOnWindowsElseAnyFile(@TempDir File tmp) throws Exception {
        // Two JSON files differ only in the case of their extension; none.json and none.exe are
        // never created.
        for (String name : new String[] {"a.json", "b.JSON", "c.txt"}) {
            new File(tmp, name).createNewFile();
        }
        JsonFileFilter json = new JsonFileFilter();
        ExeFileFilter exe = new ExeFileFilter();
        assertTrue(json.accept(new VirtualFile(new File(tmp, "a.json").getPath())));
        assertTrue(json.accept(new VirtualFile(new File(tmp, "b.JSON").getPath())));
        assertFalse(json.accept(new VirtualFile(new File(tmp, "c.txt").getPath())));
        // A missing file is rejected even though its name ends in .json.
        assertFalse(json.accept(new VirtualFile(new File(tmp, "none.json").getPath())));
        // On Windows the exe filter rejects c.txt; elsewhere it accepts any existing file, but
        // still rejects the missing none.exe.
        assertEquals(!Config.isWindowsOs(), exe.accept(new VirtualFile(new File(tmp, "c.txt").getPath())));
        assertFalse(exe.accept(new VirtualFile(new File(tmp, "none.exe").getPath())));
    }

    @Test
    void permissionDialogMainShowsReadWriteExecuteForOwnerGroupAndOthers() throws Exception {
        // main shows the dialog; the test then picks the visible PermissionDialog out of all open
        // windows.
        PermissionDialog.main(new String[0]);
        Window dialog = Gui.edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof PermissionDialog && w.isVisible()) {
                    return w;
                }
            }
            return null;
        });
        List<WebTristateCheckBox> boxes = new ArrayList<>();
        Gui.run(() -> collect(dialog, boxes));
        // Nine boxes, three labels repeated for each of three groups, all starting in the mixed
        // state.
        assertEquals(9, boxes.size());
        for (WebTristateCheckBox box : boxes) {
            assertEquals(CheckState.mixed, box.getState());
        }
        assertEquals("读取 写入 执行 读取 写入 执行 读取 写入 执行", String.join(" ", boxes.stream().map(WebTristateCheckBox::getText).toList()));
        Gui.run(dialog::dispose);
    }

    /**
     * A depth-first walk, so boxes come in layout order; it does not search inside a box once
     * found.
     */
    static void collect(Container c, List<WebTristateCheckBox> boxes) {
        for (Component child : c.getComponents()) {
            if (child instanceof WebTristateCheckBox) {
                boxes.add((WebTristateCheckBox) child);
            } else if (child instanceof Container) {
                collect((Container) child, boxes);
            }
        }
    }
}
