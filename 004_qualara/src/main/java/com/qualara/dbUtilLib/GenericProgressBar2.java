/*
 * Shows a modal dialog with an indeterminate progress bar while a method, called by reflection,
 * runs on a background thread. The constructor starts MyThread before setVisible(true), and that
 * call blocks until the thread hides the dialog in its finally block. The thread waits 200 ms,
 * calls method on methodOwner with params, and records any thrown cause in failure. Back in the
 * constructor, a recorded failure disposes the dialog and is rethrown; otherwise stopThread joins
 * the thread and releases the dialog.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
public class GenericProgressBar2 extends JDialog {
	
	private JProgressBar progressBar = new JProgressBar();
	private JPanel mainPanel;
	private MyThread myThread = new MyThread();
	private Method method;
	private Object [] params;
	private Object methodOwner;
	private String title2 = "";
	/**
	 * The worker writes this field and the constructor reads it after the modal call returns;
	 * volatile makes the write visible across the two threads.
	 */
	private volatile Throwable failure;
	
	public GenericProgressBar2(Frame parent, String title, Method method, Object [] params, Object methodOwner, String title2) {
		super(parent, title, true);
		this.method = method;
		this.params = params;
		this.methodOwner = methodOwner;
		this.title2 = title2;
		setUndecorated(false);
		setDefaultLookAndFeelDecorated(false);
		initComponents();
		setSize(300, 70);
		// The size is set before centring because getCenterLocation reads the current size. For
		// example, a 1920x1080 screen puts the 300x70 dialog at (810, 505).
		setLocation(getCenterLocation(this, parent.getToolkit().getScreenSize()));
		myThread.start();
		setVisible(true);
		if (failure != null) {
			// The caller's stopThread is skipped by the throw, so the dialog is released here.
			dispose();
			throw new RuntimeException(failure);
		}
	}
	
	 private void initComponents() {
		 getContentPane().setLayout(new BorderLayout());
         mainPanel = new JPanel(new GridLayout(1,1,5,5));
         mainPanel.setBackground(Color.blue);
		 mainPanel.add(progressBar);
		 getContentPane().add(new JLabel(title2), BorderLayout.NORTH);
		 getContentPane().add( mainPanel, BorderLayout.CENTER);
		 pack();
	 }
	 
	 /**
	  * The constructor already starts the thread, and Thread.start throws
	  * IllegalThreadStateException when called a second time.
	  */
	 public void startThread() {
		 myThread.start();
	 }
	 
	 public void stopThread() {
		 try {
		 myThread.join();
		 this.setVisible(false);
		 this.dispose();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }
	 
	 
	 
	 public static Point getCenterLocation(Component comp, Dimension screenSize) {
		 Dimension myDim = comp.getSize();
		 return new Point((screenSize.width/2) - (myDim.width/2), 
				((screenSize.height/2) - (myDim.height/2)));
	 }
	
	 @Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
	 class MyThread extends Thread {
			public void run() {
				try {
					progressBar.setIndeterminate(true);
					sleep(200);
					runMethod();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Hiding the dialog in the finally block releases the blocked setVisible(true)
					// in the constructor, even when the method throws.
					setVisible(false);
				}
				
			}
			
			private void runMethod() {
				try {
					method.invoke(methodOwner, params);
				} catch (IllegalAccessException iae) {
					failure = iae;
					iae.printStackTrace();
				} catch (InvocationTargetException ite) {
					// Unwraps the exception thrown by the invoked method, so the constructor
					// rethrows the real cause.
					failure = ite.getCause() != null ? ite.getCause() : ite;
					ite.printStackTrace();
				}
			}
		}
	
}
