/*
 * Builds the first panel of the client replication wizard: a title, an image, a three-item
 * description of the tool and a "Next >" button, laid out with the shared grid bag constraints.
 * The constructor lays out the components. Pressing "Next >" goes through the adapter class to
 * Next_actionPerformed, which creates the ClientLogin panel once, adds it to the shared AppletGui,
 * shows it and hides this panel.
 */
package oracle.repapi.RepApiGui;

import java.awt.Button;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
**
**  Welcome - extends GuiPanel
**
**  Welcomes user to the RepAPI Java-based GUI
*/  
public class Welcome extends GuiPanel
{                                      
    //  Private data
    private ClientLogin  m_clientLogin = null;
    /**
     * Image drawn by the ImageCanvas in layoutComponents, so it must be assigned before
     * layoutComponents runs, as the constructor does.
     */
    private Image m_image;
    
    //  Public data
    public  AppletGui    m_gui;
    
    //  Class Constructor
    public Welcome (
        AppletGui gui,
        Image  img
        )
      {             
        m_gui   = gui;
        m_image = img;

        // Layout failures are reported in an ErrorDialog instead of being thrown, so construction
        // still completes, possibly with only some of the components added.
        try
          {layoutComponents ();}
        catch (Exception e)
          {  
            new ErrorDialog (m_gui.getTopLevelFrame (this), e.getMessage ());
          }
    }

    //  Next_actionPerformed - When the "Next >" button is pressed, this 
    //      method creates a ClientLogin gui component (if needed) and 
    //      adds it to the root gui object.  It also causes the ClientLogin 
    //      gui to become visible and this Welcome gui to become invisible.
    
    void Next_actionPerformed (ActionEvent ae)
      {
        // The ClientLogin panel is created and added to m_gui only on the first press; later
        // presses reuse the same instance, so the container never holds two copies.
        if (m_clientLogin == null) 
          {
            m_clientLogin = new ClientLogin (m_gui, this);	
            m_gui.add (m_clientLogin);
          }

        // Revalidating after the add lets the layout size the newly added panel before it is made
        // visible.
        m_gui.validate ();
        m_clientLogin.setVisible (true);
        this.setVisible (false);
    }

    //  layoutComponents - creates this Welcome gui and adds it to this 
    //      AWT container object.  
    
    public void layoutComponents ()
      {                              
        // gbc is shared, and its fields keep their values across add calls, so each block below
        // resets only the fields it needs and inherits the rest from the block before it.
        gbc.anchor = GridBagConstraints.NORTHWEST;
       
        // Title 
        Label m_title = new Label ("Oracle Client Replication Tool: Welcome");

        m_title.setFont (titleFont);
        add (this, m_title, gbl, gbc, 0, 0, 8, 1);

        // Horizontal separator
        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
      
        Separator m_sep1 = new Separator (480, 10, Color.gray);
        add (this, m_sep1, gbl, gbc, 0, 1, 8, 1);

        gbc.fill   = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        // The right inset of 20 keeps a gap between the image and the text beside it; it is
        // cleared again before the text labels are added.
        gbc.insets = new Insets (0, 0, 0, 20);           
        
        // Image
        ImageCanvas m_img = new ImageCanvas (m_image, 120, 220);
        add (this, m_img, gbl, gbc, 0, 2, 2, 5);

        // Text block explaining what the tool does
        setFont (textFont);
        gbc.insets = new Insets (0, 0, 0, 0);        
        // Nonzero weights let the text rows take up extra space; they are reset to 0 before the
        // lower separator so that it and the button panel keep their natural size.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill    = GridBagConstraints.HORIZONTAL;
        gbc.anchor  = GridBagConstraints.WEST;

        Label m_text1 = new Label("This tool will help you perform the "
                  + "following tasks:");
        add (this, m_text1, gbl, gbc, 3, 2, 5, 1);

        gbc.anchor  = GridBagConstraints.NORTHWEST;
        Label m_text2 = new Label("1. Create a local copy of your data (template ");
        add (this, m_text2, gbl, gbc, 3, 3, 5, 1);

        gbc.anchor  = GridBagConstraints.WEST;        
        Label m_text3 = new Label("    instantiation)");
        // This label gets the same grid arguments as the one before it; the NORTHWEST and WEST
        // anchors set the two labels at different heights in that cell, so the list item reads as
        // two lines. Item 2 uses the same pairing.
        add (this, m_text3, gbl, gbc, 3, 3, 5, 1);

        gbc.anchor  = GridBagConstraints.NORTHWEST;
        Label m_text4 = new Label("2. Synchronize local data sets with the server ");
        add (this, m_text4, gbl, gbc, 3, 4, 5, 1);

        gbc.anchor  = GridBagConstraints.WEST;        
        Label m_text5 = new Label("    database (template refresh)");
        add (this, m_text5, gbl, gbc, 3, 4, 5, 1);

        gbc.anchor  = GridBagConstraints.NORTHWEST;
        Label m_text6 = new Label("3. Discard local copies of your data "
            + "(drop template)");
        add (this, m_text6, gbl, gbc, 3, 5, 5, 1);

        // Horizontal separator
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor  = GridBagConstraints.SOUTH;
      
        Separator m_sep2 = new Separator (480, 10, Color.gray);
        add (this, m_sep2, gbl, gbc, 0, 6, 8, 1);

        // Button panel
        Button m_next = new Button ("Next >");
        m_next.addActionListener (new Welcome_Next_actionAdapter (this));
        gbc.anchor = GridBagConstraints.SOUTH;
      
        // The "Next >" button goes in the fourth button slot, and the other slots are passed null.
        ButtonPanel m_buttonPanel 
          = new ButtonPanel (m_gui, null, null, m_next, null);
        add (this, m_buttonPanel, gbl, gbc, 0, 7, 8, 1);
    }
}

/**
 * Forwards "Next >" button events to Welcome's package-private Next_actionPerformed.
 */
class Welcome_Next_actionAdapter implements ActionListener
{
  private Welcome adaptee;
  Welcome_Next_actionAdapter(Welcome adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Next_actionPerformed(e);
  }
}
