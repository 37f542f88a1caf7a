/*
 * Gives the dialog's minus button hover feedback, bright red on entry and the negative colour on
 * exit, and on a full click records a negative result in the dialog and disposes it; presses and
 * releases are ignored.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Listener of a negative button in the MSC choice dialog.
 */
final class NegativeButtonListener implements MouseListener {

        private MscChoiceDialog owner;

        /**
         * Constructor for NegativeButtonListener.
         */
        NegativeButtonListener(MscChoiceDialog caller) {
                owner = caller;
        }

        /** {@inheritDoc} */
        public final void mouseExited(MouseEvent arg0) {
                owner.minusButton.setBackground(MscChoiceDialog.NEGATIVE_COLOR);
        }

        /** {@inheritDoc} */
        public final void mouseEntered(MouseEvent arg0) {
                owner.minusButton.setBackground(MscChoiceDialog.BRIGHT_RED);
        }

        /** {@inheritDoc} */
        public final void mousePressed(MouseEvent arg0) {
        }

        /** {@inheritDoc} */
        public final void mouseReleased(MouseEvent arg0) {
        }

        /** {@inheritDoc} */
        public final void mouseClicked(MouseEvent arg0) {
                // Written ahead of dispose so whoever reads the dialog's result after it closes
                // finds the negative choice.
                owner.result = MscResult.NEGATIVE;
                owner.dispose();
        }
}
