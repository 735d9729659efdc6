package com.ibm.spss.textanalytics;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the text-analytics engine's page of results (outside code, not rebuilt): one page
 * of a longer list with its paging figures. As JSON it is an object with totalElem, perPage,
 * pageNum, lastPage and list; each element is read through its type's constructor from a
 * JSONObject and written through its toJSONObject method.
 */
public class PagedResult<T> {

    private final int totalElem;
    private final int perPage;
    private final int pageNum;
    private final int lastPage;
    private List<T> list = new ArrayList<T>();

    public PagedResult(int totalElem, int perPage, int pageNum, int lastPage) {
        this.totalElem = totalElem;
        this.perPage = perPage;
        this.pageNum = pageNum;
        this.lastPage = lastPage;
    }

    public PagedResult(Class<T> elementClass, JSONObject json) {
        this(toInt(json.get("totalElem")), toInt(json.get("perPage")), toInt(json.get("pageNum")),
             toInt(json.get("lastPage")));
        JSONArray items = (JSONArray) json.get("list");
        if (items == null) {
            return;
        }
        try {
            for (Object item : items) {
                list.add(elementClass.getConstructor(JSONObject.class).newInstance(item));
            }
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Bad " + elementClass.getSimpleName() + " in page", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(elementClass.getName() + " cannot be read from JSON", e);
        }
    }

    private static int toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotalElem() {
        return totalElem;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getLastPage() {
        return lastPage;
    }

    public String toJSON() {
        JSONObject json = new JSONObject();
        json.put("totalElem", totalElem);
        json.put("perPage", perPage);
        json.put("pageNum", pageNum);
        json.put("lastPage", lastPage);
        JSONArray items = new JSONArray();
        try {
            for (T item : list) {
                items.add(item.getClass().getMethod("toJSONObject").invoke(item));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Page element cannot be written as JSON", e);
        }
        json.put("list", items);
        return json.toString();
    }
}
