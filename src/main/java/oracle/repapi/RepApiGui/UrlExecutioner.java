/*
 * Runs on a worker thread to connect using the client and server login details plus the server URL
 * typed on the Url screen, then show a new Template screen. Unlike ServerLoginExecutioner, it
 * builds a new RepAPI on every run and passes the URL and false to the constructor. On success it
 * saves the login details as previous values, so ServerLoginExecutioner reuses this connection
 * while those details stay unchanged. An exception shows an ErrorDialog, and the success, error
 * and stop paths all end in urlCleanup.
 */
package oracle.repapi.RepApiGui;

import oracle.repapi.client.FDSAccess;
import oracle.repapi.client.RepAPI;
import oracle.repapi.poljac.PolAccess;

class UrlExecutioner implements Runnable {
  private Url m_url;
  
  public UrlExecutioner(Url url) {
    m_url = url;
  }

  /**
   * The actual task being undertaken is defined in this method.
   */
  public void run() {
    
    try {

      try {

        m_url.m_serverLogin.m_progDialog.p_bar.setText("Connecting to server ...");
        
        Thread.sleep(200);
      
        // Cleared first, so if the constructor below throws, the null forces
        // ServerLoginExecutioner to reconnect on its next run.
        m_url.m_clientLogin.m_repapi = null;
        
        // One PolAccess per slot in Purpose.m_numConns, as in ServerLoginExecutioner.
        FDSAccess fds[] = new FDSAccess[Purpose.m_numConns];
        for (int i=0; i < Purpose.m_numConns; ++i) {
          fds[i] = new PolAccess();
        }
        
        // This constructor adds the server URL and false to the seven login arguments.
        m_url.m_clientLogin.m_repapi = new RepAPI(fds, m_url.m_clientLogin.m_clientDatabase, m_url.m_clientLogin.m_clientUsername,
                                                       m_url.m_clientLogin.m_clientPassword, m_url.m_serverLogin.m_serverUsername,
                                                       m_url.m_serverLogin.m_serverPassword, m_url.m_serverLogin.m_serverDatabase,
                                                       m_url.m_serverLogin.m_serverUrl,
                                                       false);

        // Set the previous variables to their current values.
        m_url.m_clientLogin.m_prevClientUsername = m_url.m_clientLogin.m_clientUsername;
        m_url.m_clientLogin.m_prevClientPassword = m_url.m_clientLogin.m_clientPassword;
        m_url.m_clientLogin.m_prevClientDatabase = m_url.m_clientLogin.m_clientDatabase;
        // The saved copies match the current fields, so a later ServerLoginExecutioner comparison
        // finds no change.
        m_url.m_serverLogin.m_prevServerUsername = m_url.m_serverLogin.m_serverUsername;
        m_url.m_serverLogin.m_prevServerPassword = m_url.m_serverLogin.m_serverPassword; 
        m_url.m_serverLogin.m_prevServerDatabase = m_url.m_serverLogin.m_serverDatabase;

        // The Template constructor reads m_repapi, so it must follow a successful connection. It
        // takes the place of the last one and its Confirmation.
        if (m_url.m_template != null) m_url.m_template.removeScreens();
        // The Url screen is passed as the previous screen, so Back on the Template returns to this
        // URL screen.
        m_url.m_template = new Template(m_url.m_gui, m_url, m_url.m_serverLogin);
        m_url.m_gui.add(m_url.m_template);
        m_url.m_gui.validate();

        m_url.m_serverLogin.m_progDialog.p_bar.stopAnimation();
        urlCleanup();

        m_url.setVisible(false);
        m_url.m_template.setVisible(true);

      }
      catch (Exception ex) {
        // The user stays on the Url screen with the buttons re-enabled and can edit the URL and
        // retry.
        m_url.m_serverLogin.m_progDialog.p_bar.stopAnimation();
        new ErrorDialog(m_url.m_frame, ex.getMessage());
        urlCleanup();
      }
    }
    catch (ThreadDeath td) {

        m_url.m_serverLogin.m_progDialog.p_bar.stopAnimation();
        urlCleanup();

    }
    
  }
  
  /**
   * Disposes each progress dialog only if it is showing, then enables the Url screen's Cancel,
   * Next and Back again.
   */
  private void urlCleanup() {
    if (m_url.m_serverLogin.m_progDialog.isShowing()) m_url.m_serverLogin.m_progDialog.dispose();
    if (m_url.m_serverLogin.m_progDialog.yn_dialog != null && 
        m_url.m_serverLogin.m_progDialog.yn_dialog.isShowing()) m_url.m_serverLogin.m_progDialog.yn_dialog.dispose();            
    m_url.m_cancel.setEnabled(true);
    m_url.m_next.setEnabled(true);
    m_url.m_back.setEnabled(true);
  }
  
}
