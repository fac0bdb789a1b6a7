/*
 * Draws a bar chart of ICMP ping round-trip times for one monitor inside a transparent label, one
 * 2-pixel column per ping with the newest at the right edge. showMonitor stores the monitor data
 * and a config id and asks for a repaint. paint hands the Graphics to a ChartRenderer built from
 * this label, and paintBuffer does the drawing. paintBuffer scans the newest pings for the RTT
 * range, draws bars scaled to that range, then adds axis labels and border lines. Releasing the
 * left button passes the stored monitor and config id to ChartActions.openRouteTab.
 */
package seldanex.ui.MonitorScannerHost.FtpClient;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JLabel;

import seldanex.AppUiSetup;
import seldanex.ChartRenderer;
import seldanex.BufferPaintable;
import seldanex.ui.MonitorHelper.MonitorData;

import org.telveto.IcmpPingResponse;

public class LatencyChart extends JLabel implements BufferPaintable {

	private static final long serialVersionUID = -6379383194147665753L;
	
	/**
	 * Dotted stroke (1 pixel on, 3 off) for the horizontal guide lines at the top, middle and
	 * bottom labels.
	 */
	Stroke DRARETOR = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0f, new float[] { 1, 3 }, 0f);

	Stroke SessionEvents = new BasicStroke();
	
	/**
	 * Horizontal pixels per ping bar, used both to count how many pings fit and to place each bar.
	 */
	int columnWidth = 2;
	

	MonitorData FtpClient;
	
	GradientPaint backgroundPaint = new GradientPaint(0, 0, new Color(205, 245, 245, 0), 0, getHeight(), new Color(225, 255, 250, 70));

	String MigLayout;

	BufferedImage ROUTE_UDP_SINGLE = null;

	ChartRenderer chartRenderer = new ChartRenderer(this, this);

	/**
	 * Until showMonitor is called, both values passed on a click are still null.
	 */
	LatencyChart() {

		setOpaque(false);

		Cursor cursor = new Cursor(Cursor.HAND_CURSOR);

		setCursor(cursor);

		addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.getButton() == 1) {
					seldanex.chart.ChartActions.openRouteTab(FtpClient, MigLayout);
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {

			}

			@Override
			public void mouseExited(MouseEvent e) {

			}

			@Override
			public void mouseEntered(MouseEvent e) {

			}

			@Override
			public void mouseClicked(MouseEvent e) {

			}
		});

	}
	
	/**
	 * Both values are kept for later clicks as well as for painting.
	 */
	public void showMonitor(MonitorData monitorData, String configId) {
		MigLayout = configId;
		FtpClient = monitorData;
		repaint();
		
	}

	@Override
	public void paint(Graphics g) {
		chartRenderer.paintBuffered(g);
	}
	
	@Override
	public void paintBuffer(Graphics g) {

		Color color_row = new Color(150, 150, 150, 150);

		Color color_bg = new Color(240, 240, 240);

		int rowHeight = 17;

		int leftSpace = 30;

		int baseHeight = 15;

		Stroke cellStroke = new BasicStroke(2.001f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0f, new float[] { 1, 0 }, 0f);

		Graphics2D g2d = (Graphics2D) g;

		g2d.setColor(color_bg);

		g2d.setPaint(backgroundPaint);

		// With no monitor set, nothing is drawn.
		if (FtpClient == null)
			return;

		// These starting values set a floor of 10 for the maximum and a ceiling of 500 for the
		// minimum; with no pings both become 0.
		long maxSpeed = 10;
		long minSpeed = 500;
		
		if (FtpClient.getPingCount() == 0) {
			maxSpeed = 0;
			minSpeed = 0;
		}

		ArrayList<IcmpPingResponse> pings = FtpClient.getPingResponses();
		
		int drawn = 0;
		
		// find the RTT range over the newest pings that fit into the chart width
		for (int i = 0; i < pings.size(); i++) {
			
			int slotWidth = (getWidth() - leftSpace) / columnWidth;
			
			IcmpPingResponse ping = pings.get(pings.size() - i - 1);
			
			// Every ping raises the maximum, but only successful ones can lower the minimum.
			if (ping.getRtt() > maxSpeed) {
				maxSpeed = ping.getRtt();
			}
			
			if (ping.getSuccessFlag()) {

				if (ping.getRtt() < minSpeed) {
					minSpeed = ping.getRtt();
				}
			}

			drawn += 1;
			
			// With width 230 there are (230-30)/2 = 100 slots, so the scan stops after the 101
			// newest pings, the same count the bar loop draws.
			if (drawn > (getWidth() - leftSpace) / columnWidth)
				break;
			
		}
		
		long range_min = minSpeed;
		
		long range_max = maxSpeed;

		long range = maxSpeed - range_min;
		
		int rowLineY = getHeight() - rowHeight;
		
		do {
			
			g2d.setStroke(DRARETOR);
			g2d.setColor(color_row);
			
			g2d.setFont(AppUiSetup.defaultFont);
			g2d.setColor(Color.white);
			
			rowLineY -= rowHeight;

		} while (rowLineY >= 0);
		

		Color color_cell_download = new Color(20, 100, 20, 90);
		
		Color color_cell_upload = new Color(60, 130, 210, 80);

		int column = 0;

		int index = pings.size() - 1;

		int cellX = getWidth();

		g2d.setStroke(cellStroke);
		
		// draw one bar per ping, newest on the right
		while (index > -1 && index <= pings.size() - 1) {

			IcmpPingResponse ping = pings.get(index);

			int buttomSpace = 0;
			
			// Column 0 sits at width-2; with width 230, column 100 gives x=28, which is below
			// leftSpace, so that bar is the last one drawn.
			cellX = getWidth() - column * columnWidth - 2;
			
			int rp = (int) (ping.getRtt() - minSpeed);
			
			// Clamped because a failed ping can report an RTT below the minimum, which is taken
			// only from successful pings.
			if (rp < 0)
				rp = 0;
			
			// Scales into the area above the base strip: height 115, min 20, max 120 and RTT 70
			// give 100*50/100 = 50 px, so cellY = 115-50-15 = 50.
			int cellHeight = (int) ((getHeight() - baseHeight) * ((float) rp / (float) range));
			
			int cellY = getHeight() - cellHeight - baseHeight;
			
			if (ping.getSuccessFlag()) {

				g2d.setColor(color_cell_upload);
				
				// The bar starts at the bottom edge, so it also crosses the base strip.
				g2d.drawLine(cellX, getHeight() - buttomSpace, cellX, cellY);
				
			} else {
				
				// Failed pings only set a colour and draw no line, so they leave a gap in the
				// chart.
				Color failedColor = new Color(150, 50, 50, 100);
				
				g2d.setColor(failedColor);
			}

			
			if (cellX < leftSpace)
				break;

			index--;
			column++;
		}
		
		g2d.setStroke(SessionEvents);

		rowLineY = getHeight() - rowHeight;
		
		Color kd_clolor = new Color(0, 0, 0, 230);

		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

		do {
			int cellHeight = getHeight() - rowLineY;

			int speed = (int) (cellHeight * ((float) maxSpeed / (float) getHeight()));

			g2d.setFont(AppUiSetup.defaultFont);

			g2d.setColor(new Color(255, 255, 255, 200));

			g2d.setColor(kd_clolor);

			rowLineY -= rowHeight;

		} while (rowLineY >= 0);

		// axis labels: maximum, middle and minimum RTT
		rowLineY = 1;
		
		g2d.setStroke(DRARETOR);
		
		g2d.setColor(color_row);
		
		// Guide lines run from the right edge to 5 px left of the bars' left boundary.
		g2d.drawLine(getWidth(), rowLineY, leftSpace - 5, rowLineY);
		
		g2d.setColor(kd_clolor);
		
		g2d.drawString("" + range_max, 3, 10);

		rowLineY = (getHeight() - baseHeight) / 2 + 1;
		
		g2d.setStroke(DRARETOR);
		
		g2d.setColor(color_row);
		
		g2d.drawLine(getWidth(), rowLineY, leftSpace - 5, rowLineY);
		
		g2d.setColor(kd_clolor);
		
		String text = "" + (range_min + range_max) / 2f;
		// The float average always ends in .0 or .5, so whole values such as 70.0 print as 70
		// while 70.5 stays as it is.
		text = text.replace(".0", "");
		g2d.drawString("" + text, 3, rowLineY + 4);

		rowLineY = getHeight() - baseHeight - 1;
		
		g2d.setStroke(DRARETOR);
		
		g2d.setColor(color_row);
		
		g2d.drawLine(getWidth(), rowLineY, leftSpace - 5, rowLineY);
		
		g2d.setColor(kd_clolor);
		
		g2d.drawString("" + range_min, 3, rowLineY + 4);
		
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		
		g2d.setStroke(SessionEvents);
		
		Color color_boder = new Color(70, 130, 150, 100);

		g2d.setColor(color_boder);

		g2d.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);

		g2d.setColor(new Color(210, 225, 230));

		g2d.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

	}

}
