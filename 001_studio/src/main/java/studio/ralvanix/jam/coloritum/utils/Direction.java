/*
 * Holds a horizontal and a vertical component, each an enum whose sign is -1, 0 or +1; set
 * replaces both components together.
 */
package studio.ralvanix.jam.coloritum.utils;

public class Direction {
	
	public static enum X {
		none(0),
		left(-1),
		right(1);
		
		public final int sign;
		
		private X(int sign) {
			this.sign = sign;
		}
	}
	
	public static enum Y {
		none(0),
		/**
		 * Up counts as +1 and down as -1.
		 */
		up(1),
		down(-1);
		
		public final int sign;
		
		private Y(int sign) {
			this.sign = sign;
		}
	}
	
	protected X x;
	protected Y y;
	
	public Direction(X x, Y y) {
		set(x, y);
	}
	
	public void set(X x, Y y) {
		this.x = x;
		this.y = y;
	}
	
	public X getX() {
		return x;
	}
	
	public Y getY() {
		return y;
	}
	
}
