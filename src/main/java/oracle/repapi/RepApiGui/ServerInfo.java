/*
 * Wizard panel that collects the server username and server URL label for offline instantiation.
 * Next canonicalizes both inputs and rejects empty ones with an ErrorDialog. It stores them in
 * public fields that OfflineExecutioner reads through its Offline's m_serverInfo when it builds a
 * RepAPI. The Offline panel is created on the first accepted Next and reused afterwards. Back
 * returns to the Creation panel, and Cancel returns to the client login's Purpose panel.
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

public class ServerInfo extends GuiPanel
{
    public AppletGui    m_gui;
    public ClientLogin  m_clientLogin;
    /**
     * Hold the canonicalized inputs from the last Next press; they stay null until then and are
     * overwritten even when validation then fails.
     */
    public String       m_serverInfoUsername = null;
    public String       m_serverInfoDatabase = null;

    private TextField  m_usernametf;
    private TextField  m_passwordtf;
    private TextField  m_databasetf;

    private Creation   m_creation;
    private Offline    m_offline = null;
    private Frame      m_frame;

    public ServerInfo( AppletGui gui, ClientLogin client, Creation previous )
    {
        m_gui = gui;
        m_clientLogin = client;
        m_creation = previous;

        m_frame = m_gui.getTopLevelFrame( this );

        try
        {
            layoutComponents();
        }
        catch( Exception ex )
        {
            new ErrorDialog( m_frame, ex.getMessage() );
        }
    }

    void Back_actionPerformed( ActionEvent e )
    {
        setVisible( false );
        m_creation.setVisible( true );
    }

    void Cancel_actionPerformed( ActionEvent e )
    {
        setVisible( false );
        m_clientLogin.m_purpose.setVisible( true );
    }

    void Next_actionPerformed( ActionEvent e )
    {
        // Canonicalizing runs before validation, so an input made of just two quote characters
        // becomes an empty string and is rejected as missing.
        m_serverInfoUsername = canonicalize( m_usernametf.getText() );
        m_serverInfoDatabase = canonicalize( m_databasetf.getText() );

        try
        {
            ValidateInput( m_serverInfoUsername, m_serverInfoDatabase );
        }
        catch( IIException ie )
        {
            new ErrorDialog( m_frame, ie.getMessage() );
            return;
        }

        // Offline receives this panel and is built once; later visits only revalidate and show it.
        if( m_offline == null )
        {
            m_offline = new Offline( m_gui, m_clientLogin, this );
            m_gui.add( m_offline );
        }
        m_gui.validate();

        setVisible( false );
        m_offline.setVisible( true );
    }

    /**
     * Only emptiness is checked; the message is thrown as an IIException and shown by
     * Next_actionPerformed.
     */
    void ValidateInput( String name, String db ) throws IIException
    {
        if( name.length() == 0 ) throw new IIException( "Server username needs to be entered." );
        if( db.length() == 0 ) throw new IIException( "Server database needs to be entered." );
    }

    /**
     * Quoted input keeps its case with the surrounding quotes removed, and anything else is
     * uppercased: "scott" typed with quotes gives scott, while scott gives SCOTT. A lone quote
     * character is too short to be stripped, so it is only uppercased, and null is returned as
     * null.
     */
    String canonicalize( String name )
    {
        if( name == null ) return null;
        if( name.length() > 1 && name.startsWith("\"") && name.endsWith("\"") )
            return name.substring( 1, name.length() - 1 );
        return name.toUpperCase();
    }

    public void layoutComponents()
    {
        gbc.anchor = GridBagConstraints.NORTHWEST;

        //title
        Label m_title = new Label( "Oracle Client Replication Tool, step 5 of 7: Server Information" );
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
        Label m_command = new Label( "Please provide the following information about the server site:" );
        // The command label spans two rows, so the input rows start at row 4.
        add( this, m_command, gbl, gbc, 0, 2, 8, 2 );

        //fill the text fields with corresponding labels
        gbc.anchor = GridBagConstraints.EAST;
        // Labels are right-anchored in columns 0-1 and fields left-anchored in columns 2-7, so
        // each pair meets at the column boundary.
        Label m_username = new Label( "Username:" );
        add( this, m_username, gbl, gbc, 0, 4, 2, 1 );
        gbc.anchor = GridBagConstraints.WEST;
        m_usernametf = new TextField( 30 );
        add( this, m_usernametf, gbl, gbc, 2, 4, 6, 1 );

        // The URL row anchors north-east and north-west instead of east and west, keeping that
        // pair at the top of its cell.
        gbc.anchor = GridBagConstraints.NORTHEAST;
        Label m_database = new Label( "Server URL Label:" );
        add( this, m_database, gbl, gbc, 0, 5, 2, 1 );
        gbc.anchor = GridBagConstraints.NORTHWEST;
        m_databasetf = new TextField( 30 );
        add( this, m_databasetf, gbl, gbc, 2, 5, 6, 1 );

        gbc.weightx = 0.0;
        gbc.weighty = 0.0;

        //separator line
        gbc.anchor = GridBagConstraints.SOUTH;
        Separator m_sep2 = new Separator( 480, 10, Color.gray );
        add( this, m_sep2, gbl, gbc, 0, 6, 8, 1 );

        //button panel
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.SOUTH;

        Button m_cancel = new Button( "Cancel" );
        Button m_back = new Button( "< Back" );
        Button m_next = new Button( "Next >" );
        // Each adapter forwards its button's event to the matching package-private handler on this
        // panel.
        m_cancel.addActionListener( new ServerInfo_Cancel_actionAdapter( this ) );
        m_back.addActionListener( new ServerInfo_Back_actionAdapter( this ) );
        m_next.addActionListener( new ServerInfo_Next_actionAdapter( this ) );
        ButtonPanel m_buttonPanel = new ButtonPanel( m_gui, m_cancel, m_back, m_next, null );
        add( this, m_buttonPanel, gbl, gbc, 0, 7, 8, 1 );
    }
}

class ServerInfo_Back_actionAdapter implements ActionListener
{
  private ServerInfo adaptee;
  ServerInfo_Back_actionAdapter(ServerInfo adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Back_actionPerformed(e);
  }
}

class ServerInfo_Cancel_actionAdapter implements ActionListener
{
  private ServerInfo adaptee;
  ServerInfo_Cancel_actionAdapter(ServerInfo adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Cancel_actionPerformed(e);
  }
}

class ServerInfo_Next_actionAdapter implements ActionListener
{
  private ServerInfo adaptee;
  ServerInfo_Next_actionAdapter(ServerInfo adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Next_actionPerformed(e);
  }
}
