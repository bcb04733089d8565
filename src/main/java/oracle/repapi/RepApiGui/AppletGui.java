package oracle.repapi.RepApiGui;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;

// Top-level container of the tool; runs either as an applet or inside
// its own frame as an application.
public class AppletGui extends Applet
{
  public Image m_image;
  public Frame m_frame;
  public boolean isApplet = false;

  // Setup if run as an applet
  public AppletGui()
  {
    // The browser calls init() itself for an applet, so this constructor only sets the mode flag.
    isApplet = true;
  }

  // Setup if run as an application
  public AppletGui(int x, int y)
  {
    // Application mode has no browser to call init(), so the content is built here before this
    // panel goes into the frame.
    init();
    m_frame = new Frame("Oracle Client Replication Tool");
    m_frame.setSize(x, y);
    m_frame.setResizable(false);
    m_frame.add(this);
    m_frame.setMenuBar(new MenuBarComponent());

    // Display in middle of the screen
    Dimension f_dim = m_frame.getSize();
    Dimension s_dim = m_frame.getToolkit().getScreenSize();
    // Centres the frame. For example, a 1024x768 screen and a 490x388 frame give a location of
    // (267, 190).
    m_frame.setLocation((s_dim.width - f_dim.width)/2, (s_dim.height - f_dim.height)/2);
    m_frame.show();
  }

  // Get the top level frame
  public Frame getTopLevelFrame(Component component)
  {
    // If applet, return a dummy frame with AppletGUI dimensions
    if (isApplet)
    {
      // Applet mode builds one frame, on the first call, and keeps it in m_frame. It is never shown
      // and only copies this applet's size and position, so dialogs have a parent to centre on.
      if (m_frame == null) m_frame = new Frame();
      Dimension f_dim = getSize();
      Point pt = getLocation();
      m_frame.setSize(f_dim);
      m_frame.setLocation(pt);
      return m_frame;
    }
    // Program is application
    else
      return m_frame;
  }

  // Constructing AppletContainer's GUI
  public void init()
  {
    setLayout(new BorderLayout());

    // Obtain welcome screen image
    URL m_imgUrl = getClass().getResource("images/olite.jpg");
    m_image = Toolkit.getDefaultToolkit().getImage(m_imgUrl);

    // Proceed to Welcome screen
    Welcome w = new Welcome(this, m_image);
    add(w);
    validate();
  }

  // Displays status text on web page
  public void showStatusString(String str)
  {
    // Do not show status string if run as an application
    if (isApplet)
      showStatus(str);
  }

}
