/*
 * Tests offline instantiation. The route is Task Selection, Create, Template Creation's default
 * choice, then Server Information with user sa and label srv, then a template file. A script
 * written from the server's SALES schema is loaded into the client database. A missing file must
 * give an error and leave Finish and Back usable again.
 */
package oracle.repapi.RepApiGui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OfflineTest
{
  @TempDir
  File dir;

  @AfterEach
  void close()
  {
    Wizard.closeAll();
  }

  // The Offline Instantiation screen for the server label srv and username sa
  Wizard offline()
  {
    Wizard w = Wizard.taskSelection(dir);
    w.choose("Create");
    w.click("Next >");
    w.click("Next >");
    w.type("sa", "srv");
    w.click("Next >");
    assertTrue(w.screen() instanceof Offline);
    return w;
  }

  @Test
  void instantiatesFromAFile() throws Exception
  {
    String file = new File(dir, "sales.sql").getPath();
    // SCRIPT TO writes the SALES schema's tables and rows to sales.sql, and that file is the
    // template file entered below.
    Wizard.sql(Wizard.server(dir), "SCRIPT TO '" + file + "' SCHEMA SALES");
    Wizard w = offline();
    w.click("Next >");
    assertEquals("Template file needs to be entered.", Wizard.error());

    w.type(file);
    w.click("Next >");
    assertTrue(w.screen() instanceof Confirmation);
    assertTrue(Wizard.text(w.screen()).contains(file));
    w.click("Finish");
    assertEquals("Instantiation completed", Wizard.complete());
    assertTrue(w.screen() instanceof Purpose);

    String client = "jdbc:h2:" + new File(dir, "client").getAbsolutePath();
    assertEquals(Arrays.asList("Ann", "Bob"), Wizard.sql(client, "SELECT NAME FROM SALES.CUSTOMERS ORDER BY ID"));
    // Besides the rows, the client records the group with label and user in upper case, read here
    // concatenated as "SALES SRV SA".
    assertEquals(Arrays.asList("SALES SRV SA"), Wizard.sql(client, "SELECT GRP || ' ' || LABEL || ' ' || USERNAME FROM REPAPI_GROUPS"));
  }

  @Test
  void aMissingFileGivesAnError()
  {
    Wizard w = offline();
    w.type(new File(dir, "missing.sql").getPath());
    w.click("Next >");
    Confirmation confirmation = (Confirmation) w.screen();
    w.click("Finish");
    assertTrue(Wizard.error().contains("missing.sql"));
    // The buttons return only after the failed task ends, so the test polls for them.
    Wizard.await(() -> confirmation.m_finish.isEnabled() && confirmation.m_back.isEnabled());
  }
}
