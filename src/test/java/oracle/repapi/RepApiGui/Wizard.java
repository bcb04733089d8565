package oracle.repapi.RepApiGui;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Drives the wizard as a user does: types into the visible screen and presses its buttons, whose
 * adapters call the screens' handlers.
 */
class Wizard
{
  final AppletGui gui;

  Wizard(AppletGui gui)
  {
    this.gui = gui;
  }

  // Starts the program as an application
  static Wizard application()
  {
    ApplicationGui.main(new String[0]);
    return new Wizard((AppletGui) showing(Frame.class, "Oracle Client Replication Tool").getComponent(0));
  }

  // Started, and logged in as sa to the client database in dir: the Task Selection screen
  static Wizard taskSelection(File dir)
  {
    Wizard w = application();
    w.click("Next >");
    w.type("sa", "secret", new File(dir, "client").getPath());
    w.click("Next >");
    assertTrue(w.screen() instanceof Purpose);
    return w;
  }

  // The screen in front
  GuiPanel screen()
  {
    GuiPanel screen = null;
    for (Component c : gui.getComponents())
      if (c.isVisible())
        screen = (GuiPanel) c;
    return screen;
  }

  // Types into the text fields of the screen in front, in their order; null leaves one as it is
  void type(String... texts)
  {
    List<Component> fields = all(screen(), c -> c instanceof TextField);
    for (int i = 0; i < texts.length; i++)
      if (texts[i] != null)
        ((TextField) fields.get(i)).setText(texts[i]);
  }

  void click(String label)
  {
    press(screen(), label);
  }

  void choose(String label)
  {
    ((Checkbox) all(screen(), c -> c instanceof Checkbox
        && ((Checkbox) c).getLabel().trim().startsWith(label)).get(0)).setState(true);
  }

  // Presses Browse... and chooses the file in the file dialog
  void browse(File file)
  {
    new Thread(() -> {
      FileDialog dialog = (FileDialog) showing(FileDialog.class, null);
      // Types the path into AWT's file dialog and presses its OK, inside the dialog's modal loop
      EventQueue.invokeLater(() -> {
        List<Component> fields = all(dialog, c -> c instanceof TextField);
        ((TextField) fields.get(fields.size() - 1)).setText(file.getPath());
        press(dialog, "OK");
      });
    }).start();
    click("Browse...");
  }

  // Waits until the screen in front is of that type and no executioner runs
  void awaitScreen(Class<?> type)
  {
    await(() -> type.isInstance(screen()) && idle());
  }

  // A thread just started may not show its executioner's frame yet, so callers ask this only once
  // they have seen a state that the executioner makes: a new screen in front, or its dialog
  static boolean idle()
  {
    for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
      for (StackTraceElement frame : stack)
        if (frame.getClassName().endsWith("Executioner"))
          return false;
    return true;
  }

  static void press(Container in, String label)
  {
    Button b = (Button) all(in, c -> c instanceof Button && ((Button) c).getLabel().equals(label)).get(0);
    onEdt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
  }

  static List<Component> all(Container in, Predicate<Component> test)
  {
    List<Component> found = new ArrayList<Component>();
    for (Component c : in.getComponents()) {
      if (test.test(c))
        found.add(c);
      if (c instanceof Container)
        found.addAll(all((Container) c, test));
    }
    return found;
  }

  static String text(Container in)
  {
    StringBuilder text = new StringBuilder();
    for (Component c : all(in, c -> c instanceof Label))
      text.append(((Label) c).getText()).append('\n');
    return text.toString();
  }

  // Waits for a showing window of that type and title (any title for null)
  static Window showing(Class<? extends Window> type, String title)
  {
    Window[] found = new Window[1];
    await(() -> {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing() && (title == null
            || title.equals(w instanceof Frame ? ((Frame) w).getTitle() : ((Dialog) w).getTitle())))
          found[0] = w;
      return found[0] != null;
    });
    return found[0];
  }

  // The message of the error dialog, once its task has ended; the dialog is then closed
  static String error()
  {
    Window dialog = showing(Dialog.class, "Error");
    await(Wizard::idle);
    Label label = (Label) all(dialog, c -> c instanceof Label).get(0);
    assertTrue(label.getWidth() >= label.getPreferredSize().width, "the message is cut");
    String message = text(dialog).trim();
    press(dialog, "OK");
    assertTrue(!dialog.isShowing());
    return message;
  }

  // Waits for the task to end and presses the completion dialog's OK; returns its message
  static String complete()
  {
    Window dialog = showing(Dialog.class, "Completion");
    await(Wizard::idle);
    String message = text(dialog).trim();
    press(dialog, "OK");
    return message;
  }

  static void await(BooleanSupplier condition)
  {
    for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
      if (System.currentTimeMillis() > end)
        fail("timed out");
      try {
        Thread.sleep(20);
      }
      catch (InterruptedException e) {
        fail(e);
      }
    }
  }

  static void onEdt(Runnable r)
  {
    if (EventQueue.isDispatchThread()) {
      r.run();
      return;
    }
    try {
      EventQueue.invokeAndWait(r);
    }
    catch (InvocationTargetException e) {
      if (e.getCause() instanceof Error)
        throw (Error) e.getCause();
      throw new RuntimeException(e.getCause());
    }
    catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  static void closeAll()
  {
    for (Window w : Window.getWindows())
      w.dispose();
  }

  // Runs SQL on a database as SA; returns the first column of a query's rows
  static List<String> sql(String url, String sql) throws SQLException
  {
    List<String> rows = new ArrayList<String>();
    try (Connection c = DriverManager.getConnection(url, "sa", "secret")) {
      Statement st = c.createStatement();
      if (st.execute(sql))
        for (ResultSet rs = st.getResultSet(); rs.next(); )
          rows.add(rs.getString(1));
    }
    return rows;
  }

  // A server database with the template group SALES
  static String server(File dir) throws SQLException
  {
    String url = "jdbc:h2:" + new File(dir, "server").getAbsolutePath();
    sql(url, "CREATE SCHEMA SALES");
    sql(url, "CREATE TABLE SALES.CUSTOMERS(ID INT PRIMARY KEY, NAME VARCHAR(20))");
    sql(url, "INSERT INTO SALES.CUSTOMERS VALUES (1, 'Ann'), (2, 'Bob')");
    return url;
  }
}
