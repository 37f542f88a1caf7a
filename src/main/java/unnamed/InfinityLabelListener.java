/*
 * Mirrors the setup dialog's bound slider into its text field, showing the slider value as text.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class InfinityLabelListener implements ChangeListener
{
    private AutomatonSetupDialog parent;
    InfinityLabelListener(AutomatonSetupDialog parent)
    {
       this.parent = parent;
    }

    @Override
    public final void stateChanged(ChangeEvent ce)
    {
        String value = "" + parent.boundSlider.getValue();
        // A slider value of 0 is shown as "INF" instead of the number.
        if (parent.boundSlider.getValue() == 0) value = "INF";
        parent.boundField.setText(value);
    }
}
