package seldanex.ui.tabs;

/**
 * An event of a tab record.
 */
public class TabRecordEvent {
}
