package seldanex.ui.input;

import com.alee.laf.text.WebTextField;

/**
 * The text field of a terminal's command panel; the history popups open above it.
 */
public class CommandField extends WebTextField {

    public CommandField(String inputPrompt) {
        setInputPrompt(inputPrompt);
    }
}
