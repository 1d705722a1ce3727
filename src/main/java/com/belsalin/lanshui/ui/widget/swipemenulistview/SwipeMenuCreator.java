/*
 * Single callback that hands a SwipeMenu to the implementer's create method.
 */
package com.belsalin.lanshui.ui.widget.swipemenulistview;

/**
 * 菜单创建器接口
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu );

}
