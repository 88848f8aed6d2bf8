/*
 * Draws one cell as a 10-pixel round dot on the map overlay: green for kind 0, red for kind 1,
 * black for any other kind.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import october.Sprite2;

// coloured dot marking a cell's position on the map overlay
public final class Marker {
    private int posX, posY, kind;
    private Sprite2 cell;

    public Marker(Sprite2 cell, int kind) {
        this.cell = cell;
        this.kind = kind;
    }

    public final Sprite2 getCell() {
        return cell;
    }

    public final void paint(Graphics g) {
        int color = 0;
        switch (kind) {
            case 0:
                color = 0x0af90a;
                break;
            case 1:
                color = 0xd31e00;
                break;
        }

        g.setColor(color);
        g.fillRoundRect(posX, posY, 10, 10, 10, 10);
    }

    public final void updatePosition() {
        // Call this before paint, because the position starts at 0,0. Cell coordinates are divided
        // by 20 and shifted by the overlay offset plus 3; for example, x 400 with offsetX 10 draws
        // at 20 + 10 + 3 = 33.
        posX = (cell.getX() / 20) + MapOverlay.offsetX + 3;
        posY = (cell.getY() / 20) + MapOverlay.offsetY + 3;
    }
}
