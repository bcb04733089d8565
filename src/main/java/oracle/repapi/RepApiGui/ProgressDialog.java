/*
 * Non-modal status dialog that holds a ProgressBar and a Cancel button for a background worker
 * thread. The bar's animation thread starts as soon as the dialog is constructed. Cancel only acts
 * while the worker thread is alive. It then pauses the animation, disables itself and shows a
 * YesNoDialog that was given the same RepAPI and thread.
 */
package oracle.repapi.RepApiGui;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.repapi.client.RepAPI;

public class ProgressDialog extends Dialog implements ActionListener
{
    public ProgressBar p_bar;
    public Button      m_cancel;
    public YesNoDialog yn_dialog = null;
    private Frame      m_frame;
    private RepAPI     m_repapi;
    private Thread     m_thread;

    public ProgressDialog( Frame parent, RepAPI repapi, Thread thread )
    {
        super( parent, "Status", false );

        m_frame = parent;
        m_repapi = repapi;
        m_thread = thread;

        setResizable( false );
        setSize( 330, 130 );
        setFont(new Font("Helvetica", Font.PLAIN, 12));

        //center the dialog
        Point f_loc = parent.getLocation();
        Dimension f_dim = parent.getSize();
        Dimension d_dim = getSize();
        // Centers over the parent: with a parent at (100, 50) sized 800x600 and this 330x130
        // dialog, the location is ((800-330)/2+100, (600-130)/2+50) = (335, 285).
        setLocation( (f_dim.width - d_dim.width) / 2 + f_loc.x,
                     (f_dim.height - d_dim.height) / 2 + f_loc.y );

        p_bar = new ProgressBar();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbl.setConstraints( p_bar, gbc);
        Panel p_panel = new Panel(gbl);
        p_panel.add( p_bar );
        add( "Center", p_panel );

        Panel b_panel = new Panel( new FlowLayout(FlowLayout.CENTER, 30, 15) );
        b_panel.add( m_cancel = new Button( "Cancel" ) );
        m_cancel.addActionListener( this );

        add( "South", b_panel );

        yn_dialog = new YesNoDialog( m_frame, this, m_repapi, m_thread );
    }

    public void actionPerformed( ActionEvent evt )
    {
        // Once the worker has finished, pressing Cancel does nothing.
        if( m_thread.isAlive() )
        {
            p_bar.suspendAnimation();
            m_cancel.setEnabled(false);
            yn_dialog.show();
        }
    }
}
