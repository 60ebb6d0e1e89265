/*
 * A plain holder for a single news string with a getter and setter.
 */
package com.bravivio.Models;

public class NewsGetter_SetterDashboard {
    String news;

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }
}
