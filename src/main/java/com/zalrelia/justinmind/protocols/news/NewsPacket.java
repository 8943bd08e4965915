/*
 * Builds a paged request for the news in one channel and reads the paged reply from the same body
 * map. Setters write channelId, page and size into the body before sending, each replacing any
 * earlier value under that key. Once the reply has filled the body, the getters read count,
 * pagenum and news, falling back to 0, an empty string or null when a key is missing.
 */
package com.zalrelia.justinmind.protocols.news;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.news.model.NewsNode;

import java.util.List;

public class NewsPacket extends BasePacket {

    public NewsPacket() {
        getBody().put("requestid", "queryNewsByChannelId");
    }

    public String getNewscode() {
        return getBody().containsKey("channelId") ? getBody().get("channelId").toString() : "";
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
     * count is parsed as a float and then truncated, so text such as "37.0" yields 37.
     */
    public int getTotal_counts() {
        return getBody().containsKey("count") ? (int) Float.parseFloat(getBody().get("count").toString()) : 0;
    }

    public int getTotal_pages() {
        return getBody().containsKey("pagenum") ? Integer.parseInt(getBody().get("pagenum").toString()) : 0;
    }

    public List<NewsNode> getNews_list() {
        return getBody().containsKey("news")
                ? gson.fromJson(gson.toJson(getBody().get("news")), new TypeToken<List<NewsNode>>() {
        }.getType()) : null;
    }
}
