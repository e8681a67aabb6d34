/*
 * Six pigments, each with a display color, plus a symmetric table that says which pigment results
 * when two of them meet. The table is filled once in the static block and read by merge.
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
     * Indexed by ordinal on both axes, giving 6 x 6 cells.
     */
    private static final Pigment[][] merging = new Pigment[Pigment.values().length][Pigment.values().length];
    static {
        // Each call fills both (a,b) and (b,a), so these 21 calls cover all 36 cells: 6
        // same-pigment pairs plus 15 mixed pairs.
        addMerging(Yellow, Yellow, Purple);
        addMerging(Yellow, Orange, Blue);
        addMerging(Yellow, Red, Blue);
        addMerging(Yellow, Purple, Red);
        addMerging(Yellow, Blue, Red);
        addMerging(Yellow, Green, Purple);

        addMerging(Orange, Orange, Blue);
        addMerging(Orange, Red, Green);
        addMerging(Orange, Purple, Green);
        addMerging(Orange, Blue, Purple);
        addMerging(Orange, Green, Purple);

        addMerging(Red, Red, Green);
        addMerging(Red, Purple, Yellow);
        addMerging(Red, Blue, Yellow);
        addMerging(Red, Green, Blue);

        addMerging(Purple, Purple, Yellow);
        addMerging(Purple, Blue, Orange);
        addMerging(Purple, Green, Orange);

        addMerging(Blue, Blue, Orange);
        addMerging(Blue, Green, Red);

        addMerging(Green, Green, Red);


        // Runs after the table is filled and only reports empty cells to stderr; merge would
        // return null for such a pair.
        for (Pigment[] ps : merging) {
            for (Pigment p : ps) {
                if (p == null) {
                    System.err.println("incomplete mergin definition");
                }
            }
        }
    }

    private static final void addMerging(Pigment a, Pigment b, Pigment res) {
        Pigment.merging[a.ordinal()][b.ordinal()] = res;
        Pigment.merging[b.ordinal()][a.ordinal()] = res;
    }


    public final Color color;

    Pigment(Color c) {
        color = c;
    }

    /**
     * E.g. Yellow.merge(Red) reads merging[0][2] and returns Blue; Red.merge(Yellow) gives the
     * same result by symmetry.
     */
    public Pigment merge(Pigment p) {
        return Pigment.merging[this.ordinal()][p.ordinal()];
    }
}
