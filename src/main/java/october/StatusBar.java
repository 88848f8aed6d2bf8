/*
 * Keeps short-lived bars in a shared Vector. addBar() creates one bar per id or updates its value,
 * and drawBars(), called each frame, ages each bar and draws it as a fill of whole segments near
 * the top-right of the view.
 */
package october;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class StatusBar extends Sprite2 {

    private static int barColor = 0xd31e00;
    private static int backColor = 0x61f311;
    static Vector bars = new Vector();
    private int width, value, total, height, segmentWidth, filledWidth,
            segmentValue;
    /**
     * Counts down once per draw. A bar is drawn 21 times (20 down to 0) and removed on the next
     * call, and updating its value does not reset this count.
     */
    private int lifetime = 20;
    private int originX, originY;

    private StatusBar(int id, int x, int y, int value, int height, int segments) {
        this.id = id;
        this.originX = Camera.viewWidth - x;
        this.originY = 5;
        this.width = x;
        this.total = y;
        this.height = height;
        // With width 100, total 50 and 5 segments, each segment is worth 10 and is 20 pixels wide.
        // segments must be from 1 to total, or drawBars divides by zero.
        this.segmentValue = this.total / segments;
        this.segmentWidth = width / segments;

        this.value = value;
    }

    static void drawBars(Graphics g1) {
        for (int i = 0; i < bars.size(); i++) {
            StatusBar bar = (StatusBar) bars.elementAt(i);

            if (bar.lifetime < 0) {
                bars.removeElement(bar);
                continue;
            } else {
                bar.lifetime--;
            }

            g1.setColor((backColor));
            g1.fillRect(bar.originX, bar.originY, bar.width, bar.height);
            // With value 30 of 50, (50 - 30) / 10 = 2 segments, which is 40 pixels drawn from the
            // bar's right end.
            bar.filledWidth = (bar.total - bar.value) / bar.segmentValue;
            int filledWidth = bar.filledWidth * bar.segmentWidth;

            g1.setColor((barColor));
            g1.fillRect(bar.originX + (bar.width - filledWidth), bar.originY,
                    bar.originX + bar.width, bar.height);

        }
    }

    public static void addBar(int id, int x, int y, int value, int color,
            int segments) {
        for (int i = 0; i < bars.size(); i++) {
            StatusBar bar = (StatusBar) bars.elementAt(i);
            if (bar.id == id) {
                bar.value = value;
                return;
            }
        }
        // New bars are 100 wide and 10 high, so they sit flush with the view's right edge at y 5.
        StatusBar result = new StatusBar(id, 100, y, value, 10, segments);

        bars.addElement(result);
    }

}
