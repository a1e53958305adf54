/*
 * Builds custom AWT cursors from images fetched by key through ImageManager and caches each one in
 * a static map by name, so repeated requests return the same Cursor object.
 */
package yu.ac.ns.im.vturing.utils;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.HashMap;

import yu.ac.ns.im.vturing.exceptions.CursorLoadingException;

/**
 * This class is a static class to load cursor objects from image files 
 * using the <code>ImageManager</code> class
 *
 * @see yu.ac.ns.im.vturing.utils.ImageManager
 */
public final class CursorManager {
    
    /**
     * Keyed by image name only, so a cached cursor is returned whatever focus point a later call
     * passes.
     */
    private static HashMap cursors=new HashMap();
    
    public static Cursor getCursor(String name) throws CursorLoadingException {
        return getCursor(name, null);
    }
    
    public static Cursor getCursor(String name, Point focusPoint) throws CursorLoadingException {
        if (cursors.containsKey(name))
            return (Cursor) cursors.get(name);
        else {
            try {
                if (focusPoint==null) {
                    focusPoint=new Point(8, 8);
                }
                // ImageManager.getImage returns null when the image cannot be found, so the
                // chained call throws and the catch below reports it; nothing is cached on
                // failure, so the next call tries again.
                Image img = ImageManager.getImage(name).getImage();
                if (img==null)
                    throw new Exception("Image not found!");
                Cursor newCursor=Toolkit.getDefaultToolkit().createCustomCursor(img, focusPoint, name);
                cursors.put(name, newCursor);
                return newCursor;
            } catch (Exception ex) {
                throw new CursorLoadingException("Could not load cursor from file!");
            }
        }
    }
    
    private CursorManager() {}
}
