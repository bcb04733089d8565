package oracle.repapi.RepApiGui;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Menu bar of the application frame. The frame has no window-closing handler, so File > Exit is
// how the user leaves the program.
public class MenuBarComponent extends MenuBar
{
  public MenuBarComponent()
  {
    Menu m_file = new Menu("File");
    MenuItem m_exit = new MenuItem("Exit");
    m_exit.addActionListener(new MenuBarComponent_Exit_actionAdapter(this));
    m_file.add(m_exit);
    add(m_file);
  }

  void Exit_actionPerformed(ActionEvent e)
  {
    System.exit(0);
  }
}

class MenuBarComponent_Exit_actionAdapter implements ActionListener
{
  private MenuBarComponent adaptee;
  MenuBarComponent_Exit_actionAdapter(MenuBarComponent adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Exit_actionPerformed(e);
  }
}
