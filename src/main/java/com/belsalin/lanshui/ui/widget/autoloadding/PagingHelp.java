package com.belsalin.lanshui.ui.widget.autoloadding;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Page state of a paged list: the page to ask for next (1-based) and whether another page may
 * follow. A full page means more may come; a short one ends the list.
 */
public class PagingHelp {
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * It starts as false, so nothing loads before the first page has been taken in.
     */
    private boolean haveMore = false;

    /**
     * Back to page 1 with no further page expected, as before the first load.
     */
    public void clear() {
        pageIndex = 1;
        haveMore = false;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isHaveMore() {
        return haveMore;
    }

    public void setHaveMore(boolean haveMore) {
        this.haveMore = haveMore;
    }

    /**
     * Takes in one page of rows: null gives an empty list; the next page is set up.
     */
    @SuppressWarnings("unchecked")
    public <C extends Collection> C getValidData(C data) {
        if (data == null) {
            data = (C) new ArrayList();
        }
        // A full page means more may follow: with a page size of 10, 10 rows keep loading and 7
        // rows end the list. A last page that is exactly full costs one more request, which comes
        // back empty.
        haveMore = data.size() >= pageSize;
        // An empty page leaves the index unchanged, so the same page would be asked for again.
        if (data.size() > 0) {
            pageIndex++;
        }
        return data;
    }
}
