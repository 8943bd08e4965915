package com.zalrelia.justinmind.protocols;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.friends.model.MessageNode;

import java.util.List;

/**
 * 未读短信通知的数据包
 */
public class SmsNotifyPacket extends BasePacket {
    public SmsNotifyPacket() {
        super();
        getBody().put("requestid", "unreadMessage");
    }

    public void setCellphone(String cellphone) {
        this.getBody().put("cellphone", cellphone);
    }

    public void setUserId(String userId) {
        this.getBody().put("userId", userId);
    }

    public void setSize() {
        this.getBody().put("size", String.valueOf(1));
    }
    public SmsNotify getSmsNotify(){
        SmsNotify sms = new SmsNotify();
        if (getBody().containsKey("messages")) {
            List<MessageNode> mList = gson.fromJson(gson.toJson(getBody().get("messages")), new TypeToken<List<MessageNode>>() {
            }.getType());
            if (!mList.isEmpty()) {
                MessageNode message = mList.get(0);
                sms.setContent(message.getContent()==null?"":message.getContent());
                sms.setCreateTime(message.getCreateTime()== null?"":message.getCreateTime());
                sms.setId(message.getId()== null?"":message.getId());
                sms.setName(message.getName()== null?"":message.getName());
                sms.setSendId(message.getSendId()== null?"":message.getSendId());
                sms.setSendPhone(message.getSendPhone()== null?"":message.getSendPhone());
                sms.setType(message.getType());
            }
        }
        return sms;
    }

}
