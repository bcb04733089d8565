/*
 * Runs on a worker thread to open or reuse a replication connection from the client and server
 * login details held by the ServerLogin screen, then put a fresh Template screen in front of the
 * user. A new connection is built only when none is open or a login field differs from the copy
 * saved after the last successful connect. In that case the old RepAPI is closed and a new one is
 * built with one PolAccess per connection slot. An exception whose message mentions "master URL"
 * sends the user to the Url screen, and any other exception shows an ErrorDialog. The success,
 * error and stop paths all end in serverLoginCleanup.
 */
package oracle.repapi.RepApiGui;

import oracle.repapi.client.FDSAccess;
import oracle.repapi.client.RepAPI;
import oracle.repapi.poljac.PolAccess;

/**
 * Keeps no state of its own beyond the ServerLogin screen, whose fields it both reads and updates.
 */
class ServerLoginExecutioner implements Runnable {
  private ServerLogin m_serverLogin;

  public ServerLoginExecutioner(ServerLogin server_login) {
    m_serverLogin = server_login;
  }

  /**
   * The actual task being undertaken is defined in this method.
   */
  public void run() {

    // The outer try catches ThreadDeath, an Error that the inner Exception handler lets through,
    // so stopping this thread still halts the animation and restores the buttons.
    try {
  
      // Only the saved values are trimmed. A saved "scott " matches a current "scott", but a
      // current "scott " against a saved "scott" forces a reconnect.
      try {
    
        // Reconnect when there is no open connection or any login detail has changed.
        
        if ((m_serverLogin.m_clientLogin.m_repapi == null) || 
            (! m_serverLogin.m_clientLogin.m_repapi.isConnected()) || 
            (! m_serverLogin.m_clientLogin.m_prevClientUsername.trim().equals(m_serverLogin.m_clientLogin.m_clientUsername)) ||
            (! m_serverLogin.m_clientLogin.m_prevClientPassword.trim().equals(m_serverLogin.m_clientLogin.m_clientPassword)) ||
            (! m_serverLogin.m_clientLogin.m_prevClientDatabase.trim().equals(m_serverLogin.m_clientLogin.m_clientDatabase)) ||
            (! m_serverLogin.m_prevServerUsername.trim().equals(m_serverLogin.m_serverUsername)) ||
            (! m_serverLogin.m_prevServerPassword.trim().equals(m_serverLogin.m_serverPassword)) ||
            (! m_serverLogin.m_prevServerDatabase.trim().equals(m_serverLogin.m_serverDatabase))) {
    
          m_serverLogin.m_progDialog.p_bar.setText("Connecting to server ...");
          m_serverLogin.m_progDialog.show();
          
          // While sleeping, an interrupt ends the attempt with InterruptedException, which the
          // Exception handler below reports as an error.
          Thread.sleep(150);
        
          // One PolAccess accessor per connection slot, so with Purpose.m_numConns of 3 the RepAPI
          // receives three accessors.
          FDSAccess fds[] = new FDSAccess[Purpose.m_numConns];
          for (int i=0; i<Purpose.m_numConns; ++i) {
            fds[i] = new PolAccess();
          }
    
          // Only a scheduling hint; no state changes here.
          Thread.yield();      
         
          // Close the previous connection.
          if (m_serverLogin.m_clientLogin.m_repapi != null) {
            // The old connection is closed before the new one is built, so it is released even if
            // the constructor below throws.
            m_serverLogin.m_clientLogin.m_repapi.close();
          }
          
          // If this constructor throws, the saved previous values keep their old contents, so the
          // next run compares against them and tries to connect again.
          m_serverLogin.m_clientLogin.m_repapi = new RepAPI(fds, m_serverLogin.m_clientLogin.m_clientDatabase, 
                                                            m_serverLogin.m_clientLogin.m_clientUsername, m_serverLogin.m_clientLogin.m_clientPassword, 
                                                            m_serverLogin.m_serverUsername, m_serverLogin.m_serverPassword, 
                                                            m_serverLogin.m_serverDatabase);
          
          
          // Set the previous variables to their current values.
          m_serverLogin.m_clientLogin.m_prevClientUsername = m_serverLogin.m_clientLogin.m_clientUsername;
          m_serverLogin.m_clientLogin.m_prevClientPassword = m_serverLogin.m_clientLogin.m_clientPassword;
          m_serverLogin.m_clientLogin.m_prevClientDatabase = m_serverLogin.m_clientLogin.m_clientDatabase;
          // Saved untrimmed; the next comparison trims these saved copies before comparing.
          m_serverLogin.m_prevServerUsername = m_serverLogin.m_serverUsername;
          m_serverLogin.m_prevServerPassword = m_serverLogin.m_serverPassword; 
          m_serverLogin.m_prevServerDatabase = m_serverLogin.m_serverDatabase;
        }    
        
        // Built only after the connection exists, because the Template constructor reads m_repapi
        // to list groups. A new Template is added on every successful run, in place of the last one
        // and its Confirmation.
        if (m_serverLogin.m_template != null) m_serverLogin.m_template.removeScreens();
        // The ServerLogin is passed both as the previous screen and as the login holder, so the
        // Template's Back button returns here.
        m_serverLogin.m_template = new Template(m_serverLogin.m_gui, m_serverLogin, m_serverLogin);
        m_serverLogin.m_gui.add(m_serverLogin.m_template);
        m_serverLogin.m_gui.validate();

        m_serverLogin.m_progDialog.p_bar.stopAnimation();
        serverLoginCleanup();
        
        // Hides this screen only after cleanup, so the buttons are re-enabled before the user can
        // come back to it.
        m_serverLogin.setVisible(false);
        m_serverLogin.m_template.setVisible(true);
    
      }
      
      catch (Exception ex) {
        
          m_serverLogin.m_progDialog.p_bar.stopAnimation();
          
          // getMessage may be null, so it is checked before the substring search to avoid a
          // NullPointerException.
          if (ex.getMessage() != null && ex.getMessage().indexOf("master URL") > -1) { 
    
            // The Url screen is created and added once, then reused on later failures with
            // whatever URL text it still holds.
            if (m_serverLogin.m_url == null) {  
              m_serverLogin.m_url = new Url(m_serverLogin.m_gui, m_serverLogin.m_clientLogin, m_serverLogin);          
              m_serverLogin.m_gui.add(m_serverLogin.m_url);
            }
    
            // Clear the database field before moving on to the URL screen.
            m_serverLogin.m_databasetf.setText("");
            
            m_serverLogin.m_gui.validate();
            
            serverLoginCleanup();
            
            m_serverLogin.setVisible(false);
            m_serverLogin.m_url.setVisible(true);
          }
          
          else {
            // The user stays on this screen with the buttons re-enabled and may correct the
            // details and press Next again.
            new ErrorDialog(m_serverLogin.m_frame, ex.getMessage());
            serverLoginCleanup();
          }
      }
    }
    catch (ThreadDeath td) {
        m_serverLogin.m_progDialog.p_bar.stopAnimation();
        serverLoginCleanup();
    }
  }
  
  /**
   * Disposes each progress dialog only if it is showing, since yn_dialog may never have been
   * created, then enables Cancel, Next and Back again.
   */
  private void serverLoginCleanup() {
    if (m_serverLogin.m_progDialog.isShowing()) m_serverLogin.m_progDialog.dispose();
    if (m_serverLogin.m_progDialog.yn_dialog != null && 
        m_serverLogin.m_progDialog.yn_dialog.isShowing()) m_serverLogin.m_progDialog.yn_dialog.dispose();            
    m_serverLogin.m_cancel.setEnabled(true);
    m_serverLogin.m_next.setEnabled(true);
    m_serverLogin.m_back.setEnabled(true);
  }
  
}
