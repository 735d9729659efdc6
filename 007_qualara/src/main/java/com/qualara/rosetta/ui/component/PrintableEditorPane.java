package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;

import javax.swing.JEditorPane;

/**
 * JEditorPane that can be printed page by page.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n") 
public class PrintableEditorPane extends JEditorPane implements Printable, Pageable {
	
	/**
	 * These are subtracted from the paper's imageable size. At zero the full imageable area is
	 * used.
	 */
	private static final int VERTICAL_MARGIN_PADDING = 0;
	private static final int HORIZONTAL_MARGIN_PADDING = 0;
	
	public PrintableEditorPane() {
		super();
	}

	public PrintableEditorPane(URL url) throws Exception {
		super(url);
	}

	public PrintableEditorPane(String type, String text) {
		super(type, text);
	}

	/**
	 * Return number of pages based on height of content.
	 *
	 * @return the number of pages for this document.
	 */
	public int getNumberOfPages() {
		// The count uses the default page format, not the format of the job being printed. For
		// example, a 1500-high pane on a 648-point imageable page gives ceil(1500 / 648) = 3
		// pages, and a pane of height zero gives 0.
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);

		PageFormat pf = job.defaultPage();

		double editorHeight = getHeight();
		double printerHeight = getImageableHeight(pf);

		int numPages = (int)Math.ceil(editorHeight / printerHeight);
		return (int)Math.ceil(editorHeight / printerHeight);
	}

	private double getImageableHeight(PageFormat pf) {
		// Paper dimensions are in portrait terms whatever the PageFormat's orientation.
		return pf.getPaper().getImageableHeight() - VERTICAL_MARGIN_PADDING;
	}

	private double getImageableWidth(PageFormat pf) {
		return pf.getPaper().getImageableWidth() - HORIZONTAL_MARGIN_PADDING;
	}

	/**
	 * Return the format of a specific page.
	 * <p/>
	 * Pageable interface method
	 *
	 * @param pageIndex
	 * @return the PageFormat of the pageIndex-th page in the document.
	 * @throws IndexOutOfBoundsException
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		// Every page reports the default format; pageIndex is not checked.
		return PrinterJob.getPrinterJob().defaultPage();
	}

	/**
	 * Return the Printable instance responsible for rendering the page specified by pageIndex.
	 * Pageable interface method
	 *
	 * @param pageIndex
	 * @return this pane
	 * @throws IndexOutOfBoundsException
	 */
	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
		// All pages are rendered by this pane's print method.
		return this;
	}

	/**
	 * Print a specific page.
	 *
	 * @param g
	 * @param pf
	 * @param pageIndex
	 * @return PAGE_EXISTS if the page was printed, otherwise NO_SUCH_PAGE
	 * @throws PrinterException
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
		// Rendering uses a separate pane that shares this document and is sized to the page width
		// and the full content height, so this pane's own size and layout are not touched.
		int nReturn = NO_SUCH_PAGE;

		double printerHeight = pf.getImageableHeight();

		JEditorPane printingPane = new JEditorPane(getContentType(),"<HTML></HTML>");
		printingPane.setDocument(this.getDocument());

		if (printingPane != null) {
			printingPane.setSize((int) getImageableWidth(pf), (int) getImageableHeight(pf));
			printingPane.setSize((int) getImageableWidth(pf), Math.max((int) getImageableHeight(pf),
					printingPane.getPreferredSize().height));

			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.black);

			// draw visible page while making sure to draw it out of bounds so clipping
			// will remove unwanted output
			if (pageIndex < getNumberOfPages()) {
				nReturn = PAGE_EXISTS;
				g2.translate(pf.getImageableX(), pf.getImageableY());
				// The origin moves to the imageable corner first, then up by whole pages. For
				// example, page 2 of 648-point pages draws the content from y = -1296.
				g2.translate(0f, -pageIndex * printerHeight);

				printingPane.paint(g2);
			}
		}

		return nReturn;
	}
}
