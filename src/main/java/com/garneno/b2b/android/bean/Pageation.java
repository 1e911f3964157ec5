package com.garneno.b2b.android.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A search request and its paging, handed between screens in Intents. The search service sends
 * each enum constant's name as it is: the category levels and the sort field as parameter names,
 * the direction as the value.
 */
public class Pageation implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum CategoryPath { level1_name, level2_name, level3_name }

    public enum JztOrderField { priceToSort, storageToSort, popularityToSort }

    public enum JztOrder { asc, desc }

    private int pageIndex = 1;
    /** The server's page size; a page with fewer rows is the last one. */
    private int pageSize = 10;
    private String keyword;
    private Map<CategoryPath, String> categoryPath;
    private JztOrderField orderField;
    private JztOrder order;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Map<CategoryPath, String> getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryPath(Map<CategoryPath, String> categoryPath) {
        this.categoryPath = categoryPath;
    }

    public JztOrderField getOrderField() {
        return orderField;
    }

    public void setOrderField(JztOrderField orderField) {
        this.orderField = orderField;
    }

    public JztOrder getOrder() {
        return order;
    }

    public void setOrder(JztOrder order) {
        this.order = order;
    }
}
