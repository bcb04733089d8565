/*
 * Offline instantiation step: takes the path of a local template file, typed in or picked through
 * a file dialog, and leads to the Confirmation screen with task code 3. Next stores the path in
 * m_offlineTemplate and its last '/'-separated part in m_filename. It then builds Confirmation on
 * the first pass, or has it rebuild its list on later passes, because Confirmation displays
 * m_offlineTemplate. Back returns to ServerInfo, and Cancel goes to the Purpose screen held by
 * ClientLogin. Four listener classes pass button clicks to the handlers.
 */
package oracle.repapi.RepApiGui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

// Offline Instantiation screen
public class Offline extends GuiPanel
{
  public AppletGui m_gui;
  public ClientLogin m_clientLogin;
  /**
   * Stays null until the first valid Next; later passes reuse it.
   */
  public Confirmation m_confirmation;
  public TextField m_templatetf;
  /**
   * Set from the text field on every Next press, before validation, so a rejected press can leave
   * an empty string here.
   */
  public String m_offlineTemplate = null;
  public String m_filename = null;
  public ServerInfo m_serverInfo;
  public ButtonPanel m_buttonPanel;
  private Frame m_frame;

  public Offline(AppletGui gui, ClientLogin client, ServerInfo previous)
  {
    //Set reference to AppletContainer, ClientLogin and ServerInfo screen
    m_gui = gui;
    m_clientLogin = client;
    m_serverInfo = previous;
    // Looked up once and used as the parent for the error and file dialogs.
    m_frame = m_gui.getTopLevelFrame(this);

    try {
      layoutComponents();
    }
    catch (Exception e) {
      new ErrorDialog(m_frame, e.getMessage());
    }
  }

  // Returns to the ServerInfo screen
  void Back_actionPerformed(ActionEvent e)
  {
    setVisible(false);
    m_serverInfo.setVisible(true);
  }

  // Returns to the Purpose screen
  void Cancel_actionPerformed(ActionEvent e)
  {
    setVisible(false);
    // Skips ServerInfo and Creation and relies on the Purpose screen that ClientLogin's Next
    // created.
    m_clientLogin.m_purpose.setVisible(true);
  }

  // Validates the template file and proceeds to the Confirmation screen
  void Next_actionPerformed(ActionEvent e)
  {
    m_offlineTemplate = m_templatetf.getText();

    try {
      ValidateInput(m_offlineTemplate);
    }
    catch (IIException ie) {
      new ErrorDialog(m_frame, ie.getMessage());
      return;
    }

    // Extract a filename from the path
    StringTokenizer token = new StringTokenizer(m_offlineTemplate, "/");
    // Keeps the last token, so '/home/u/t.sql' gives 't.sql'. Only '/' separates, so a path
    // without one is kept whole. A path made only of slashes yields no token and leaves m_filename
    // as it was.
    while (token.hasMoreTokens())
      m_filename = token.nextToken();

    // Initialize Confirmation screen if not done, otherwise regenerate it
    if (m_confirmation == null) {
      // Task 3 makes Confirmation treat its previous screen as Offline and list the single file.
      m_confirmation = new Confirmation(m_gui, this, 3);
      m_gui.add(m_confirmation);
    }
    else
      m_confirmation.layoutComponents(true);

    // On later passes the rebuild has to come after m_offlineTemplate is updated, because it reads
    // that field; validate then lays out the added or rebuilt screen.
    m_gui.validate();

    // Display the next screen and hide this one
    setVisible(false);
    m_confirmation.setVisible(true);
  }

  void Offline_Frame_actionPerformed(ActionEvent e)
  {
    //Set up a file dialog box for user to choose a template file
    new FrameFileDialog(m_frame, m_templatetf);
  }

  void ValidateInput(String file) throws IIException
  {
    // Only an empty path is rejected; the file itself is not checked here.
    if (file.length() == 0)
      throw new IIException("Template file needs to be entered.");
  }

  // Setting up Offline screen GUI
  public void layoutComponents()
  {

    //Set up title
    gbc.anchor = GridBagConstraints.NORTHWEST;
    Label m_title = new Label("Oracle Client Replication Tool, step 6 of 7: Offline Instantiation");
    m_title.setFont(titleFont);
    add(this, m_title, gbl, gbc, 0, 0, 8, 1);

    //Setup top separator
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    Separator m_sep1 = new Separator(480, 10, Color.gray);
    add(this, m_sep1, gbl, gbc, 0, 1, 8, 1);

    //Setup content describing label
    setFont(textFont);
    // The middle rows take the spare space; the weights are reset to 0.0 at the bottom separator.
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    Label m_command = new Label("Which instantiation file would you like to use to create your data?");
    add(this, m_command, gbl, gbc, 0, 2, 8, 1);

    //Create file browser panel
    Panel m_filePanel = new Panel();
    // The label, field and button sit in their own Panel, whose default FlowLayout puts them side
    // by side in one grid cell.
    Label m_template = new Label("Local file:");
    m_filePanel.add(m_template);
    m_templatetf = new TextField(30);
    m_filePanel.add(m_templatetf);
    Button m_fileDialog = new Button("Browse...");
    m_fileDialog.addActionListener(new Offline_Frame_actionAdapter(this));
    m_filePanel.add(m_fileDialog);

    gbc.anchor = GridBagConstraints.NORTH;
    add(this, m_filePanel, gbl, gbc, 0, 3, 8, 3);

    //Setup bottom separator
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.SOUTH;
    Separator m_sep2 = new Separator(480, 10, Color.gray);
    add(this, m_sep2, gbl, gbc, 0, 6, 8, 1);

    gbc.anchor = GridBagConstraints.SOUTH;

    Button m_cancel = new Button("Cancel");
    m_cancel.addActionListener(new Offline_Cancel_actionAdapter(this));

    Button m_back = new Button("< Back");
    m_back.addActionListener(new Offline_Back_actionAdapter(this));

    Button m_next = new Button("Next >");
    m_next.addActionListener(new Offline_Next_actionAdapter(this));

    m_buttonPanel = new ButtonPanel(m_gui, m_cancel, m_back, m_next, null);
    add(this, m_buttonPanel, gbl, gbc, 0, 7, 8, 1);


  }
}

class Offline_Frame_actionAdapter implements ActionListener
{
  /**
   * Forwards clicks to the package-private handler on Offline.
   */
  private Offline adaptee;
  Offline_Frame_actionAdapter(Offline adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Offline_Frame_actionPerformed(e);
  }
}

class Offline_Back_actionAdapter implements ActionListener
{
  private Offline adaptee;
  Offline_Back_actionAdapter(Offline adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Back_actionPerformed(e);
  }
}

class Offline_Cancel_actionAdapter implements ActionListener
{
  private Offline adaptee;
  Offline_Cancel_actionAdapter(Offline adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Cancel_actionPerformed(e);
  }
}

class Offline_Next_actionAdapter implements ActionListener
{
  private Offline adaptee;
  Offline_Next_actionAdapter(Offline adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Next_actionPerformed(e);
  }
}
