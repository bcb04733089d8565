/*
 * Tests the tasks that need a server login: online instantiation, synchronizing, dropping, and
 * cancelling a running task. They run against a server database holding SALES and a client
 * database in the temporary directory. The helpers build on each other: serverLogin reaches Server
 * Login, template logs in and fills the Url screen when the label is new, and finish runs the
 * first data set. instantiated chains them to leave SALES on the client. Work runs in executioner
 * threads, so the helpers poll with Wizard.await and Wizard.idle.
 */
package oracle.repapi.RepApiGui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.repapi.client.RepAPI;

class ServerTasksTest
{
  @TempDir
  File dir;
  String server;
  String client;

  /**
   * Each test gets its own temporary directory, so every test starts with a new server holding Ann
   * and Bob and an empty client.
   */
  @BeforeEach
  void databases() throws Exception
  {
    server = Wizard.server(dir);
    client = "jdbc:h2:" + new File(dir, "client").getAbsolutePath();
  }

  @AfterEach
  void close()
  {
    Wizard.closeAll();
  }

  // The Server Login screen for the task chosen on Task Selection (and Template Creation)
  Wizard serverLogin(String... choices)
  {
    // Each choice is selected and followed by Next >, so ("Create", "Online") passes Task
    // Selection and then Template Creation.
    Wizard w = Wizard.taskSelection(dir);
    for (String choice : choices) {
      w.choose(choice);
      w.click("Next >");
    }
    assertTrue(w.screen() instanceof ServerLogin);
    return w;
  }

  void login(Wizard w, String password, String label)
  {
    w.type("sa", password, label);
    w.click("Next >");
  }

  // Logs in as sa to the label srv, giving its connect string where it is not known yet
  Template template(Wizard w)
  {
    login(w, "secret", "srv");
    // Either Url (label not known yet) or Template comes next. idle() is asked only once one of
    // them is in front, because before that the executioner may not have started.
    Wizard.await(() -> (w.screen() instanceof Url || w.screen() instanceof Template) && Wizard.idle());
    if (w.screen() instanceof Url) {
      w.type(server);
      w.click("Next >");
      w.awaitScreen(Template.class);
    }
    return (Template) w.screen();
  }

  // Chooses the first data set and runs the task; returns the completion message
  String finish(Wizard w)
  {
    Template template = (Template) w.screen();
    // A selection is required: Next > with none selected gives the "no template has been chosen"
    // error shown in onlineInstantiation.
    template.m_list.select(0);
    w.click("Next >");
    w.click("Finish");
    String message = Wizard.complete();
    assertTrue(w.screen() instanceof Purpose);
    return message;
  }

  // The online instantiation of SALES, back on Task Selection
  Wizard instantiated()
  {
    Wizard w = serverLogin("Create", "Online");
    template(w);
    assertEquals("Instantiation completed", finish(w));
    return w;
  }

  @Test
  void serverLoginConnectsOnceAndRefusesAWrongPassword()
  {
    Wizard w = serverLogin("Synchronize");
    ServerLogin login = (ServerLogin) w.screen();
    login(w, "", "srv");
    assertEquals("Server password needs to be entered.", Wizard.error());
    template(w);
    // The first login went through Url, so two Back presses return to the very same ServerLogin
    // object.
    w.click("< Back");
    w.click("< Back");
    assertSame(login, w.screen());

    // A refused login must leave Next, Back and Cancel enabled again, polled because they return
    // only when the attempt ends.
    login(w, "wrong", "srv");
    assertTrue(Wizard.error().contains("Wrong user name or password"));
    Wizard.await(() -> login.m_next.isEnabled() && login.m_back.isEnabled() && login.m_cancel.isEnabled());

    Template first = template(w);
    // Going Back and Next again builds a new Template screen but must keep this same RepAPI
    // object, so the client is not reconnected.
    RepAPI connection = login.m_clientLogin.m_repapi;
    w.click("< Back");
    w.click("Next >");
    Wizard.await(() -> w.screen() instanceof Template && w.screen() != first && Wizard.idle());
    assertSame(connection, login.m_clientLogin.m_repapi);
  }

  @Test
  void serverUrlIsRememberedForTheLabel()
  {
    Wizard w = serverLogin("Synchronize");
    ServerLogin login = (ServerLogin) w.screen();
    login(w, "secret", "srv");
    w.awaitScreen(Url.class);
    Url url = (Url) w.screen();
    assertEquals("", login.m_databasetf.getText());

    // An unusable connect string gives an error naming it, and Url's buttons come back so another
    // can be tried.
    w.type("jdbc:nothing");
    w.click("Next >");
    assertTrue(Wizard.error().contains("jdbc:nothing"));
    Wizard.await(() -> url.m_next.isEnabled() && url.m_back.isEnabled() && url.m_cancel.isEnabled());
    w.type(server);
    w.click("Next >");
    w.awaitScreen(Template.class);
    w.click("< Back");
    assertSame(url, w.screen());

    // A new login, to the same label written otherwise, connects with the remembered string
    w.click("< Back");
    // SRV is the upper-case form of srv, so the remembered string is used; if Url appeared
    // instead, awaitScreen would time out.
    login(w, "secret", "SRV");
    w.awaitScreen(Template.class);
  }

  @Test
  void onlineInstantiation() throws Exception
  {
    Wizard w = serverLogin("Create", "Online");
    Template template = template(w);
    assertArrayEquals(new String[] { "SALES" }, template.m_list.getItems());
    w.click("Next >");
    assertEquals("There are no templates to be selected or no template has been chosen", Wizard.error());
    template.m_list.select(0);
    w.click("Next >");
    assertTrue(Wizard.text(w.screen()).contains("\nSALES\n"));
    w.click("< Back");
    assertEquals("Instantiation completed", finish(w));
    assertEquals(Arrays.asList("Ann", "Bob"), Wizard.sql(client, "SELECT NAME FROM SALES.CUSTOMERS ORDER BY ID"));
  }

  @Test
  void synchronize() throws Exception
  {
    Wizard w = instantiated();
    // An update, a delete and an insert must all reach the client: Ann becomes Ada, Bob goes and
    // Cy arrives.
    Wizard.sql(server, "UPDATE SALES.CUSTOMERS SET NAME = 'Ada' WHERE ID = 1");
    Wizard.sql(server, "DELETE FROM SALES.CUSTOMERS WHERE ID = 2");
    Wizard.sql(server, "INSERT INTO SALES.CUSTOMERS VALUES (3, 'Cy')");
    w.choose("Synchronize");
    w.click("Next >");
    assertArrayEquals(new String[] { "SALES" }, template(w).m_list.getItems());
    assertEquals("Template Refresh completed", finish(w));
    assertEquals(Arrays.asList("Ada", "Cy"), Wizard.sql(client, "SELECT NAME FROM SALES.CUSTOMERS ORDER BY ID"));
  }

  @Test
  void drop() throws Exception
  {
    Wizard w = instantiated();
    w.choose("Drop");
    w.click("Next >");
    assertArrayEquals(new String[] { "SALES" }, template(w).m_list.getItems());
    assertEquals("Drop Template completed", finish(w));
    assertEquals(Collections.emptyList(), Wizard.sql(client, "SELECT SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = 'SALES'"));
    assertEquals(Collections.emptyList(), Wizard.sql(client, "SELECT GRP FROM REPAPI_GROUPS"));
  }

  @Test
  void cancelStopsTheRunningTask() throws Exception
  {
    Wizard w = serverLogin("Create", "Online");
    template(w).m_list.select(0);
    w.click("Next >");
    Confirmation confirmation = (Confirmation) w.screen();
    // Everything runs in one event-dispatch task, so the progress dialog and its yes/no dialog are
    // pressed and checked before the task ends. press runs directly here because onEdt sees the
    // dispatch thread.
    Wizard.onEdt(() -> {
      Wizard.press(confirmation, "Finish");
      ProgressDialog progress = confirmation.p_dialog;
      Wizard.press(progress, "Cancel");
      // Cancel pauses the bar, disables Cancel and asks to confirm. No undoes all three, and Yes
      // closes both dialogs.
      assertTrue(progress.p_bar.suspend && !progress.m_cancel.isEnabled() && progress.yn_dialog.isShowing());
      Wizard.press(progress.yn_dialog, "No");
      assertFalse(progress.p_bar.suspend || !progress.m_cancel.isEnabled() || progress.yn_dialog.isShowing());
      Wizard.press(progress, "Cancel");
      Wizard.press(progress.yn_dialog, "Yes");
      assertFalse(progress.isShowing() || progress.yn_dialog.isShowing());
    });
    assertEquals("The process was cancelled", Wizard.error());
    Wizard.await(() -> confirmation.m_finish.isEnabled());
    assertEquals(Collections.emptyList(), Wizard.sql(client, "SELECT SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = 'SALES'"));
  }
}
