/*
 * Walks the wizard's screens without running a server task. It covers client login checks and file
 * browsing, the route from Task Selection to each task, Template Creation's two branches, and how
 * server information is normalised. serverTask reads the task number ServerLogin was opened with:
 * 1 with no choice made, 2 for online creation, 4 for Drop.
 */
package oracle.repapi.RepApiGui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.TextField;
import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WizardScreensTest
{
  @TempDir
  File dir;

  @AfterEach
  void close()
  {
    Wizard.closeAll();
  }

  int serverTask(Wizard w)
  {
    return ((ServerLogin) w.screen()).m_serverTask;
  }

  @Test
  void clientLogin()
  {
    Wizard w = Wizard.application();
    w.click("Next >");
    ClientLogin login = (ClientLogin) w.screen();
    // The second field, the password, echoes '*'.
    assertEquals('*', ((TextField) Wizard.all(login, c -> c instanceof TextField).get(1)).getEchoChar());

    // The username is checked before the database. With scott typed, only the database error
    // remains, and the login screen stays in front.
    w.type("", "tiger", "");
    w.click("Next >");
    assertEquals("Client username needs to be entered.", Wizard.error());
    w.type("scott");
    w.click("Next >");
    assertEquals("Client database needs to be entered.", Wizard.error());
    assertSame(login, w.screen());

    File db = new File(dir, "client.mv.db");
    // browse answers AWT's file dialog from another thread while the click waits in the modal
    // dialog. The chosen path lands in the third field.
    w.browse(db);
    assertEquals(db.getPath(), ((TextField) Wizard.all(login, c -> c instanceof TextField).get(2)).getText());

    w.click("< Back");
    assertTrue(w.screen() instanceof Welcome);
    w.click("Next >");
    // Back and then Next show the same ClientLogin object, so what was typed is kept and the next
    // Next > passes the login.
    assertSame(login, w.screen());
    w.click("Next >");
    assertTrue(w.screen() instanceof Purpose);
    assertEquals("scott", login.m_clientUsername);
  }

  @Test
  void taskSelectionLeadsToEachTask()
  {
    Wizard w = Wizard.taskSelection(dir);
    w.click("Next >");
    assertEquals(1, serverTask(w));
    w.click("< Back");
    w.choose("Drop");
    w.click("Next >");
    assertEquals(4, serverTask(w));
    w.click("< Back");
    w.choose("Create");
    w.click("Next >");
    assertTrue(w.screen() instanceof Creation);
    w.click("< Back");
    // From Template Creation, two Back presses pass Task Selection and reach ClientLogin.
    w.click("< Back");
    assertTrue(w.screen() instanceof ClientLogin);
  }

  @Test
  void templateCreationChoosesOfflineOrOnline()
  {
    Wizard w = Wizard.taskSelection(dir);
    w.choose("Create");
    w.click("Next >");
    // Cancel on Template Creation returns to Task Selection, not to the start.
    w.click("Cancel");
    assertTrue(w.screen() instanceof Purpose);
    w.click("Next >");
    w.click("Next >");
    assertTrue(w.screen() instanceof ServerInfo);
    w.click("< Back");
    assertTrue(w.screen() instanceof Creation);
    w.choose("Online");
    w.click("Next >");
    assertEquals(2, serverTask(w));
    w.click("< Back");
    assertTrue(w.screen() instanceof Creation);
  }

  @Test
  void serverInformationIsCanonicalised()
  {
    Wizard w = Wizard.taskSelection(dir);
    w.choose("Create");
    w.click("Next >");
    w.click("Next >");
    ServerInfo info = (ServerInfo) w.screen();
    // The quotes around "Scott" are removed and its case is kept, while the unquoted srv becomes
    // SRV. The later null leaves the username as typed.
    w.type("\"Scott\"", "");
    w.click("Next >");
    assertEquals("Server database needs to be entered.", Wizard.error());
    w.type(null, "srv");
    w.click("Next >");
    assertTrue(w.screen() instanceof Offline);
    assertEquals("Scott", info.m_serverInfoUsername);
    assertEquals("SRV", info.m_serverInfoDatabase);
    w.click("< Back");
    assertSame(info, w.screen());
    w.click("Cancel");
    assertTrue(w.screen() instanceof Purpose);
  }
}
