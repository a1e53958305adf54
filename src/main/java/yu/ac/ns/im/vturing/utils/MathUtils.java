/*
 * Static 2D geometry helpers built on java.awt.geom: segment and point hit tests against
 * axis-aligned rectangles, intersection of two lines by determinants, rotation and translation of
 * points, and degree-radian conversion.
 */
package yu.ac.ns.im.vturing.utils;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class MathUtils {
    //checks whether the line intersects the  rectangle
	public static boolean rectTouchesLine(double rx, double ry,
	                                      double w, double h,
	                                      double lx1, double ly1,
	                                      double lx2, double ly2)
	{
        // Line2D is a segment, so only the part between the two end points is tested against the
        // rectangle.
        Line2D.Double line = new Line2D.Double(lx1, ly1, lx2, ly2);
        return line.intersects(rx, ry, w, h);
    }

    //checks whether the rectangle contains a specified point
	public static boolean rectContainsPoint(double rx, double ry,
	                                        double w, double h,
	                                        double px, double py)
	{
        Rectangle2D.Double rect = new Rectangle2D.Double(rx, ry, w, h);
        // Points on the minimum x or y edge count as inside; points on the far edges do not.
        return rect.contains(px, py);
	}
    
    /**
     * Intersects the infinite lines through each point pair, not the segments. For (0,0)-(2,2) and
     * (0,2)-(2,0), the inner determinants are 0 and -4, the denominator is -8 and both numerators
     * are -8, giving (1,1). Parallel lines make the denominator zero and yield infinite or NaN
     * coordinates.
     */
    public static Point2D.Double getLineIntersection(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        Point2D.Double intersection = new Point2D.Double();
        
        intersection.x = det(det(x1,y1,x2,y2),x1-x2,
                             det(x3,y3,x4,y4),x3-x4)
        
                               /
                               
                         det(x1-x2,y1-y2,x3-x4,y3-y4);
    
        intersection.y = det(det(x1,y1,x2,y2),y1-y2,
                             det(x3,y3,x4,y4),y3-y4)
        
                               /
                               
                         det(x1-x2,y1-y2,x3-x4,y3-y4);
        
        return intersection;
    }
    
    //          cos -sin
    // R    =   sin  cos
    // ---------------
	// 	x1 = x * cos - y * sin
	// 	y1 = x * sin + y * cos
    public static Point2D rotate(int x, int y, int cx, int cy, double phi) {
        // Rotates about (cx, cy) by phi radians; rotate(1,0,0,0,PI/2) gives about (0,1), which
        // appears clockwise on screen where y grows downward.
        Point2D res = new Point2D.Double();
        res.setLocation(((x - cx) * Math.cos(phi) - (y - cy) * Math.sin(phi)) + cx, ((x - cx) * Math.sin(phi) + (y - cy) * Math.cos(phi)) + cy);
        return res;
    }

    public static Point2D rotate(double x, double y, double cx, double cy, double phi) {
        Point2D res = new Point2D.Double();
        res.setLocation(((x - cx) * Math.cos(phi) - (y - cy) * Math.sin(phi)) + cx, ((x - cx) * Math.sin(phi) + (y - cy) * Math.cos(phi)) + cy);
        return res;
    }	
    
    public static Point2D translate(int x, int y, int vx, int vy) {
        Point2D res = new Point2D.Double();
        res.setLocation(x + vx, y + vy);
        return res;
    }

    public static Point2D translate(double x, double y, double vx, double vy) {
        Point2D res = new Point2D.Double();
        res.setLocation(x + vx, y + vy);
        return res;
    }
    
    public static double convertToRadians(double degrees) {
        // The factor approximates pi/180, so 180 degrees gives about 3.14159265; convertToDegrees
        // divides by the same factor.
        return degrees * 0.0174532925;
    }
    
    public static double convertToDegrees(double radians) {
        return radians / 0.0174532925;
    }
    
    /**
     * Determinant of the 2x2 matrix with rows (a, b) and (c, d).
     */
    private static double det(double a, double b, double c, double d) {
        return (a*d-b*c);
    }

    private MathUtils() {}	
}
