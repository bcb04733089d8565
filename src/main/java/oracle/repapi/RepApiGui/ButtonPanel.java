package oracle.repapi.RepApiGui;

import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;

// Row of wizard buttons at the bottom of a screen: Cancel, < Back, Next >, Finish.
// A null button is left out.
public class ButtonPanel extends Panel
{
  public ButtonPanel(AppletGui gui, Button cancel, Button back, Button next, Component finish)
  {
    super(new FlowLayout(FlowLayout.RIGHT));
    Component[] buttons = { cancel, back, next, finish };
    for (int i = 0; i < buttons.length; i++)
      if (buttons[i] != null)
        add(buttons[i]);
  }
}
