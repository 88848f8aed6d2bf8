/*
 * Game object that keeps its own x and y in world coordinates and draws through a Layer. moveTo
 * stores a position and places the layer at the screen point Camera computes for it, while move
 * and place change only the layer. Equality depends on id alone. collidesWith checks corners
 * against the two layers' sizes at the world positions.
 */
package october;

import javax.microedition.lcdui.game.Layer;

public class Sprite2{	
	/**
	 * The default is -1, so two sprites whose id was never assigned compare equal.
	 */
	int id = -1;

	int x;

	int y;

	Layer layer;

	int heading;

	int type;

	int health;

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

	/**
	 * Updates the world position only; the layer keeps its old screen spot until moveTo or place.
	 */
	public final void setPosition(int valueX, int valueY) {

		x = valueX;

		y = valueY;

	}
	public final void moveTo(int valueX, int valueY) {

		x = valueX;

		y = valueY;

		// layer must be set; Camera converts the new world position into screen coordinates.
		layer.setPosition(Camera.screenX(this), Camera.screenY(this));

	}
	final public int getHeading(){
		return heading;
	}
	public void setHeading(int heading) {
		this.heading = heading;
	}
	public final int getType() {

		return type;

	}

	public final void setType(int value) {

		type = value;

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

	public final int getHealth() {

		return health;

	}

	

	public final void setHealth(int value){

		health = value;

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
	
	public boolean equals(Object obj){

		if(!(obj instanceof Sprite2))

			return false;

		Sprite2 item2 = (Sprite2)obj;

		if(id == item2.id)
			return true;

		return false;

	}
	/**
	 * Returns true only when at least one corner of item lies inside this sprite's box, edges
	 * included. For this at (0,0) with a 10x10 layer, an item at (5,5) matches the first test.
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
