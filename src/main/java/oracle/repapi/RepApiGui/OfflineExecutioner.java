/*
 * Runs the offline instantiation step on a worker thread while the progress dialog animates. run()
 * sets the bar's text and makes sure the client login holds a RepAPI, replacing it when needed. It
 * then calls offlineInstantiate with the chosen template and shows either a completion dialog or
 * an error dialog. Every exit path stops the bar and disposes the progress and yes/no dialogs
 * through offlineCleanup; the failure paths also call buttonsReset(true).
 */
package oracle.repapi.RepApiGui;

import oracle.repapi.client.FDSAccess;
import oracle.repapi.client.RepAPI;
import oracle.repapi.poljac.PolAccess;

class OfflineExecutioner implements Runnable
{
    /**
     * Source of the client login (RepAPI and credentials), the server info, the file name and the
     * template used by run().
     */
    public Offline      m_offline;
    private Confirmation m_confirmation;
    private Purpose      m_purpose;
    private CompleteDialog dialog;

    public OfflineExecutioner( Offline offline, Confirmation confirmation )
    {
        m_offline = offline;
        m_confirmation = confirmation;
        // Read once at construction and later handed to CompleteDialog.
        m_purpose = m_offline.m_clientLogin.m_purpose;
    }

    //disposes the progress dialog and its confirmation dialog if they are showing
    private void offlineCleanup()
    {
        if(m_confirmation.p_dialog.isShowing()) {
            m_confirmation.p_dialog.dispose();
        }
        if(m_confirmation.p_dialog.yn_dialog != null && 
            m_confirmation.p_dialog.yn_dialog.isShowing()) {
            m_confirmation.p_dialog.yn_dialog.dispose();
        }
    }    

    public void run()
    {
        try
        {
            try
            {
                m_confirmation.p_dialog.p_bar.setText("Instantiating " + m_offline.m_filename + "...");
                Thread.sleep(330);
    
                // A new RepAPI is built when none exists or when the existing one reports it is
                // connected; in the second case the old one is closed before the field is
                // replaced.
                if( m_offline.m_clientLogin.m_repapi == null || m_offline.m_clientLogin.m_repapi.isConnected() )
                {
                    // One PolAccess per connection; with the default Purpose.m_numConns of 1 this
                    // is a one-element array.
                    FDSAccess[] fds = new FDSAccess[ Purpose.m_numConns ];
                    for( int i = 0; i < Purpose.m_numConns; i++ )
                        fds[ i ] = new PolAccess();
    
                    if( m_offline.m_clientLogin.m_repapi !=  null)
                        m_offline.m_clientLogin.m_repapi.close();
    
                    m_offline.m_clientLogin.m_repapi = new RepAPI( fds,
                                                  m_offline.m_clientLogin.m_clientDatabase,
                                                  m_offline.m_clientLogin.m_clientUsername,
                                                  m_offline.m_clientLogin.m_clientPassword,
                                                  m_offline.m_serverInfo.m_serverInfoDatabase,
                                                  m_offline.m_serverInfo.m_serverInfoUsername );
                }
    
                m_offline.m_clientLogin.m_repapi.offlineInstantiate( m_offline.m_offlineTemplate );
    
                dialog = new CompleteDialog(m_confirmation.m_frame, m_confirmation.m_gui, m_purpose, m_confirmation);
                m_confirmation.p_dialog.p_bar.stopAnimation();
                offlineCleanup();
                dialog.show();
            }
            catch(Exception ex)
            {
                m_confirmation.p_dialog.p_bar.stopAnimation();
                new ErrorDialog(m_confirmation.m_frame, ex.getMessage());
                offlineCleanup();
                m_confirmation.buttonsReset(true);
            }
        }
        catch(ThreadDeath d)
        {
            // ThreadDeath is an Error, so the inner Exception handler never sees it; here the UI
            // is reset without an error dialog and the ThreadDeath is not rethrown.
            m_confirmation.p_dialog.p_bar.stopAnimation();
            offlineCleanup();
            m_confirmation.buttonsReset(true);
        }
    }
}
