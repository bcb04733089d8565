/*
 * Builds the step-6 wizard screen that lists replication template groups for the chosen server
 * task and moves on to the Confirmation screen. The constructor lays out the widgets first and
 * only then fills the single-select list, because availableTemplates adds to m_list, which
 * layoutComponents creates. Group names come from the RepAPI held by ClientLogin: available groups
 * for task 2, and local groups for the master otherwise. Back returns to whichever screen built
 * this one, Cancel jumps to the Purpose screen, and Next requires a selection before showing a
 * Confirmation. That Confirmation is created once and laid out again on later visits.
 * removeScreens lets a caller detach this screen and its Confirmation before adding a replacement.
 */
package oracle.repapi.RepApiGui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.repapi.client.RepAPI;

public class Template extends GuiPanel {
  public  AppletGui      m_gui;
  public  ServerLogin    m_serverLogin;
  /**
   * Stays null until the first successful Next, and is then reused.
   */
  public  Confirmation   m_confirmation;
  
  public  List           m_list;
  
  /**
   * The connection is copied from ClientLogin when the list is filled, so a later reconnect needs
   * a new Template to be picked up.
   */
  public  RepAPI         m_repapi;
  
  // Panel holding the colour schemed buttons
  public  ButtonPanel    m_buttonPanel;
  
  private Frame          m_frame;
  
  /**
   * Either a ServerLogin or a Url screen, depending on which executioner built this one.
   */
  private GuiPanel       m_previous;
  /**
   * After filling, this holds the list's items, or stays null if fetching groups failed.
   */
  private String[]       m_localGroups;
  
  public Template(AppletGui gui, GuiPanel previous, ServerLogin sl) {

    m_gui         = gui;
    m_previous    = previous;
    m_serverLogin = sl;
    
    m_frame = m_gui.getTopLevelFrame(this);
    
    // Both calls share one handler, so a layout failure also skips filling the list.
    try {
      layoutComponents();
      availableTemplates();
    }
    catch (Exception ex) {
      new ErrorDialog(m_frame, ex.getMessage());
    }
  }
  
  
  
  void Back_actionPerformed(ActionEvent ev) {
    setVisible(false);
    m_previous.setVisible(true);
  }
  
  void Cancel_actionPerformed(ActionEvent ev) {
    setVisible(false);
    // Cancel returns straight to the Purpose screen and skips the intermediate login screens.
    m_serverLogin.m_clientLogin.m_purpose.setVisible(true);
  }
  
  void Next_actionPerformed(ActionEvent ev) {

    try {
      // getSelectedItems returns an empty array when nothing is chosen, and ValidateInput rejects
      // that.
      ValidateInput(m_list.getSelectedItems());
    } 
    catch (IIException ex) {
      new ErrorDialog(m_frame, ex.getMessage());
      return;
    }

    // The first Next creates and adds the Confirmation, and later visits only lay it out again
    // with true.
    if (m_confirmation == null) {
      m_confirmation = new Confirmation(m_gui,this, m_serverLogin.m_serverTask);
      m_gui.add(m_confirmation);
    }
    else m_confirmation.layoutComponents(true);
      
    m_gui.validate();
    
    setVisible(false);
    m_confirmation.setVisible(true);
  }
  
  // Takes this screen, and the Confirmation that Next added, out of the applet
  void removeScreens() {
    m_gui.remove(this);
    // The Confirmation is removed only if Next ever created it.
    if (m_confirmation != null) m_gui.remove(m_confirmation);
  }
  
  void ValidateInput(String items[]) throws IIException {
    
    // Null or empty input fails, while any single selected name passes.
    if (items == null || items.length == 0) {
      throw new IIException("There are no templates to be selected or no template has been chosen");
    }
  }

  public void availableTemplates() {
    
    // The connection must already exist; both executioners build it before constructing this
    // screen.
    m_repapi = m_serverLogin.m_clientLogin.m_repapi;
    
    // Call showAvailableGroups() because this is pertinent to an instantiation.
    try { 
      // Task 2 lists groups available from the server, and every other task lists groups already
      // local for the master.
      if (m_serverLogin.m_serverTask == 2) {
        m_localGroups = m_repapi.showAvailableGroups();
      }
      else {
        // Otherwise, deletion and refresh groups are best supplied by showLocalGroupsForMaster().
        m_localGroups = m_repapi.showLocalGroupsForMaster();
      }
      
    } 
    catch (Exception ex) {
      new ErrorDialog(m_frame, ex.getMessage());
      // On failure the list stays empty, so a later Next reports that nothing was chosen.
      return;
    }
    
    // A null or empty result adds nothing and leaves the list empty.
    if (m_localGroups != null && m_localGroups.length != 0) {
      int i = 0;
      int n = m_localGroups.length;
      while (i < n) {
        m_list.add(m_localGroups[i++]);
      }
    }
      
    // Replaces the fetched array with the list's own contents; for example, a fetched ["A","B"]
    // becomes ["A","B"] read back from m_list.
    m_localGroups = m_list.getItems();
    
  }
  
  /**
   * THE METHOD USED TO CREATE THE TEMPLATE SCREEN.
   */
  public void layoutComponents() {
    
    // gbc is reused by every add call below, so each setting carries over until it is changed
    // again.
    gbc.anchor =  GridBagConstraints.NORTHWEST;
    Label m_title;
    
      // Task 2 is an instantiation, task 1 a refresh, anything else a drop.
      if (m_serverLogin.m_serverTask == 2) {
        m_title = new Label("Oracle Client Replication Tool, step 6 of 7: Online Instantiation");
      }
      else if (m_serverLogin.m_serverTask == 1) {
        m_title = new Label("Oracle Client Replication Tool, step 6 of 7: Template Refresh");
      }
      else  m_title = new Label("Oracle Client Replication Tool, step 6 of 7: Drop Template");
      
      m_title.setFont(titleFont);
      add(this, m_title, gbl, gbc, 0, 0, 8, 1);
     
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor =  GridBagConstraints.NORTH;
  
      Separator m_sep1 = new Separator(480, 10, Color.gray);
      add(this, m_sep1, gbl, gbc, 0, 1, 8, 1);
    
    setFont(textFont);
    
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor =  GridBagConstraints.CENTER;
    
    Label m_command;
    
    if (m_serverLogin.m_serverTask == 2) {
      m_command = new Label("Which template data sets would you like to instantiate at your local site?");
    }
    else if (m_serverLogin.m_serverTask == 1) {
      m_command = new Label("Which template data sets would you like to synchronize with the server site?");
    }
    else  m_command = new Label("Which template data sets would you like to drop from your local site?");
    
    add(this, m_command, gbl, gbc, 0, 2, 8, 1);
    
    // The small font applies to the instruction label only and is reset to textFont before the
    // list is added.
    setFont(new Font("Helvetica", Font.PLAIN, 7));
    
    Label m_instruction = new Label("Select by clicking on the template name (choose only one):");
    gbc.weighty = 0.0;
    add(this, m_instruction, gbl, gbc, 0, 3, 7, 1);
    
    setFont(textFont);
    // The extra padding enlarges the list alone and is set back to zero before the buttons are
    // added.
    gbc.ipadx = 40;
    gbc.ipady = 30;
    
    gbc.weighty = 1.0;
    m_list = new List();
    // Single-select mode matches the "choose only one" instruction, so Next acts on at most one
    // group.
    m_list.setMultipleMode(false);
    add(this, m_list, gbl, gbc, 0, 3, 8, 3);
    
    gbc.ipadx = 0;
    gbc.ipady = 0;
    
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor =  GridBagConstraints.SOUTH;
  
    Separator m_sep2 = new Separator(480, 10, Color.gray);
    add(this, m_sep2, gbl, gbc, 0, 6, 8, 1);
  
    gbc.anchor =  GridBagConstraints.SOUTH;
    
    Button m_cancel = new Button("Cancel");
    m_cancel.addActionListener(new Template_Cancel_actionAdapter(this));
    
    Button m_back = new Button("< Back");
    m_back.addActionListener(new Template_Back_actionAdapter(this));
    
    Button m_next = new Button("Next >");
    m_next.addActionListener(new Template_Next_actionAdapter(this));
    
    // Panel with colour schemed buttons.
    m_buttonPanel = new ButtonPanel(m_gui,m_cancel, m_back, m_next, null);
    add(this, m_buttonPanel, gbl, gbc, 0, 7, 8, 1);
      
  }
}

class Template_Back_actionAdapter implements ActionListener
{
  private Template adaptee;
  Template_Back_actionAdapter(Template adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Back_actionPerformed(e);
  }
}

class Template_Cancel_actionAdapter implements ActionListener
{
  private Template adaptee;
  Template_Cancel_actionAdapter(Template adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Cancel_actionPerformed(e);
  }
}

class Template_Next_actionAdapter implements ActionListener
{
  private Template adaptee;
  Template_Next_actionAdapter(Template adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Next_actionPerformed(e);
  }
}
