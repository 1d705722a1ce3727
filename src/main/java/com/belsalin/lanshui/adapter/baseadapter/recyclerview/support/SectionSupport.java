package com.belsalin.lanshui.adapter.baseadapter.recyclerview.support;

/**
 * Describes how items are grouped under titled section headers and footers.
 */
public interface SectionSupport<T> {

    // Feed the header/footer data based on current position
    String getTitle(T t);

    // Header layout
    int sectionHeaderLayoutId();

    // Footer layout;
    int sectionFooterLayoutId();

    // TextView id in the header layout
    int sectionTitleTextViewId();
}
