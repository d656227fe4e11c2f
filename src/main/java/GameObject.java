/**
 * the state and geometry that every object in the game shares; the geometry is read from the
 * spaceWar's game
 */
abstract class GameObject
{
    // heading k points k * 22.5 degrees clockwise from straight up: round(1000 sin) and
    // round(1000 cos) of that angle
    static final int[] dirX = {
        0, 383, 707, 924, 1000, 924, 707, 383, 0, -383, -707, -924, -1000, -924, -707, -383
    };
    /**
     * Index with the same heading as dirX; both are scaled by 1000 so a direction's parts stay
     * whole numbers, e.g. heading 2 gives (707, 707) and heading 4 gives (1000, 0).
     */
    static final int[] dirY = {
        1000, 924, 707, 383, 0, -383, -707, -924, -1000, -924, -707, -383, 0, 383, 707, 924
    };

    SpaceWar spaceWar;
    int posX;
    int posY;
    int fixedX;
    int fixedY;
    int sprite;
    int frame;
    int tickCount;
    int phase;
    int phaseTicks;
    int holdTicks;
    int activateY;
    int variant;
    int health;
    int stepLimit;
    int spriteCount;
    int[] lastTarget;
    /**
     * EnemyShipTest shows a nonzero freezeTimer[0] holding a ship still: no move, no turn and no
     * frame count.
     */
    int[] freezeTimer;

    public abstract void idle();

    public abstract void move();

    public abstract void updateFrame();

    public abstract int getKind();

    /**
     * These getters reach the shared Game through spaceWar, so spaceWar must be set before any of
     * them is called, or a NullPointerException follows.
     */
    int getScreenHeight()
    {
        return spaceWar.game.screenHeight;
    }

    int getTopY()
    {
        return spaceWar.game.topY;
    }

    int getFieldHeight()
    {
        return spaceWar.game.fieldHeight;
    }

    // how far below the top a waiting ship of step n starts its pattern
    int getTriggerOffset(int n)
    {
        // Multiplying before dividing keeps whole quarters exact: with a field of 400, n = 3 gives
        // 1200 / 4 = 300.
        return n * getFieldHeight() / 4;
    }

    int getLastFrame(int n)
    {
        return n;
    }
}
