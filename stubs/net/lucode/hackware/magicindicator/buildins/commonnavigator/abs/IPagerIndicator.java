// Stand-in for the MagicIndicator indicator type (the app gives none; a View given here is shown under the titles).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Empty here; the library's interface has scroll, selection and position data methods.
 */
public interface IPagerIndicator {
}
