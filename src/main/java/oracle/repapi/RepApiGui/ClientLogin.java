/*
 * Step 1 of the wizard collects the client username, password and database filename, rejects an
 * empty one, and moves on to the Purpose screen. Next copies the three text fields into public
 * fields, checks them, and builds the Purpose screen the first time, reusing it after that. Back
 * hides this panel and shows the Welcome screen it was built from. Three small listener classes
 * pass button clicks to the package-private handlers.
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

import oracle.repapi.client.RepAPI;

// This class contains step 1 of the 7, whose task is to obtain
// client username, password and database.
public class ClientLogin extends GuiPanel
{
  /**
   * Next fills these from the text fields on every press, before validation, so they can still
   * hold rejected input.
   */
  public String m_clientUsername = null;
  public String m_clientPassword = null;
  public String m_clientDatabase = null;

  //Previous settings
  public String m_prevClientUsername = null;
  public String m_prevClientPassword = null;
  public String m_prevClientDatabase = null;

  /**
   * The first valid Next creates this, and later passes reuse it; Offline and Confirmation reach
   * it through this field when they cancel.
   */
  public Purpose m_purpose = null;

  private AppletGui m_gui;
  private Welcome m_welcome;
  private TextField m_usernametf;
  private TextField m_passwordtf;
  private TextField m_databasetf;
  private Frame m_frame;

  RepAPI m_repapi;

  public ClientLogin(AppletGui gui, Welcome previous)
  {
    //Set reference to AppletContainer and Welcome screen
    m_gui = gui;
    m_welcome = previous;

    // In applet mode this is an unshown frame that copies the applet's size and position; here it
    // only parents the error and file dialogs.
    m_frame = m_gui.getTopLevelFrame(this);
    try
    {
      layoutComponents();
    }
    catch (Exception e)
    {
      // A layout failure is reported but not rethrown, so the screen still exists, perhaps with
      // only some of its components.
      new ErrorDialog(m_frame, e.getMessage());
    }
  }

  void Back_actionPerformed(ActionEvent e)
  {
    //Display Welcome screen
    setVisible(false);
    m_welcome.setVisible(true);
  }

  void Frame_actionPerformed(ActionEvent e)
  {
    //Set up a file dialog box for user to choose a client database
    new FrameFileDialog(m_frame, m_databasetf);
  }

  void Next_actionPerformed(ActionEvent e)
  {
    // The text is read again on each press, so edits made after going back and returning are
    // picked up.
    m_clientUsername = m_usernametf.getText();
    m_clientPassword = m_passwordtf.getText();
    m_clientDatabase = m_databasetf.getText();

    try {
      ValidateInput(m_clientUsername, m_clientPassword, m_clientDatabase);
    }
    catch (IIException ie)
    {
      new ErrorDialog(m_frame, ie.getMessage());
      // Returning here keeps this screen visible so the user can correct the entry.
      return;
    }

    //Initialize Purpose screen, if not done
    if (m_purpose == null) {
      // Building Purpose only once, and adding it to the container once, means going back and
      // forward shows the same screen again.
      m_purpose = new Purpose(m_gui, this);
      m_gui.add(m_purpose);
    }

    m_gui.validate();

    //Hide this screen and display the Purpose screen
    setVisible(false);
    m_purpose.setVisible(true);
  }

  // Client username, password and database validation routine
  void ValidateInput(String name, String passwd, String db) throws IIException
  {
    // The checks run in the order username, password, database and stop at the first empty one; if
    // all three are blank, only the username message appears. Only the length is tested, so a
    // single space passes.
    if (name.length() == 0)
      throw new IIException("Client username needs to be entered.");
    else if (passwd.length() == 0)
      throw new IIException("Client password needs to be entered.");
    else if (db.length() == 0)
      throw new IIException("Client database needs to be entered.");
  }

  // Setting up Client Login screen GUI
  public void layoutComponents()
  {

    //Set up title
    gbc.anchor = GridBagConstraints.NORTHWEST;
    // Each add uses the shared gbc as it stands, so every anchor, fill or weight change carries
    // over to all later components until it is set again.
    Label m_title = new Label("Oracle Client Replication Tool, step 1 of 7: Client Login");
    m_title.setFont(titleFont);
    add(this, m_title, gbl, gbc, 0, 0, 8, 1);

    //Setup top separator
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    Separator m_sep1 = new Separator(480, 10, Color.gray);
    add(this, m_sep1, gbl, gbc, 0, 1, 8, 1);

    //Setup content describing label
    setFont(textFont);
    // A weight of 1.0 lets the middle rows take the spare space. The weights go back to 0.0 before
    // the bottom separator so it and the buttons stay compact at the bottom.
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    Label m_command = new Label("Please login to the client database:");
    add(this, m_command, gbl, gbc, 0, 2, 8, 1);

    //Setup Username
    gbc.anchor = GridBagConstraints.EAST;
    Label m_username = new Label("Username:");
    add(this, m_username, gbl, gbc, 1, 3, 1, 1);
    gbc.anchor = GridBagConstraints.WEST;
    m_usernametf = new TextField(30);
    add(this, m_usernametf, gbl, gbc, 2, 3, 5, 1);

    //Setup password
    gbc.anchor = GridBagConstraints.EAST;
    Label m_password = new Label("Password:");
    add(this, m_password, gbl, gbc, 1, 4, 1, 1);
    gbc.anchor = GridBagConstraints.WEST;
    m_passwordtf = new TextField(30);
    // The echo char only masks the display; getText still returns the typed characters.
    m_passwordtf.setEchoChar('*');
    add(this, m_passwordtf, gbl, gbc, 2, 4, 5, 1);

    //setup database
    gbc.anchor = GridBagConstraints.EAST;
    Label m_database = new Label("Database filename:");
    add(this, m_database, gbl, gbc, 0, 5, 2, 1);
    gbc.anchor = GridBagConstraints.WEST;
    m_databasetf = new TextField(30);
    add(this, m_databasetf, gbl, gbc, 2, 5, 5, 1);

    Button m_fileDialog = new Button("Browse...");
    m_fileDialog.addActionListener(new ClientLogin_Frame_actionAdapter(this));
    add(this, m_fileDialog, gbl, gbc, 7, 5, 1, 1);

    //Setup bottom separator
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.SOUTH;
    Separator m_sep2 = new Separator(480, 10, Color.gray);
    add(this, m_sep2, gbl, gbc, 0, 6, 8, 1);

    gbc.anchor = GridBagConstraints.SOUTH;
    Button m_back = new Button("< Back");
    m_back.addActionListener(new ClientLogin_Back_actionAdapter(this));

    Button m_next = new Button("Next >");
    m_next.addActionListener(new ClientLogin_Next_actionAdapter(this));
    ButtonPanel m_buttonPanel = new ButtonPanel(m_gui, null, m_back, m_next, null);
    add(this, m_buttonPanel, gbl, gbc, 0, 7, 8, 1);
  }
}

/*
------------------------------------------------------------------------------
Client Login screen Action Classes
------------------------------------------------------------------------------
*/
class ClientLogin_Back_actionAdapter implements ActionListener
{
  /**
   * Each adapter keeps its screen and forwards the event to one handler.
   */
  private ClientLogin adaptee;
  ClientLogin_Back_actionAdapter(ClientLogin adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Back_actionPerformed(e);
  }
}

class ClientLogin_Next_actionAdapter implements ActionListener
{
  private ClientLogin adaptee;
  ClientLogin_Next_actionAdapter(ClientLogin adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Next_actionPerformed(e);
  }
}

class ClientLogin_Frame_actionAdapter implements ActionListener
{
  private ClientLogin adaptee;
  ClientLogin_Frame_actionAdapter(ClientLogin adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Frame_actionPerformed(e);
  }
}
