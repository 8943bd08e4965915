package com.zalrelia.justinmind.addons.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮视图的适配器接口
 */
public interface WheelViewAdapter {
	
    /**
     * 获取项目数量
     * @return 项目数量
     */
    public int getItemsCount();
    
    /**
     * 获取指定位置的视图
     * @param index 项目号
     * @param convertView 可重用的项目视图
     * @param parent 父视图项目
     * @return 对应位置的数据
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 获取空的条目，与实体View大小一样的空View
     * @param convertView 可重用的项目视图
     * @param parent 父视图项目
     * @return 空的项目视图
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 注册数据更改监听器
     * @param observer 数据集合观察者
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 取消注册数据更改监听器
     * @param observer 数据集合观察者
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
