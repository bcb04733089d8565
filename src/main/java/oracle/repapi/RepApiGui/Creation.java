/*
 * Template creation step: asks whether local data sets come from an offline instantiation file or
 * from the server database, with offline selected at the start. Next reads only the offline
 * checkbox. When it is set, Next builds the ServerInfo screen once and switches to it; otherwise
 * it passes control to the Purpose screen's MLogin with task code 2. Back and Cancel both hide
 * this panel and show the Purpose screen. Three listener classes pass button clicks to the
 * handlers.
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

// Template Creation screen
public class Creation extends GuiPanel
{
  private AppletGui m_gui;
  private ClientLogin m_clientLogin;
  private Purpose m_purpose;
  /**
   * Stays null until the first offline Next and is kept afterwards, so the same screen is shown on
   * later passes.
   */
  private ServerInfo m_serverInfo = null;
  private Checkbox m_offlineCh;

  // Constructors
  public Creation(AppletGui gui, ClientLogin client, Purpose previous)
  {
    //Set reference to AppletContainer, ClientLogin and previous screen
    m_gui = gui;
    m_clientLogin = client;
    m_purpose = previous;

    try {
      layoutComponents();
    }
    catch (Exception e) {
      // The frame is looked up here only to parent the error dialog; a failure leaves a partly
      // built screen.
      new ErrorDialog(m_gui.getTopLevelFrame(this), e.getMessage());
    }
  }

  // Event performing routines
  void Back_actionPerformed(ActionEvent e)
  {
    setVisible(false);
    m_purpose.setVisible(true);
  }

  void Cancel_actionPerformed(ActionEvent e)
  {
    // Cancel and Back both lead to the Purpose screen, so Cancel simply delegates.
    Back_actionPerformed(e);
  }

  // Refers to Purpose screen for Template Instantiation or ServerInfo screen
  // depending on a selected item
  void Next_actionPerformed(ActionEvent e)
  {
    // The checkbox group lets only one box be selected, so a cleared offline box means online was
    // chosen, and no field keeps the online box. The task code 2 given to MLogin is the value that
    // Confirmation and CompleteDialog treat as instantiation.
    if (m_offlineCh.getState()) {
      // Initialize ServerInfo if not done
      if (m_serverInfo == null) {
        m_serverInfo = new ServerInfo(m_gui, m_clientLogin, this);
        m_gui.add(m_serverInfo);
      }

      // Validate and display the screen
      m_gui.validate();
      // The validate call above lays out a newly added ServerInfo before it is shown.
      setVisible(false);
      m_serverInfo.setVisible(true);
    }
    else
      m_purpose.MLogin(m_gui, m_clientLogin, this, 2);
  }

  // Sets up this screen
  public void layoutComponents()
  {

    //Setup title
    gbc.anchor = GridBagConstraints.NORTHWEST;
    Label m_title = new Label("Oracle Client Replication Tool, step 3 of 7: Template Creation");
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
    Label m_command = new Label("Which method would you like to use to create your local data sets?");
    add(this, m_command, gbl, gbc, 0, 2, 8, 1);

    //Setup check boxes
    gbc.anchor = GridBagConstraints.NORTH;
    // A BorderLayout with a 20-pixel vertical gap puts the offline box at WEST and the online box
    // at SOUTH, stacking them with space between.
    Panel m_checkPanel = new Panel();
    m_checkPanel.setLayout(new BorderLayout(0, 20));

    CheckboxGroup m_checkboxGroup = new CheckboxGroup();
    // True here makes offline the group's initial choice.
    m_offlineCh = new Checkbox("  Offline (using a local instantiation file)", m_checkboxGroup, true);
    m_checkPanel.add(m_offlineCh, BorderLayout.WEST);

    Checkbox m_onlineCh = new Checkbox("  Online (connecting to the server database)", m_checkboxGroup, false);
    m_checkPanel.add(m_onlineCh, BorderLayout.SOUTH);
    add(this, m_checkPanel, gbl, gbc, 0, 3, 8, 3);

    //Setup bottom separator
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.SOUTH;
    Separator m_sep2 = new Separator(480, 10, Color.gray);
    add(this, m_sep2, gbl, gbc, 0, 6, 8, 1);

    gbc.anchor = GridBagConstraints.SOUTH;

    Button m_cancel = new Button("Cancel");
    m_cancel.addActionListener(new Creation_Cancel_actionAdapter(this));

    Button m_back = new Button("< Back");
    m_back.addActionListener(new Creation_Back_actionAdapter(this));

    Button m_next = new Button("Next >");
    m_next.addActionListener(new Creation_Next_actionAdapter(this));

    ButtonPanel m_buttonPanel = new ButtonPanel(m_gui, m_cancel, m_back, m_next, null);
    add(this, m_buttonPanel, gbl, gbc, 0, 7, 8, 1);
  }
}

/*
-----------------------------------------------------------------------------------
Creation screen Action Classes
-----------------------------------------------------------------------------------
*/
class Creation_Cancel_actionAdapter implements ActionListener
{
  /**
   * Forwards clicks to the package-private handler on Creation.
   */
  private Creation adaptee;
  Creation_Cancel_actionAdapter(Creation adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Cancel_actionPerformed(e);
  }
}

class Creation_Back_actionAdapter implements ActionListener
{
  private Creation adaptee;
  Creation_Back_actionAdapter(Creation adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Back_actionPerformed(e);
  }
}

class Creation_Next_actionAdapter implements ActionListener
{
  private Creation adaptee;
  Creation_Next_actionAdapter(Creation adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Next_actionPerformed(e);
  }
}
