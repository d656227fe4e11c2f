/*
 * Runs the program's start two ways: in process with System.out captured to compare the exact
 * lines printed, and as a separate java process to check that unreadable arguments give exit code
 * 1, only the usage line on standard error and nothing on standard output.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import org.junit.jupiter.api.Test;

class SpaceWarTest
{
    @Test
    void theStartFliesEachShipAndPrintsALineAShipATick()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is restored in finally so a failing main leaves later tests printing to the
        // console, not into the buffer.
        System.setOut(new PrintStream(printed, true));
        try
        {
            SpaceWar.main(new String[] {"2", "6,100,0", "8,60,300"});
        }
        finally
        {
            System.setOut(out);
        }
        // The final empty string makes join end with a separator, matching the last println.
        assertEquals(String.join(System.lineSeparator(),
            "tick 1 ship 0 variant 6 x 105 y 2 heading 4 frame 0",
            "tick 1 ship 1 variant 8 x 60 y 295 heading 0 frame 0",
            "tick 2 ship 0 variant 6 x 110 y 4 heading 4 frame 0",
            "tick 2 ship 1 variant 8 x 60 y 290 heading 0 frame 0", ""), printed.toString());
    }

    @Test
    void theStartRefusesArgumentsItCannotRead() throws Exception
    {
        // No arguments, a non-number count, a two-part ship and a non-number coordinate;
        // System.exit would end the test JVM, so each case runs in its own process.
        for(String[] args : new String[][] {{}, {"ten"}, {"10", "0,120"}, {"10", "0,x,0"}})
        {
            ProcessBuilder start = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "SpaceWar");
            start.command().addAll(List.of(args));
            Process process = start.start();
            String error = new String(process.getErrorStream().readAllBytes());
            assertEquals(1, process.waitFor());
            assertEquals("usage: SpaceWar ticks [variant,x,y ...]", error.strip());
            assertEquals(0, process.getInputStream().readAllBytes().length);
        }
    }
}
