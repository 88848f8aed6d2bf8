/*
 * Singleton that draws a map image at a shared offset and a list of Markers over it, each tied to
 * a Sprite2 cell. updateOverlays moves the markers and render paints them, both newest first.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import october.Sprite2;

public class MapOverlay {

	private static MapOverlay instance;
	
	public static int offsetX = 0;
	public static int offsetY = 14;

	private Vector overlays = new Vector();

	/**
	 * The Class object is looked up once and cached, then used as the lock for lazy creation of
	 * the single instance.
	 */
	public static MapOverlay getInstance() {
		Class cls;
		if (cachedClass == null) {
			cls = classForName("unnamed.MapOverlay");
			cachedClass = cls;
		} else {
			cls = cachedClass;
		}
		synchronized (cls) {
			if (instance == null) {
				instance = new MapOverlay();
			}
		}
		return instance;
	}
	
	public static void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}
	
	public static void reset() {
		instance = null;
	}

	private Image mapImage;

	private MapOverlay() {
		try {
			mapImage = Image.createImage("/map.png");
		} catch (Exception e) {

		}
	}

	public final void updateOverlays() {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Marker m = (Marker) overlays.elementAt(i);
			m.updatePosition();
		}
	}

	public final void render(Graphics g) {
		g.drawImage(mapImage, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Marker m = (Marker) overlays.elementAt(i);
			m.paint(g);
		}
	}

	public final synchronized void addOverlay(Sprite2 cell, int overlayImageId) {
		overlays.addElement(new Marker(cell, overlayImageId));
	}

	/**
	 * Walks backward so removing an element does not shift the ones still to be checked; every
	 * marker whose cell id matches is removed, not just the first.
	 */
	public final synchronized void removeOverlay(Sprite2 cell) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Marker m = (Marker) overlays.elementAt(i);
			if (m.getCell() != null && m.getCell().getId() == cell.getId()) {
				overlays.removeElementAt(i);
			}
		}
	}
	
	private static Class cachedClass;
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
	 * getInstance needs no throws clause.
	 */
	private static Class classForName(String paramString)
	  {
	    try
	    {
	      return Class.forName(paramString);
	    }
	    catch (ClassNotFoundException localClassNotFoundException)
	    {
	      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
	    }
	  }
	
}
