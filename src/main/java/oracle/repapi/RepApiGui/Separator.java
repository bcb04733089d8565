package oracle.repapi.RepApiGui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

// Horizontal line between the title, the content and the buttons of a screen
public class Separator extends Component
{
  private Dimension m_size;
  private Color m_color;

  public Separator(int width, int height, Color color)
  {
    m_size = new Dimension(width, height);
    m_color = color;
  }

  public Dimension getPreferredSize()
  {
    return m_size;
  }

  public void paint(Graphics g)
  {
    g.setColor(m_color);
    g.drawLine(0, getSize().height / 2, getSize().width, getSize().height / 2);
  }
}
