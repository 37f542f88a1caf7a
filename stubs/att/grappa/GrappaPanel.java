// Stand-in for AT&T Grappa's att.grappa.GrappaPanel: shows a Graph as Graphviz draws it (dot -Tpng).
package att.grappa;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.Scrollable;

/** Shows the picture dot draws of the graph as it is when the panel is made. */
public class GrappaPanel extends JPanel implements Scrollable {
    /** The drawing, or null when dot could not draw the graph. */
    private BufferedImage image;

    private boolean scaleToFit;

    /** Runs "dot -Tpng" on the graph's text; the preferred size is the picture's size. */
    public GrappaPanel(Graph graph) {
        setBackground(Color.WHITE);
        try {
            Process dot = new ProcessBuilder("dot", "-Tpng")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            try (OutputStream out = dot.getOutputStream()) {
                out.write(graph.text.getBytes(StandardCharsets.UTF_8));
            }
            image = ImageIO.read(new ByteArrayInputStream(dot.getInputStream().readAllBytes()));
        } catch (IOException ex) {
            graph.errors.println("Drawing failed: " + ex);
        }
        if (image != null) {
            setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
        }
    }

    /** Accepted and not kept: the picture reports no events. */
    public void addGrappaListener(GrappaListener listener) {
    }

    /** true: scale the picture to the panel's size, keeping its aspect ratio; false: natural size. */
    public void setScaleToFit(boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
        repaint();
    }

    /** Scaled to fit, the panel takes the size of the scroll pane's view instead of the picture's. */
    public boolean getScrollableTracksViewportWidth() {
        return scaleToFit;
    }

    public boolean getScrollableTracksViewportHeight() {
        return scaleToFit;
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(java.awt.Rectangle visible, int orientation, int direction) {
        return 10;
    }

    public int getScrollableBlockIncrement(java.awt.Rectangle visible, int orientation, int direction) {
        return 100;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) {
            return;
        }
        double scale = !scaleToFit ? 1 : Math.min((double) getWidth() / image.getWidth(),
                (double) getHeight() / image.getHeight());
        int w = (int) (image.getWidth() * scale);
        int h = (int) (image.getHeight() * scale);
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, Math.max(0, (getWidth() - w) / 2), Math.max(0, (getHeight() - h) / 2), w, h, null);
    }
}
