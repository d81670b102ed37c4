/*
 * List row model reporting view type 10 that holds start and end dates as strings plus an integer
 * range start and end, each set and read on its own.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

public class DateRangeItem implements ViewTypeProvider {

    private String endDate;
    private String startDate;
    /**
     * The setters store any int as given, and nothing orders rangeStart against rangeEnd.
     */
    private int rangeStart;
    private int rangeEnd;

    @Override
    public int getViewType() {
        return 10;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public String getStartDate() {
        return startDate;
    }
}
