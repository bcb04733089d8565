package oracle.repapi.RepApiGui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/**
 * The progress bar.
 */
public class ProgressBar extends Component implements Runnable {
  /**
   * Milliseconds slept between frames. At 13 ms the text moves about 77 pixels per second.
   */
  private final int rate = 13;

  private final int width = 300;

  private final int height = 32;

  // Colors.
  private final Color bg_color = Color.white;

  private final Color fg_color = Color.red;

  // Animation thread.
  public Thread animation;

  /**
   * Once set, the loop exits and the thread ends. There is no way to restart it.
   */
  public volatile boolean done = false;

  public volatile boolean suspend = false;

  // Text message.
  public String text = "";

  // Initialize font.
  public ProgressBar() {
    setFont(new Font("Helvetica", Font.BOLD, 11));
    // Create and run thread.
    animation = new Thread(this);
    // The thread starts before the bar is shown. getGraphics returns null until then, and those
    // frames are skipped.
    animation.start();
  }

  public Dimension getMinimumSize() {
    return new Dimension(width + 2, height + 2);
  }

  public Dimension getPreferredSize() {
    return new Dimension(width + 2, height + 2);
  }

  public void resumeAnimation() {
    suspend = false;
  }

  public void run() {
    int begin = 1;
    int x2;

    while (!done) {
      // Pause between frames.
      try {
        Thread.sleep(rate);
      } catch (InterruptedException ie) {
      }
      // Animate the red string.
      Graphics g = getGraphics();
      if (g != null && !suspend) {
        // Clear the background.
        g.setColor(bg_color);
        g.fillRect(1, 1, width, height);

        // Draw the string.
        g.setColor(fg_color);
        g.drawString(text, begin, 23);
        // Get the length of the string.
        int fontWidth = g.getFontMetrics(g.getFont()).stringWidth(text);
        // Wrap the string if necessary.
        if (begin >= width) {
          // Restart from the left edge.
          begin = 1;
        } else if ((begin + fontWidth) >= width) {
          // Wrap from the left side.
          x2 = -1 * (width - begin - 2);
          g.drawString(text, x2, 23);
        }
        // Draw a border around the bar.
        g.setColor(Color.black);
        // The border is drawn after both strings so overrunning text cannot cover it.
        g.draw3DRect(0, 0, width + 1, height + 1, false);
        // Move the starting position over.
        begin++;
        // Clean up the graphics.
        g.dispose();
      }
    }
  }

  public void setText(String text) {
    this.text = text;
  }

  public void stopAnimation() {
    done = true;
  }

  public void suspendAnimation() {
    suspend = true;
  }
}
