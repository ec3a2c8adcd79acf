/*
 * Draws four text lines read from the plug-in on every render: the target brother, the potential
 * left, the chat count and the loot count. render draws them top to bottom from the origin and
 * returns the size they took.
 */
package gg.normetro.barrows.overlay;

import gg.normetro.barrows.SquireBarrows;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.List;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.Overlay;

/**
 * Shows the run's figures, a line each
 */
public class BarrowsInfoBox extends Overlay {

    private final SquireBarrows plugin;

    @Inject
    public BarrowsInfoBox(SquireBarrows plugin) {
        this.plugin = plugin;
    }

    public List<String> getLines() {
        // Built anew on each call, so the lines follow the plug-in's current values; PluginTest
        // sees Karil and 580 left when varbit 463 is 300.
        return List.of(
                "Target: " + plugin.getTargetBrother().getName(),
                "Potential left: " + plugin.getPotentialLeft(),
                "Chat count: " + plugin.getChatCount(),
                "Loot count: " + plugin.getLootCount()
        );
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        FontMetrics metrics = graphics.getFontMetrics();
        int width = 0;
        int height = 0;
        for (String line : getLines()) {
            // Height grows before drawing so that each baseline sits one descent above its line's
            // bottom: with a 15-pixel height and a descent of 3, the baselines fall at 12, 27, 42
            // and 57, and the size is 60 high.
            height += metrics.getHeight();
            graphics.drawString(line, 0, height - metrics.getDescent());
            // The returned width is that of the widest line, not of the last one.
            width = Math.max(width, metrics.stringWidth(line));
        }
        return new Dimension(width, height);
    }
}
