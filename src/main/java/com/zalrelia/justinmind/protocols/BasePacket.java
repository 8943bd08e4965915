package com.zalrelia.justinmind.protocols;

import android.util.Base64;

import com.google.gson.Gson;
import com.zalrelia.justinmind.common.BaseConfig;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BasePacket {

    private Map<String, Object> body;
    private List<NameValuePair> postData = null;
    protected Gson gson = new Gson();
    private String actionMessage;
    private boolean actionState = true;
    private String requestid;

    public BasePacket() {
        super();
        setBody(new HashMap<String, Object>());
        getBody().put("machine_code", BaseConfig.udid);
        getBody().put("timestamp", "" + System.currentTimeMillis());
        getBody().put("ostype", BaseConfig.ostype);
    }


    public String toJson() {
        return gson.toJson(getBody());
    }

    public List<NameValuePair> getPostData() {
        return postData;
    }

    public void setPostData() {
        postData = new ArrayList<NameValuePair>();
        Set<Map.Entry<String, Object>> entrySet = getBody().entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            postData.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString()));
        }
    }

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public Map<String, Object> getBody() {
        return body;
    }

    public void setBody(Map<String, Object> body) {
        this.body = body;
    }

    public String getTimestamp() {
        if (getBody().containsKey("timestamp"))
            return getBody().get("timestamp").toString();
        return "";

    }

    public String getResult() {

        if (getBody().containsKey("result"))
            return getBody().get("result").toString();
        return "";
    }

    public String getErrorstr() {

        if (getBody().containsKey("errorstr"))
            return getBody().get("errorstr").toString();
        return "";
    }

    private String Base64code(String request, String password) {
        String md5Str = request + password;
        String s = "";
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return s;
        }
        md5.reset();

        try {
            md5.update(md5Str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return s;
        }
        byte[] b = md5.digest();
        String s1 = makeString(b);
        s = Base64.encodeToString(s1.getBytes(), Base64.DEFAULT);
        return s;
    }

    private String makeString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(String.format("%02x", b[i]));
        }
        return sb.toString();
    }


    public boolean isActionState() {
        return actionState;
    }

    public void setActionState(boolean actionState) {
        this.actionState = actionState;
    }

    public String getActionMessage() {
        return actionMessage;
    }

    public void setActionMessage(String actionMessage) {
        this.actionMessage = actionMessage;
    }

}
