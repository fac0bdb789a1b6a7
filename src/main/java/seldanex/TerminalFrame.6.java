package seldanex;

import com.jediterm.terminal.ui.JediTermWidget;
import com.jediterm.terminal.ui.TerminalActionProvider;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Random;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import net.miginfocom.swing.MigLayout;
import seldanex.ui.BrandColors;
import seldanex.ui.Charts;
import seldanex.ui.ConfigPanels;
import seldanex.ui.DetailPanel;
import seldanex.ui.DialogHelper;
import seldanex.ui.IconButtons;
import seldanex.ui.PopupAttacher;
import seldanex.ui.ShellDetails;
import seldanex.ui.SplitContainerImpl;

public class TerminalFrame extends JFrame
        implements TerminalActionProvider, TerminalHost.SessionEvents, AppExecutor.ConnectionListener, DialogHelper.DialogPanel  {

    Random random = new Random();

    int activeIndex = 1;
    JediTermWidget terminalWidget;
    int activeTab = 0;
    JButton connectButton;
    JToggleButton pinButton;

    int defaultWidth2 = 240;
    String commandText;
    String backupUrl;
    public static String versionText;
    public static String mapServer;
    String mapId;

    float scale = 1F;
    int defaultHeight =  141;
    int defaultWidth = 141;
    int dividerLocation = 210;
    int ftpDividerLocation = 210;
    long lastActionTime;
    JComponent contentPanel;
    JPanel tabPanel;
    JPopupMenu popupMenu;
    Color greyColor = new Color( 120 , 120 , 120 );
    JPanel headerPanel;

    /**
     * Builds the vertical split: the header and terminal area on top, and a DetailPanel below
     * whose size is remembered per content type. The defaults are read from the config on every
     * call, replacing the field values.
     */
    JSplitPane createSplitPane( final JFrame frame ) {
        defaultHeight = App.getInstance().getConfig().getDefaultHeight();
        defaultWidth = App.getInstance().getConfig().getDefaultWidth();
        splitContainer = new SplitContainerImpl( JSplitPane.VERTICAL_SPLIT );
        splitContainer.setBorder(null);
        // With scale at 1 all extra height goes to the top component, so the bottom panel keeps
        // its height when the frame is resized.
        splitContainer.setResizeWeight( scale );
        splitContainer.setOpaque(false);
        // With a zero-size divider, height minus divider location equals the bottom panel's
        // height.
        splitContainer.setDividerSize(0);
        splitContainer.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                // The listener can fire before any content is set.
                if( contentPanel == null ) { return; }
                ShellConfig config = App.getInstance().getConfig();
                // This is an exact class match, so subclasses of these panels store nothing.
                if( contentPanel.getClass().equals( JediTermWidget.class ) ) {
                    if( config.isWorking() && terminalWidget != null ) {
                        ShellDetails.ShellDetailPanel shellDetailPanel = terminalWidget.getShellDetailPanel();
                        showShellDetailPanel( shellDetailPanel );
                    }
                    int i = splitContainer.getHeight() - defaultHeight ;

                } else if( contentPanel.getClass().equals( ConfigPanels.ShellConfigPanel.class ) ) {
                    // This stores the distance from the bottom rather than the raw location. For
                    // example, a height of 600 with the divider at 390 stores 210, which matches
                    // the field default.
                    dividerLocation = splitContainer.getHeight() - splitContainer.getDividerLocation();
                    config.setDividerLocation(dividerLocation);
                } else if( contentPanel.getClass().equals( Charts.ChartPanel.class) ) {
                    ftpDividerLocation = splitContainer.getHeight() - splitContainer.getDividerLocation();
                    config.setFtpDividerLocation( ftpDividerLocation );
                }
            }
        });

        topPanel = new JPanel();
        topPanel.setBorder( null );
        topPanel.setOpaque(false);
        topPanel.setLayout( new MigLayout( "insets 0 0 0 0" , "[]0" , "[]0[]0[]0" ) );

        terminalComponentSlot = new DialogHelper.ButtonHelper();
        terminalComponentSlot.setTabPanel( tabPanel );
        chartEngine = new ChartEngine.PopupWindow( this );
        hideButton = IconFactory.createIcon( "\uF009" );
        hideButton.setFont( Shell.iconFont );
        hideButton.setForeground(greyColor);
        hideButton.setBackground(BrandColors.background);
        hideButton.setBorder(BorderFactory.createEmptyBorder(6,  0,0, 2));
        hideButton.setBorderVisible(buttonBorderVisible);



        hideButton.addActionListener(new ActionListener() {
            /** invoked when an action occurs. */
            @Override
            public void actionPerformed(ActionEvent e) {
                App.getInstance().refreshLayout();
                // A click right after the popup closed does not reopen it
                if (chartEngine.isVisible()) {
                    chartEngine.setVisible(false);
                } else {

                    // t is the milliseconds elapsed since chartEngine's reported time. A value of
                    // 100 is under 250, so nothing opens; the popup opens only after 250 ms have
                    // passed.
                    long t = System.currentTimeMillis() - chartEngine.getTime();

                    if( t > 250 ) {
                        showPopup();
                    }
                }
            }
        });

        IconButtons.IconButton menuButton = IconFactory.createIcon("\uf0c9");
        menuButton.setBorderVisible(buttonBorderVisible);
        menuButton.setBackground( BrandColors.background );
        menuButton.setBorder(BorderFactory.createEmptyBorder( 5,  3, 0,4));
        menuButton.setFont(Shell.font12Pt);
        menuButton.setForeground( new Color(120, 120, 120) );
        PopupAttacher pj = new PopupAttacher(menuButton, popupMenu);

        menuButton.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {  }
            @Override
            public void mousePressed(MouseEvent e) {
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                App.getInstance().refreshLayout();

                if( e.getButton() == MouseEvent.BUTTON1 ) {
                    if( !pj.isWorking() ) {
                        if (e.getButton() == MouseEvent.BUTTON1) {
                            markStartTime();
                            // This right-aligns the menu 2 px inside the button's right edge, 3 px
                            // below it. For example, a 180 px menu and a 24 px button give x =
                            // -158.
                            popupMenu.show(menuButton, 0 - popupMenu.getPreferredSize().width + menuButton.getWidth() - 2, menuButton.getHeight() + 3);
                        }
                    } else {
                        popupMenu.setVisible( false );
                    }
                }
            }
            @Override
            public void mouseEntered(MouseEvent e) {  }
            @Override
            public void mouseExited(MouseEvent e) { }

        });

        ShellConfig config = App.getInstance().getConfig();
        headerPanel = new JPanel( new MigLayout( "insets 0 0 0 0" , "[]0[]" , "[align top]0[]0[]0" ) ) {

            Color borderColor = new Color(200, 200, 200);
            Color shadowColor = new Color( 170, 170 , 170 );

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2d = (Graphics2D) g;
                Color color = borderColor;
                // The rule is drawn darker while the slot holds at least one tab.
                if( terminalComponentSlot != null && terminalComponentSlot.getTabs().size() > 0 )  {
                    color = shadowColor;
                }
                g.setColor( color );
                int gap = 3;
                // The line sits 3 px above the bottom edge, not on it.
                g.drawLine(0, this.getHeight() - gap, this.getWidth(), this.getHeight() - gap);

            }

            @Override
            public void paint(Graphics g) {
                super.paint(g);
                if( config != null && config.isSidebarShown() ) {
                    g.setColor( new Color( 230, 230, 230 ) );
                    // This left edge line appears only while the sidebar is shown. It stops 3 px
                    // short to meet the bottom rule.
                    g.drawLine( 0, 0, 0 , this.getHeight() - 3);
                }
            }
        };

        headerPanel.setOpaque( false );
        // A minimum width of 0 lets the tab slot shrink below its content. The 10240 preferred
        // width makes it take the spare width, leaving the icon buttons at their natural size.
        headerPanel.add( terminalComponentSlot , "width 0:10240:,height ::500,growx,growy" );
        headerPanel.add( hideButton );
        headerPanel.add( menuButton  );
        headerPanel.setOpaque( true );
        headerPanel.setBackground( terminalComponentSlot.getBackground() );
        // This gives a 2 px background strip above and a 2 px divider line below the header.
        Border bin = BorderFactory.createMatteBorder(   2, 0 , 0 , 0 , BrandColors.background );
        Border bin2 = BorderFactory.createMatteBorder( 0 , 0 , 2 , 0 , BrandColors.divider );
        Border bj = BorderFactory.createCompoundBorder( bin, bin2 );
        headerPanel.setBorder(bj);

        topPanel.add(
                headerPanel , "width 0::,height ::,growx,growy,wrap");


        contentPanel3 = terminalComponentSlot.getTerminalPanelFactory();
        setBorderVisible(false);

        topPanel.add(contentPanel3, "width :10000:10000,height :10000:10000,growx,growy,wrap" );

        terminalComponentSlot.setRootPanel(this);

        splitContainer.setTopComponent( topPanel );
        bottomPanel = new DetailPanel();
        // A zero minimum size lets the divider move far enough to collapse the bottom panel
        // completely.
        bottomPanel.setMinimumSize(new Dimension(0, 0));
        bottomPanel.setOpaque(false);
        bottomPanel.setLayout(new MigLayout( "insets 0 0 0 0" ));
        splitContainer.setBottomComponent( bottomPanel );
        return splitContainer;
    }

}
