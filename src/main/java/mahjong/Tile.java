/*
 * Holds one tile's identity (suit, rank and a combined id) with its display state: image, position
 * and the visible, focused, enabled and pressed flags. getPosition returns a new two-element
 * array, so changing that array does not move the tile.
 */
package mahjong;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tile {
	private Image image;
	private int tileId;
	private int suit;
	private int rank;
	private boolean visible;
	private boolean focused;
	private boolean enabled;
	private boolean pressed;
	private int x;
	private int y;

	public Tile(final int __suit,final int __rank){
		this.suit = __suit;
		this.rank = __rank;
		// Id is suit*9+rank, so suit 2 rank 3 gives 21. It is computed only here: setSuit, setRank
		// and setTileId later change fields separately, so callers must keep them consistent.
		this.tileId = this.suit * 9 + this.rank;
		// New tiles start hidden and enabled, and neither pressed nor focused.
		this.resetState();
	}

	public Image getImage(){
		return this.image;
	} 
	
	public int getTileId(){
		return this.tileId;
	}

	public boolean isVisible(){
		return this.visible;
	}

	public boolean isPressed(){
		return this.pressed;
	}

	public boolean isFocused(){
		return this.focused;
	}

	public boolean isEnabled(){
		return this.enabled;
	}

	public int getSuit(){
		return this.suit;
	}

	public int getRank(){
		return this.rank;
	}

	public int getX(){
		return this.x;
	}

	public int getY(){
		return this.y;
	}

	public int[] getPosition(){
		int[] p = new int[2];
		p[0] = this.x;
		p[1] = this.y;
		return p;
	}

	public void resetState(){
		this.pressed = false;
		this.focused = false;
		this.enabled = true;
		this.visible = false;
	}
	
	public void paint(Graphics g){
	}

	public void setPosition(final int __x,final int __y){
		this.x = __x;
		this.y = __y;
	}

	public void setImage(final Image img){
		this.image = img;
	}

	public void setTileId(final int __tileId){
		this.tileId = __tileId;
	}

	public void setVisible(final boolean __visible){
		this.visible = __visible;
	}

	public void setPressed(final boolean __pressed){
		this.pressed = __pressed;
	}

	public void setFocused(final boolean __focused){
		this.focused = __focused;
	}

	public void setEnabled(final boolean __enabled){
		this.enabled = __enabled;
	}

	public void setSuit(final int __suit){
		this.suit = __suit;
	}

	public void setRank(final int __rank){
		this.rank = __rank;
	}

	public void setX(final int __x){
		this.x = __x;
	}

	public void setY(final int __y){
		this.y = __y;
	}
}
