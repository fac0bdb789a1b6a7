package seldanex;

import com.alee.laf.button.WebButton;
import com.google.common.base.Predicate;
import com.jediterm.terminal.TtyConnector;
import com.jediterm.terminal.TtyConnectorWaitFor;
import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalAction;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import seldanex.ui.ConnectDialog;
import seldanex.ui.DialogPanel;
import seldanex.ui.DialogSupport;

public class TerminalFrame extends JFrame implements TerminalActionProvider, HostManager.HostListener, ConnectionManager.ConnectionListener, DialogSupport.DialogHelper
{
	
	Random random=new Random();
	private static final Map<String, ImageIcon> iconCache=new HashMap<>();
	
	int activeIndex=1;
	JediTermWidget terminalWidget2;
	

	int defaultWidth2=240;

	JPanel buttonPanel;
	int dividerLocation2;
	
	
	

	private class PlaceholderPanel extends DialogPanel 
	{
		private JLabel label;
		
		
		public PlaceholderPanel(String text) 
		{
			super(new FlowLayout());
			setMinimumSize(new Dimension(80,80));
			setPreferredSize(new Dimension(150,150));
			setBackground(Color.white);
			setBorder(BorderFactory.createLineBorder(Color.lightGray));
			label=new JLabel(text);
			
			label.setBorder(BorderFactory.createEmptyBorder(10, 10,10,10));
			
			add(label);
		}
		
		
	}
	
	public void connect() 
	{
		App.getInstance().checkUpdate();
		
		openDialog.setDialog(connectArgs);
	}
	
	WebButton createButton(String text) 
	{
		 WebButton button=new WebButton(text);
		 button.setMargin(new Insets(0, 0, 0, 0));
		 button.setFocusPainted(false);
		 // The button never takes focus, so clicking it leaves keyboard focus where it was.
		 button.setFocusable(false);
		 return button;
	}
	
	public ImageIcon loadIcon(String path)
	{
		return loadIconFrom(getClass(),path);
	}
	
	// Icons are cached by the class's canonical name and the resource path
	public ImageIcon loadIconFrom(Class nearClass,String path)
	{
		// The key joins the canonical class name and the path, e.g.
		// "seldanex.TerminalFrame:icons/a.png", and the map is static, so all frames share one cache.
		String key=nearClass.getCanonicalName()+":"+path;
		
		if(!iconCache.containsKey(key))
		{
			// The leading "/" makes the path resolve from the classpath root, not relative to the
			// package of nearClass.
			iconCache.put(key, new ImageIcon(nearClass.getResource("/"+path)));
		}
		
		return iconCache.get(key);
	}
	
	
	
	
	
	// Registers a termination callback that does nothing but report the connector as terminated
	protected void waitForTermination(TtyConnector ttyConnector, final JediTermWidget widget) 
	{
	    // Each call starts its own single-thread executor for the wait.
	    new TtyConnectorWaitFor(ttyConnector, Executors.newSingleThreadExecutor()).setTerminationCallback(new Predicate() {
	      public boolean isTerminated(Integer integer) {
	        return true;
	      }

	      @Override
	      public boolean apply(Object o) {
	        // The argument is cast to Integer, so a non-Integer value throws ClassCastException.
	        return isTerminated((Integer) o);
	      }
	    });
	}
	
	@Override
	public List<TerminalAction> getActions() {
		// Returns null rather than an empty list.
		return null;
	}
	@Override
	public TerminalActionProvider getNextProvider() {
		return null;
	}
	@Override
	public void setNextProvider(TerminalActionProvider provider) {
	}
	
	
	public ConnectDialog getOpenDialog()
	{
		return openDialog;
	}
	
	public void setOpenDialog(ConnectDialog openDialog) 
	{
		this.openDialog = openDialog;
	}
	
	/**
	 * Alias of getOpenDialog; both read and write the same field.
	 */
	public ConnectDialog getDialog()
	{
		return openDialog;
	}
	
	public void setDialog(ConnectDialog dialog) 
	{
		this.openDialog = dialog;
	}
	
	public void hideDialog() 
	{
		openDialog.setVisible(false);
	}
	
	
}
