/*
 * Wizard panel where the user picks one of three tasks from a radio-style checkbox group. Back
 * returns to the ClientLogin panel. Next either shows the Creation panel or hands off to a
 * ServerLogin panel with a task code: 1 for synchronize, 4 for drop. Both follow-on panels are
 * created on first use, added to the AppletGui and reused on later visits. The static m_numConns
 * sets how many PolAccess connections OfflineExecutioner opens.
 */
package oracle.repapi.RepApiGui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Purpose extends GuiPanel
{
    /**
     * Shared by all instances; OfflineExecutioner sizes its connection array from it.
     */
    public static int     m_numConns = 1;

    private AppletGui    m_gui;
    private ServerLogin  m_serverLogin = null;
    private Creation     m_creation = null;
    private ClientLogin  m_clientLogin;
    private Checkbox     m_createCh;
    private Checkbox     m_refreshCh;
    private Checkbox     m_dropCh;

    public Purpose( AppletGui gui, ClientLogin previous )
    {
        m_gui = gui;
        m_clientLogin = previous;

        // Layout failures are reported in an ErrorDialog instead of escaping the constructor.
        try
        {
            layoutComponents();
        }
        catch( Exception ex )
        {
            new ErrorDialog( m_gui.getTopLevelFrame( this ), ex.getMessage() );
        }
    }

    void Back_actionPerformed( ActionEvent e )
    {
        setVisible( false );
        m_clientLogin.setVisible( true );
    }

    /**
     * One ServerLogin is created per Purpose. On later calls only its m_prev is updated, so its
     * Back button returns to the calling panel, and m_serverTask is overwritten every time.
     * validate() lays out a newly added panel before it is shown.
     */
    public void MLogin( AppletGui gui, ClientLogin clientLogin, GuiPanel previous, int task )
    {
        if( m_serverLogin == null )
        {
            m_serverLogin = new ServerLogin( gui, clientLogin, previous );
            gui.add( m_serverLogin );
        }
        else
            m_serverLogin.m_prev = previous;
        m_serverLogin.m_serverTask = task;
        gui.validate();

        previous.setVisible( false );
        m_serverLogin.setVisible( true );
    }

    void Next_actionPerformed( ActionEvent e )
    {
        // Since the boxes share one CheckboxGroup and Synchronize starts selected, the final else
        // branch is the Drop choice.
        if( m_createCh.getState() )
        {
            if( m_creation == null )
            {
                m_creation = new Creation( m_gui, m_clientLogin, this );
                m_gui.add( m_creation );
            }
            m_gui.validate();

            setVisible( false );
            m_creation.setVisible( true );
        }
        else if( m_refreshCh.getState() )
            MLogin( m_gui, m_clientLogin, this, 1 );
        else      //drop local data sets
            MLogin( m_gui, m_clientLogin, this, 4 );
    }

    public void layoutComponents()
    {
        gbc.anchor = GridBagConstraints.NORTHWEST;

        //title
        Label m_title = new Label( "Oracle Client Replication Tool, step 2 of 7: Task Selection" );
        m_title.setFont( titleFont );
        add( this, m_title, gbl, gbc, 0, 0, 8, 1 );

        //separator line
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
        Separator m_sep1 = new Separator( 480, 10, Color.gray );
        add( this, m_sep1, gbl, gbc, 0, 1, 8, 1 );

        //command
        setFont( textFont );
        // Nonzero weights let the command label and checkbox rows take the extra space; they are
        // reset to zero before the lower separator and buttons.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        Label m_command = new Label( "Which task would you like to perform?" );
        add( this, m_command, gbl, gbc, 0, 2, 8, 1 );

        //check box panel
        gbc.anchor = GridBagConstraints.NORTH;
        Panel m_checkPanel = new Panel();
        m_checkPanel.setLayout( new BorderLayout(0, 20) );
        // The shared group makes the three boxes mutually exclusive.
        CheckboxGroup cbg = new CheckboxGroup();
        m_createCh = new Checkbox( "   Create local data sets", cbg, false );
        Panel d_panel = new Panel( new BorderLayout( 0,20 ) );
        d_panel.add("West", m_createCh);
        m_refreshCh = new Checkbox( "   Synchronize existing data sets", cbg, true );
        d_panel.add("South", m_refreshCh);
        m_checkPanel.add("North", d_panel);
        m_dropCh = new Checkbox( "   Drop local data sets", cbg, false );
        m_checkPanel.add("West", m_dropCh);
        add( this, m_checkPanel, gbl, gbc, 0, 3, 8, 4 );

        gbc.weightx = 0.0;
        gbc.weighty = 0.0;

        //separator line
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.SOUTH;
        Separator m_sep2 = new Separator( 480, 10, Color.gray );
        add( this, m_sep2, gbl, gbc, 0, 6, 8, 1 );

        //button panel

        Button m_back = new Button( "< Back" );
        m_back.addActionListener( new Purpose_Back_actionAdapter( this ) );
        Button m_next = new Button( "Next >" );
        m_next.addActionListener( new Purpose_Next_actionAdapter( this ) );
        // The slot where ServerInfo and ServerLogin pass a Cancel button is null here, so this
        // step offers only Back and Next.
        ButtonPanel m_buttonPanel = new ButtonPanel( m_gui, null, m_back, m_next, null );
        add( this, m_buttonPanel, gbl, gbc, 0, 7, 8, 1 );
    }
}

/**
 * Forwards the Back button's event to the package-private handler on Purpose; the Next adapter
 * below does the same for Next.
 */
class Purpose_Back_actionAdapter implements ActionListener
{
  private Purpose adaptee;
  Purpose_Back_actionAdapter(Purpose adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Back_actionPerformed(e);
  }
}

class Purpose_Next_actionAdapter implements ActionListener
{
  private Purpose adaptee;
  Purpose_Next_actionAdapter(Purpose adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Next_actionPerformed(e);
  }
}
