/**
 * the figures of the play field that the ships read
 */
final class Game
{
    // a scroll of 1 would be lost: move() takes up only a change of more than one whole unit
    int scrollSpeed = 2;
    /**
     * screenHeight and topY are read through the GameObject getters.
     */
    int screenHeight = 320;
    int topY = 0;
    /**
     * With 400, getTriggerOffset gives 100 per step: step 3 waits 300 below.
     */
    int fieldHeight = 400;
}
