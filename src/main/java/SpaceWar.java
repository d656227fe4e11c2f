/**
 * the program's start: flies the enemy ships named on the command line and, as there is no
 * renderer, prints each ship's state every tick in place of drawing it
 */
final class SpaceWar
{
    final Game game = new Game();

    public static void main(String[] args)
    {
        SpaceWar spaceWar = new SpaceWar();
        // One ship per argument after the tick count; with no arguments the max keeps the length
        // at zero rather than -1, which would throw NegativeArraySizeException.
        EnemyShip[] ships = new EnemyShip[Math.max(args.length - 1, 0)];
        int ticks = 0;
        try
        {
            // With no arguments the parse fails the same way a bad count does, so both end in the
            // usage message.
            ticks = Integer.parseInt(args.length > 0 ? args[0] : "");
            for(int n = 0; n < ships.length; n++)
            {
                // The -1 limit keeps trailing empty fields, so a value like 0,1, has three parts
                // and then fails in parseInt instead of passing as two.
                String[] value = args[n + 1].split(",", -1);
                if(value.length != 3)
                    throw new NumberFormatException(args[n + 1]);
                int x = Integer.parseInt(value[1]);
                int y = Integer.parseInt(value[2]);
                ships[n] = new EnemyShip(x, y, Integer.parseInt(value[0]), spaceWar);
                // the constructor ignores x and y
                ships[n].posX = x;
                ships[n].posY = y;
            }
        }
        catch(NumberFormatException e)
        {
            System.err.println("usage: SpaceWar ticks [variant,x,y ...]");
            System.exit(1);
        }
        // A count of zero or less prints nothing; each tick updates every ship in argument order
        // before the next tick starts.
        for(int tick = 1; tick <= ticks; tick++)
        {
            for(int n = 0; n < ships.length; n++)
            {
                EnemyShip ship = ships[n];
                ship.updateFrame();
                // Printed after updateFrame, so tick 1 already shows the state after one update.
                System.out.println("tick " + tick + " ship " + n + " variant " + ship.variant
                    + " x " + ship.posX + " y " + ship.posY + " heading " + ship.sprite
                    + " frame " + ship.frame);
            }
        }
    }
}
