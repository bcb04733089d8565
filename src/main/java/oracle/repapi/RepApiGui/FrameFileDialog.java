package oracle.repapi.RepApiGui;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextField;

// File dialog for loading over the frame; the chosen file's full path goes into the field
public class FrameFileDialog extends FileDialog
{
  public FrameFileDialog(Frame frame, TextField field)
  {
    super(frame, "Open", FileDialog.LOAD);
    // Modal: show() returns once a file is chosen or the dialog is cancelled
    show();
    if (getFile() != null)
      field.setText(getDirectory() + getFile());
  }
}
