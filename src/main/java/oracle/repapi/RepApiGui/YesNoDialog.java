/*
 * Asks the user to confirm cancelling an operation shown by a ProgressDialog. The dialog is
 * non-modal and is placed near its parent frame. Its Yes and No buttons both report to
 * actionPerformed. Yes aborts the RepAPI process and closes both dialogs. No resumes the progress
 * animation and re-enables the progress dialog's Cancel button.
 */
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

import oracle.repapi.client.RepAPI;

class YesNoDialog extends Dialog implements ActionListener
{
    private Button m_yes, m_no; 

    private ProgressDialog p_dialog;
    private RepAPI m_repapi;
    private Thread m_thread;

    public YesNoDialog (
        Frame frame, 
        ProgressDialog dialog,
        RepAPI api,
        Thread thread
        )
      {
        super (frame, "Cancellation", false);

        p_dialog  = dialog;
        m_repapi  = api;
        m_thread  = thread;

        setResizable (false);
        setSize (250, 130);
        setFont (new Font ("Helvetica", Font.PLAIN, 12));

        // center the dialog over the parent, shifted slightly down and right...
        Point  f_loc = frame.getLocation ();
        Dimension f_dim = frame.getSize ();
        // This is read after setSize, so the 250x130 size is used in the placement below.
        Dimension d_dim = getSize ();
        // Centers the dialog over the frame, then shifts it 30 pixels right and down; for a
        // 600x400 frame at (100,50), x = (600-250)/2+100+30 = 305 and y = (400-130)/2+50+30 = 215.
        setLocation (((f_dim.width -  d_dim.width) / 2) + f_loc.x + 30, 
                   ((f_dim.height - d_dim.height) / 2) + f_loc.y + 30);

        // put the message in the center...
        add ("Center", new Label ("Do you really want to cancel?", Label.CENTER));

        // after the message goes the yes/no
        Panel panel = new Panel (new FlowLayout (FlowLayout.CENTER, 30, 15));
      
        // load the yes/no buttons
        panel.add (m_yes = new Button ("Yes"));
        panel.add (m_no  = new Button ("No"));

        m_yes.addActionListener (this);
        m_no.addActionListener (this);

        // put the panel on the bottom
        add ("South", panel);
    }

    public void actionPerformed (ActionEvent evt)
    {
        if (evt.getSource () == m_yes)
          {
            // The API may be null, in which case only the dialogs close; p_dialog gets no such
            // check and must be non-null in both branches.
            if (m_repapi != null)
                m_repapi.abortProcess ();

            p_dialog.p_bar.stopAnimation ();
            dispose ();
            p_dialog.dispose ();
        } else
          {
            // Resumes the progress animation and enables the progress dialog's Cancel button, so
            // the user can ask to cancel again later.
            p_dialog.p_bar.resumeAnimation ();
            p_dialog.m_cancel.setEnabled (true);
            dispose ();
        }
    }
}
