package oracle.repapi.RepApiGui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.repapi.client.RepAPI;

// This class is the step 7 of 7, whose task is to
// prompt the user for a confirmation.
public class Confirmation extends GuiPanel
{
  public AppletGui m_gui;
  public GuiPanel m_previous;
  public Offline m_offline = null;
  public Template m_template = null;
  public ButtonPanel m_buttonPanel;
  /**
   * Task codes: 3 is offline instantiation, 2 is template instantiation, 1 is refresh, and any
   * other value is drop.
   */
  public int m_confirmTask;
  public Button m_back;
  public Button m_cancel;
  public Button m_finish;
  public ProgressDialog p_dialog;
  public Frame m_frame;
  private Thread thread;
  private ScrollPane s_pane = null;

  // Constructor; task 3 means offline instantiation from the Offline screen
  public Confirmation(AppletGui gui, GuiPanel previous, int task)
  {
    //Set reference to AppletContainer and previous screen
    m_gui = gui;
    m_previous = previous;
    m_confirmTask = task;
    m_frame = m_gui.getTopLevelFrame(this);

    // Conveniently use other screen information
    if (m_confirmTask == 3)
      m_offline = (Offline) previous;
    else
      m_template = (Template) previous;

    try
    {
      layoutComponents(false);
    }
    catch (Exception e)
    {
      new ErrorDialog(m_frame, e.getMessage());
    }
  }

  // Returns to the previous screen
  void Back_actionPerformed(ActionEvent e)
  {
    //Display previous screen
    setVisible(false);
    m_previous.setVisible(true);
  }

  // Returns to the Purpose screen
  void Cancel_actionPerformed(ActionEvent e)
  {
    setVisible(false);

    //Check what the previous screen is
    if (m_previous.getClass() == Offline.class)
      m_offline.m_clientLogin.m_purpose.setVisible(true);
    else
      m_template.m_serverLogin.m_clientLogin.m_purpose.setVisible(true);
  }

  // Performs Offline Instantiation, Template, Refresh and Drop Template functions
  void Finish_actionPerformed(ActionEvent e)
  {
    // Set up Thread
    RepAPI t_api;
    if (m_confirmTask == 3) {
      OfflineExecutioner oe = new OfflineExecutioner(m_offline, this);
      thread = new Thread(oe);
      t_api = m_offline.m_clientLogin.m_repapi;
    }
    else {
      TemplateExecutioner te = new TemplateExecutioner(m_template, this);
      thread = new Thread(te);
      t_api = m_template.m_serverLogin.m_clientLogin.m_repapi;
    }

    // Disable the buttons not to propagate any action
    buttonsReset(false);

    //Begin progress dialog
    p_dialog = new ProgressDialog(m_gui.getTopLevelFrame(this), t_api, thread);
    // The worker starts before show(), so the work is already running even if show() blocks.
    thread.start();
    p_dialog.show();
  }

  // Enables or disables all the buttons
  void buttonsReset(boolean enable)
  {
    // The buttons exist only after layoutComponents(false) has run.
    m_cancel.setEnabled(enable);
    m_back.setEnabled(enable);
    m_finish.setEnabled(enable);
  }

  // Sets up the GUI
  public void layoutComponents(boolean comp_exist)
  {
    //Sets up title
    gbc.anchor = GridBagConstraints.NORTHWEST;
    Label m_title = new Label("Oracle Client Replication Tool, step 7 of 7: Confirmation");
    m_title.setFont(titleFont);
    // A rebuild keeps the title, the label and the separators of the first call.
    if (!comp_exist) add(this, m_title, gbl, gbc, 0, 0, 8, 1);

    //setup top separator
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    Separator m_sep1 = new Separator(480, 10, Color.gray);
    if (!comp_exist) add(this, m_sep1, gbl, gbc, 0, 1, 8, 1);

    //setup content describing label
    setFont(textFont);
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;

    Label m_command;
    if (m_confirmTask == 3)
      m_command = new Label("You have selected the following template file to instantiate:");
    else if (m_confirmTask == 2)
      m_command = new Label("You have selected the following template(s) to instantiate:");
    else if (m_confirmTask == 1)
      m_command = new Label("You have selected the following template(s) to refresh:");
    else
      m_command = new Label("You have selected the following template(s) to drop:");

    if (!comp_exist) add(this, m_command, gbl, gbc, 0, 2, 8, 1);

    //Setup list
    gbc.anchor = GridBagConstraints.NORTH;

    if (comp_exist) {
      // s_pane is still null on the first call, which is why removal happens only when rebuilding.
      remove(s_pane);
    }

    // Set up scrollpane of the selected items
    Panel i_panel = new Panel(new GridLayout(0, 1));
    Panel o_panel = new Panel(new BorderLayout());
    s_pane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
    if (m_confirmTask != 3) {
      s_pane.setSize(180, 100);
      // Each selected template gets one label. An empty selection leaves the pane blank.
      String[] files = m_template.m_list.getSelectedItems();

      // Display the selected items in the list
      for (int i = 0; i < files.length; i++)
        i_panel.add(new Label(files[i]));
    }
    else {
      s_pane.setSize(280, 80);
      // This shows the full path as typed, not the extracted m_filename.
      i_panel.add(new Label(m_offline.m_offlineTemplate));
    }
    o_panel.add("North", i_panel);
    s_pane.add(o_panel);
    add(this, s_pane, gbl, gbc, 0, 3, 8, 1);


    //Setup bottom separator
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.SOUTH;
    Separator m_sep2 = new Separator(480, 10, Color.gray);
    if (!comp_exist) add(this, m_sep2, gbl, gbc, 0, 6, 8, 1);

    if (!comp_exist) {
      gbc.anchor = GridBagConstraints.SOUTH;

      m_cancel = new Button("Cancel");
      m_cancel.addActionListener(new Confirmation_Cancel_actionAdapter(this));

      m_back = new Button("< Back");
      m_back.addActionListener(new Confirmation_Back_actionAdapter(this));

      m_finish = new Button("Finish");
      m_finish.addActionListener(new Confirmation_Finish_actionAdapter(this));

      m_buttonPanel = new ButtonPanel(m_gui, m_cancel, m_back, null, m_finish);
      add(this, m_buttonPanel, gbl, gbc, 0, 7, 8, 1);
    }
    // Needed so a pane rebuilt after the screen was shown gets laid out.
    validate();
  }
}

class Confirmation_Back_actionAdapter implements ActionListener
{
  private Confirmation adaptee;
  Confirmation_Back_actionAdapter(Confirmation adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Back_actionPerformed(e);
  }
}

class Confirmation_Cancel_actionAdapter implements ActionListener
{
  private Confirmation adaptee;
  Confirmation_Cancel_actionAdapter(Confirmation adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Cancel_actionPerformed(e);
  }
}

class Confirmation_Finish_actionAdapter implements ActionListener
{
  private Confirmation adaptee;
  Confirmation_Finish_actionAdapter(Confirmation adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Finish_actionPerformed(e);
  }
}
