package yu.ac.ns.im.vturing.views;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * This class is used for printing.
 */
public class PrintablePage implements Printable {
	
	/** Image/Tape to print **/
	private final Image img;
	
	/**
	 * Constructor, creates new printable page from given image.
	 * @param img image to print
	 */
	public PrintablePage(Image img) {
		// print never returns NO_SUCH_PAGE. Every requested page index gets this same image, drawn
		// unscaled at the origin of the page graphics.
		this.img = img;
	}
	
	/**
	 * Overridden method that prints the given graphics.
	 * @param g Graphics graphics to draw on
	 * @param pageFormat PageFormat PageFormat object
	 * @param pageIndex int index of the page
	 * @exception PrinterException if an error occured while printing
	 * @return int always PAGE_EXISTS
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
														throws PrinterException {
		// Draw the image on paper
		g.drawImage(img, 0, 0, null);
		
		// Always return PAGE_EXISTS
		return PAGE_EXISTS;
	}

}
