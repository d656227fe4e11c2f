/*
 * Drives EnemyShip through updateFrame and checks the headings each variant flies, where it ends
 * up, and how move, freezing and frame counting behave. ship builds a ship the way the program's
 * start does, and headings runs it some ticks and packs the headings passed into run lengths, so a
 * whole flight pattern fits one string. Each headings call carries on from the ship's current
 * state, so consecutive calls in one test read a single continuous flight.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EnemyShipTest
{
    // a ship made the way SpaceWar.main makes it
    static EnemyShip ship(int variant, int x, int y)
    {
        EnemyShip ship = new EnemyShip(x, y, variant, new SpaceWar());
        ship.posX = x;
        ship.posY = y;
        return ship;
    }

    // the headings of the next ticks, run-length: "8x16 7 6" is 16 ticks at 8, then 7, then 6
    static String headings(EnemyShip ship, int ticks)
    {
        StringBuilder out = new StringBuilder();
        int run = 0;
        for(int tick = 0; tick < ticks; tick++)
        {
            int last = ship.sprite;
            ship.updateFrame();
            if(tick > 0 && ship.sprite != last)
            {
                // A heading is written only when the next one differs; a run of one is written
                // without a count.
                out.append(run > 1 ? last + "x" + run + " " : last + " ");
                run = 0;
            }
            run++;
        }
        // The last run is never written inside the loop, so it is added here; with zero ticks this
        // gives the untouched heading with no count.
        return out.append(run > 1 ? ship.sprite + "x" + run : "" + ship.sprite).toString();
    }

    @Test
    void variantsZeroAndOneWaitWithTheScrollThenSweepRightLeftAndRound()
    {
        EnemyShip ship = ship(0, 120, 0);
        assertEquals("8x16", headings(ship, 16));
        // 5 a tick down at heading 8, and 2 of scroll
        assertEquals(112, ship.posY);
        assertEquals("7 6 5 4x16 5 6 7 8 9 10 11 12x16 11 10 9 8 7", headings(ship, 47));
        // Variant 1 flies variant 0's pattern but holds each side 32 ticks instead of 16.
        assertEquals("8x16 7 6 5 4x32 5 6 7 8 9 10 11 12x32 11 10 9 8 7",
            headings(ship(1, 120, 0), 95));
    }

    @Test
    void variantsThreeAndFourSweepTheMirror()
    {
        assertEquals("8x16 9 10 11 12x16 11 10 9 8 7 6 5 4x16 5 6 7 8 9",
            headings(ship(3, 120, 0), 63));
        // Variants 3 and 4 are 0 and 1 mirrored: 12 comes before 4, with holds of 16 and 32 ticks.
        assertEquals("8x16 9 10 11 12x32 11 10 9 8 7 6 5 4x32 5 6 7 8 9",
            headings(ship(4, 120, 0), 95));
    }

    @Test
    void variantsTwoAndFiveTurnEveryTwoTicksToStraightUpWithoutScroll()
    {
        EnemyShip ship = ship(2, 120, 0);
        assertEquals("8x22", headings(ship, 22));
        // 110 over 22 ticks is 5 a tick with no scroll added, unlike the 112 of variant 0.
        assertEquals(110, ship.posY);
        assertEquals("7x2 6x2 5x2 4x8 3x2 2x2 1x2 0x5", headings(ship, 25));
        assertEquals("8x22 9x2 10x2 11x2 12x8 13x2 14x2 15x2 0x5", headings(ship(5, 120, 0), 47));
    }

    @Test
    void variantsSixAndSevenFlyStraightWithTheScroll()
    {
        EnemyShip right = ship(6, 100, 0);
        EnemyShip left = ship(7, 100, 0);
        assertEquals("4x10", headings(right, 10));
        assertEquals("12x10", headings(left, 10));
        // Headings 4 and 12 point right and left: 10 ticks at 5 is 50 across, while the scroll of
        // 2 a tick still adds 20 to y.
        assertEquals(150, right.posX);
        assertEquals(50, left.posX);
        assertEquals(20, right.posY);
        assertEquals(20, left.posY);
    }

    @Test
    void variantsEightAndNineClimbAboveTheTopThenTurnDown()
    {
        EnemyShip ship = ship(8, 60, 100);
        assertEquals("0x21", headings(ship, 21));
        // From 100, 21 ticks reach -5: a climb of 5 a tick with no scroll before the turn.
        assertEquals(-5, ship.posY);
        assertEquals("0 1x2 2x2 3x2 4x16 5x2 6x2 7x2 8x4", headings(ship, 33));
        assertEquals("0x22 15x2 14x2 13x2 12x16 11x2 10x2 9x2 8x4", headings(ship(9, 60, 100), 54));
    }

    @Test
    void moveKeepsTheFractionAndResetsItAfterAnOutsideChange()
    {
        EnemyShip ship = ship(6, 0, 0);
        ship.sprite = 2;
        ship.move();
        ship.move();
        // 2 x 3.535 is 7.07, where whole steps would give 6
        assertEquals(7, ship.posX);
        assertEquals(-7, ship.posY);
        ship.sprite = 4;
        ship.posX = 12;
        ship.fixedX = 10400;
        // 10400 is 1600 off posX 12 in thousandths, more than one unit, so move restarts from
        // posX: 12000 plus 5000 at heading 4 is 17000.
        ship.move();
        assertEquals(17000, ship.fixedX);
        // a gap of one unit or less is kept: 11400 is 600 off posX 12
        ship.fixedX = 11400;
        ship.posX = 12;
        ship.move();
        assertEquals(16400, ship.fixedX);
        // posX takes the whole part of the kept value: 16400 gives 16.
        assertEquals(16, ship.posX);
    }

    @Test
    void aFrozenShipStandsStillAndThenGoesOn()
    {
        EnemyShip ship = ship(6, 100, 0);
        ship.freezeTimer[0] = 1;
        headings(ship, 5);
        assertEquals(100, ship.posX);
        assertEquals(0, ship.posY);
        assertEquals(0, ship.sprite);
        assertEquals(0, ship.frame);
        ship.freezeTimer[0] = 0;
        // Once thawed it flies as a new variant 6 would: 100 plus 3 times 5 is 115.
        assertEquals("4x3", headings(ship, 3));
        assertEquals(115, ship.posX);
        assertEquals(0, ship.frame);
    }

    @Test
    void theFrameAdvancesEveryFourUpdatesAndWraps()
    {
        EnemyShip ship = ship(6, 100, 0);
        StringBuilder frames = new StringBuilder();
        for(int tick = 0; tick < 12; tick++)
        {
            ship.updateFrame();
            frames.append(ship.frame);
        }
        // The first change waits for the fourth update; after that each frame lasts four updates
        // and 1 wraps back to 0.
        assertEquals("000111100001", frames.toString());
    }

    @Test
    void everyVariantIsOfKindFive()
    {
        assertEquals(5, ship(0, 0, 0).getKind());
        assertEquals(5, ship(9, 0, 0).getKind());
    }

    @Test
    void anUnknownVariantKeepsItsPlace()
    {
        // Variant 12 lies outside 0 to 9; such a ship is updated but never moves.
        EnemyShip ship = ship(12, 100, 50);
        headings(ship, 10);
        assertEquals(100, ship.posX);
        assertEquals(50, ship.posY);
    }
}
