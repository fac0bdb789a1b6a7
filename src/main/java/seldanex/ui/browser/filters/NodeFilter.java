package seldanex.ui.browser.filters;

/**
 * Picks the entries of a file list.
 */
public interface NodeFilter {
    boolean accept(Object node);
}
