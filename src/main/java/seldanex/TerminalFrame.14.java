package seldanex;

import com.alee.laf.menu.WebMenu;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class TerminalFrame extends JFrame implements TerminalActionProvider,
        seldanex.TabHeader.TabTitleChange, seldanex.TabContent.TabData,
        seldanex.ui.UiSupport.Listener {
    Random random = new Random();
    int counter = 1;
    JediTermWidget terminalWidget;
    int defaultWidth2=240;
    String titleText;
    public static String defaultTitle;
    float scale = 1.0F;
    int initialWidth = 800;
    int initialHeight = 630;
    int heightOffset = 141;
	JPanel contentPanel2;
	JSplitPane splitPane;
    long lastTime;
    JComponent currentComponent;
    boolean fullScreen=false;
	WebMenu viewMenu;
	int savedDividerLocation;

	void addMenuItems(){
		 final JCheckBoxMenuItem commandPromot = new JCheckBoxMenuItem("侧栏",App.get().getCc().isVisibleSidebar());
		 viewMenu.add(commandPromot);
		 commandPromot.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	boolean b = commandPromot.isSelected();
					// The choice is saved to the config before the layout changes.
					App.get().getCc().setVisibleSidebar(b);
					App.get().getCc().save();
	            	setSidebarVisible(b);
	            }
	        });
	    JMenuItem fullscreen = seldanex.ShortcutManager.MenuItemFactory.createMenuItem(ShortcutKeys.FULL_SCREEN,
	            new AbstractAction("全屏") {
			@Override
			public void actionPerformed(ActionEvent e) {
				toggleFullScreen();
			}
		});
	    viewMenu.add(fullscreen);
        // Full screen is only offered when a terminal widget exists.
        fullscreen.setEnabled(terminalWidget!=null);
	}

    void setSidebarVisible(boolean show){

    	if(show){
    		splitPane.setRightComponent(contentPanel2);
    		contentPanel.removeAll();
    		contentPanel.add(splitPane,"growx ,growy");
    		
    		Rectangle rec = getBounds();
	    	// The window grows leftward by the sidebar width plus divider, so the terminal area
	    	// keeps its place on screen.
	    	rec.x=rec.x-splitPane.getDividerLocation()-splitPane.getDividerSize();
	    	rec.width=rec.width+splitPane.getDividerLocation();;
	    	setBounds(rec);
	    	
    	}else{
    		// Read the divider position before the split pane leaves the layout, so it can be
    		// restored when the sidebar returns.
    		savedDividerLocation=splitPane.getDividerLocation();
    		
    		contentPanel.removeAll();
    		contentPanel.add(contentPanel2,"growx ,growy");
    		
    		Rectangle rec = getBounds();
	    	// Shift the left edge past the sidebar and divider so the terminal stays where it was
	    	// while the window narrows.
	    	rec.x=rec.x+splitPane.getDividerLocation()+splitPane.getDividerSize();
	    	rec.width=rec.width-splitPane.getDividerLocation()-splitPane.getDividerSize();
	    	setBounds(rec);
    	}
    	 defaultHeight();
        rootPane.validate();
        // Restore only after validate(), because layout would otherwise move the divider again;
        // zero means no position was ever saved.
        if(show && savedDividerLocation>0){
        	splitPane.setDividerLocation(savedDividerLocation);
        }
    }


    public void toggleFullScreen() {
        if (fullScreen) {
            // Switch to default
            exitFullScreen();
        } else {
            // Switch to full screen
            enterFullScreen();
        }
        if(terminalWidget!=null){
            terminalWidget.updateBar();
        }
        defaultHeight();
    }

    public void enterFullScreen() {
        fullScreen = true;
        // Exact class match, so subclasses of JediTermWidget get no reconnect dialog.
        if(currentComponent!=null && currentComponent.getClass().equals(JediTermWidget.class)){
            JediTermWidget wgt=(JediTermWidget)currentComponent;
            // Created once on first full-screen entry and reused afterwards.
            if(reconnectDialog==null){
                reconnectDialog=new seldanex.ui.TerminalDialogs.ReconnectDialog(this);
            }
            reconnectDialog.attach(wgt);
        }
        if(terminalWidget!=null){
            terminalWidget.updateBar();
        }
    }

    public void exitFullScreen() {
        fullScreen = false;
        windowHelper.restore(currentComponent);
        reconnectDialog.detach();
        if(terminalWidget!=null){
            terminalWidget.getTerminalPanel().requestFocus();
        }
    }
}
