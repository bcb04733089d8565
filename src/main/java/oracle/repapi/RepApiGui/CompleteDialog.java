package oracle.repapi.RepApiGui;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Non-modal notice shown when a task has finished. Its OK button moves from the previous screen to
 * the next one.
 */
class CompleteDialog extends Dialog implements ActionListener
{
  private AppletGui m_gui;
  private GuiPanel m_previous;
  private GuiPanel m_next;

  private Button m_ok;

  public CompleteDialog(Frame frame, AppletGui gui, GuiPanel next, GuiPanel previous)
  {
    super(frame, "Completion", false);

    m_gui = gui;
    m_next = next;
    m_previous = previous;

    setResizable(false);
    setSize(250, 130);
    setFont(m_previous.textFont);

    // Sets the dialog location in the middle of the frame
    Point f_loc = frame.getLocation();
    Dimension f_dim = frame.getSize();
    Dimension d_dim = getSize();
    // Centres the dialog over the frame. For example, a frame at (100, 50) sized 490x388 and a
    // 250x130 dialog give (220, 179).
    setLocation((f_dim.width - d_dim.width)/2 + f_loc.x,
        (f_dim.height - d_dim.height)/2 + f_loc.y);

    // Sets the center label
    add("Center", new Label(dialogLabel(),Label.CENTER));

    //Sets the OK button
    Panel panel = new Panel(new FlowLayout(FlowLayout.CENTER,30,15));
    panel.add(m_ok = new Button("OK"));
    m_ok.addActionListener(this);
    add("South", panel);
  }

  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getSource() == m_ok) {
      dispose();
      m_previous.setVisible(false);
      m_next.setVisible(true);
      ((Confirmation) m_previous).buttonsReset(true);
    }
  }

  // Returns a proper string based on the task
  public String dialogLabel()
  {
    // Conveniently store the confirmation object to return task value
    Confirmation confirm = (Confirmation) m_previous;

    // Distinguish a label to display: 3 and 2 instantiate, 1 refreshes, others drop
    int task = confirm.m_confirmTask;
    // Task codes 3 (offline) and 2 (online) both instantiate, so they share one message.
    if ((task == 3) || (task == 2))
      return "Instantiation completed";
    else if (task == 1)
      return "Template Refresh completed";
    else
      return "Drop Template completed";
  }

}
