/*
 * Runs on a worker thread the task chosen on the Confirmation screen for each group selected in
 * the Template list. Depending on m_confirmTask it refreshes, instantiates or drops groups through
 * the shared RepAPI, wrapping each name in double quotes. Progress text is updated for every
 * group. On success the progress dialogs close, the server database field is cleared and a
 * CompleteDialog is shown. On an exception an ErrorDialog appears, and on a stop the dialogs
 * simply close; in both cases the Confirmation buttons are reset.
 */
package oracle.repapi.RepApiGui;

import oracle.repapi.client.RefGrp;

class TemplateExecutioner implements Runnable {
  private  Template m_template;
  private  Confirmation m_confirmation;
  private  CompleteDialog dialog;
  private Purpose  m_purpose;

  public TemplateExecutioner(Template template, Confirmation confirmation) {
    m_template     = template;
    m_confirmation = confirmation;
    m_purpose      = m_template.m_serverLogin.m_clientLogin.m_purpose;
  }

  /**
   * The actual task being undertaken is defined in this method.
   */
  public void run() {
    
    try {
   
      try {
        
          // Short pause before the work starts.
          Thread.sleep(150);
          
          // Task 1 is a refresh, task 2 an instantiation, task 4 a drop.
          if (m_confirmation.m_confirmTask == 1)
            m_confirmation.p_dialog.p_bar.setText("Preparing to refresh ...");
          else if (m_confirmation.m_confirmTask == 2)
            m_confirmation.p_dialog.p_bar.setText("Preparing to instantiate ...");
          else if (m_confirmation.m_confirmTask == 4)
            m_confirmation.p_dialog.p_bar.setText("Preparing to drop ...");
          
          // Groups are handled in list order, and an exception ends the loop with the earlier
          // groups already processed.
          int i = 0;
          // With an empty selection the loop does not run, and the CompleteDialog is still shown.
          String[] grpName = m_template.m_list.getSelectedItems();
          
          while (i < grpName.length) {

            if (m_confirmation.m_confirmTask == 1) {
 
              m_confirmation.p_dialog.p_bar.setText("Refreshing " + grpName[i] + " ...");
              
              // The name is quoted before lookup, so a group GRP1 is requested as "GRP1" with the
              // quotes included.
              RefGrp refgrp = m_template.m_serverLogin.m_clientLogin.m_repapi.getRefreshGroup("\"" + grpName[i] + "\"");
              refgrp.synchronize();
            } 
            else if (m_confirmation.m_confirmTask == 2) {

              m_confirmation.p_dialog.p_bar.setText("Instantiating " + grpName[i] + " ...");
              m_template.m_serverLogin.m_clientLogin.m_repapi.createRefreshGroup("\"" + grpName[i] + "\"");
            } 
            else if (m_confirmation.m_confirmTask == 4) {
              
              m_confirmation.p_dialog.p_bar.setText("Dropping " + grpName[i] + " ...");
              m_template.m_serverLogin.m_clientLogin.m_repapi.dropRefreshGroup("\"" + grpName[i] + "\"");
            }
            // A task other than 1, 2 or 4 passes through the loop without acting on any group.
            i++;
          }

          // The dialog is built before cleanup but shown only after the progress dialogs are
          // disposed.
          dialog = new CompleteDialog(m_confirmation.m_frame, m_confirmation.m_gui, m_purpose, m_confirmation);
          
          m_confirmation.p_dialog.p_bar.stopAnimation();
          
          // Clears the server database field on ServerLogin once the work has finished.
          m_template.m_serverLogin.m_databasetf.setText("");
          templateCleanup();
          
          dialog.show();
          
        }
        catch (Exception ie) {
          
          m_confirmation.p_dialog.p_bar.stopAnimation();
          new ErrorDialog(m_confirmation.m_frame, ie.getMessage());
          templateCleanup();
          // Reset with true after the error is reported, so the user can confirm again or go back.
          m_confirmation.buttonsReset(true);
    }
    }
    catch (ThreadDeath td) {
      m_confirmation.p_dialog.p_bar.stopAnimation();
      templateCleanup();
      m_confirmation.buttonsReset(true);
    }
    
  }
  
  /**
   * Disposes each dialog only if it is showing, since yn_dialog may be null.
   */
  private void templateCleanup() {
    if (m_confirmation.p_dialog.isShowing()) m_confirmation.p_dialog.dispose();
    
    // Dispose the yes/no dialog if it is still open.
    if (m_confirmation.p_dialog.yn_dialog != null && 
        m_confirmation.p_dialog.yn_dialog.isShowing()) m_confirmation.p_dialog.yn_dialog.dispose();
  }
}
