/*
 * Shows a centered splash window holding the PainelSplash panel and closes it after waitTime
 * milliseconds or on the first mouse press, whichever comes first. A background thread polls the
 * shared volatile showing flag every 100 ms and then closes the window on the event thread.
 * waitForFinish lets a caller block until the flag turns false.
 */
package serpro.atividaderural.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import serpro.atividaderural.gui.dialogs.PainelSplash;

public class SplashScreen extends JWindow {
	
	/**
	 * Volatile because it is written on the event thread and read by the splash thread and by
	 * callers of waitForFinish.
	 */
	volatile boolean showing = true;
	private long SLEEP_INTERVAL = 100;
	private long sleepCount;
	
	public SplashScreen(URL filename, Frame f, int waitTime) {
		super(f);
		PainelSplash p = PainelSplash.getInstance();
		setPreferredSize(new Dimension(530, 178));
		getContentPane().add(p, BorderLayout.CENTER);
		pack();
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension labelSize = p.getPreferredSize();
		setLocation(screenSize.width/2 - labelSize.width/2,	screenSize.height/2 - labelSize.height/2);
		
		final int pause = waitTime;
		final Runnable closerRunner = new Runnable() {
			public void run() {
				setVisible(false);
				dispose();
				showing = false;
			}
		};
		
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				setVisible(false);
				dispose();
				showing = false;
			}
		});
		
		final Runnable waitRunner = new Runnable() {
			public void run() {
				try {
					sleepCount = 0;
					// Example: waitTime 3000 allows about 30 sleeps of 100 ms before closing.
					while (isShowing() && sleepCount < pause) {
						Thread.sleep(SLEEP_INTERVAL);
						sleepCount += SLEEP_INTERVAL;
					}
					SwingUtilities.invokeAndWait(closerRunner); 
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
		setVisible(true);
		Thread splashThread = new Thread(waitRunner, "SplashThread");
		splashThread.start();
	}
	
	public void waitForFinish() {
		
		while (isShowing() ) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isShowing() {
		return showing;
	}
	
	public void setShowing(boolean status) {
		this.showing = status;
	}
}
