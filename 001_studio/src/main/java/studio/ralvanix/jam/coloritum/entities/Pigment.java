/*
 * Six colors, each with a fixed display Color, plus a symmetric table that gives the result of
 * merging any two pigments.
 */
package studio.ralvanix.jam.coloritum.entities;

import com.badlogic.gdx.graphics.Color;

public enum Pigment {
		Yellow(new Color(0xFED500FF)),
		Orange(new Color(0xEB6B0AFF)),
		Red(new Color(0xE20026FF)),
		Purple(new Color(0x4A2582FF)),
		Blue(new Color(0x0064ACFF)),
		Green(new Color(0x00924BFF));
		
		/**
		 * Square table indexed by ordinal on both axes; the static block fills it once when the
		 * class loads.
		 */
		private static final Pigment[][] merging = new Pigment[Pigment.values().length][Pigment.values().length];
		
		static {
				addMerging(Yellow,Yellow,Purple);
				addMerging(Yellow,Orange,Blue);
				addMerging(Yellow,Red,Blue);
				addMerging(Yellow,Purple,Red);
				addMerging(Yellow,Blue,Red);
				addMerging(Yellow,Green,Purple);
				
				addMerging(Orange,Orange,Blue);
				addMerging(Orange,Red,Green);
				addMerging(Orange,Purple,Green);
				addMerging(Orange,Blue,Purple);
				addMerging(Orange,Green,Purple);
				
				addMerging(Red,Red,Green);
				addMerging(Red,Purple,Yellow);
				addMerging(Red,Blue,Yellow);
				addMerging(Red,Green,Blue);
				
				addMerging(Purple,Purple,Yellow);
				addMerging(Purple,Blue,Orange);
				addMerging(Purple,Green,Orange);
				
				addMerging(Blue,Blue,Orange);
				addMerging(Blue,Green,Red);
				
				addMerging(Green,Green,Red);

				// The 21 calls above cover six same-color pairs and fifteen mixed pairs, written
				// in both orders, so all 36 cells are filled; a null cell prints a warning instead
				// of failing.
				for(Pigment[] a : merging) {
						for(Pigment p : a) {
								if(p==null) System.err.println("incomplete mergin definition");
						}
				}
		}
		
		/**
		 * Writes both orders, so Yellow,Red,Blue makes Yellow.merge(Red) and Red.merge(Yellow)
		 * both return Blue.
		 */
		private static final void addMerging(Pigment a, Pigment b, Pigment res) {
			merging[a.ordinal()][b.ordinal()] = res;
			merging[b.ordinal()][a.ordinal()] = res;
		}
	
		public final Color color;
		Pigment(Color c) {
				color = c;
		}
		
		/**
		 * Constant-time table lookup; a null argument throws from ordinal().
		 */
		public Pigment merge(Pigment p) {
				return merging[ordinal()][p.ordinal()];
		}
}
