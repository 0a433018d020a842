/*
 * Declares an empty final class with no fields or methods.
 */
package cn.dorteza.tour.ui.setting;

public final class SettingsHolder {
}
