/*
 * Keyword search request over news, optionally narrowed by channelId and paged by page and size.
 * The reply is read the same way as the channel listing: count, pagenum and the news list come
 * back from the body, with 0 or null when absent.
 */
package com.zalrelia.justinmind.protocols.news;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.news.model.NewsNode;

import java.util.List;

public class NewsSearchPacket extends BasePacket {

    public NewsSearchPacket() {
        getBody().put("requestid", "newsSearch");
    }

    /**
     * Lets a caller send the same keyword, paging and reply fields under a different requestid.
     */
    public NewsSearchPacket(String requestid) {
        getBody().put("requestid", requestid);
    }

    public void setKeyWords(String keyWords) {
        getBody().put("keywords", keyWords);
    }

    public void setNewscode(String newscode) {
        getBody().put("channelId", newscode);
    }

    public void setPage(int page) {
        getBody().put("page", page);
    }

    public void setSize(int size) {
        getBody().put("size", size);
    }

    /**
     * pagenum must be whole-number text, since Integer.parseInt throws NumberFormatException on a
     * value such as "3.0".
     */
    public int getTotal_pages() {
        return getBody().containsKey("pagenum") ? Integer.parseInt(getBody().get("pagenum").toString()) : 0;
    }

    public int getTotal_counts() {
        return getBody().containsKey("count") ? (int) Float.parseFloat(getBody().get("count").toString()) : 0;
    }

    public List<NewsNode> getNews_list() {
        return getBody().containsKey("news")
                ? gson.fromJson(gson.toJson(getBody().get("news")), new TypeToken<List<NewsNode>>() {
        }.getType()) : null;
    }
}
