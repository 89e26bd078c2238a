/*
 * Static factories that build closed android Path shapes around a given point: a looped leaf, a
 * heart, a polygon stepped around a circle, and a five-pointed star. Each call returns a new Path
 * ended with close(). createRadialPath takes each vertex from AppHelper.pointOnCircle at a given
 * radius, angle and center.
 */
package app.support;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;

public class ShapePaths {
    public static Path createCurvedLeaf(int leafLength, double startAngle, double endAngle, Point startPoint) {
        Path path = new Path();

        // Start the curve at the starting point.
        float startX = startPoint.x;
        float startY = startPoint.y;

        path.moveTo(startX, startY);

        // Calculate the two control points from the angles.
        int controlPoint1X = startPoint.x - (int) (leafLength * Math.sin(-Math.toRadians(startAngle)));
        int controlPoint1Y = startPoint.y - (int) (leafLength * Math.cos(-Math.toRadians(startAngle)));
        int controlPoint2X = startPoint.x - (int) (leafLength * Math.sin(-Math.toRadians(endAngle)));
        int controlPoint2Y = startPoint.y - (int) (leafLength * Math.cos(-Math.toRadians(endAngle)));

        // Draw the cubic bezier curve back to the starting point.
        path.cubicTo(
                controlPoint1X,
                controlPoint1Y,
                controlPoint2X,
                controlPoint2Y,
                startPoint.x,
                startPoint.y
        );

        // Close the path.
        path.close();

        return path;
    }

    public static Path createHeartPath(int size, Point point) {
        Path path = new Path();
        // A right shift by one halves size, rounding down for positive sizes, for example 41 gives
        // 20.
        int halfSize = size >> 1;
        // Starts at the bottom tip. Each cubic draws one lobe up to the notch at point.y −
        // halfSize and back. For size 40 at (100,100), the tip is (100,120), the notch is
        // (100,80), and the outer controls sit at x = 40 and x = 160.
        path.moveTo(point.x, point.y + halfSize);
        path.cubicTo(point.x - size - halfSize, point.y - halfSize, point.x, point.y - size, point.x, point.y - halfSize);
        path.cubicTo(point.x, point.y - size, point.x + size + halfSize, point.y - halfSize, point.x, point.y + halfSize);
        path.close();
        return path;
    }

    public static Path createRadialPath(PointF center, float radius, float startAngle, float sweepAngle) {
        Path path = new Path();
        PointF firstPoint = AppHelper.pointOnCircle(radius, startAngle, center);
        path.moveTo(firstPoint.x, firstPoint.y);

        // Step around the circle until a full turn is reached.
        for (float angle = startAngle + sweepAngle; angle < startAngle + 360.0f; angle = angle + sweepAngle) {
            PointF pointOnCircle = AppHelper.pointOnCircle(radius, angle, center);
            path.lineTo(pointOnCircle.x, pointOnCircle.y);
        }

        path.close();
        return path;
    }

    public static Path createStarPath(float centerX, float centerY, float outerRadius, float innerRadius) {
        // −90° puts the first outer point straight above the center in screen coordinates.
        // angleIncrement is 72° in radians, and each inner point sits half a step, 36°, later.
        double angle = -90.0F;
        double angleIncrement = (2 * Math.PI) / 5;
        Path starPath = new Path();
        starPath.moveTo((float) (centerX + outerRadius * Math.cos(Math.toRadians(angle))), (float) (centerY + outerRadius * Math.sin(Math.toRadians(angle))));
        starPath.lineTo((float) (centerX + innerRadius * Math.cos(Math.toRadians(angle) + angleIncrement / 2)), (float) (centerY + innerRadius * Math.sin(Math.toRadians(angle) + angleIncrement / 2)));
        // Adds the other four outer points, each followed by its inner point, for ten vertices in
        // all. close() joins the last inner point back to the top.
        for (int i = 1; i < 5; i++) {
            starPath.lineTo((float) (centerX + outerRadius * Math.cos(Math.toRadians(angle) + i * angleIncrement)), (float) (centerY + outerRadius * Math.sin(Math.toRadians(angle) + i * angleIncrement)));
            starPath.lineTo((float) (centerX + innerRadius * Math.cos(Math.toRadians(angle) + i * angleIncrement + angleIncrement / 2)), (float) (centerY + innerRadius * Math.sin(Math.toRadians(angle) + i * angleIncrement + angleIncrement / 2)));
        }
        starPath.close();
        return starPath;
    }
}
