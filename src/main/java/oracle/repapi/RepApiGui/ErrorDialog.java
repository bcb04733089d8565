package oracle.repapi.RepApiGui;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Non-modal error notice, as wide as its message needs. It shows itself, centred over the frame,
 * and its OK button closes it.
 */
class ErrorDialog extends Dialog implements ActionListener
{
  private Button m_ok;

  public ErrorDialog(Frame frame, String message)
  {
    super(frame, "Error", false);

    setFont(new Font("Helvetica", Font.PLAIN, 12));
    // 400x130, or as wide as the message needs with room for the label's and the dialog's edges
    setSize(Math.max(400, getFontMetrics(getFont()).stringWidth(String.valueOf(message)) + 40), 130);

    // Sets the dialog location in the middle of the frame
    Point f_loc = frame.getLocation();
    Dimension f_dim = frame.getSize();
    Dimension d_dim = getSize();
    setLocation((f_dim.width - d_dim.width)/2 + f_loc.x,
        (f_dim.height - d_dim.height)/2 + f_loc.y);

    add("Center", new Label(message, Label.CENTER));

    Panel panel = new Panel(new FlowLayout(FlowLayout.CENTER, 30, 15));
    panel.add(m_ok = new Button("OK"));
    m_ok.addActionListener(this);
    add("South", panel);

    show();
  }

  public void actionPerformed(ActionEvent evt)
  {
    dispose();
  }
}
