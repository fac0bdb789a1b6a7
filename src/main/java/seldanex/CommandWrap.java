package seldanex;

/**
 * The line being typed at the prompt: its text and the caret's row on the terminal screen.
 */
public class CommandWrap {

    String text;
    int caretIndex;

    public CommandWrap(String text, int caretIndex) {
        this.text = text;
        this.caretIndex = caretIndex;
    }

    public String getText() {
        return text;
    }

    public int getCaretIndex() {
        return caretIndex;
    }
}
