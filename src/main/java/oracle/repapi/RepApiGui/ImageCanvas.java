package oracle.repapi.RepApiGui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

// Draws an image at a fixed size (the Welcome screen's picture)
public class ImageCanvas extends Canvas
{
  private Image m_image;
  private Dimension m_size;

  public ImageCanvas(Image image, int width, int height)
  {
    m_image = image;
    m_size = new Dimension(width, height);
  }

  public Dimension getPreferredSize()
  {
    return m_size;
  }

  public void paint(Graphics g)
  {
    g.drawImage(m_image, 0, 0, m_size.width, m_size.height, this);
  }
}
