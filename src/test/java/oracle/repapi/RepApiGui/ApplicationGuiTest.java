/*
 * Checks the wizard started as an application: the title, the 490x388 size centred on the screen,
 * the File menu, the Welcome screen's picture and text, and the step to the client login. A second
 * test runs this class's main in a child JVM, so File > Exit's System.exit is seen through an exit
 * code without ending the test run.
 */
package oracle.repapi.RepApiGui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ApplicationGuiTest
{
  @AfterEach
  void close()
  {
    Wizard.closeAll();
  }

  @Test
  void startsCentredWithTheMenuBarOnTheWelcomeScreen() throws Exception
  {
    Wizard w = Wizard.application();
    Frame frame = w.gui.m_frame;
    assertEquals("Oracle Client Replication Tool", frame.getTitle());
    assertEquals(new Dimension(490, 388), frame.getSize());
    Dimension screen = frame.getToolkit().getScreenSize();
    // For example, on a 1920x1080 screen the frame's corner is expected at ((1920-490)/2,
    // (1080-388)/2) = (715, 346).
    assertEquals(new Point((screen.width - 490) / 2, (screen.height - 388) / 2), frame.getLocation());
    assertEquals("File", frame.getMenuBar().getMenu(0).getLabel());

    assertTrue(w.screen() instanceof Welcome);
    // Images load asynchronously, so the tracker waits for m_image; until then getWidth(null) can
    // return -1.
    MediaTracker tracker = new MediaTracker(w.gui);
    tracker.addImage(w.gui.m_image, 0);
    tracker.waitForAll();
    assertEquals(120, w.gui.m_image.getWidth(null));
    assertEquals(1, Wizard.all(w.screen(), c -> c instanceof ImageCanvas).size());
    String text = Wizard.text(w.screen());
    assertTrue(text.contains("1. Create a local copy") && text.contains("2. Synchronize")
        && text.contains("3. Discard local copies"), text);
    // An application has no status line: this must not reach the missing applet context
    w.gui.showStatusString("Connecting");
    w.click("Next >");
    assertTrue(w.screen() instanceof ClientLogin);
  }

  @Test
  void fileExitEndsTheProgram() throws Exception
  {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // The child JVM gets the same classpath, and inheritIO shows its output here. Exit value 0
    // means File > Exit ended it, because main otherwise ends with 3.
    Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), getClass().getName())
        .inheritIO().start();
    assertTrue(p.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, p.exitValue());
  }

  // The program that fileExitEndsTheProgram runs: it chooses File > Exit, and ends with 3 if that
  // did not end it
  public static void main(String[] args) throws Exception
  {
    try {
      MenuItem exit = Wizard.application().gui.m_frame.getMenuBar().getMenu(0).getItem(0);
      assertEquals("Exit", exit.getLabel());
      EventQueue.invokeAndWait(() -> exit.dispatchEvent(new ActionEvent(exit, ActionEvent.ACTION_PERFORMED, "Exit")));
    }
    finally {
      // A working Exit item ends the process with 0 during the dispatch, before invokeAndWait
      // returns. Otherwise this finally ends it with 3, even when the label check throws, so the
      // child never keeps running.
      System.exit(3);
    }
  }
}
