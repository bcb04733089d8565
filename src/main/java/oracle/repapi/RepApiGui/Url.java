/*
 * Builds the step-5 wizard screen that asks for the server connect string; ServerLoginExecutioner
 * shows it when a login error mentions a master URL. Next copies the typed text into
 * ServerLogin.m_serverUrl and disables the three buttons. It then starts an UrlExecutioner thread
 * and shows a progress dialog tied to that thread, and the executioner re-enables the buttons when
 * it finishes. Back returns to ServerLogin, and Cancel goes to the Purpose screen. m_template
 * keeps the Template screen the executioner builds, so a later success can replace it.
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

public class Url extends GuiPanel {
  public  AppletGui       m_gui;
  public  ClientLogin     m_clientLogin;
  public  ServerLogin     m_serverLogin;
  /**
   * Set by UrlExecutioner; null until the first successful connect from this screen.
   */
  public  Template        m_template = null;

  public  TextField       m_urltf;
  /**
   * The buttons are public because UrlExecutioner re-enables them when its run ends.
   */
  public  Button          m_back;
  public  Button          m_next;
  public  Button          m_cancel;
    
  // Panel holding the colour schemed buttons
  public  ButtonPanel     m_buttonPanel;
    
  /**
   * Used by UrlExecutioner as the owner frame for its ErrorDialog.
   */
  public  Frame           m_frame;
   
  /**
   * A new thread is created on each Next.
   */
  private Thread          m_urlThread;
  
  public Url(AppletGui gui, ClientLogin client, ServerLogin previous) {
    m_gui         = gui;
    m_clientLogin = client;
    m_serverLogin = previous;
    
    m_frame = m_gui.getTopLevelFrame(this);
    
    try {
       layoutComponents();
    }
    catch (Exception ex) {
      new ErrorDialog(m_frame, ex.getMessage());
    }
  }

  void Back_actionPerformed(ActionEvent ev) {
    setVisible(false);
    m_serverLogin.setVisible(true);
  }
  
  void Cancel_actionPerformed(ActionEvent ev) {
    setVisible(false);
    m_clientLogin.m_purpose.setVisible(true);
  }
    
  void Next_actionPerformed(ActionEvent ev) {    

    // The text is stored exactly as typed, with no trimming or empty check.
    m_serverLogin.m_serverUrl = m_urltf.getText();

    UrlExecutioner ue = new UrlExecutioner(this);
    m_urlThread = new Thread(ue);

    // The buttons are disabled so a second Next cannot start another thread while this one runs.
    m_cancel.setEnabled(false);
    m_back.setEnabled(false);
    m_next.setEnabled(false);

    // The dialog is created and stored before start, because the thread's first step writes to
    // m_progDialog.
    m_serverLogin.m_progDialog = new ProgressDialog(m_gui.getTopLevelFrame(this), null, m_urlThread);

    m_urlThread.start();
    
    m_serverLogin.m_progDialog.show();    
       
  }
  
  public void layoutComponents() {
    
    gbc.anchor =  GridBagConstraints.NORTHWEST;

    Label m_title = new Label("Oracle Client Replication Tool, step 5 of 7: Server URL");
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
    
    Label m_command = new Label("Which is the connect string of the Server Database?");
    add(this, m_command, gbl, gbc, 0, 2, 8, 1);

    Panel m_urlPanel = new Panel();
    
    Label m_url = new Label("Server URL:");
    m_urlPanel.add(m_url);
    
    // Thirty columns wide.
    m_urltf = new TextField(30);
    m_urlPanel.add(m_urltf);
    
    gbc.anchor =  GridBagConstraints.NORTH;
    add(this, m_urlPanel, gbl, gbc, 0, 3, 8, 3);
    
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill =GridBagConstraints.HORIZONTAL;
    gbc.anchor =  GridBagConstraints.SOUTH;

    Separator m_sep2 = new Separator(480, 10, Color.gray);
    add(this, m_sep2, gbl, gbc, 0, 6, 8, 1);

    m_cancel = new Button("Cancel");
    m_cancel.addActionListener(new Url_Cancel_actionAdapter(this));

    m_back = new Button("< Back");
    m_back.addActionListener(new Url_Back_actionAdapter(this));
    
    m_next = new Button("Next >");
    m_next.addActionListener(new Url_Next_actionAdapter(this));
    
    // Panel with colour schemed buttons.
    m_buttonPanel = new ButtonPanel(m_gui,m_cancel, m_back, m_next, null);
    add(this, m_buttonPanel, gbl, gbc, 0, 7, 8, 1);
  }
}

class Url_Back_actionAdapter implements ActionListener
{
  private Url adaptee;
  Url_Back_actionAdapter(Url adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Back_actionPerformed(e);
  }
}

class Url_Cancel_actionAdapter implements ActionListener
{
  private Url adaptee;
  Url_Cancel_actionAdapter(Url adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Cancel_actionPerformed(e);
  }
}

class Url_Next_actionAdapter implements ActionListener
{
  private Url adaptee;
  Url_Next_actionAdapter(Url adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Next_actionPerformed(e);
  }
}
