package oracle.repapi.RepApiGui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 * Base panel of every screen. The constraints in gbc are shared, so a setting carries over from
 * one add to the next until it is changed.
 */
public class GuiPanel extends Panel
{
  public GridBagLayout gbl = new GridBagLayout();
  public GridBagConstraints gbc = new GridBagConstraints();
  public Font titleFont = new Font("Helvetica", Font.BOLD, 12);
  public Font textFont = new Font("Helvetica", Font.PLAIN, 12);

  public GuiPanel()
  {
    setLayout(gbl);
  }

  // Places the component at the cell (x, y) with the given span and adds it to the container
  public void add(Container cont, Component comp, GridBagLayout layout, GridBagConstraints cons,
      int x, int y, int width, int height)
  {
    cons.gridx = x;
    cons.gridy = y;
    cons.gridwidth = width;
    cons.gridheight = height;
    layout.setConstraints(comp, cons);
    cont.add(comp);
  }
}
