package yu.ac.ns.im.vturing.utils;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * This is a class that provides retrieving all the needed images to the GUI
 * components of the program.
 * The images are loaded using the key names, i.e. the keys of the
 * <code>props</code> static <code>Properties</code> object loaded from
 * its properties file before any actual calling of <code>getImage</code>
 * takes place.
 *
 * @see yu.ac.ns.im.vturing.utils.CursorManager
 */
public final class ImageManager {
    private static Properties props = new Properties();
    
    public static void loadProperties(File file)
        throws IOException
    {
        FileInputStream in = new FileInputStream(file);
        try {
            props.load(in);
        } finally {
            in.close();
        }
    }
    
    public static void loadProperties(InputStream is)
        throws IOException
    {
        props.load(is);
    }
    
    public static void setProperty(String key, String value) {
        props.setProperty(key, value);
    }
    
    public static ImageIcon getImage(String key) {
        try {
			File f = new File(System.getProperty("user.dir"),
				props.getProperty(key));
            if (!f.exists()) {
                throw new Exception("Not found img");
            }
            return new ImageIcon(f.getAbsolutePath());
        } catch (Exception ex) {
			// not found in the working directory, fall back to the classpath
			try {
				URL url = ImageManager.class.
						  getResource("/" + props.getProperty(key));
				return new ImageIcon(url);
			} catch (Exception ex2) {
				ex2.printStackTrace();
				return null;
			}
		}
	}
    
    private static Image getImageFromResource(String imgName)
        throws Exception
    {
        URL imgURL = ImageManager.class.getResource(imgName);
        Image img  = Toolkit.getDefaultToolkit().getImage(imgURL); 
        return img;        
    }    
    
    private ImageManager() {}
}
