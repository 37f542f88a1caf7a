/*
 * Gives the dialog's plus button hover feedback, bright green on entry and the positive colour on
 * exit, and on a full click records a positive result in the dialog and disposes it; presses and
 * releases are ignored.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Listener of a positive button in the MSC choice dialog.
 */
final class PositiveButtonMouseListener implements MouseListener {

        private MscChoiceDialog owner;

        /**
         * Constructor for PositiveButtonMouseListener.
         */
        PositiveButtonMouseListener(MscChoiceDialog dlg) {
                owner = dlg;
        }

        /** {@inheritDoc} */
        public final void mouseExited(MouseEvent arg0) {
                owner.plusButton.setBackground(MscChoiceDialog.POSITIVE_COLOR);
        }

        /** {@inheritDoc} */
        public final void mouseEntered(MouseEvent arg0) {
                owner.plusButton.setBackground(MscChoiceDialog.BRIGHT_GREEN);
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
                // finds the positive choice.
                owner.result = MscResult.POSITIVE;
                owner.dispose();
        }
}
