package oracle.repapi.RepApiGui;

import java.applet.Applet;
import java.awt.Image;

// Entry point for running the tool as an application
public class ApplicationGui extends Applet {
  public Image       image;

  public static void main(String[] args) {
    // Opens a fixed-size 490 by 388 window, centred on the screen.
    new AppletGui(490, 388);
  }
}
