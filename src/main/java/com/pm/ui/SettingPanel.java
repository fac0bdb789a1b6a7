/*
 * Declares an empty settings panel class with no fields or methods.
 */
package com.pm.ui;

public class SettingPanel {
}
