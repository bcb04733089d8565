/*
 * Wizard panel that logs into the server database on a worker thread. Purpose.MLogin creates it
 * once and, before each showing, sets m_prev and m_serverTask. Next reads the three fields and
 * rejects empty ones. It then disables all navigation buttons and starts a ServerLoginExecutioner
 * on a new thread, with a ProgressDialog tied to that thread. That dialog's Cancel offers a
 * YesNoDialog while the thread is alive, and this panel's Cancel returns to the Purpose panel.
 */
package oracle.repapi.RepApiGui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ServerLogin extends GuiPanel
{
    public AppletGui   m_gui;
    public ClientLogin m_clientLogin;
    public Url         m_url = null;
    public Template    m_template = null;

    /**
     * Filled on each Next press before validation, so they hold the last typed values even when
     * the press is rejected.
     */
    public String      m_serverUsername = null;
    public String      m_serverPassword = null;
    public String      m_serverDatabase = null;
    public String      m_prevServerUsername = null;
    public String      m_prevServerPassword = null;
    public String      m_prevServerDatabase = null;
    public String      m_serverUrl = null;

    /**
     * Task code set by Purpose.MLogin (1 for synchronize, 4 for drop); 0 until first set.
     */
    public int         m_serverTask = 0;
    public Button      m_back;
    public Button      m_next;
    public Button      m_cancel;

    /**
     * Reassigned by Purpose.MLogin each time this panel is reused, so Back returns to the panel
     * that opened it.
     */
    public GuiPanel    m_prev;
    public TextField   m_databasetf;

    public ButtonPanel m_buttonPanel;

    /**
     * Replaced with a new dialog on every Next press; it holds the thread created in the same
     * press.
     */
    public ProgressDialog m_progDialog;
    public Frame       m_frame;

    private TextField  m_usernametf;
    private TextField  m_passwordtf;

    private Thread     m_serverLoginThread;

    public ServerLogin( AppletGui gui, ClientLogin client, GuiPanel previous )
    {
        m_gui = gui;
        m_clientLogin = client;
        m_prev = previous;

        // Looked up once here; Next passes a fresh lookup to ProgressDialog.
        m_frame = m_gui.getTopLevelFrame( this );

        try
        {
            layoutComponents();
        }
        catch( Exception ex )
        {
            // A layout failure is shown in an ErrorDialog rather than thrown from the constructor.
            new ErrorDialog( m_frame, ex.getMessage() );
        }
    }

    void Back_actionPerformed( ActionEvent e )
    {
        setVisible( false );
        m_prev.setVisible( true );
    }

    /**
     * Cancel skips any earlier panels and returns to the task selection held by the client login.
     */
    void Cancel_actionPerformed( ActionEvent e )
    {
        setVisible( false );
        m_clientLogin.m_purpose.setVisible( true );
    }

    void Next_actionPerformed( ActionEvent e )
    {
        // Values are kept as typed: unlike ServerInfo, no quote stripping or uppercasing is
        // applied.
        m_serverUsername = m_usernametf.getText();
        m_serverPassword = m_passwordtf.getText();
        m_serverDatabase = m_databasetf.getText();

        try
        {
            ValidateInput( m_serverUsername, m_serverPassword, m_serverDatabase );
        }
        catch( IIException ie )
        {
            new ErrorDialog( m_frame, ie.getMessage() );
            return;
        }

        // All three buttons are disabled so the user cannot navigate away or start a second login
        // while the thread runs.
        m_cancel.setEnabled( false );
        m_back.setEnabled( false );
        m_next.setEnabled( false );

        ServerLoginExecutioner sle = new ServerLoginExecutioner( this );
        // The thread is created before the ProgressDialog because the dialog's Cancel checks it,
        // and it is started only after m_progDialog is assigned, so the dialog already exists when
        // the worker begins.
        m_serverLoginThread = new Thread( sle );
        m_progDialog = new ProgressDialog( m_gui.getTopLevelFrame( this ), m_clientLogin.m_repapi, m_serverLoginThread );
        m_serverLoginThread.start();
    }

    /**
     * Checks only for empty strings, in the order username, password, database; only the first
     * empty one is reported.
     */
    void ValidateInput( String name, String passwd, String db ) throws IIException
    {
        if( name.length() == 0 ) throw new IIException( "Server username needs to be entered." );
        if( passwd.length() == 0 ) throw new IIException( "Server password needs to be entered." );
        if( db.length() == 0 ) throw new IIException( "Server database needs to be entered." );
    }

    public void layoutComponents()
    {
        gbc.anchor = GridBagConstraints.NORTHWEST;

        //title
        Label m_title = new Label( "Oracle Client Replication Tool, step 4 of 7: Server Login" );
        m_title.setFont( titleFont );
        add( this, m_title, gbl, gbc, 0, 0, 8, 1 );

        //separator line
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
        Separator m_sep1 = new Separator( 480, 10, Color.gray );
        add( this, m_sep1, gbl, gbc, 0, 1, 8, 1 );

        //command
        setFont( textFont );
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        Label m_command = new Label( "Please login to the server database:" );
        add( this, m_command, gbl, gbc, 0, 2, 8, 1 );

        //fill the text fields with corresponding labels
        gbc.anchor = GridBagConstraints.EAST;
        Label m_username = new Label( "Username:" );
        add( this, m_username, gbl, gbc, 0, 3, 2, 1 );
        gbc.anchor = GridBagConstraints.WEST;
        m_usernametf = new TextField( 30 );
        add( this, m_usernametf, gbl, gbc, 2, 3, 6, 1 );

        gbc.anchor = GridBagConstraints.EAST;
        Label m_password = new Label( "Password:" );
        add( this, m_password, gbl, gbc, 0, 4, 2, 1 );
        gbc.anchor = GridBagConstraints.WEST;
        m_passwordtf = new TextField( 30 );
        m_passwordtf.setEchoChar( '*' );
        add( this, m_passwordtf, gbl, gbc, 2, 4, 6, 1 );

        gbc.anchor = GridBagConstraints.EAST;
        Label m_database = new Label( "Server URL Label:" );
        add( this, m_database, gbl, gbc, 0, 5, 2, 1 );
        gbc.anchor = GridBagConstraints.WEST;
        m_databasetf = new TextField( 30 );
        add( this, m_databasetf, gbl, gbc, 2, 5, 6, 1 );

        gbc.weightx = 0.0;
        gbc.weighty = 0.0;

        //separator line
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.SOUTH;
        Separator m_sep2 = new Separator( 480, 10, Color.gray );
        add( this, m_sep2, gbl, gbc, 0, 6, 8, 1 );

        //button panel
        gbc.anchor = GridBagConstraints.SOUTH;

        // Buttons are kept in fields so Next_actionPerformed can disable them.
        m_cancel = new Button( "Cancel" );
        m_cancel.addActionListener( new ServerLogin_Cancel_actionAdapter( this ) );
        m_back = new Button( "< Back" );
        m_back.addActionListener( new ServerLogin_Back_actionAdapter( this ) );
        m_next = new Button( "Next >" );
        m_next.addActionListener( new ServerLogin_Next_actionAdapter( this ) );
        m_buttonPanel = new ButtonPanel( m_gui, m_cancel, m_back, m_next, null );
        add( this, m_buttonPanel, gbl, gbc, 0, 7, 8, 1 );
    }
}

/**
 * Each adapter forwards its button's event to the matching handler on ServerLogin.
 */
class ServerLogin_Back_actionAdapter implements ActionListener
{
  private ServerLogin adaptee;
  ServerLogin_Back_actionAdapter(ServerLogin adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Back_actionPerformed(e);
  }
}

class ServerLogin_Cancel_actionAdapter implements ActionListener
{
  private ServerLogin adaptee;
  ServerLogin_Cancel_actionAdapter(ServerLogin adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Cancel_actionPerformed(e);
  }
}

class ServerLogin_Next_actionAdapter implements ActionListener
{
  private ServerLogin adaptee;
  ServerLogin_Next_actionAdapter(ServerLogin adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Next_actionPerformed(e);
  }
}
