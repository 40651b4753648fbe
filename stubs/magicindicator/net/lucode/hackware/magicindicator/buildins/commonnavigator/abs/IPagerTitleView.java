/*
 * Stand-in for MagicIndicator's IPagerTitleView (...commonnavigator.abs); not the library's code.
 * A tab: selected and deselected at once, entered and left gradually while the pager scrolls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
