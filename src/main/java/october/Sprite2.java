package october;

import javax.microedition.lcdui.game.Layer;

/**
 * A positioned world object that draws through a Layer; x and y are world coordinates and the
 * layer holds screen coordinates.
 */
public class Sprite2{	
	int id = -1;

	int x;

	int y;

	Layer layer;

	int depth;

	int frame;

	int angle;

	Animator parent;

	

	/*

	 * @property	id

	 */

	public final int getId() {

		return id;

	}

	/*

	 * @property	state

	 */

	public final int getState() {

		return state;

	}

	public final void setState(int state) {

		this.state = state;

	}

	public final void setPosition(int valueX, int valueY) {

		x = valueX;

		y = valueY;

	}
	/**
	 * Unlike setLocation, this also moves the layer on screen through the camera mapping.
	 */
	public final void moveTo(int valueX, int valueY) {

		x = valueX;

		y = valueY;

		layer.setPosition(Camera.screenX(this), Camera.screenY(this));

	}
	final public int getDepth(){
		return depth;
	}
	public void setDepth(int depth) {
		this.depth = depth;
	}
	public final int getFrame() {

		return frame;

	}

	public final void setFrame(int value) {

		frame = value;

	}

	/*

	 * @property	x

	 */
	public final int getX() {

		return x;

	}
	public final int getY() {

		return y;

	}

	public final int getAngle() {

		return angle;

	}

	

	public final void setAngle(int value){

		angle = value;

	}

	public final Animator getParent(){

		return parent;

	}

	public final void setParent(Animator value){

		parent = value;

	}

	//one step

	void move(int px, int py){

		layer.move(px, py);

	}

	final void place(int px, int py){

		layer.setPosition(px, py);

	}

	private int state = -1;
	
	/**
	 * Sprites are equal when their ids match; hashCode is not overridden, so hash-based
	 * collections will not group equal sprites.
	 */
	public boolean equals(Object obj){

		if(!(obj instanceof Sprite2))

			return false;

		Sprite2 item2 = (Sprite2)obj;

		if(id == item2.id)
			return true;

		return false;

	}
	/**
	 * Tests whether any corner of item lies inside this sprite, edges included; two sprites that
	 * cross without either one holding a corner of the other (a plus-sign overlap) are not
	 * detected.
	 */
	final boolean collidesWith(Sprite2 item){
		if(item.x >= x && item.x <= x + layer.getWidth() && item.y >= y && item.y <= y + layer.getHeight())
			return true;

		if(item.x + item.layer.getWidth() >= x && 
				item.x + item.layer.getWidth() <= x + layer.getWidth() && 
				item.y >= y && item.y <= y + layer.getHeight())
			return true;

		if(item.x >= x && item.x <= x + layer.getWidth() && 
				item.y + item.layer.getHeight() >= y && item.y + item.layer.getHeight() <= y + layer.getHeight())
			return true;

		if(item.x + item.layer.getWidth() >= x && 
				item.x + item.layer.getWidth() <= x + layer.getWidth() && 
				item.y + item.layer.getHeight() >= y && item.y + item.layer.getHeight() <= y + layer.getHeight())
			return true;

		return false;
	}
}
