/*
 * Checks the wizard inside the example applet host. It finds the host's frame by title and expects
 * the Welcome screen first. An error dialog must be centred over the frame that getTopLevelFrame
 * returns, and status text must reach standard output.
 */
package oracle.repapi.RepApiGui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AppletGuiTest
{
  @AfterEach
  void close()
  {
    Wizard.closeAll();
  }

  @Test
  void runsInTheExampleHost()
  {
    AppletHost.main(new String[0]);
    Frame host = (Frame) Wizard.showing(Frame.class, "Applet host");
    Wizard w = new Wizard((AppletGui) host.getComponent(0));
    assertTrue(w.screen() instanceof Welcome);

    // Dialogs centre on the stand-in frame, which takes the applet's size and place
    w.click("Next >");
    // The second Next > submits the client login with its fields empty, which raises the username
    // error checked below.
    w.click("Next >");
    Dialog error = (Dialog) Wizard.showing(Dialog.class, "Error");
    Frame standIn = w.gui.getTopLevelFrame(w.gui);
    assertEquals(w.gui.getSize(), standIn.getSize());
    assertEquals(new Point((standIn.getWidth() - error.getWidth()) / 2 + standIn.getX(),
        (standIn.getHeight() - error.getHeight()) / 2 + standIn.getY()), error.getLocation());
    assertEquals("Client username needs to be entered.", Wizard.error());

    // System.out is swapped for an autoflushing buffer so the printed status can be read back, and
    // the finally restores it even if the call throws.
    PrintStream out = System.out;
    ByteArrayOutputStream status = new ByteArrayOutputStream();
    System.setOut(new PrintStream(status, true));
    try {
      w.gui.showStatusString("Connecting");
    }
    finally {
      System.setOut(out);
    }
    assertEquals("Connecting", status.toString().trim());
  }
}
